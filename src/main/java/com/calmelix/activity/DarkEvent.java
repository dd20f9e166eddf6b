package com.calmelix.activity;

import org.json.JSONObject;

class DarkEvent extends Reply<GameActivity> {
    DarkEvent(GameActivity a) { super(a); }

    void handle(JSONObject body) {
        a.roundCount = body.optInt("round", a.roundCount + 1);
        ui(GameActivity.UiEvent.NIGHT);
        log("第" + a.roundCount + "夜，天黑请闭眼");
    }
}
