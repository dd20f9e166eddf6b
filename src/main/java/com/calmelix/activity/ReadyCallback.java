/*
 * Acknowledgement for ready or unready: success sets the checkbox to the requested state, failure
 * sets the opposite state and logs a non-system line.
 */
package com.calmelix.activity;

import static com.calmelix.activity.GameActivity.UiEvent.*;

class ReadyCallback extends Event<GameActivity> {
    boolean ready = true;

    ReadyCallback(GameActivity a) { super(a); }

    void handle(org.json.JSONObject body) {
        if (ok(body))
            ui(ready ? READY : UNREADY);
        else {
            ui(ready ? UNREADY : READY);
            log(false, ready ? "准备失败" : "取消准备失败");
        }
    }
}
