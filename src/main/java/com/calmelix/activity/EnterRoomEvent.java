/*
 * Adds a player from the body after removing any entry with the same id, so a rejoin leaves no
 * duplicate, then updates the title and logs.
 */
package com.calmelix.activity;

import com.calmelix.model.Player;

class EnterRoomEvent extends Event<GameActivity> {
    String text = "进入房间";

    EnterRoomEvent(GameActivity a) { super(a); }

    void handle(org.json.JSONObject body) {
        Player player = new Player(body);
        a.players.remove(a.findPlayer(player.id));
        a.players.add(player);
        ui(GameActivity.UiEvent.UPDATE_ROOM_NAME);
        log(who(player.id) + text);
    }
}
