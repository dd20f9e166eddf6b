/*
 * Starts a voting period. It resolves the pushed target ids to players, stores them with the vote
 * action on the game screen, opens the vote UI only when the local player is alive, and always
 * logs the prompt.
 */
package com.calmelix.activity;

import com.calmelix.model.Player;
import java.util.*;
import org.json.*;

class VotePolicePeriodEvent extends Event<GameActivity> {
    /**
     * action and text are left non-final so that VoteWolfPeriodEvent can overwrite them in its
     * constructor.
     */
    GameActivity.GameAction action = GameActivity.GameAction.VOTE_POLICE;
    String text = "请投票选举警长";

    VotePolicePeriodEvent(GameActivity a) { super(a); }

    void handle(JSONObject body) throws Exception {
        List<Player> targets = new ArrayList<>();
        JSONArray ids = body.optJSONArray("targets");
        // A missing array gives an empty list, and ids that findPlayer cannot resolve are skipped.
        for (int i = 0; ids != null && i < ids.length(); i++)
            if (a.findPlayer(ids.getString(i)) != null)
                targets.add(a.findPlayer(ids.getString(i)));
        // The list is assigned before currentAction, so the pick handler sees the matching targets
        // once the action is set.
        a.voteTargets = targets;
        a.currentAction = action;
        if (a.isSelfAlive())
            ui(GameActivity.UiEvent.VOTE);
        log(text);
    }
}
