/*
 * Reopens the last vote result; passing null makes showResult reuse its stored text.
 */
package com.calmelix.activity;

class VoteReviewClickListener extends Event<GameActivity> {
    VoteReviewClickListener(GameActivity a) { super(a); }

    void handle(org.json.JSONObject body) {
        a.voteDialog.showResult(null);
    }
}
