package com.calmelix.activity;

class RaiseEvent extends WolfActionEvent {
    RaiseEvent(GameActivity a) { super(a, "上警"); }
}
