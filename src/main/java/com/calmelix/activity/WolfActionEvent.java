package com.calmelix.activity;

class WolfActionEvent extends Event<GameActivity> {
    String text = "选择杀";

    WolfActionEvent(GameActivity a) { super(a); }

    void handle(org.json.JSONObject body) {
        log(who(body.optString("userId")) + text + who(body.optString("targetId")));
    }
}
