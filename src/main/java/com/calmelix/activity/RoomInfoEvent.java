package com.calmelix.activity;

import com.calmelix.model.Player;
import org.json.JSONObject;

import static com.calmelix.activity.GameActivity.UiEvent.*;

class RoomInfoEvent extends Reply<GameActivity> {
    RoomInfoEvent(GameActivity a) { super(a); }

    @Override
    void handle(JSONObject body) {
        Player.fill(a.players, body.optJSONArray("players"));
        ui(INIT);
    }
}
