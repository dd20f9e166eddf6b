/*
 * Win and lose counts read from a user JSON object, each 0 when its key is absent.
 */
package com.calmelix.model;

import org.json.JSONObject;

public class UserInfo2 {

	public int win, lose;

	public UserInfo2(JSONObject json) {
		win = json.optInt("win");
		lose = json.optInt("lose");
	}
}
