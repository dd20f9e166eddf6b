/*
 * Sends a create-room request and serves as its own acknowledgement: failure toasts the server
 * message, success opens the new room.
 */
package com.calmelix.activity;

import android.view.View;

import com.calmelix.adapter.RoomAdapter;
import com.calmelix.config.AppConfig;
import com.calmelix.model.Room;

class CreateRoomClickListener extends Event<MainActivity> {

	CreateRoomClickListener(MainActivity a) { super(a); }

	/**
	 * Overrides the base onClick, which would otherwise run handle with an empty body, so a click
	 * sends the request instead.
	 */
	@Override
	public void onClick(View v) {
		AppConfig.request(a, "chat.chatHandler.createRoom", this);
	}

	void handle(org.json.JSONObject body) throws Exception {
		if (!ok(body)) {
			send(a.handler, MainActivity.MainMessageType.TOAST, body.optString("msg", "创建房间失败"));
			return;
		}
		RoomAdapter.open(a, new Room(body.getJSONObject("room")));
	}
}
