package com.calmelix.activity;

class DeliverPoliceCallback extends VoteKillCallback {
    DeliverPoliceCallback(GameActivity a) { super(a, "已移交警徽", "移交失败"); }
}
