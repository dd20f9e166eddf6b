/*
 * Behaves as ReadyEvent, except that the inherited ready flag is set to false once the parent
 * constructor has run.
 */
package com.calmelix.activity;

class UnReadyEvent extends ReadyEvent {
    UnReadyEvent(GameActivity a) {
        super(a);
        ready = false;
    }
}
