/*
 * Reacts to voice-room callbacks. Joining updates inVoiceRoom and opens the speaker; quitting
 * clears the flag and sends QUIT2 only while the game screen is leaving.
 */
package com.calmelix.activity;

import com.calmelix.util.MessageSender;
import com.tencent.gcloud.voice.IGCloudVoiceNotify;

import static com.calmelix.activity.GameActivity.UiEvent.*;

class VoiceNotifyListener implements IGCloudVoiceNotify {
    private final GameActivity a;

    VoiceNotifyListener(GameActivity a) {
        this.a = a;
    }

    @Override
    public void OnJoinRoom(int code, String roomName, int memberID) {
        // The assignment sits inside the condition: code 0 sets inVoiceRoom to true and sends
        // OPEN_SPEAKER, and any other code sets it to false.
        if (a.inVoiceRoom = code == 0)
            MessageSender.send(a.uiHandler, OPEN_SPEAKER.ordinal());
    }

    @Override
    public void OnQuitRoom(int code, String roomName) {
        a.inVoiceRoom = false;
        // A quit that happens while leaving is false changes only the flag.
        if (a.leaving)
            MessageSender.send(a.uiHandler, QUIT2.ordinal());
    }
}
