package com.calmelix.activity;

import org.json.JSONObject;

class WizardSaveCallback extends VoteKillCallback {
    boolean poison = false;

    WizardSaveCallback(GameActivity a) {
        super(a);
        done = "已使用解药";
        failed = "解救失败";
    }

    void handle(JSONObject body) {
        super.handle(body);
        if (!ok(body) && poison)
            a.poisonAvailable = true;
        else if (!ok(body))
            a.wizardAvailable = true;
    }
}
