/*
 * Base for the socket events, acknowledgements and click listeners in this package: every entry
 * point funnels into handle with a JSONObject, and the helpers forward UI work to the activity's
 * handlers as enum ordinals. Helpers that cast a to GameActivity may only be used when a is one.
 */
package com.calmelix.activity;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.calmelix.config.AppConfig;
import com.calmelix.model.Player;
import com.calmelix.util.MessageSender;

import io.socket.client.Ack;
import io.socket.emitter.Emitter;

import java.util.*;

import org.json.JSONObject;

abstract class Event<A> implements Ack, Emitter.Listener, View.OnClickListener, AdapterView.OnItemClickListener {

	final A a;

	Event(A a) {
		this.a = a;
	}

	@Override
	public void call(Object... args) {
		try {
			// Socket events and acknowledgements both land here; a missing or non-object first
			// argument becomes an empty body, and any exception from handle is printed and
			// swallowed.
			handle(args.length > 0 && args[0] instanceof JSONObject body ? body : new JSONObject());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 点击的内容为空，列表项点击的内容为位置 position
	@Override
	public void onClick(View view) {
		call();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		call(new JSONObject(Map.of("position", position)));
	}

	abstract void handle(JSONObject body) throws Exception;

	static boolean ok(JSONObject body) {
		// A missing code reads as 0, so an empty body always counts as a failure.
		return body.optInt("code") == 200;
	}

	final void send(Handler handler, Enum<?> type, Object... args) {
		// The ordinal becomes the message's what and the handlers map it back with values(), so
		// the enum order is part of the contract.
		MessageSender.send(handler, type.ordinal(), args);
	}

	final void ui(GameActivity.UiEvent event, Object... args) {
		send(((GameActivity) a).uiHandler, event, args);
	}

	final void log(String text) {
		log(true, text);
	}

	final void log(boolean system, String text) {
		ui(GameActivity.UiEvent.UPDATE_LOG, "system", system, "data", text);
	}

	final String who(String userId) {
		Player player = ((GameActivity) a).findPlayer(userId);
		// For seat 3 this yields "[3]" followed by the name; an unknown id yields an empty string.
		return player == null ? "" : "[" + player.seat + "]" + player.name;
	}

	final boolean selfIs(int role) {
		Player self = ((GameActivity) a).findPlayer(AppConfig.uid);
		return self != null && ((GameActivity) a).roleName(role).equals(self.role);
	}

	final void showVotes(JSONObject body) throws Exception {
		Map<String, String> records = new LinkedHashMap<>();
		((GameActivity) a).appendVoteRecords(body.optJSONArray("records"), records);
		ui(GameActivity.UiEvent.VOTE_RESULT, records);
	}

	final void endTurn() {
		ui(GameActivity.UiEvent.CLOSE_MICROPHONE);
		ui(GameActivity.UiEvent.SPEAK_OVER_DISABLE);
		ui(GameActivity.UiEvent.RECOGNIZE_DISABLE);
	}
}
