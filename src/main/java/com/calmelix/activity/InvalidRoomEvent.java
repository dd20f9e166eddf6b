/*
 * Shows the quit dialog with the server message, or a default line, when the room is no longer
 * valid.
 */
package com.calmelix.activity;

class InvalidRoomEvent extends Event<GameActivity> {
    InvalidRoomEvent(GameActivity a) { super(a); }

    void handle(org.json.JSONObject body) {
        ui(GameActivity.UiEvent.QUIT, body.optString("msg", "房间已失效"));
    }
}
