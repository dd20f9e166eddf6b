package com.calmelix.activity;

class HunterDeathPeriodEndEvent extends DarkStep1EndEvent {
    HunterDeathPeriodEndEvent(GameActivity a) { super(a, "猎人阶段结束"); }
}
