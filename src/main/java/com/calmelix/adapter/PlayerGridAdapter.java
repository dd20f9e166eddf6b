package com.calmelix.adapter;

import android.content.Context;
import android.view.*;
import android.widget.*;

import com.calmelix.R;
import com.calmelix.model.Player;

import java.util.List;

public class PlayerGridAdapter extends ArrayAdapter<Player> {
    public PlayerGridAdapter(Context context, List<Player> players) {
        super(context, 0, players);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null)
            view = LayoutInflater.from(getContext()).inflate(R.layout.item, parent, false);
        Player player = getItem(position);
        ((TextView) view.findViewById(R.id.count)).setText(String.valueOf(player.seat));
        ((TextView) view.findViewById(R.id.name)).setText(player.name);
        String mark = (player.alive ? "" : "死亡 ") + (player.police ? "警长 " : "") + (player.ready ? "准备 " : "") + player.role;
        ((TextView) view.findViewById(R.id.status)).setText(mark.trim());
        return view;
    }
}
