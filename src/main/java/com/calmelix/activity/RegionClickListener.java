/*
 * Each click toggles the region list between shown and hidden.
 */
package com.calmelix.activity;

import android.view.View;

class RegionClickListener extends Event<LoginActivity> {

	RegionClickListener(LoginActivity a) { super(a); }

	void handle(org.json.JSONObject body) {
		a.listView.setVisibility(a.listView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}
}
