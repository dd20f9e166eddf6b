package com.calmelix.activity;

class VoteKillCallback extends Event<GameActivity> {
    String done = "已选择击杀目标", failed = "杀人失败";

    VoteKillCallback(GameActivity a) { super(a); }

    void handle(org.json.JSONObject body) {
        if (ok(body))
            log(done);
        else log(false, failed);
    }
}
