package com.calmelix.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.calmelix.model.UserInfo2;

public class GameProgressDialog {

	private final AlertDialog dialog;

	public GameProgressDialog(Context context, UserInfo2 userInfo) {
		ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		bar.setMax(Math.max(1, userInfo.win + userInfo.lose));
		bar.setProgress(userInfo.win);
		dialog = new AlertDialog.Builder(context).setTitle("战绩")
				.setMessage("胜 " + userInfo.win + " 场，负 " + userInfo.lose + " 场").setView(bar)
				.setPositiveButton("确定", null).create();
	}

	public void show() {
		dialog.show();
	}
}
