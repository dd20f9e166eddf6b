/*
 * Replaces the whole room list with the server's rooms; on failure the old list stays and a toast
 * is shown.
 */
package com.calmelix.activity;

import com.calmelix.model.Room;

import org.json.*;

class RoomListCallback extends Event<MainActivity> {

	RoomListCallback(MainActivity a) { super(a); }

	void handle(JSONObject body) throws Exception {
		if (!ok(body)) {
			send(a.handler, MainActivity.MainMessageType.TOAST, "拉取房间列表失败");
			return;
		}
		JSONArray array = body.getJSONArray("rooms");
		a.rooms.clear();
		for (int i = 0; i < array.length(); i++) {
			a.rooms.add(new Room(array.getJSONObject(i)));
		}
		send(a.handler, MainActivity.MainMessageType.NOTIFY_DATA_SET_CHANGED);
	}
}
