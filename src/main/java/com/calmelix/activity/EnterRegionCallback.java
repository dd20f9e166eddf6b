/*
 * Handles the enter-region reply: failure clears connecting so Start works again and toasts the
 * message; success opens the main screen on the UI thread and closes login.
 */
package com.calmelix.activity;

import android.content.Intent;

class EnterRegionCallback extends Event<LoginActivity> {

	EnterRegionCallback(LoginActivity a) { super(a); }

	void handle(org.json.JSONObject body) {
		if (!ok(body)) {
			a.connecting = false;
			send(a.handler, LoginActivity.MessageType.TOAST, body.optString("msg", "连接大区失败"));
			return;
		}
		a.runOnUiThread(() -> {
			a.startActivity(new Intent(a, MainActivity.class));
			a.finish();
		});
	}
}
