/*
 * Shows the police vote results, then assigns the badge and logs the election.
 */
package com.calmelix.activity;

class PoliceResultEvent extends NewPoliceEvent {
    PoliceResultEvent(GameActivity a) {
        super(a);
        text = "当选警长";
    }

    void handle(org.json.JSONObject body) throws Exception {
        showVotes(body);
        super.handle(body);
    }
}
