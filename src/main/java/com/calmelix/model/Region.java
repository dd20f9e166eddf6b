/*
 * A server region read from JSON. The live count and status are filled in later by the count
 * callback.
 */
package com.calmelix.model;

import org.json.JSONObject;

public class Region {

	public int id, port;

	public String name, host;

	// 在线人数，未知为 -1
	public volatile int count = -1;

	public volatile String status = "连接中";

	@Override
	public String toString() {
		// A count of -1 hides the count part. For example, count 5 gives "name  5人  status", and
		// the status defaults to its connecting text.
		return name + "  " + (count < 0 ? "" : count + "人  ") + status;
	}

	public Region(JSONObject json) {
		id = json.optInt("id");
		name = json.optString("name");
		host = json.optString("host");
		port = json.optInt("port");
	}
}
