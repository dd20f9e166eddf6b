/*
 * Toggles the microphone using the state that UiHandler tracks, or shows a toast when no voice
 * room has been joined.
 */
package com.calmelix.activity;

import static com.calmelix.activity.GameActivity.UiEvent.*;

class MicrophoneClickListener extends Event<GameActivity> {
    MicrophoneClickListener(GameActivity a) { super(a); }

    void handle(org.json.JSONObject body) {
        if (!a.inVoiceRoom)
            ui(UNIVERSAL_TOAST, "未加入语音房间");
        else ui(((UiHandler) a.uiHandler).micOpen ? CLOSE_MICROPHONE : OPEN_MICROPHONE);
    }
}
