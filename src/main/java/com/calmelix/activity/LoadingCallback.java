package com.calmelix.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class LoadingCallback implements View.OnClickListener {

	private final LoginActivity a;

	LoadingCallback(LoginActivity a) {
		this.a = a;
	}

	@Override
	public void onClick(View v) {
		a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(a.updateUrl)));
	}
}
