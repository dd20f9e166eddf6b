/*
 * Lists players through a plain ArrayAdapter, so each cell shows Player.toString: seat, name and
 * status lines.
 */
package com.calmelix.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.calmelix.R;
import com.calmelix.model.Player;

import java.util.List;

public class PlayerGridAdapter extends ArrayAdapter<Player> {
    public PlayerGridAdapter(Context context, List<Player> players) {
        super(context, R.layout.item, players);
    }
}
