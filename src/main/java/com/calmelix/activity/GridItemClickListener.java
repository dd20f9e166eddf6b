/*
 * Turns a tap on the player grid into whatever the current phase allows, after the alive checks
 * below, and records the tapped position as selectedIndex.
 */
package com.calmelix.activity;

import com.calmelix.model.Player;

import static com.calmelix.activity.GameActivity.GameAction.*;

class GridItemClickListener extends Event<GameActivity> {
    GridItemClickListener(GameActivity a) { super(a); }

    void handle(org.json.JSONObject body) {
        GameActivity.GameAction action = a.currentAction;
        Player target = a.players.get(body.optInt("position"));
        if (action == NONE)
            return;
        // The hunter and the police act after their own death.
        if (!target.alive || !a.isSelfAlive() && action != HUNT_MAN && action != DELIVER_POLICE) {
            // The message gives the reason: a living target means it was the local player who is
            // dead.
            log(false, target.alive ? "你已死亡，不能行动" : "不能选择已死亡的玩家");
            return;
        }
        a.selectedIndex = body.optInt("position");
        if (action == KILL_MAN)
            a.voteKill(target.id);
        else if (action == PREDICT_MAN)
            a.predict(target.id);
        else if (action == POISON_MAN && a.poisonAvailable) {
            a.poisonAvailable = false;
            a.poisonPlayer(target.id);
        } else if (action == HUNT_MAN)
            a.shoot(target.id);
        else if (action == DELIVER_POLICE)
            a.deliverPolice(target.id);
    }
}
