/*
 * Logs a pushed game event as one sentence: who(userId), then a fixed middle text, then
 * who(targetId). Every subclass below only changes that middle text, so they all read the same two
 * ids. Editing handle therefore changes the log format for night actions, speaking turns, police
 * raises and shots alike.
 */
package com.calmelix.activity;

class WolfActionEvent extends Event<GameActivity> {
    final String text;

    /**
     * The default text is the one used for the wolves' kill choice.
     */
    WolfActionEvent(GameActivity a) { this(a, "选择杀"); }

    WolfActionEvent(GameActivity a, String text) {
        super(a);
        this.text = text;
    }

    void handle(org.json.JSONObject body) {
        // who is called for targetId even on events that name only one player. optString returns
        // an empty string instead of throwing when a key is missing.
        log(who(body.optString("userId")) + text + who(body.optString("targetId")));
    }
}

class DarkStep2Event extends WolfActionEvent {
    DarkStep2Event(GameActivity a) { super(a, "女巫请睁眼"); }
}

class GuardActionEvent extends WolfActionEvent {
    GuardActionEvent(GameActivity a) { super(a, "守卫正在守护"); }
}

class KillEvent extends WolfActionEvent {
    KillEvent(GameActivity a) { super(a, "狼人决定杀"); }
}

class LightPeriodEndEvent extends WolfActionEvent {
    LightPeriodEndEvent(GameActivity a) { super(a, "白天结束"); }
}

class PredictorActionEvent extends WolfActionEvent {
    PredictorActionEvent(GameActivity a) { super(a, "预言家正在查验"); }
}

class RaiseEvent extends WolfActionEvent {
    RaiseEvent(GameActivity a) { super(a, "上警"); }
}

class ShootEvent extends WolfActionEvent {
    ShootEvent(GameActivity a) { super(a, "开枪带走了"); }
}

class SpeakPeriodEndEvent extends WolfActionEvent {
    SpeakPeriodEndEvent(GameActivity a) { super(a, "发言结束"); }
}

class SpeakPeriodEvent extends WolfActionEvent {
    SpeakPeriodEvent(GameActivity a) { super(a, "开始依次发言"); }
}

class WizardActionEvent extends WolfActionEvent {
    WizardActionEvent(GameActivity a) { super(a, "女巫正在行动"); }
}
