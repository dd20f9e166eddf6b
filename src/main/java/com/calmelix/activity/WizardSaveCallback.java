package com.calmelix.activity;

class WizardSaveCallback extends VoteKillCallback {
    boolean poison = false;

    WizardSaveCallback(GameActivity a) {
        super(a);
        done = "已使用解药";
        failed = "解救失败";
    }

    void handle(org.json.JSONObject body) {
        super.handle(body);
        if (!ok(body) && poison)
            a.poisonAvailable = true;
        else if (!ok(body))
            a.wizardAvailable = true;
    }
}
