/*
 * Opens the stored updateUrl in an external viewer through an ACTION_VIEW intent.
 */
package com.calmelix.activity;

import android.content.Intent;
import android.net.Uri;

class LoadingCallback extends Event<LoginActivity> {

	LoadingCallback(LoginActivity a) { super(a); }

	void handle(org.json.JSONObject body) {
		a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(a.updateUrl)));
	}
}
