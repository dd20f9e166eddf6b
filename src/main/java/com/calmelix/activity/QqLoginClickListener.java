/*
 * Sets platform to 1 and starts the SDK login, whose result goes to loginListener.
 */
package com.calmelix.activity;

class QqLoginClickListener extends Event<LoginActivity> {

	QqLoginClickListener(LoginActivity a) { super(a); }

	void handle(org.json.JSONObject body) {
		a.platform = 1;
		a.tencent.login(a, "all", a.loginListener);
	}
}
