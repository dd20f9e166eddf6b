package com.calmelix.activity;

class WolfActionEvent extends Event<GameActivity> {
    final String text;

    WolfActionEvent(GameActivity a) { this(a, "选择杀"); }

    WolfActionEvent(GameActivity a, String text) {
        super(a);
        this.text = text;
    }

    void handle(org.json.JSONObject body) {
        log(who(body.optString("userId")) + text + who(body.optString("targetId")));
    }
}
