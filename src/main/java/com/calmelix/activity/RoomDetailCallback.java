/*
 * A good reply loads the players and then enters the room; a failure shows the quit dialog
 * instead.
 */
package com.calmelix.activity;

class RoomDetailCallback extends RoomInfoEvent {
    RoomDetailCallback(GameActivity a) { super(a); }

    void handle(org.json.JSONObject body) {
        if (!ok(body)) {
            ui(GameActivity.UiEvent.QUIT, body.optString("msg", "加载房间信息失败，请退出重新加入"));
            return;
        }
        super.handle(body);
        a.enterRoom();
    }
}
