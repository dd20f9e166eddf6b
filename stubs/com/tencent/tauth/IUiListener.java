package com.tencent.tauth;

/**
 * Stand-in for QQ sign-in's listener (not the real SDK).
 */
public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
