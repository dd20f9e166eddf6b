package com.calmelix.model;

import org.json.JSONObject;

public class Room {

	public String id;

	public int count, max;

	public boolean playing;

	public int time, wolf, civilian, witch, hunter, seer;

	// 房间格：房号、人数/座位、状态
	@Override
	public String toString() {
		return id + "号房\n" + count + "/" + max + "\n" + (playing ? "游戏中" : "等待中");
	}

	public Room(JSONObject json) {
		id = json.optString("id");
		count = json.optInt("count");
		max = json.optInt("max");
		playing = json.optBoolean("playing");
		time = json.optInt("time");
		wolf = json.optInt("wolf");
		civilian = json.optInt("civilian");
		witch = json.optInt("witch");
		hunter = json.optInt("hunter");
		seer = json.optInt("seer");
	}
}
