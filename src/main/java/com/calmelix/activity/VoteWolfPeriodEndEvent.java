package com.calmelix.activity;

class VoteWolfPeriodEndEvent extends DarkStep1EndEvent {
    VoteWolfPeriodEndEvent(GameActivity a) { super(a, "放逐投票结束"); }
}
