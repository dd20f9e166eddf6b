/*
 * Reports a check on the player chosen when the request was sent: role code 1 logs as wolf,
 * anything else as good, and failure logs a non-system line.
 */
package com.calmelix.activity;

class PredictCallback extends Event<GameActivity> {
    private final String userId;

    PredictCallback(GameActivity a, String userId) {
        super(a);
        this.userId = userId;
    }

    void handle(org.json.JSONObject body) {
        if (ok(body))
            log(who(userId) + (body.optInt("role") == 1 ? "是狼人" : "是好人"));
        else log(false, "预言失败");
    }
}
