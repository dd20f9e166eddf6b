package com.calmelix.activity;

import org.json.JSONObject;

class LeaveRoomCallback extends Reply<GameActivity> {
    LeaveRoomCallback(GameActivity a) { super(a); }

    void handle(JSONObject body) {
        if (ok(body)) {
            a.joined = false;
            ui(GameActivity.UiEvent.QUIT2);
        } else {
            a.leaving = false;
            log(false, "离开房间失败");
        }
    }
}
