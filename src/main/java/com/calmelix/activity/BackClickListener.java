/*
 * Click handler on the help screen that just closes that activity.
 */
package com.calmelix.activity;

class BackClickListener extends Event<HelpActivity> {

	BackClickListener(HelpActivity a) { super(a); }

	void handle(org.json.JSONObject body) {
		a.finish();
	}
}
