/*
 * Handles one region's user-count reply. It closes the client opened for that region, records the
 * count and a status label, then asks the login screen to refresh its list.
 */
package com.calmelix.activity;

import com.calmelix.model.Region;
import com.calmelix.net.ServerClient;

class UserCountCallback extends Event<LoginActivity> {

	final Region region;

	final ServerClient client;

	UserCountCallback(LoginActivity a, Region region, ServerClient client) {
		super(a);
		this.region = region;
		this.client = client;
	}

	void handle(org.json.JSONObject body) {
		client.disconnect();
		if (ok(body)) {
			// On failure the count keeps its earlier value, which is -1 if it was never set, so
			// toString shows no count.
			region.count = body.optInt("count");
		}
		region.status = ok(body) ? "正常" : "维护";
		send(a.handler, LoginActivity.MessageType.NOTIFY_DATA_SET_CHANGED);
	}
}
