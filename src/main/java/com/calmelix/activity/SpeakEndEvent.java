package com.calmelix.activity;

import com.calmelix.config.AppConfig;
import org.json.JSONObject;

class SpeakEndEvent extends Reply<GameActivity> {
    SpeakEndEvent(GameActivity a) { super(a); }

    void handle(JSONObject body) {
        if (AppConfig.uid.equals(body.optString("userId")))
            endTurn();
    }
}
