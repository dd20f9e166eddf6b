/*
 * Wizard callback flagged as poison, so a failed reply restores poisonAvailable.
 */
package com.calmelix.activity;

class WizardPoisonCallback extends WizardSaveCallback {
    WizardPoisonCallback(GameActivity a) { super(a, true, "已使用毒药", "投毒失败"); }
}
