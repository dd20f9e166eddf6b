package com.calmelix.activity;

import org.json.JSONObject;

class WolfSuicideEvent extends BeShootedEvent {
    WolfSuicideEvent(GameActivity a) {
        super(a);
        text = "自爆了，发言结束";
    }

    void handle(JSONObject body) throws Exception {
        super.handle(body);
        endTurn();
    }
}
