/*
 * Builds and sends Handler messages. send appends the message to the queue, while post puts it at
 * the front so it runs before messages already waiting.
 */
package com.calmelix.util;

import android.os.*;

public class MessageSender {

	public static void send(Handler handler, int what, Object... args) {
		handler.sendMessage(build(handler, what, args));
	}

	public static void post(Handler handler, int what, Object... args) {
		handler.sendMessageAtFrontOfQueue(build(handler, what, args));
	}

	private static Message build(Handler handler, int what, Object[] args) {
		Message msg = handler.obtainMessage(what);
		// A single argument becomes msg.obj and fills no bundle.
		if (args.length == 1) {
			msg.obj = args[0];
		}
		// Two or more arguments are read as key/value pairs: Boolean values become booleans and
		// everything else a string. For example, ("a", true, "b", 5) gives a=true and b="5". An
		// odd trailing key is ignored.
		for (int i = 0; args.length > 1 && i + 1 < args.length; i += 2) {
			if (args[i + 1] instanceof Boolean) {
				msg.getData().putBoolean((String) args[i], (Boolean) args[i + 1]);
			} else {
				msg.getData().putString((String) args[i], String.valueOf(args[i + 1]));
			}
		}
		return msg;
	}
}
