/*
 * Handles the profile reply: stores the open id, nickname, a male flag that is true only for 男,
 * and the avatar in AppConfig, then starts the background task.
 */
package com.calmelix.activity;

import com.calmelix.config.AppConfig;

import org.json.JSONObject;

class QqShareListener extends QqLoginListener {

	QqShareListener(LoginActivity a) { super(a); }

	@Override
	public void onComplete(Object response) {
		JSONObject json = (JSONObject) response;
		AppConfig.uid = a.tencent.getOpenId();
		AppConfig.nickname = json.optString("nickname");
		AppConfig.male = "男".equals(json.optString("gender"));
		AppConfig.avatar = json.optString("figureurl_qq_2");
		a.startBackgroundTask();
	}
}
