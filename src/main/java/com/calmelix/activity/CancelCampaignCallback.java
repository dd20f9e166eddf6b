package com.calmelix.activity;

class CancelCampaignCallback extends CampaignCallback {
    CancelCampaignCallback(GameActivity a) {
        super(a);
        campaign = false;
        done = "你退水了";
        failed = "退水失败";
    }
}
