/*
 * Shows the rules text in a dialog whose single confirm button only closes it.
 */
package com.calmelix.activity;

import android.app.AlertDialog;

import com.calmelix.R;

class RoleClickListener extends Event<HelpActivity> {

	RoleClickListener(HelpActivity a) { super(a); }

	void handle(org.json.JSONObject body) {
		new AlertDialog.Builder(a).setMessage(R.string.rules).setPositiveButton("确定", null).show();
	}
}
