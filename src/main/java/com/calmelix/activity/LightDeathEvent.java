package com.calmelix.activity;

import org.json.JSONObject;

class LightDeathEvent extends BeShootedEvent {
    LightDeathEvent(GameActivity a) {
        super(a);
        text = "被放逐";
    }

    void handle(JSONObject body) throws Exception {
        showVotes(body);
        ui(GameActivity.UiEvent.VOTE_REVIEW_ENABLE);
        super.handle(body);
    }
}
