package com.calmelix.activity;

class DarkStep1EndEvent extends Event<GameActivity> {
    final String text;

    DarkStep1EndEvent(GameActivity a) { this(a, "狼人请闭眼"); }

    DarkStep1EndEvent(GameActivity a, String text) {
        super(a);
        this.text = text;
    }

    void handle(org.json.JSONObject body) {
        a.currentAction = GameActivity.GameAction.NONE;
        ui(GameActivity.UiEvent.CLOSE_VOTE_DIALOG);
        log(text);
    }
}
