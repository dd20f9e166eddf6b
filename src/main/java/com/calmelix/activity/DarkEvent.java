package com.calmelix.activity;

import org.json.JSONObject;

import static com.calmelix.activity.GameActivity.UiEvent.*;

class DarkEvent extends Reply<GameActivity> {
    DarkEvent(GameActivity a) { super(a); }

    @Override
    void handle(JSONObject body) {
        a.roundCount = body.optInt("round", a.roundCount + 1);
        ui(NIGHT);
        log("第" + a.roundCount + "夜，天黑请闭眼");
    }
}
