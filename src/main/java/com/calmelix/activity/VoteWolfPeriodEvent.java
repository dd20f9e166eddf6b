package com.calmelix.activity;

import static com.calmelix.activity.GameActivity.GameAction.*;

class VoteWolfPeriodEvent extends VotePolicePeriodEvent {
    VoteWolfPeriodEvent(GameActivity a) {
        super(a);
        action = VOTE_WOLF;
        text = "请投票放逐一名玩家";
    }
}
