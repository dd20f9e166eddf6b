/*
 * Shows the win record as a horizontal bar whose length is the total number of games. For example,
 * win 3 and lose 1 give max 4 and progress 3.
 */
package com.calmelix.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.calmelix.model.UserInfo2;

public class GameProgressDialog extends AlertDialog {

	public GameProgressDialog(Context context, UserInfo2 userInfo) {
		super(context);
		ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		// The max is kept at least 1, so a player with no games gets an empty bar rather than a
		// zero range.
		bar.setMax(Math.max(1, userInfo.win + userInfo.lose));
		bar.setProgress(userInfo.win);
		setTitle("战绩");
		setMessage("胜 " + userInfo.win + " 场，负 " + userInfo.lose + " 场");
		setView(bar);
	}
}
