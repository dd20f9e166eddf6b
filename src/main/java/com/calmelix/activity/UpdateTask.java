/*
 * Runs in the background before gate entry. It clears the cached avatar bitmap and downloads the
 * avatar from AppConfig.avatar when that URL is non-empty, then always calls requestGateEntry on
 * the login screen.
 */
package com.calmelix.activity;

import android.graphics.BitmapFactory;

import com.calmelix.config.AppConfig;

import java.io.InputStream;
import java.net.URL;

class UpdateTask implements Runnable {

	private final LoginActivity a;

	UpdateTask(LoginActivity a) {
		this.a = a;
	}

	@Override
	public void run() {
		// The bitmap is cleared first, so a failed or skipped download leaves it null rather than
		// showing an earlier user's picture.
		AppConfig.avatarBitmap = null;
		if (AppConfig.avatar != null && !AppConfig.avatar.isEmpty()) {
			try (InputStream in = new URL(AppConfig.avatar).openStream()) {
				AppConfig.avatarBitmap = BitmapFactory.decodeStream(in);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		a.requestGateEntry();
	}
}
