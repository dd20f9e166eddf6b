package com.calmelix.activity;

class HuntCallback extends VoteKillCallback {
    HuntCallback(GameActivity a) { super(a, "已开枪", "枪杀失败"); }
}
