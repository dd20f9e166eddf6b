/*
 * Turns a campaign checkbox click into a request, using the box's new checked state to choose
 * between running and quitting.
 */
package com.calmelix.activity;

class CampaignClickListener extends Event<GameActivity> {
    CampaignClickListener(GameActivity a) { super(a); }

    void handle(org.json.JSONObject body) {
        if (a.campaignCheckBox.isChecked())
            a.runForPolice();
        else a.quitPolice();
    }
}
