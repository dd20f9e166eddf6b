package com.calmelix.activity;

import org.json.JSONObject;

import static com.calmelix.activity.GameActivity.UiEvent.*;

class CampaignCallback extends VoteKillCallback {
    CampaignCallback(GameActivity a) {
        super(a);
        done = "你上警了";
        failed = "上警失败";
    }

    @Override
    void handle(JSONObject body) {
        super.handle(body);
        if (!ok(body))
            ui(UNCAMPAIGN);
    }
}
