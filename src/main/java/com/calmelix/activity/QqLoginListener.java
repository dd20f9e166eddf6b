/*
 * Receives the SDK login result: success stores the open id and token on the SDK client and
 * requests the profile, whose reply goes to shareListener; error and cancel turn into toasts on
 * the login handler.
 */
package com.calmelix.activity;

import com.calmelix.util.MessageSender;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.*;

import org.json.JSONObject;

class QqLoginListener implements IUiListener {

	final LoginActivity a;

	QqLoginListener(LoginActivity a) {
		this.a = a;
	}

	@Override
	public void onComplete(Object response) {
		JSONObject json = (JSONObject) response;
		a.tencent.setOpenId(json.optString("openid"));
		// The token has to be set before getQQToken is read for the profile request below.
		a.tencent.setAccessToken(json.optString("access_token"), json.optString("expires_in"));
		a.userInfo = new UserInfo(a, a.tencent.getQQToken());
		a.userInfo.getUserInfo(a.shareListener);
	}

	@Override
	public void onError(UiError error) {
		MessageSender.send(a.handler, LoginActivity.MessageType.TOAST.ordinal(), "登录失败：" + error.errorMessage);
	}

	@Override
	public void onCancel() {
		MessageSender.send(a.handler, LoginActivity.MessageType.TOAST.ordinal(), "登录取消");
	}
}
