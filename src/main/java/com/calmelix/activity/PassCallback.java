package com.calmelix.activity;

class PassCallback extends VoteKillCallback {
    PassCallback(GameActivity a) { super(a, "你结束了发言", "结束发言失败"); }
}
