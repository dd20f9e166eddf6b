/*
 * Enables or disables the campaign checkbox and logs the change, following open, which the
 * end-of-period subclass clears.
 */
package com.calmelix.activity;

import static com.calmelix.activity.GameActivity.UiEvent.*;

class CampaignPeriodEvent extends Event<GameActivity> {
    boolean open = true;

    CampaignPeriodEvent(GameActivity a) { super(a); }

    void handle(org.json.JSONObject body) {
        ui(open ? CAMPAIGN_ENABLE : CAMPAIGN_DISABLE);
        log(open ? "开始竞选警长" : "竞选结束");
    }
}
