/*
 * Sends ready or unready according to the checkbox's new checked state.
 */
package com.calmelix.activity;

class ReadyClickListener extends Event<GameActivity> {
    ReadyClickListener(GameActivity a) { super(a); }

    void handle(org.json.JSONObject body) {
        if (a.readyCheckBox.isChecked())
            a.ready();
        else a.unReady();
    }
}
