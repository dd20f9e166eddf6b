package com.calmelix.activity;

import android.app.AlertDialog;
import android.view.View;

import com.calmelix.R;

class RoleClickListener implements View.OnClickListener {

	private final HelpActivity a;

	RoleClickListener(HelpActivity a) {
		this.a = a;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(a).setTitle("角色介绍").setMessage(R.string.rules).setPositiveButton("确定", null).show();
	}
}
