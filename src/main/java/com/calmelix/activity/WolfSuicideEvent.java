/*
 * Runs BeShootedEvent's handling with its own text, then calls endTurn after that handling has
 * finished.
 */
package com.calmelix.activity;

class WolfSuicideEvent extends BeShootedEvent {
    WolfSuicideEvent(GameActivity a) {
        super(a);
        text = "自爆了，发言结束";
    }

    void handle(org.json.JSONObject body) throws Exception {
        super.handle(body);
        endTurn();
    }
}
