package com.calmelix.activity;

class GuardActionEvent extends WolfActionEvent {
    GuardActionEvent(GameActivity a) { super(a, "守卫正在守护"); }
}
