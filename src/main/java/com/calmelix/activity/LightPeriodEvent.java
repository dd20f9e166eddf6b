package com.calmelix.activity;

import org.json.JSONObject;

import static com.calmelix.activity.GameActivity.UiEvent.*;

class LightPeriodEvent extends Reply<GameActivity> {
    LightPeriodEvent(GameActivity a) { super(a); }

    @Override
    void handle(JSONObject body) {
        ui(LIGHT);
        log("天亮了");
    }
}
