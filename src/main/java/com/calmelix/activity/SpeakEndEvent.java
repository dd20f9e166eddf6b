/*
 * Ends the local turn controls only when the event names the local player.
 */
package com.calmelix.activity;

import com.calmelix.config.AppConfig;

class SpeakEndEvent extends Event<GameActivity> {
    SpeakEndEvent(GameActivity a) { super(a); }

    void handle(org.json.JSONObject body) {
        if (AppConfig.uid.equals(body.optString("userId")))
            endTurn();
    }
}
