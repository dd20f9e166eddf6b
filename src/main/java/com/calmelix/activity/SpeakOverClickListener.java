/*
 * Click handler that passes the speaking turn.
 */
package com.calmelix.activity;

class SpeakOverClickListener extends Event<GameActivity> {
    SpeakOverClickListener(GameActivity a) { super(a); }

    void handle(org.json.JSONObject body) {
        a.passTurn();
    }
}
