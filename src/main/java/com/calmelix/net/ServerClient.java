/*
 * Wraps one Socket.IO socket for a host and port over plain HTTP, passing connection control,
 * event listeners and acknowledged emits straight through to it.
 */
package com.calmelix.net;

import io.socket.client.*;
import io.socket.emitter.Emitter;

import java.net.URI;

import org.json.JSONObject;

public class ServerClient {

	private final Socket socket;

	public ServerClient(String host, int port) {
		// Building the socket does not open it; nothing is sent or received until connect() is
		// called.
		socket = IO.socket(URI.create("http://" + host + ":" + port));
	}

	public void connect() {
		socket.connect();
	}

	public void on(String event, Emitter.Listener listener) {
		socket.on(event, listener);
	}

	public void off(String event, Emitter.Listener listener) {
		socket.off(event, listener);
	}

	public void request(String route, JSONObject body, Ack callback) {
		// The route is used as the event name, and callback runs when the server acknowledges.
		socket.emit(route, body, callback);
	}

	public void disconnect() {
		socket.disconnect();
	}
}
