package com.calmelix.activity;

import static com.calmelix.activity.GameActivity.UiEvent.*;

class CampaignCallback extends VoteKillCallback {
    boolean campaign = true;

    CampaignCallback(GameActivity a) {
        super(a);
        done = "你上警了";
        failed = "上警失败";
    }

    void handle(org.json.JSONObject body) {
        super.handle(body);
        if (!ok(body))
            ui(campaign ? UNCAMPAIGN : CAMPAIGN);
    }
}
