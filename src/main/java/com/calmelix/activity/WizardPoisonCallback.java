package com.calmelix.activity;

class WizardPoisonCallback extends WizardSaveCallback {
    WizardPoisonCallback(GameActivity a) {
        super(a);
        poison = true;
        done = "已使用毒药";
        failed = "投毒失败";
    }
}
