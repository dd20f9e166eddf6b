/*
 * Starts the opensdk SendAuth login with scope snsapi_userinfo and records platform 2. When
 * sendReq returns false, it shows a toast instead.
 */
package com.calmelix.activity;

import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

class WxLoginClickListener extends Event<LoginActivity> {

	WxLoginClickListener(LoginActivity a) { super(a); }

	void handle(org.json.JSONObject body) {
		a.platform = 2;
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "login";
		if (!a.wxApi.sendReq(req)) {
			Toast.makeText(a, "请先安装微信", Toast.LENGTH_SHORT).show();
		}
	}
}
