/*
 * Enter-room event whose log line says the player reconnected.
 */
package com.calmelix.activity;

class RoomRecoveryEvent extends EnterRoomEvent {
    RoomRecoveryEvent(GameActivity a) {
        super(a);
        text = "重新连接";
    }
}
