package com.calmelix.activity;

import android.view.View;
import android.widget.AdapterView;

import com.calmelix.util.MessageSender;

class RegionItemClickListener implements AdapterView.OnItemClickListener {

	private final LoginActivity a;

	RegionItemClickListener(LoginActivity a) {
		this.a = a;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		a.selectedRegion = a.regions.get(position);
		a.listView.setVisibility(View.GONE);
		MessageSender.send(a.handler, LoginActivity.MessageType.NOTIFY_DATA_SET_CHANGED.ordinal());
	}
}
