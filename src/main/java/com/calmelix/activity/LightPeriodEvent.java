/*
 * Starts the day by lightening the background and logging it.
 */
package com.calmelix.activity;

class LightPeriodEvent extends Event<GameActivity> {
    LightPeriodEvent(GameActivity a) { super(a); }

    void handle(org.json.JSONObject body) {
        ui(GameActivity.UiEvent.LIGHT);
        log("天亮了");
    }
}
