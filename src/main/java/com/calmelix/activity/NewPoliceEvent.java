/*
 * Moves the police badge to the named player, refreshes the grid and logs the change.
 */
package com.calmelix.activity;

import com.calmelix.model.Player;

class NewPoliceEvent extends Event<GameActivity> {
    String text = "成为警长";

    NewPoliceEvent(GameActivity a) { super(a); }

    /**
     * Every player's flag is rewritten, so afterwards at most the named player holds the badge,
     * and nobody does if the id matches no one.
     */
    void handle(org.json.JSONObject body) throws Exception {
        for (Player player : a.players)
            player.police = player.id.equals(body.optString("userId"));
        ui(GameActivity.UiEvent.NOTIFY_DATA_SET_CHANGED);
        log(who(body.optString("userId")) + text);
    }
}
