/*
 * Turns the user-info reply into MainActivity.userInfo and sends SCORE. A failed reply sends only
 * a toast and leaves userInfo untouched.
 */
package com.calmelix.activity;

import com.calmelix.model.UserInfo2;

class UserInfoCallback extends Event<MainActivity> {

	final boolean isScore;

	UserInfoCallback(MainActivity a, boolean isScore) {
		super(a);
		this.isScore = isScore;
	}

	void handle(org.json.JSONObject body) throws Exception {
		if (!ok(body)) {
			send(a.handler, MainActivity.MainMessageType.TOAST, "拉取用户数据失败");
			return;
		}
		a.userInfo = new UserInfo2(body.getJSONObject("user"));
		send(a.handler, MainActivity.MainMessageType.SCORE);
		// When isScore is set, SCORE_DIALOG is sent after SCORE, so userInfo has already been
		// replaced before the dialog message goes out.
		if (isScore) {
			send(a.handler, MainActivity.MainMessageType.SCORE_DIALOG);
		}
	}
}
