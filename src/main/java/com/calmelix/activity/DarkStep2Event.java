package com.calmelix.activity;

class DarkStep2Event extends WolfActionEvent {
    DarkStep2Event(GameActivity a) { super(a, "女巫请睁眼"); }
}
