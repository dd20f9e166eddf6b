package com.calmelix.adapter;

import android.content.*;
import android.view.*;
import android.widget.*;

import com.calmelix.R;
import com.calmelix.activity.GameActivity;
import com.calmelix.model.Room;

import java.util.List;

public class RoomAdapter extends ArrayAdapter<Room> {
	public RoomAdapter(Context context, List<Room> rooms) {
		super(context, 0, rooms);
	}

	public static void open(Context context, Room room) {
		context.startActivity(new Intent(context, GameActivity.class).putExtra("roomId", room.id)
				.putExtra("time", room.time).putExtra("wolf", room.wolf).putExtra("civilian", room.civilian)
				.putExtra("witch", room.witch).putExtra("hunter", room.hunter).putExtra("seer", room.seer));
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(R.layout.item, parent, false);
		}
		final Room room = getItem(position);
		((TextView) view.findViewById(R.id.name)).setText(room.id + "号房");
		((TextView) view.findViewById(R.id.count)).setText(room.count + "/" + room.max);
		((TextView) view.findViewById(R.id.status)).setText(room.playing ? "游戏中" : "等待中");
		view.setOnClickListener(v -> open(getContext(), room));
		return view;
	}
}
