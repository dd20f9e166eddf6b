/*
 * Marks the activity as leaving, then asks to exit the room.
 */
package com.calmelix.activity;

class QuitClickListener extends Event<GameActivity> {
    QuitClickListener(GameActivity a) { super(a); }

    void handle(org.json.JSONObject body) {
        a.leaving = true;
        a.exitRoom();
    }
}
