package com.calmelix.activity;

import org.json.JSONObject;

class CampaignCallback extends VoteKillCallback {
    CampaignCallback(GameActivity a) {
        super(a);
        done = "你上警了";
        failed = "上警失败";
    }

    void handle(JSONObject body) {
        super.handle(body);
        if (!ok(body))
            ui(GameActivity.UiEvent.UNCAMPAIGN);
    }
}
