/*
 * New-police event whose log line says the player took over the badge.
 */
package com.calmelix.activity;

class DeliverPoliceEvent extends NewPoliceEvent {
    DeliverPoliceEvent(GameActivity a) {
        super(a);
        text = "接过了警徽";
    }
}
