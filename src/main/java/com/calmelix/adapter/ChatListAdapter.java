package com.calmelix.adapter;

import android.content.Context;
import android.view.*;
import android.widget.*;

import com.calmelix.model.ChatMessage;

import java.util.List;

public class ChatListAdapter extends ArrayAdapter<ChatMessage> {
    public ChatListAdapter(Context context, List<ChatMessage> messages) {
        super(context, 0, messages);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TextView text = view == null ? new TextView(getContext()) : (TextView) view;
        text.setText(getItem(position).data);
        // System lines in red, the others in near-black.
        text.setTextColor(getItem(position).system ? 0xffc62828 : 0xff212121);
        return text;
    }
}
