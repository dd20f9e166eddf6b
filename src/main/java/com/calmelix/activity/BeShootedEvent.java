/*
 * Marks the player named by userId as dead, refreshes the grid and logs the death; subclasses
 * reuse this path by replacing text.
 */
package com.calmelix.activity;

import com.calmelix.model.Player;

class BeShootedEvent extends Event<GameActivity> {
    String text = "被枪杀";

    BeShootedEvent(GameActivity a) { super(a); }

    void handle(org.json.JSONObject body) throws Exception {
        Player player = a.findPlayer(body.optString("userId"));
        if (player != null)
            player.alive = false;
        ui(GameActivity.UiEvent.NOTIFY_DATA_SET_CHANGED);
        log(who(body.optString("userId")) + text);
    }
}
