package com.calmelix.activity;

class LightPeriodEndEvent extends WolfActionEvent {
    LightPeriodEndEvent(GameActivity a) { super(a, "白天结束"); }
}
