package com.calmelix.activity;

class DarkStep2EndEvent extends DarkStep1EndEvent {
    DarkStep2EndEvent(GameActivity a) { super(a, "女巫请闭眼"); }
}
