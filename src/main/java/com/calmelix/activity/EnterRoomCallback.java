/*
 * Acknowledgement of joining the game room: failure shows the quit dialog with the server message;
 * success marks joined, joins the voice room with the same room id, closes the alert and logs.
 */
package com.calmelix.activity;

import com.tencent.gcloud.voice.GCloudVoiceEngine;

import static com.calmelix.activity.GameActivity.UiEvent.*;

class EnterRoomCallback extends Event<GameActivity> {
    EnterRoomCallback(GameActivity a) { super(a); }

    void handle(org.json.JSONObject body) throws Exception {
        if (!ok(body)) {
            ui(QUIT, body.optString("msg", "加入游戏房间失败，请退出重新加入"));
            return;
        }
        a.joined = true;
        GCloudVoiceEngine.getInstance().JoinTeamRoom(a.getIntent().getStringExtra("roomId"), 5000);
        ui(CLOSE_ALERT_DIALOG);
        log("你进入了房间");
    }
}
