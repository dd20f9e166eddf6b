/*
 * Avatar click that reloads the user info, passing true to loadUserInfo.
 */
package com.calmelix.activity;

class HeadClickListener extends Event<MainActivity> {

	HeadClickListener(MainActivity a) { super(a); }

	void handle(org.json.JSONObject body) {
		a.loadUserInfo(true);
	}
}
