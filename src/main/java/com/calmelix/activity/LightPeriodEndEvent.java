package com.calmelix.activity;

class LightPeriodEndEvent extends WolfActionEvent {
    LightPeriodEndEvent(GameActivity a) {
        super(a);
        text = "白天结束";
    }
}
