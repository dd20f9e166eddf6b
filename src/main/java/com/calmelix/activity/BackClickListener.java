package com.calmelix.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	private final HelpActivity a;

	BackClickListener(HelpActivity a) {
		this.a = a;
	}

	@Override
	public void onClick(View v) {
		a.finish();
	}
}
