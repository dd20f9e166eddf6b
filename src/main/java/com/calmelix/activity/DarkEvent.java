/*
 * Starts a night: round comes from the body, or the current count plus one if absent, then the
 * screen darkens and the round is logged.
 */
package com.calmelix.activity;

class DarkEvent extends Event<GameActivity> {
    DarkEvent(GameActivity a) { super(a); }

    void handle(org.json.JSONObject body) {
        a.roundCount = body.optInt("round", a.roundCount + 1);
        ui(GameActivity.UiEvent.NIGHT);
        log("第" + a.roundCount + "夜，天黑请闭眼");
    }
}
