package com.calmelix.activity;

import android.view.View;

class RecognizeClickListener implements View.OnClickListener {
    private final GameActivity a;

    RecognizeClickListener(GameActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.wolfSuicide();
    }
}
