package com.calmelix.model;

public class ChatMessage {
    public final boolean system;
    public final String data;

    public ChatMessage(boolean system, String data) {
        this.system = system;
        this.data = data;
    }
}
