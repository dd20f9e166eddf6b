package com.calmelix.activity;

import android.view.View;

class HeadClickListener implements View.OnClickListener {

	private final MainActivity a;

	HeadClickListener(MainActivity a) {
		this.a = a;
	}

	@Override
	public void onClick(View v) {
		a.loadUserInfo(true);
	}
}
