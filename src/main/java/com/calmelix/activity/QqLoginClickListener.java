package com.calmelix.activity;

import android.view.View;

class QqLoginClickListener implements View.OnClickListener {

	private final LoginActivity a;

	QqLoginClickListener(LoginActivity a) {
		this.a = a;
	}

	@Override
	public void onClick(View v) {
		a.platform = 1;
		a.tencent.login(a, "all", a.loginListener);
	}
}
