/*
 * Second login step, run in the background. It fetches the profile with the token, fills
 * AppConfig's identity fields, then starts the login screen's background task. Failures reuse
 * AccessTokenTask.fail.
 */
package com.calmelix.wxapi;

import com.calmelix.activity.LoginActivity;
import com.calmelix.config.AppConfig;

import org.json.JSONObject;

class UserInfoTask implements Runnable {

	private final WXEntryActivity a;

	private final String accessToken, openId;

	UserInfoTask(WXEntryActivity a, String accessToken, String openId) {
		this.a = a;
		this.accessToken = accessToken;
		this.openId = openId;
	}

	@Override
	public void run() {
		try {
			JSONObject json = AccessTokenTask.get(a.buildUserInfoUrl(accessToken, openId));
			// openid is required, so a reply without it aborts before any AppConfig field is
			// changed. The other fields are optional.
			AppConfig.uid = json.getString("openid");
			AppConfig.nickname = json.optString("nickname");
			// Only sex 1 counts as male; any other value or a missing key gives false.
			AppConfig.male = json.optInt("sex") == 1;
			AppConfig.avatar = json.optString("headimgurl");
			// This runs only after all four identity fields are set, so the started task sees
			// them.
			LoginActivity.getInstance().startBackgroundTask();
		} catch (Exception e) {
			AccessTokenTask.fail(e);
		}
	}
}
