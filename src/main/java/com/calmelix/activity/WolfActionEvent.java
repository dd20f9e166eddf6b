package com.calmelix.activity;

import org.json.JSONObject;

class WolfActionEvent extends Reply<GameActivity> {
    String text = "选择杀";

    WolfActionEvent(GameActivity a) { super(a); }

    void handle(JSONObject body) {
        log(who(body.optString("userId")) + text + who(body.optString("targetId")));
    }
}
