/*
 * Compares the server's version with the installed one and sends the login handler one of three
 * messages: loading text on failure, CLOSE_DIALOG when the versions match, or UPDATE after storing
 * the download URL.
 */
package com.calmelix.activity;

import com.calmelix.config.AppConfig;
import com.calmelix.util.VersionUtils;

class VersionCheckCallback extends Event<LoginActivity> {

	VersionCheckCallback(LoginActivity a) { super(a); }

	void handle(org.json.JSONObject body) {
		// The shared connection is closed on every path before the reply is examined.
		AppConfig.disconnect(a);
		// Defaulting to the local version means a reply with no version field counts as up to
		// date.
		String version = body.optString("version", VersionUtils.getVersion(a));
		if (!ok(body)) {
			send(a.handler, LoginActivity.MessageType.LOADING, body.optString("msg", "连接服务器失败"));
		} else if (version.equals(VersionUtils.getVersion(a))) {
			send(a.handler, LoginActivity.MessageType.CLOSE_DIALOG);
		} else {
			a.updateUrl = body.optString("url");
			send(a.handler, LoginActivity.MessageType.UPDATE, "发现新版本 " + version);
		}
	}
}
