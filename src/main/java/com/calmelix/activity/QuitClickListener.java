package com.calmelix.activity;

import android.view.View;

class QuitClickListener implements View.OnClickListener {
    private final GameActivity a;

    QuitClickListener(GameActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.leaving = true;
        a.exitRoom();
    }
}
