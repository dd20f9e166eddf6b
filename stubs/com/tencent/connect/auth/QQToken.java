package com.tencent.connect.auth;

/**
 * Stand-in for QQ sign-in's token (not the real SDK).
 */
public class QQToken {
	public String openId, accessToken;
}
