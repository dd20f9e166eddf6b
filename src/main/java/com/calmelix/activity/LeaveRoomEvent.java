package com.calmelix.activity;

import org.json.JSONObject;

import static com.calmelix.activity.GameActivity.UiEvent.*;

class LeaveRoomEvent extends Reply<GameActivity> {
    String text = "离开房间";

    LeaveRoomEvent(GameActivity a) { super(a); }

    @Override
    void handle(JSONObject body) {
        String who = who(body.optString("userId"));
        a.players.remove(a.findPlayer(body.optString("userId")));
        ui(UPDATE_ROOM_NAME);
        log(who + text);
    }
}
