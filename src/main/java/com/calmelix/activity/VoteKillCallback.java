/*
 * Generic reply handler for game actions. It logs the done text when ok(body) holds and logs the
 * failed text through the two-argument log form otherwise. Each subclass below only supplies its
 * own pair of texts, and WizardSaveCallback builds on handle too, so any change to handle affects
 * all of them.
 */
package com.calmelix.activity;

class VoteKillCallback extends Event<GameActivity> {
    final String done, failed;

    /**
     * The one-argument constructor supplies the texts for the kill vote.
     */
    VoteKillCallback(GameActivity a) { this(a, "已选择击杀目标", "杀人失败"); }

    /**
     * Subclasses pass their texts here. Both fields are final and fixed for the callback's
     * lifetime.
     */
    VoteKillCallback(GameActivity a, String done, String failed) {
        super(a);
        this.done = done;
        this.failed = failed;
    }

    void handle(org.json.JSONObject body) {
        if (ok(body))
            log(done);
        else log(false, failed);
    }
}

class DeliverPoliceCallback extends VoteKillCallback {
    DeliverPoliceCallback(GameActivity a) { super(a, "已移交警徽", "移交失败"); }
}

class HuntCallback extends VoteKillCallback {
    HuntCallback(GameActivity a) { super(a, "已开枪", "枪杀失败"); }
}

class PassCallback extends VoteKillCallback {
    PassCallback(GameActivity a) { super(a, "你结束了发言", "结束发言失败"); }
}

class VotePoliceCallback extends VoteKillCallback {
    VotePoliceCallback(GameActivity a) { super(a, "投票成功", "选举警长失败"); }
}

class VoteWolfCallback extends VoteKillCallback {
    VoteWolfCallback(GameActivity a) { super(a, "投票成功", "公投狼人失败"); }
}

class WolfSuicideCallback extends VoteKillCallback {
    WolfSuicideCallback(GameActivity a) { super(a, "你自爆了", "自爆失败"); }
}
