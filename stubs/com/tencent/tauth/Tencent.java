package com.tencent.tauth;

import android.app.Activity;
import android.content.*;

import com.tencent.connect.auth.QQToken;

import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for QQ sign-in (not the real SDK): login starts QQ's login activity for result (11101); the
 * QQ app, or a test playing it, hands back openid, access_token and expires_in for handleResultData.
 */
public class Tencent {
	private final QQToken token = new QQToken();

	/**
	 * appId is ignored here, whereas the real SDK binds the instance to that app.
	 */
	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		activity.startActivityForResult(new Intent().setClassName("com.tencent.mobileqq",
				"com.tencent.open.agent.AgentActivity"), 11101);
		return 0;
	}

	public static void handleResultData(Intent data, IUiListener listener) {
		if (data == null || data.getStringExtra("openid") == null) {
			listener.onCancel();
			return;
		}
		listener.onComplete(new JSONObject(Map.of("openid", data.getStringExtra("openid"),
				"access_token", String.valueOf(data.getStringExtra("access_token")),
				"expires_in", String.valueOf(data.getStringExtra("expires_in")))));
	}

	public void setOpenId(String openId) {
		token.openId = openId;
	}

	/**
	 * expiresIn is ignored, whereas the real SDK records the token's expiry.
	 */
	public void setAccessToken(String accessToken, String expiresIn) {
		token.accessToken = accessToken;
	}

	public String getOpenId() {
		return token.openId;
	}

	public QQToken getQQToken() {
		return token;
	}
}
