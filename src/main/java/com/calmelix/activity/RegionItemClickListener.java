/*
 * Selects the tapped region by list position, hides the list and asks the handler to refresh the
 * selected region's details.
 */
package com.calmelix.activity;

import android.view.View;

class RegionItemClickListener extends Event<LoginActivity> {

	RegionItemClickListener(LoginActivity a) { super(a); }

	void handle(org.json.JSONObject body) {
		a.selectedRegion = a.regions.get(body.optInt("position"));
		a.listView.setVisibility(View.GONE);
		send(a.handler, LoginActivity.MessageType.NOTIFY_DATA_SET_CHANGED);
	}
}
