package com.calmelix.activity;

import android.view.View;

class StartClickListener implements View.OnClickListener {

	private final LoginActivity a;

	StartClickListener(LoginActivity a) {
		this.a = a;
	}

	@Override
	public void onClick(View v) {
		if (!a.connecting && a.selectedRegion != null) {
			a.connecting = true;
			a.enterRegion(a.selectedRegion);
		}
	}
}
