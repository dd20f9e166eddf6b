/*
 * Speak event whose log line announces last words.
 */
package com.calmelix.activity;

class LeaveWordsEvent extends SpeakEvent {
    LeaveWordsEvent(GameActivity a) {
        super(a);
        text = "发表遗言";
    }
}
