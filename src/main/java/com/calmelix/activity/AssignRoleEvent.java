/*
 * Applies the server's role assignment: the local player's role comes from the top-level role
 * code, roleInfos is rebuilt from the roles array, and each listed role is copied onto the
 * matching player before the grid refreshes and the player's own role is logged.
 */
package com.calmelix.activity;

import com.calmelix.config.AppConfig;
import com.calmelix.model.*;
import org.json.*;

class AssignRoleEvent extends Event<GameActivity> {
    AssignRoleEvent(GameActivity a) { super(a); }

    void handle(JSONObject body) throws Exception {
        Player self = a.findPlayer(AppConfig.uid);
        if (self != null)
            self.role = a.roleName(body.optInt("role"));
        a.roleInfos.clear();
        JSONArray team = body.optJSONArray("roles");
        // A missing roles array leaves roleInfos empty instead of failing.
        for (int i = 0; team != null && i < team.length(); i++) {
            RoleInfo info = new RoleInfo(team.getJSONObject(i).getString("userId"), team.getJSONObject(i).getInt("role"));
            a.roleInfos.add(info);
            if (a.findPlayer(info.userId) != null)
                a.findPlayer(info.userId).role = a.roleName(info.role);
        }
        ui(GameActivity.UiEvent.NOTIFY_DATA_SET_CHANGED);
        log("你的身份是" + a.roleName(body.optInt("role")));
    }
}
