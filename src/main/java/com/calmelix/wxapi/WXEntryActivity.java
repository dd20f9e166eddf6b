/*
 * Receives WeChat SDK callbacks after authorization and reports the outcome on LoginActivity's
 * handler. On success it takes the auth code, shows a loading message, and starts AccessTokenTask
 * on a new thread. fetchUserInfo and the URL builders are package-visible so those tasks can call
 * them. The activity finishes right after handling each response.
 */
package com.calmelix.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.calmelix.activity.LoginActivity;
import com.calmelix.config.AppConfig;
import com.calmelix.util.MessageSender;

import java.net.URLEncoder;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI wxApi;

	/**
	 * ${...} placeholders in these templates are filled by the build methods below.
	 */
	private String accessTokenUrl = AppConfig.wxApiUrl + "/sns/oauth2/access_token?appid=${APPID}&secret=${SECRET}&code=${CODE}&grant_type=authorization_code";
	
	private String userInfoUrl = AppConfig.wxApiUrl + "/sns/userinfo?access_token=${ACCESS_TOKEN}&openid=${OPENID}";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wxApi = WXAPIFactory.createWXAPI(this, AppConfig.wxAppId, false);
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
		this.finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		// Each branch calls LoginActivity.getInstance(), so a LoginActivity must have run onCreate
		// before this response arrives.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			// 授权被拒绝
			MessageSender.send(LoginActivity.getInstance().handler, 
					LoginActivity.MessageType.TOAST.ordinal(), "授权失败");
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			MessageSender.send(LoginActivity.getInstance().handler, 
					LoginActivity.MessageType.TOAST.ordinal(), "授权取消");
			break;
		case BaseResp.ErrCode.ERR_OK:
			String code = ((SendAuth.Resp) resp).code;
			MessageSender.post(LoginActivity.getInstance().handler, 
					LoginActivity.MessageType.LOADING.ordinal(), "获取个人信息");
			// The token request runs on its own thread, which holds this activity. The activity
			// still finishes immediately below.
			fetchAccessToken(code); 
			break;
		// Any other error code is reported the same way as a user cancel.
		default:
			MessageSender.send(LoginActivity.getInstance().handler, 
					LoginActivity.MessageType.TOAST.ordinal(), "授权取消");
			break;
		}
		this.finish();
	}

	private void fetchAccessToken(String code) {
		new Thread(new AccessTokenTask(this, code)).start();
	}
	
	final void fetchUserInfo(String accessToken, String openId) {
		new Thread(new UserInfoTask(this, accessToken, openId)).start();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The new intent replaces the stored one before it is handled, and the activity finishes
		// afterwards.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
		finish();
	}
	
	/**
	 * Each value is URL-encoded before it is substituted, so characters such as & or = cannot
	 * break the query string. The result is written back into accessTokenUrl.
	 */
	final String buildAccessTokenUrl(String code) {
		accessTokenUrl = accessTokenUrl.replace("${APPID}", urlEncode(AppConfig.wxAppId));
		accessTokenUrl = accessTokenUrl.replace("${SECRET}", urlEncode(AppConfig.wxAppSecret));
		accessTokenUrl = accessTokenUrl.replace("${CODE}", urlEncode(code));
		return accessTokenUrl;
	}
	
	/**
	 * Fills the token and openid in the same way, storing the result back into userInfoUrl.
	 */
	final String buildUserInfoUrl(String accessToken, String openId) {
		userInfoUrl = userInfoUrl.replace("${ACCESS_TOKEN}", urlEncode(accessToken));
		userInfoUrl = userInfoUrl.replace("${OPENID}", urlEncode(openId));
		return userInfoUrl;
	}
	
	/**
	 * If encoding throws, the input is returned unchanged. UTF-8 is a charset every Java platform
	 * must support.
	 */
	private String urlEncode(String source) {
		try {
			source = URLEncoder.encode(source, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return source;
	}
	
}
