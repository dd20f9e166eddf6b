package com.calmelix.activity;

import org.json.JSONObject;

class CancelCampaignCallback extends VoteKillCallback {
    CancelCampaignCallback(GameActivity a) {
        super(a);
        done = "你退水了";
        failed = "退水失败";
    }

    void handle(JSONObject body) {
        super.handle(body);
        if (!ok(body))
            ui(GameActivity.UiEvent.CAMPAIGN);
    }
}
