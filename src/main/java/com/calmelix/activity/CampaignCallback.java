/*
 * Acknowledgement for running for police: the parent reports success or failure, and on failure
 * the campaign checkbox is set back to the state it had before the click.
 */
package com.calmelix.activity;

import static com.calmelix.activity.GameActivity.UiEvent.*;

class CampaignCallback extends VoteKillCallback {
    final boolean campaign;

    CampaignCallback(GameActivity a) { this(a, true, "你上警了", "上警失败"); }

    CampaignCallback(GameActivity a, boolean campaign, String done, String failed) {
        super(a, done, failed);
        this.campaign = campaign;
    }

    void handle(org.json.JSONObject body) {
        super.handle(body);
        if (!ok(body))
            ui(campaign ? UNCAMPAIGN : CAMPAIGN);
    }
}
