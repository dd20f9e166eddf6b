/*
 * Campaign-period event with open cleared, so it disables the checkbox and logs the end.
 */
package com.calmelix.activity;

class CampaignPeriodEndEvent extends CampaignPeriodEvent {
    CampaignPeriodEndEvent(GameActivity a) {
        super(a);
        open = false;
    }
}
