package com.calmelix.activity;

import android.view.View;

class VoteReviewClickListener implements View.OnClickListener {
    private final GameActivity a;

    VoteReviewClickListener(GameActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.voteDialog.showResult(null);
    }
}
