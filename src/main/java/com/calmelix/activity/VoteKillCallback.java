package com.calmelix.activity;

class VoteKillCallback extends Event<GameActivity> {
    final String done, failed;

    VoteKillCallback(GameActivity a) { this(a, "已选择击杀目标", "杀人失败"); }

    VoteKillCallback(GameActivity a, String done, String failed) {
        super(a);
        this.done = done;
        this.failed = failed;
    }

    void handle(org.json.JSONObject body) {
        if (ok(body))
            log(done);
        else log(false, failed);
    }
}
