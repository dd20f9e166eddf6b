package com.calmelix.activity;

class DeliverPoliceCallback extends VoteKillCallback {
    DeliverPoliceCallback(GameActivity a) {
        super(a);
        done = "已移交警徽";
        failed = "移交失败";
    }
}
