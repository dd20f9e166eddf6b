package com.calmelix.activity;

import android.view.View;

class SpeakOverClickListener implements View.OnClickListener {
    private final GameActivity a;

    SpeakOverClickListener(GameActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.passTurn();
    }
}
