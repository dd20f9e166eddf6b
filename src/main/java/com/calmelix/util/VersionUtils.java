/*
 * Returns this app's installed versionName, or an empty string when the lookup throws.
 */
package com.calmelix.util;

import android.content.Context;

public class VersionUtils {

	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
