package com.calmelix.activity;

import org.json.JSONObject;

class InvalidRoomEvent extends Reply<GameActivity> {
    InvalidRoomEvent(GameActivity a) { super(a); }

    void handle(JSONObject body) {
        ui(GameActivity.UiEvent.QUIT, body.optString("msg", "房间已失效"));
    }
}
