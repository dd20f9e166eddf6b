package com.calmelix.activity;

class WizardActionEvent extends WolfActionEvent {
    WizardActionEvent(GameActivity a) { super(a, "女巫正在行动"); }
}
