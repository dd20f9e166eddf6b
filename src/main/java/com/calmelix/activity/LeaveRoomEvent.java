/*
 * Removes a departed player, updates the room title and logs the departure.
 */
package com.calmelix.activity;

class LeaveRoomEvent extends Event<GameActivity> {
    String text = "离开房间";

    LeaveRoomEvent(GameActivity a) { super(a); }

    void handle(org.json.JSONObject body) {
        // Looked up before removal, because who() can no longer find the player afterwards.
        String who = who(body.optString("userId"));
        a.players.remove(a.findPlayer(body.optString("userId")));
        ui(GameActivity.UiEvent.UPDATE_ROOM_NAME);
        log(who + text);
    }
}
