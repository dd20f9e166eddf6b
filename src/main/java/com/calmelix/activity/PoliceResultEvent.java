package com.calmelix.activity;

import java.util.*;
import org.json.JSONObject;

import static com.calmelix.activity.GameActivity.GameAction.*;

class PoliceResultEvent extends NewPoliceEvent {
    PoliceResultEvent(GameActivity a) {
        super(a);
        text = "当选警长";
    }

    void handle(JSONObject body) throws Exception {
        Map<String, String> records = new LinkedHashMap<>();
        a.appendVoteRecords(body.optJSONArray("records"), records);
        ui(GameActivity.UiEvent.VOTE_RESULT, records);
        super.handle(body);
    }
}
