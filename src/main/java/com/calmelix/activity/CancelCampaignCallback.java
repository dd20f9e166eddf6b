package com.calmelix.activity;

import org.json.JSONObject;

import static com.calmelix.activity.GameActivity.UiEvent.*;

class CancelCampaignCallback extends VoteKillCallback {
    CancelCampaignCallback(GameActivity a) {
        super(a);
        done = "你退水了";
        failed = "退水失败";
    }

    @Override
    void handle(JSONObject body) {
        super.handle(body);
        if (!ok(body))
            ui(CAMPAIGN);
    }
}
