package com.calmelix.activity;

class VoteWolfCallback extends VoteKillCallback {
    VoteWolfCallback(GameActivity a) {
        super(a);
        done = "投票成功";
        failed = "公投狼人失败";
    }
}
