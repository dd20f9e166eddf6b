package com.calmelix.activity;

import com.calmelix.model.Player;
import org.json.JSONObject;

class RoomInfoEvent extends Reply<GameActivity> {
    RoomInfoEvent(GameActivity a) { super(a); }

    void handle(JSONObject body) {
        Player.fill(a.players, body.optJSONArray("players"));
        ui(GameActivity.UiEvent.INIT);
    }
}
