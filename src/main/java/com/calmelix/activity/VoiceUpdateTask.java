/*
 * Timer job that calls Poll on the GCloudVoiceEngine singleton each time it is scheduled to run.
 */
package com.calmelix.activity;

import com.tencent.gcloud.voice.GCloudVoiceEngine;

import java.util.TimerTask;

class VoiceUpdateTask extends TimerTask {
    VoiceUpdateTask(GameActivity a) {
    }

    @Override
    public void run() {
        GCloudVoiceEngine.getInstance().Poll();
    }
}
