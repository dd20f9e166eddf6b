package com.calmelix.activity;

import org.json.JSONObject;

class WizardPoisonCallback extends VoteKillCallback {
    WizardPoisonCallback(GameActivity a) {
        super(a);
        done = "已使用毒药";
        failed = "投毒失败";
    }

    void handle(JSONObject body) {
        super.handle(body);
        if (!ok(body))
            a.poisonAvailable = true;
    }
}
