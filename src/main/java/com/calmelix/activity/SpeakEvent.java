/*
 * Announces a speaking turn; for the local player it opens the mic, enables the pass button, and
 * also the recognize button for role code 1, then vibrates and beeps.
 */
package com.calmelix.activity;

import com.calmelix.config.AppConfig;

import static com.calmelix.activity.GameActivity.UiEvent.*;

class SpeakEvent extends Event<GameActivity> {
    String text = "发言";

    SpeakEvent(GameActivity a) { super(a); }

    void handle(org.json.JSONObject body) {
        // Other players' turns are only logged.
        if (!AppConfig.uid.equals(body.optString("userId"))) {
            log(who(body.optString("userId")) + text);
            return;
        }
        ui(OPEN_MICROPHONE);
        ui(SPEAK_OVER_ENABLE);
        if (selfIs(1))
            ui(RECOGNIZE_ENABLE);
        ui(VIBRATE);
        ui(SOUND);
        log("轮到你" + text);
    }
}
