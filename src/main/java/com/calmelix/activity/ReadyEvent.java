package com.calmelix.activity;

import com.calmelix.model.Player;
import org.json.JSONObject;

class ReadyEvent extends Reply<GameActivity> {
    boolean ready = true;

    ReadyEvent(GameActivity a) { super(a); }

    void handle(JSONObject body) {
        Player player = a.findPlayer(body.optString("userId"));
        if (player != null)
            player.ready = ready;
        ui(GameActivity.UiEvent.NOTIFY_DATA_SET_CHANGED);
    }
}
