package com.calmelix.activity;

import android.view.View;

class CampaignClickListener implements View.OnClickListener {
    private final GameActivity a;

    CampaignClickListener(GameActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        if (a.campaignCheckBox.isChecked())
            a.runForPolice();
        else a.quitPolice();
    }
}
