/*
 * A room that keeps its raw JSON, so RoomAdapter.open can copy rule counts from it.
 */
package com.calmelix.model;

import org.json.JSONObject;

public class Room {

	public final String id;

	public final JSONObject json;

	public Room(JSONObject json) {
		this.json = json;
		id = json.optString("id");
	}

	@Override
	public String toString() {
		// For example, id 12, count 3, max 9, not playing: the first line is "12号房", then "3/9",
		// then the waiting label.
		return id + "号房\n" + json.optInt("count") + "/" + json.optInt("max") + "\n" + (json.optBoolean("playing") ? "游戏中" : "等待中");
	}
}
