/*
 * Reply handler for the wizard's potions. It logs like VoteKillCallback and, on failure, makes the
 * spent potion available again.
 */
package com.calmelix.activity;

class WizardSaveCallback extends VoteKillCallback {
    final boolean poison;

    WizardSaveCallback(GameActivity a) { this(a, false, "已使用解药", "解救失败"); }

    WizardSaveCallback(GameActivity a, boolean poison, String done, String failed) {
        super(a, done, failed);
        this.poison = poison;
    }

    void handle(org.json.JSONObject body) {
        super.handle(body);
        // Failure restores poisonAvailable when poison is set and saveAvailable otherwise. Success
        // leaves both flags untouched.
        if (!ok(body) && poison)
            a.poisonAvailable = true;
        else if (!ok(body))
            a.saveAvailable = true;
    }
}
