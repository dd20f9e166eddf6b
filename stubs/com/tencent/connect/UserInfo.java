package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.*;

import org.json.JSONObject;

/**
 * Stand-in for QQ's profile API (not the real SDK; no network): a profile built from the token's openid.
 */
public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        try {
            listener.onComplete(new JSONObject().put("nickname", "QQ" + token.openId).put("gender", "男")
                    .put("figureurl_qq_2", ""));
        } catch (Exception e) {
            listener.onError(new UiError(-1, e.getMessage(), null));
        }
    }
}
