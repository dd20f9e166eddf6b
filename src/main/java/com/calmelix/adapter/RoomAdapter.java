/*
 * Shows rooms as rows rendered by Room.toString. Tapping a row opens GameActivity with the room id
 * and its rule counts.
 */
package com.calmelix.adapter;

import android.content.*;
import android.view.*;
import android.widget.ArrayAdapter;

import com.calmelix.R;
import com.calmelix.activity.GameActivity;
import com.calmelix.model.Room;

import java.util.List;

public class RoomAdapter extends ArrayAdapter<Room> {

	public RoomAdapter(Context context, List<Room> rooms) {
		super(context, R.layout.item, rooms);
	}

	public static void open(Context context, Room room) {
		Intent intent = new Intent(context, GameActivity.class).putExtra("roomId", room.id);
		// optInt gives 0 for a key the room JSON lacks, so missing roles arrive as 0 rather than
		// absent extras.
		for (String extra : new String[] { "time", "wolf", "civilian", "witch", "hunter", "seer" }) {
			intent.putExtra(extra, room.json.optInt(extra));
		}
		context.startActivity(intent);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		view = super.getView(position, view, parent);
		// A recycled view keeps its old listener, so the listener is set again on every call to
		// capture the current position.
		view.setOnClickListener(v -> open(getContext(), getItem(position)));
		return view;
	}
}
