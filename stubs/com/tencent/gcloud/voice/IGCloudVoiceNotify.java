package com.tencent.gcloud.voice;

/**
 * Stand-in for the voice engine's notify interface (not the real SDK): the callbacks the app uses.
 * A code of 0 means the step succeeded.
 */
public interface IGCloudVoiceNotify {
    void OnJoinRoom(int code, String roomName, int memberID);

    void OnQuitRoom(int code, String roomName);
}
