package com.calmelix.activity;

class PredictorActionEvent extends WolfActionEvent {
    PredictorActionEvent(GameActivity a) {
        super(a);
        text = "预言家正在查验";
    }
}
