/*
 * Opens the first night step for a living local player: role code 1 gets the kill action, role
 * code 2 the check action, anyone else no action and no log.
 */
package com.calmelix.activity;

import static com.calmelix.activity.GameActivity.GameAction.*;

class DarkStep1Event extends Event<GameActivity> {
    DarkStep1Event(GameActivity a) { super(a); }

    void handle(org.json.JSONObject body) {
        if (a.isSelfAlive() && selfIs(1)) {
            a.currentAction = KILL_MAN;
            log("狼人请睁眼，请选择要杀的人");
        } else if (a.isSelfAlive() && selfIs(2)) {
            a.currentAction = PREDICT_MAN;
            log("预言家请睁眼，请选择要查验的人");
        }
    }
}
