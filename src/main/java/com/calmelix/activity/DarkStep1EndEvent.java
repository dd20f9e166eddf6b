/*
 * Closes a phase of play by clearing the current action, dismissing the vote dialog and logging a
 * phase-specific line; the small subclasses below differ only in that line.
 */
package com.calmelix.activity;

class DarkStep1EndEvent extends Event<GameActivity> {
    final String text;

    DarkStep1EndEvent(GameActivity a) { this(a, "狼人请闭眼"); }

    DarkStep1EndEvent(GameActivity a, String text) {
        super(a);
        this.text = text;
    }

    void handle(org.json.JSONObject body) {
        // With NONE, grid taps return at once and the vote dialog sends nothing, so a late tap
        // cannot act for a phase that has ended.
        a.currentAction = GameActivity.GameAction.NONE;
        ui(GameActivity.UiEvent.CLOSE_VOTE_DIALOG);
        log(text);
    }
}

class ChangePolicePeriodEndEvent extends DarkStep1EndEvent {
    ChangePolicePeriodEndEvent(GameActivity a) { super(a, "移交警徽结束"); }
}

class DarkStep2EndEvent extends DarkStep1EndEvent {
    DarkStep2EndEvent(GameActivity a) { super(a, "女巫请闭眼"); }
}

class HunterDeathPeriodEndEvent extends DarkStep1EndEvent {
    HunterDeathPeriodEndEvent(GameActivity a) { super(a, "猎人阶段结束"); }
}

class VotePolicePeriodEndEvent extends DarkStep1EndEvent {
    VotePolicePeriodEndEvent(GameActivity a) { super(a, "警长投票结束"); }
}

class VoteWolfPeriodEndEvent extends DarkStep1EndEvent {
    VoteWolfPeriodEndEvent(GameActivity a) { super(a, "放逐投票结束"); }
}
