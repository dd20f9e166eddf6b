/*
 * Click handler that calls wolfSuicide on the game activity.
 */
package com.calmelix.activity;

class RecognizeClickListener extends Event<GameActivity> {
    RecognizeClickListener(GameActivity a) { super(a); }

    void handle(org.json.JSONObject body) {
        a.wolfSuicide();
    }
}
