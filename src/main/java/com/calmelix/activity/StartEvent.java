/*
 * Starts a game: sets started, clears finished, refills both one-use potions, clears every ready
 * flag and swaps the ready controls for the game controls.
 */
package com.calmelix.activity;

import com.calmelix.model.Player;

import static com.calmelix.activity.GameActivity.UiEvent.*;

class StartEvent extends Event<GameActivity> {
    StartEvent(GameActivity a) { super(a); }

    void handle(org.json.JSONObject body) {
        a.gameStarted = true;
        a.finished = false;
        a.saveAvailable = a.poisonAvailable = true;
        for (Player player : a.players)
            player.ready = false;
        ui(READY_INVISIBILITY);
        ui(GAME_VISIBILITY);
        ui(NOTIFY_DATA_SET_CHANGED);
        log("游戏开始");
    }
}
