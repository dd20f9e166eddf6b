/*
 * Applies the night's deaths: each listed id is marked dead and logged, and a missing or empty
 * list is logged as a peaceful night.
 */
package com.calmelix.activity;

import com.calmelix.model.Player;
import org.json.*;

class DarkResultEvent extends Event<GameActivity> {
    DarkResultEvent(GameActivity a) { super(a); }

    void handle(JSONObject body) throws Exception {
        JSONArray deaths = body.optJSONArray("deaths");
        for (int i = 0; deaths != null && i < deaths.length(); i++) {
            Player player = a.findPlayer(deaths.getString(i));
            if (player != null)
                player.alive = false;
            // Logged even when the id matches no player, in which case who() gives an empty name.
            log("昨晚" + who(deaths.getString(i)) + "死亡");
        }
        if (deaths == null || deaths.length() == 0)
            log("昨晚是平安夜");
        ui(GameActivity.UiEvent.NOTIFY_DATA_SET_CHANGED);
    }
}
