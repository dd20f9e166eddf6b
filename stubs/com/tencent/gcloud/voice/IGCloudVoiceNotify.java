package com.tencent.gcloud.voice;

/**
 * Stand-in for the voice engine's notify interface (not the real SDK); code 0 is success.
 */
public interface IGCloudVoiceNotify {
    void OnJoinRoom(int code, String roomName, int memberID);

    void OnQuitRoom(int code, String roomName);
}
