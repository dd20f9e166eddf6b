package com.calmelix.activity;

class WolfSuicideCallback extends VoteKillCallback {
    WolfSuicideCallback(GameActivity a) { super(a, "你自爆了", "自爆失败"); }
}
