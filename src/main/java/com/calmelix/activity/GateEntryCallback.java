/*
 * Handles the region list from the gate: drops the gate connection, fills regions, asks the login
 * handler to show them, then queries each region's user count.
 */
package com.calmelix.activity;

import com.calmelix.config.AppConfig;
import com.calmelix.model.Region;

import org.json.*;

class GateEntryCallback extends Event<LoginActivity> {

	GateEntryCallback(LoginActivity a) { super(a); }

	void handle(JSONObject body) throws Exception {
		// Runs before the result check, so the connection is dropped on failure as well.
		AppConfig.disconnect(a);
		if (!ok(body)) {
			send(a.handler, LoginActivity.MessageType.TOAST, "获取大区信息失败");
			return;
		}
		JSONArray array = body.getJSONArray("regions");
		a.regions.clear();
		for (int i = 0; i < array.length(); i++) {
			a.regions.add(new Region(array.getJSONObject(i)));
		}
		send(a.handler, LoginActivity.MessageType.REGION);
		for (Region region : a.regions) {
			a.queryUserCount(region);
		}
	}
}
