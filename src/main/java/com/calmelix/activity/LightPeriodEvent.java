package com.calmelix.activity;

import org.json.JSONObject;

class LightPeriodEvent extends Reply<GameActivity> {
    LightPeriodEvent(GameActivity a) { super(a); }

    void handle(JSONObject body) {
        ui(GameActivity.UiEvent.LIGHT);
        log("天亮了");
    }
}
