package com.tencent.tauth;

/**
 * Stand-in for QQ sign-in's error (not the real SDK).
 */
public class UiError {
	public String errorMessage;
}
