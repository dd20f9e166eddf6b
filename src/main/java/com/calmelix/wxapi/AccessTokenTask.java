/*
 * First step of the WeChat login exchange, run in the background. It fetches JSON for the auth
 * code from a URL built by WXEntryActivity and passes access_token and openid on to fetchUserInfo.
 * Any exception goes to fail, which prints it and sends the login screen a TOAST. get and fail are
 * also used by UserInfoTask.
 */
package com.calmelix.wxapi;

import com.calmelix.activity.LoginActivity;
import com.calmelix.util.MessageSender;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

class AccessTokenTask implements Runnable {

	final WXEntryActivity a;

	private final String code;

	AccessTokenTask(WXEntryActivity a, String code) {
		this.a = a;
		this.code = code;
	}

	@Override
	public void run() {
		try {
			JSONObject json = get(a.buildAccessTokenUrl(code));
			// getString throws when either key is missing, and the exception lands in fail.
			a.fetchUserInfo(json.getString("access_token"), json.getString("openid"));
		} catch (Exception e) {
			fail(e);
		}
	}

	static JSONObject get(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			// The "\\A" delimiter makes the Scanner return the whole body as one token. An empty
			// body throws, and the caller's catch handles it.
			return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		}
	}

	static void fail(Exception e) {
		e.printStackTrace();
		MessageSender.send(LoginActivity.getInstance().handler,
				LoginActivity.MessageType.TOAST.ordinal(), "获取个人信息失败");
	}
}
