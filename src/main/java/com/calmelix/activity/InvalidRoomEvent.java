package com.calmelix.activity;

import org.json.JSONObject;

import static com.calmelix.activity.GameActivity.UiEvent.*;

class InvalidRoomEvent extends Reply<GameActivity> {
    InvalidRoomEvent(GameActivity a) { super(a); }

    @Override
    void handle(JSONObject body) {
        ui(QUIT, body.optString("msg", "房间已失效"));
    }
}
