package com.calmelix.activity;

class PassCallback extends VoteKillCallback {
    PassCallback(GameActivity a) {
        super(a);
        done = "你结束了发言";
        failed = "结束发言失败";
    }
}
