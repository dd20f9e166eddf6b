package com.calmelix.activity;

import java.util.*;
import org.json.JSONObject;

import static com.calmelix.activity.GameActivity.GameAction.*;
import static com.calmelix.activity.GameActivity.UiEvent.*;

class LightDeathEvent extends BeShootedEvent {
    LightDeathEvent(GameActivity a) {
        super(a);
        text = "被放逐";
    }

    void handle(JSONObject body) throws Exception {
        Map<String, String> records = new LinkedHashMap<>();
        a.appendVoteRecords(body.optJSONArray("records"), records);
        ui(VOTE_RESULT, records);
        ui(VOTE_REVIEW_ENABLE);
        super.handle(body);
    }
}
