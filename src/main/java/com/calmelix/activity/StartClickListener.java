/*
 * Enters the selected region unless a connection is already in progress or no region is selected.
 */
package com.calmelix.activity;

class StartClickListener extends Event<LoginActivity> {

	StartClickListener(LoginActivity a) { super(a); }

	void handle(org.json.JSONObject body) {
		if (!a.connecting && a.selectedRegion != null) {
			a.connecting = true;
			a.enterRegion(a.selectedRegion);
		}
	}
}
