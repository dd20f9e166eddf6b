package com.calmelix.activity;

class ShootEvent extends WolfActionEvent {
    ShootEvent(GameActivity a) {
        super(a);
        text = "开枪带走了";
    }
}
