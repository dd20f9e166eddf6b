package com.calmelix.activity;

import android.content.Intent;
import android.view.View;

class HelpClickListener implements View.OnClickListener {

	private final MainActivity a;

	HelpClickListener(MainActivity a) {
		this.a = a;
	}

	@Override
	public void onClick(View v) {
		a.startActivity(new Intent(a, HelpActivity.class));
	}
}
