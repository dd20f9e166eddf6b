package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.*;

import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for QQ's profile API (not the real SDK): a profile made from the openid.
 */
public class UserInfo {
	private final QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	public void getUserInfo(IUiListener listener) {
		// Replies at once with fixed fields, unlike the real SDK's network request.
		listener.onComplete(new JSONObject(Map.of("nickname", "QQ" + token.openId, "gender", "男", "figureurl_qq_2", "")));
	}
}
