package com.calmelix.activity;

import com.calmelix.model.Player;
import org.json.JSONObject;

import static com.calmelix.activity.GameActivity.UiEvent.*;

class NewPoliceEvent extends Reply<GameActivity> {
    String text = "成为警长";

    NewPoliceEvent(GameActivity a) { super(a); }

    @Override
    void handle(JSONObject body) throws Exception {
        for (Player player : a.players)
            player.police = player.id.equals(body.optString("userId"));
        ui(NOTIFY_DATA_SET_CHANGED);
        log(who(body.optString("userId")) + text);
    }
}
