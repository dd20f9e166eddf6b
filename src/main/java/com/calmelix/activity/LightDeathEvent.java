/*
 * Shows the exile vote results and enables vote review, then marks the player dead through the
 * shot-event path with its own text.
 */
package com.calmelix.activity;

class LightDeathEvent extends BeShootedEvent {
    LightDeathEvent(GameActivity a) {
        super(a);
        text = "被放逐";
    }

    void handle(org.json.JSONObject body) throws Exception {
        showVotes(body);
        ui(GameActivity.UiEvent.VOTE_REVIEW_ENABLE);
        super.handle(body);
    }
}
