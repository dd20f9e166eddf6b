/*
 * A seat in the room, built from server JSON. Status flags are volatile because pushes update them
 * while the UI renders toString.
 */
package com.calmelix.model;

import org.json.*;

import java.util.List;

public class Player {
    public String id, name;
    public int seat;
    /**
     * alive starts true, and the JSON constructor also defaults it to true when the key is absent.
     */
    public volatile boolean ready, alive = true, police;
    public volatile String role = "";

    @Override
    public String toString() {
        // Example: seat 2, name "a", dead and police, with an empty role gives "2\na\n死亡 警长". trim
        // removes the trailing space.
        return seat + "\n" + name + "\n" + ((alive ? "" : "死亡 ") + (police ? "警长 " : "") + (ready ? "准备 " : "") + role).trim();
    }

    public Player(JSONObject json) {
        id = json.optString("id");
        name = json.optString("name");
        seat = json.optInt("seat");
        ready = json.optBoolean("ready");
        alive = json.optBoolean("alive", true);
        police = json.optBoolean("police");
    }

    /**
     * The list is cleared first, so a null array leaves it empty.
     */
    public static void fill(List<Player> players, JSONArray array) {
        players.clear();
        for (int i = 0; array != null && i < array.length(); i++)
            players.add(new Player(array.optJSONObject(i)));
    }
}
