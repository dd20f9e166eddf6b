package com.calmelix.activity;

class KillEvent extends WolfActionEvent {
    KillEvent(GameActivity a) { super(a, "狼人决定杀"); }
}
