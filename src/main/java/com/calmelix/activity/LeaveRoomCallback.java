/*
 * Acknowledgement of leaving: success clears joined and exits; failure clears leaving so the
 * player can try again, and logs a non-system line.
 */
package com.calmelix.activity;

class LeaveRoomCallback extends Event<GameActivity> {
    LeaveRoomCallback(GameActivity a) { super(a); }

    void handle(org.json.JSONObject body) {
        if (ok(body)) {
            a.joined = false;
            ui(GameActivity.UiEvent.QUIT2);
        } else {
            a.leaving = false;
            log(false, "离开房间失败");
        }
    }
}
