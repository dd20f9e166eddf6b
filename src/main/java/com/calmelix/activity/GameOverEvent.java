/*
 * Ends the game: reveals every role, resets the game state and turn controls, shows win or lose,
 * swaps game controls for ready controls and logs the winning side.
 */
package com.calmelix.activity;

import com.calmelix.model.Player;
import org.json.*;

import static com.calmelix.activity.GameActivity.UiEvent.*;

class GameOverEvent extends Event<GameActivity> {
    GameOverEvent(GameActivity a) { super(a); }

    void handle(JSONObject body) throws Exception {
        // Read before the roles are rewritten below, so the result uses the role held during play.
        boolean wolf = selfIs(1);
        JSONArray roles = body.optJSONArray("roles");
        for (int i = 0; roles != null && i < roles.length(); i++) {
            Player player = a.findPlayer(roles.getJSONObject(i).getString("userId"));
            if (player != null)
                player.role = a.roleName(roles.getJSONObject(i).getInt("role"));
        }
        a.gameStarted = false;
        a.finished = true;
        a.currentAction = GameActivity.GameAction.NONE;
        endTurn();
        // A role-1 player wins when win is 1, the case the log calls a wolf win; every other
        // player wins when it is not 1.
        ui(wolf == (body.optInt("win") == 1) ? WIN : LOSE);
        ui(GAME_INVISIBILITY);
        ui(READY_VISIBILITY);
        ui(UNREADY);
        ui(NOTIFY_DATA_SET_CHANGED);
        log(body.optInt("win") == 1 ? "游戏结束，狼人胜利" : "游戏结束，好人胜利");
    }
}
