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

	// 打开游戏房间
	public static void open(Context context, Room room) {
		context.startActivity(new Intent(context, GameActivity.class).putExtra("roomId", room.id).putExtra("time", room.time)
				.putExtra("wolf", room.wolf).putExtra("civilian", room.civilian).putExtra("witch", room.witch)
				.putExtra("hunter", room.hunter).putExtra("seer", room.seer));
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		view = super.getView(position, view, parent);
		view.setOnClickListener(v -> open(getContext(), getItem(position)));
		return view;
	}
}
