package com.calmelix.activity;

class DarkStep2Event extends WolfActionEvent {
    DarkStep2Event(GameActivity a) {
        super(a);
        text = "女巫请睁眼";
    }
}
