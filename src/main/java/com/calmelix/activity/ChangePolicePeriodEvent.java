/*
 * Starts the badge handover: if the local player holds the badge, grid taps now hand it over;
 * otherwise only a waiting line is logged.
 */
package com.calmelix.activity;

import com.calmelix.config.AppConfig;
import com.calmelix.model.Player;

class ChangePolicePeriodEvent extends Event<GameActivity> {
    ChangePolicePeriodEvent(GameActivity a) { super(a); }

    void handle(org.json.JSONObject body) {
        Player self = a.findPlayer(AppConfig.uid);
        if (self != null && self.police) {
            a.currentAction = GameActivity.GameAction.DELIVER_POLICE;
            log("请选择移交警徽的人");
        } else log("警长正在移交警徽");
    }
}
