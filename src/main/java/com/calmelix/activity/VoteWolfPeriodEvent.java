/*
 * Runs the police-vote flow with the VOTE_WOLF action and the exile prompt, both set after super.
 */
package com.calmelix.activity;

class VoteWolfPeriodEvent extends VotePolicePeriodEvent {
    VoteWolfPeriodEvent(GameActivity a) {
        super(a);
        action = GameActivity.GameAction.VOTE_WOLF;
        text = "请投票放逐一名玩家";
    }
}
