package com.calmelix.activity;

class VoteWolfCallback extends VoteKillCallback {
    VoteWolfCallback(GameActivity a) { super(a, "投票成功", "公投狼人失败"); }
}
