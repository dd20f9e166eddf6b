package com.calmelix.activity;

class VotePolicePeriodEndEvent extends DarkStep1EndEvent {
    VotePolicePeriodEndEvent(GameActivity a) { super(a, "警长投票结束"); }
}
