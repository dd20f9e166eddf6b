package com.calmelix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;

/** Drives the stand-in server (stubs/server.js) through its control socket; starts it when it is not up. */
public class StandIn {
    static Socket control;
    static final List<Object[]> requests = new CopyOnWriteArrayList<>();

    /** Starts the server if needed, resets its answers and forgets the requests seen. */
    public static void reset() throws Exception {
        if (control == null) {
            try {
                new java.net.Socket("127.0.0.1", 3014).close();
            } catch (Exception down) {
                Process server = new ProcessBuilder("node", "stubs/server.js").inheritIO().start();
                Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            }
            control = IO.socket(URI.create("http://127.0.0.1:3014?control=1"));
            control.on("request", args -> requests.add(args));
            control.connect();
        }
        call("reset");
        requests.clear();
    }

    static void call(String event, Object... args) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        Object[] all = java.util.Arrays.copyOf(args, args.length + 1);
        all[args.length] = (io.socket.client.Ack) reply -> done.countDown();
        control.emit(event, all);
        assertTrue(event + " not acknowledged", done.await(15, TimeUnit.SECONDS));
    }

    /** The answer the server gives to route from now on. */
    public static void answer(String route, String json) throws Exception {
        call("answer", route, new JSONObject(json));
    }

    /** Pushes an event to the app's sockets, then lets the app handle it. */
    public static void push(String event, String json) throws Exception {
        call("push", event, new JSONObject(json));
        Thread.sleep(100);
        idle();
    }

    /** Waits for the app's next request to route and returns the body sent. */
    public static JSONObject sent(String route) {
        JSONObject[] body = new JSONObject[1];
        until(() -> {
            for (Object[] request : requests)
                if (request[0].equals(route) && requests.remove(request)) {
                    body[0] = request[1] instanceof JSONObject ? (JSONObject) request[1] : new JSONObject();
                    return true;
                }
            return false;
        });
        return body[0];
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void until(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        idle();
    }
}
