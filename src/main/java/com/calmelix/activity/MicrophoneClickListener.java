package com.calmelix.activity;

import android.view.View;

import com.calmelix.util.MessageSender;

import static com.calmelix.activity.GameActivity.UiEvent.*;

class MicrophoneClickListener implements View.OnClickListener {
    private final GameActivity a;

    MicrophoneClickListener(GameActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        if (!a.inVoiceRoom)
            MessageSender.send(a.uiHandler, UNIVERSAL_TOAST.ordinal(), "未加入语音房间");
        else MessageSender.send(a.uiHandler, (((UiHandler) a.uiHandler).micOpen ? CLOSE_MICROPHONE : OPEN_MICROPHONE).ordinal());
    }
}
