/*
 * Click handler that opens the help screen from the main screen.
 */
package com.calmelix.activity;

import android.content.Intent;

class HelpClickListener extends Event<MainActivity> {

	HelpClickListener(MainActivity a) { super(a); }

	void handle(org.json.JSONObject body) {
		a.startActivity(new Intent(a, HelpActivity.class));
	}
}
