package com.calmelix.activity;

class RaiseEvent extends WolfActionEvent {
    RaiseEvent(GameActivity a) {
        super(a);
        text = "上警";
    }
}
