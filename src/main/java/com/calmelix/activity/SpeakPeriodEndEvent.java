package com.calmelix.activity;

class SpeakPeriodEndEvent extends WolfActionEvent {
    SpeakPeriodEndEvent(GameActivity a) { super(a, "发言结束"); }
}
