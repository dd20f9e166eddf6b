package com.calmelix.activity;

class VotePoliceCallback extends VoteKillCallback {
    VotePoliceCallback(GameActivity a) { super(a, "投票成功", "选举警长失败"); }
}
