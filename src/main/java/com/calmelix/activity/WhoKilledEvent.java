/*
 * Handles the night-kill push for the wizard. It records the victim's index as pendingTarget,
 * offers SAVE while a save is available, and enables poisoning while poison remains.
 */
package com.calmelix.activity;

class WhoKilledEvent extends Event<GameActivity> {
    WhoKilledEvent(GameActivity a) { super(a); }

    void handle(org.json.JSONObject body) {
        // indexOf returns -1 when no player in the list matches, and a value of -1 suppresses the
        // SAVE prompt.
        a.pendingTarget = a.players.indexOf(a.findPlayer(body.optString("userId")));
        if (a.saveAvailable && a.pendingTarget >= 0)
            ui(GameActivity.UiEvent.SAVE);
        if (a.poisonAvailable) {
            a.currentAction = GameActivity.GameAction.POISON_MAN;
            log("可以选择要毒的人");
        }
    }
}
