package com.calmelix.activity;

class WolfSuicideCallback extends VoteKillCallback {
    WolfSuicideCallback(GameActivity a) {
        super(a);
        done = "你自爆了";
        failed = "自爆失败";
    }
}
