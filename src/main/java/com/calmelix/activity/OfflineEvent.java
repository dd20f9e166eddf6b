/*
 * Leave-room event whose log line says the player went offline.
 */
package com.calmelix.activity;

class OfflineEvent extends LeaveRoomEvent {
    OfflineEvent(GameActivity a) {
        super(a);
        text = "掉线了";
    }
}
