/*
 * Removes a destroyed room from the list if present and refreshes the room list either way.
 */
package com.calmelix.activity;

import com.calmelix.model.Room;

class RoomDestroyCallback extends Event<MainActivity> {

	RoomDestroyCallback(MainActivity a) { super(a); }

	void handle(org.json.JSONObject body) {
		int index = indexOf(body.optString("roomId"));
		if (index >= 0) {
			a.rooms.remove(index);
		}
		send(a.handler, MainActivity.MainMessageType.NOTIFY_DATA_SET_CHANGED);
	}

	/**
	 * Linear search by room id that returns -1 when absent; the update subclass shares it.
	 */
	final int indexOf(String roomId) {
		for (int i = 0; i < a.rooms.size(); i++) {
			if (a.rooms.get(i).id.equals(roomId)) {
				return i;
			}
		}
		return -1;
	}
}
