/*
 * Holds process-wide login identity and the single shared ServerClient, plus two maps keyed by
 * activity. listeners records every wrapped subscription so that unregister can remove exactly
 * those, and held queues pushes for a paused activity. initClient must run before request or on.
 * pause and resume bracket the period during which pushes are queued instead of delivered. Every
 * map access happens under the class lock.
 */
package com.calmelix.config;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.calmelix.net.ServerClient;

import io.socket.client.Ack;
import io.socket.emitter.Emitter;

import java.util.*;

import org.json.JSONObject;

public class AppConfig {

	// 设置：网关与微信接口地址，默认指向本机的替身服务器
	public static String gateHost = "127.0.0.1", wxApiUrl = "http://127.0.0.1:3014";

	public static int gatePort = 3014;

	public static String qqAppId = "1", wxAppId = "wx1", wxAppSecret = "1";

	/**
	 * These fields are written by background login tasks and read by UI code, hence volatile.
	 */
	public static volatile String uid, nickname, avatar;

	public static volatile boolean male;

	public static volatile Bitmap avatarBitmap;

	public static volatile int regionId;

	private static ServerClient client;

	private static final Map<Activity, List<Object[]>> listeners = new HashMap<>();

	private static final Map<Activity, List<Runnable>> held = new HashMap<>();

	public static void initGateClient() {
		initClient(gateHost, gatePort);
	}

	public static synchronized void initClient(String host, int port) {
		// Subscription records belong to the old client and are dropped with it, while held queues
		// survive a reconnect.
		disconnect(null);
		listeners.clear();
		client = new ServerClient(host, port);
		client.connect();
	}

	// 连接失败时提示该界面；fresh 为真时先丢掉它之前的订阅
	public static synchronized void register(Activity activity, boolean fresh) {
		// Without fresh, each call adds one more connect_error listener, so a failure would toast
		// once per call.
		if (fresh) {
			unregister(activity);
		}
		on(activity, "connect_error", args -> activity.runOnUiThread(
				() -> Toast.makeText(activity, "网络连接失败", Toast.LENGTH_SHORT).show()));
	}

	public static void request(Activity activity, String route, Ack callback) {
		request(activity, route, new JSONObject(), callback);
	}

	/**
	 * client must be non-null: it is set by initClient and cleared again by reset.
	 */
	public static synchronized void request(Activity activity, String route, JSONObject body, Ack callback) {
		client.request(route, body, callback);
	}

	public static synchronized void on(Activity activity, String route, Emitter.Listener listener) {
		// Each listener is wrapped so that pause can intercept it. The real listener runs outside
		// the lock, so a slow handler does not block other AppConfig calls.
		Emitter.Listener wrapper = args -> {
			synchronized (AppConfig.class) {
				if (held.containsKey(activity)) {
					// The push is captured together with its args and replayed later by resume in
					// arrival order.
					held.get(activity).add(() -> listener.call(args));
					return;
				}
			}
			listener.call(args);
		};
		client.on(route, wrapper);
		// The exact wrapper instance is stored because off only removes the instance that was
		// registered.
		listeners.computeIfAbsent(activity, k -> new ArrayList<>()).add(new Object[] { route, wrapper });
	}

	public static synchronized void unregister(Activity activity) {
		// An activity with no records iterates an empty list, so the loop does nothing.
		for (Object[] entry : listeners.getOrDefault(activity, List.of())) {
			client.off((String) entry[0], (Emitter.Listener) entry[1]);
		}
		listeners.remove(activity);
		// Dropping the held queue discards any pushes still waiting for this activity.
		held.remove(activity);
	}

	public static synchronized void pause(Activity activity) {
		// A second pause before resume replaces the queue and loses the pushes held so far.
		held.put(activity, new ArrayList<>());
	}

	// deliver 为真时按顺序补发暂停期间的推送，否则丢弃
	public static void resume(Activity activity, boolean deliver) {
		List<Runnable> queue;
		synchronized (AppConfig.class) {
			// The entry is removed before replay, so pushes that arrive during replay go straight
			// to their listeners instead of back into a queue.
			queue = held.remove(activity);
		}
		// With deliver false, or with no earlier pause, nothing runs.
		for (int i = 0; deliver && queue != null && i < queue.size(); i++) {
			queue.get(i).run();
		}
	}

	public static synchronized void disconnect(Activity activity) {
		if (client != null) {
			client.disconnect();
		}
	}

	/**
	 * After reset, request and on need initClient again, because client is null.
	 */
	public static synchronized void reset(Activity activity) {
		unregister(activity);
		listeners.clear();
		client = null;
	}
}
