package com.calmelix.activity;

class HuntCallback extends VoteKillCallback {
    HuntCallback(GameActivity a) {
        super(a);
        done = "已开枪";
        failed = "枪杀失败";
    }
}
