package com.calmelix.activity;

import org.json.JSONObject;

import static com.calmelix.activity.GameActivity.UiEvent.*;

class LeaveRoomCallback extends Reply<GameActivity> {
    LeaveRoomCallback(GameActivity a) { super(a); }

    @Override
    void handle(JSONObject body) {
        if (ok(body)) {
            a.joined = false;
            ui(QUIT2);
        } else {
            a.leaving = false;
            log(false, "离开房间失败");
        }
    }
}
