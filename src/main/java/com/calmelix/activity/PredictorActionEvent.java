package com.calmelix.activity;

class PredictorActionEvent extends WolfActionEvent {
    PredictorActionEvent(GameActivity a) { super(a, "预言家正在查验"); }
}
