package com.calmelix.activity;

import android.view.View;

class RegionClickListener implements View.OnClickListener {

	private final LoginActivity a;

	RegionClickListener(LoginActivity a) {
		this.a = a;
	}

	@Override
	public void onClick(View v) {
		a.listView.setVisibility(a.listView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}
}
