package com.calmelix.activity;

class VotePoliceCallback extends VoteKillCallback {
    VotePoliceCallback(GameActivity a) {
        super(a);
        done = "投票成功";
        failed = "选举警长失败";
    }
}
