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
        a.inVoiceRoom = code == 0;
        if (a.inVoiceRoom)
            MessageSender.send(a.uiHandler, OPEN_SPEAKER.ordinal());
        else MessageSender.send(a.uiHandler, UNIVERSAL_TOAST.ordinal(), "加入语音房间失败");
    }

    @Override
    public void OnQuitRoom(int code, String roomName) {
        a.inVoiceRoom = false;
        if (a.leaving)
            MessageSender.send(a.uiHandler, QUIT2.ordinal());
    }
}
