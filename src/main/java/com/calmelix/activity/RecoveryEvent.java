/*
 * Restores a room after reconnecting: refills the players, then takes joined, the started flag and
 * the round from the body and shows the ready or game controls to match.
 */
package com.calmelix.activity;

import static com.calmelix.activity.GameActivity.UiEvent.*;

class RecoveryEvent extends RoomInfoEvent {
    RecoveryEvent(GameActivity a) { super(a); }

    void handle(org.json.JSONObject body) {
        super.handle(body);
        a.joined = true;
        a.gameStarted = body.optBoolean("started");
        a.roundCount = body.optInt("round");
        ui(a.gameStarted ? READY_INVISIBILITY : READY_VISIBILITY);
        ui(a.gameStarted ? GAME_VISIBILITY : GAME_INVISIBILITY);
        log("已恢复房间");
    }
}
