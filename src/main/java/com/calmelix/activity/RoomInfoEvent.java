/*
 * Refills players from the players array, then triggers the full UI init.
 */
package com.calmelix.activity;

import com.calmelix.model.Player;

class RoomInfoEvent extends Event<GameActivity> {
    RoomInfoEvent(GameActivity a) { super(a); }

    void handle(org.json.JSONObject body) {
        Player.fill(a.players, body.optJSONArray("players"));
        ui(GameActivity.UiEvent.INIT);
    }
}
