/*
 * Sets the named player's ready flag from the ready field and refreshes the grid; an unknown id
 * only refreshes.
 */
package com.calmelix.activity;

import com.calmelix.model.Player;

class ReadyEvent extends Event<GameActivity> {
    boolean ready = true;

    ReadyEvent(GameActivity a) { super(a); }

    void handle(org.json.JSONObject body) {
        Player player = a.findPlayer(body.optString("userId"));
        if (player != null)
            player.ready = ready;
        ui(GameActivity.UiEvent.NOTIFY_DATA_SET_CHANGED);
    }
}
