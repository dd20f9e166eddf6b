/*
 * Builds a room from the body and replaces the listed room with the same id, or appends it when
 * none matches.
 */
package com.calmelix.activity;

import com.calmelix.model.Room;

class RoomUpdateCallback extends RoomDestroyCallback {

	RoomUpdateCallback(MainActivity a) { super(a); }

	void handle(org.json.JSONObject body) {
		Room room = new Room(body);
		int index = indexOf(room.id);
		if (index >= 0) {
			a.rooms.set(index, room);
		} else {
			a.rooms.add(room);
		}
		send(a.handler, MainActivity.MainMessageType.NOTIFY_DATA_SET_CHANGED);
	}
}
