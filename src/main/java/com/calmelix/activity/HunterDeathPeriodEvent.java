/*
 * Gives the shoot action only when the event names the local player and their role is code 5;
 * everyone else sees a waiting line.
 */
package com.calmelix.activity;

import com.calmelix.config.AppConfig;

class HunterDeathPeriodEvent extends Event<GameActivity> {
    HunterDeathPeriodEvent(GameActivity a) { super(a); }

    void handle(org.json.JSONObject body) {
        if (AppConfig.uid.equals(body.optString("userId")) && selfIs(5)) {
            a.currentAction = GameActivity.GameAction.HUNT_MAN;
            log("请选择要带走的人");
        } else log("猎人正在开枪");
    }
}
