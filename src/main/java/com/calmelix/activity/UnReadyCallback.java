/*
 * Behaves as ReadyCallback, except that the inherited ready flag is set to false once the parent
 * constructor has run.
 */
package com.calmelix.activity;

class UnReadyCallback extends ReadyCallback {
    UnReadyCallback(GameActivity a) {
        super(a);
        ready = false;
    }
}
