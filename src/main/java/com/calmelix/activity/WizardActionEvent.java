package com.calmelix.activity;

class WizardActionEvent extends WolfActionEvent {
    WizardActionEvent(GameActivity a) {
        super(a);
        text = "女巫正在行动";
    }
}
