/*
 * Main-looper handler for main-screen updates sent as MainMessageType ordinals: room list refresh,
 * toasts, the win and lose counts, and the score dialog.
 */
package com.calmelix.activity;

import android.os.*;
import android.widget.Toast;

import com.calmelix.dialog.GameProgressDialog;

class MainHandler extends Handler {

	private final MainActivity a;

	MainHandler(MainActivity a) {
		super(Looper.getMainLooper());
		this.a = a;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (MainActivity.MainMessageType.values()[msg.what]) {
		case NOTIFY_DATA_SET_CHANGED:
			a.roomAdapter.notifyDataSetChanged();
			break;
		case TOAST:
			Toast.makeText(a, (String) msg.obj, Toast.LENGTH_SHORT).show();
			break;
		case SCORE:
			a.winText.setText(String.valueOf(a.userInfo.win));
			a.loseText.setText(String.valueOf(a.userInfo.lose));
			break;
		case SCORE_DIALOG:
			// A new dialog is built each time from the current userInfo and kept on the activity.
			a.progressDialog = new GameProgressDialog(a, a.userInfo);
			a.progressDialog.show();
			break;
		}
	}
}
