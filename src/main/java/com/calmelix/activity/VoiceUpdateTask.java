package com.calmelix.activity;

import com.tencent.gcloud.voice.GCloudVoiceEngine;

import java.util.TimerTask;

class VoiceUpdateTask extends TimerTask {
    private final GameActivity a;

    VoiceUpdateTask(GameActivity a) {
        this.a = a;
    }

    @Override
    public void run() {
        GCloudVoiceEngine.getInstance().Poll();
    }
}
