/*
 * Acknowledgement for quitting the campaign; campaign false makes a failure re-check the box.
 */
package com.calmelix.activity;

class CancelCampaignCallback extends CampaignCallback {
    CancelCampaignCallback(GameActivity a) { super(a, false, "你退水了", "退水失败"); }
}
