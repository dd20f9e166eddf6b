package com.calmelix.activity;

import org.json.JSONObject;

import static com.calmelix.activity.GameActivity.UiEvent.*;

class TickEvent extends Reply<GameActivity> {
    TickEvent(GameActivity a) { super(a); }

    void handle(JSONObject body) {
        ui(UPDATE_TIME, body.optInt("time"));
        ui(UPDATE_PROGRESS, body.optInt("time"));
    }
}
