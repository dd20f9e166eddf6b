package com.calmelix.activity;

import android.view.View;

class ReadyClickListener implements View.OnClickListener {
    private final GameActivity a;

    ReadyClickListener(GameActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        if (a.readyCheckBox.isChecked())
            a.ready();
        else a.unReady();
    }
}
