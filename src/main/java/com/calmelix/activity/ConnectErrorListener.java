/*
 * Discards the error payload and runs the user-count handling with an empty body, for which ok()
 * is false because code defaults to 0.
 */
package com.calmelix.activity;

import com.calmelix.model.Region;
import com.calmelix.net.ServerClient;

import org.json.JSONObject;

class ConnectErrorListener extends UserCountCallback {

	ConnectErrorListener(LoginActivity a, Region region, ServerClient client) {
		super(a, region, client);
	}

	void handle(JSONObject body) {
		super.handle(new JSONObject());
	}
}
