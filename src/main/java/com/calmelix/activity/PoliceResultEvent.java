package com.calmelix.activity;

import org.json.JSONObject;

class PoliceResultEvent extends NewPoliceEvent {
    PoliceResultEvent(GameActivity a) {
        super(a);
        text = "当选警长";
    }

    void handle(JSONObject body) throws Exception {
        showVotes(body);
        super.handle(body);
    }
}
