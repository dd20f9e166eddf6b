/*
 * Lists chat messages through a plain ArrayAdapter and R.layout.item, so each row shows
 * ChatMessage.toString, system prefix included.
 */
package com.calmelix.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.calmelix.R;
import com.calmelix.model.ChatMessage;

import java.util.List;

public class ChatListAdapter extends ArrayAdapter<ChatMessage> {
    public ChatListAdapter(Context context, List<ChatMessage> messages) {
        super(context, R.layout.item, messages);
    }
}
