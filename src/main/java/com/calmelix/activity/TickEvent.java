/*
 * Sends the remaining time to both the time text and the progress bar; a missing time shows as 0.
 */
package com.calmelix.activity;

import static com.calmelix.activity.GameActivity.UiEvent.*;

class TickEvent extends Event<GameActivity> {
    TickEvent(GameActivity a) { super(a); }

    void handle(org.json.JSONObject body) {
        ui(UPDATE_TIME, body.optInt("time"));
        ui(UPDATE_PROGRESS, body.optInt("time"));
    }
}
