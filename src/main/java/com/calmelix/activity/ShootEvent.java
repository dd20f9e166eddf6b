package com.calmelix.activity;

class ShootEvent extends WolfActionEvent {
    ShootEvent(GameActivity a) { super(a, "开枪带走了"); }
}
