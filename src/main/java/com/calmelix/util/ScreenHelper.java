/*
 * Keeps the screen on while the given activity's window is visible, using FLAG_KEEP_SCREEN_ON.
 */
package com.calmelix.util;

import android.app.Activity;
import android.view.WindowManager;

public class ScreenHelper {
    public static void setup(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
