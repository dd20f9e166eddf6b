package com.calmelix.activity;

import android.view.View;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

class WxLoginClickListener implements View.OnClickListener {

	private final LoginActivity a;

	WxLoginClickListener(LoginActivity a) {
		this.a = a;
	}

	@Override
	public void onClick(View v) {
		a.platform = 2;
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "calmelix_login";
		if (!a.wxApi.sendReq(req)) {
			Toast.makeText(a, "请先安装微信", Toast.LENGTH_SHORT).show();
		}
	}
}
