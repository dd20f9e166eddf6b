/*
 * Main-looper handler that applies login-screen changes posted by events as MessageType ordinals,
 * with any string payload in msg.obj.
 */
package com.calmelix.activity;

import android.os.*;
import android.view.View;
import android.widget.Toast;

class LoginHandler extends Handler {

	private final LoginActivity a;

	LoginHandler(LoginActivity a) {
		super(Looper.getMainLooper());
		this.a = a;
	}

	@Override
	public void handleMessage(Message msg) {
		// Senders must use LoginActivity.MessageType here; an ordinal from another enum picks the
		// wrong case or goes out of range.
		switch (LoginActivity.MessageType.values()[msg.what]) {
		case LOADING:
			a.loadingDialog.show((String) msg.obj, false);
			break;
		case TOAST:
			Toast.makeText(a, (String) msg.obj, Toast.LENGTH_SHORT).show();
			break;
		case REGION:
			a.loadingDialog.dismiss();
			a.buttonLayout.setVisibility(View.GONE);
			a.regionLayout.setVisibility(View.VISIBLE);
			a.startButton.setVisibility(View.VISIBLE);
			// With no regions nothing is selected, so the detail fields below keep their old text.
			a.selectedRegion = a.regions.isEmpty() ? null : a.regions.get(0);
			// 接着刷新列表与选中的大区
		case NOTIFY_DATA_SET_CHANGED:
			a.regionAdapter.notifyDataSetChanged();
			if (a.selectedRegion != null) {
				a.statusText.setText(a.selectedRegion.status);
				a.contentText.setText(a.selectedRegion.name);
				// The tag colour follows the selected region's status: one value for 正常, another
				// for 维护 and a third for any other status.
				a.tagView.setBackgroundColor("正常".equals(a.selectedRegion.status) ? 0xff43a047
						: "维护".equals(a.selectedRegion.status) ? 0xffe53935 : 0xff9e9e9e);
			}
			break;
		case CLOSE_DIALOG:
			a.loadingDialog.dismiss();
			a.buttonLayout.setVisibility(View.VISIBLE);
			break;
		case UPDATE:
			a.loadingDialog.show((String) msg.obj, true);
			break;
		}
	}
}
