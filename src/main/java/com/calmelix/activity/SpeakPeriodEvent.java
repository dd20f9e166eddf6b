package com.calmelix.activity;

class SpeakPeriodEvent extends WolfActionEvent {
    SpeakPeriodEvent(GameActivity a) { super(a, "开始依次发言"); }
}
