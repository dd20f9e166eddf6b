/*
 * A chat line. toString prefixes system messages, and that string is what list rows display.
 */
package com.calmelix.model;

public class ChatMessage {
    public final boolean system;
    public final String data;

    @Override
    public String toString() {
        return system ? "系统：" + data : data;
    }

    public ChatMessage(boolean system, String data) {
        this.system = system;
        this.data = data;
    }
}
