package com.calmelix.activity;

import static com.calmelix.activity.GameActivity.GameAction.*;

class DarkStep1EndEvent extends Event<GameActivity> {
    String text = "狼人请闭眼";

    DarkStep1EndEvent(GameActivity a) { super(a); }

    void handle(org.json.JSONObject body) {
        a.currentAction = NONE;
        ui(GameActivity.UiEvent.CLOSE_VOTE_DIALOG);
        log(text);
    }
}
