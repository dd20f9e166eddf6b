package com.calmelix.activity;

class ChangePolicePeriodEndEvent extends DarkStep1EndEvent {
    ChangePolicePeriodEndEvent(GameActivity a) { super(a, "移交警徽结束"); }
}
