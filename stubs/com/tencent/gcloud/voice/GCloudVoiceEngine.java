package com.tencent.gcloud.voice;

import android.app.Activity;
import android.content.Context;

import java.util.*;

/**
 * Stand-in for the voice engine (not the real SDK; no audio): calls return 0; joining or quitting a room
 * queues its notify callback for Poll().
 */
public class GCloudVoiceEngine {
    private static final GCloudVoiceEngine instance = new GCloudVoiceEngine();
    private final Queue<Runnable> pending = new ArrayDeque<>();
    private IGCloudVoiceNotify notify;
    private int members;

    public static GCloudVoiceEngine getInstance() {
        return instance;
    }

    public synchronized int SetNotify(IGCloudVoiceNotify notify) {
        this.notify = notify;
        return 0;
    }

    public synchronized int JoinTeamRoom(String roomName, int msTimeout) {
        IGCloudVoiceNotify target = notify;
        int member = ++members;
        // Always queues success code 0 with a counter-based member ID and ignores msTimeout,
        // whereas the real engine can report join failures.
        pending.add(() -> target.OnJoinRoom(0, roomName, member));
        return 0;
    }

    public synchronized int QuitRoom(String roomName, int msTimeout) {
        IGCloudVoiceNotify target = notify;
        pending.add(() -> target.OnQuitRoom(0, roomName));
        return 0;
    }

    public int Poll() {
        for (Runnable next; (next = next()) != null; )
            next.run();
        return 0;
    }

    private synchronized Runnable next() {
        return pending.poll();
    }

    public int init(Context context, Activity activity) { return 0; }
    public int SetAppInfo(String appId, String appKey, String openId) { return 0; }
    public int Init() { return 0; }
    public int SetMode(int mode) { return 0; }
    public int OpenMic() { return 0; }
    public int CloseMic() { return 0; }
    public int OpenSpeaker() { return 0; }
    public int CloseSpeaker() { return 0; }
    public int Pause() { return 0; }
    public int Resume() { return 0; }
}
