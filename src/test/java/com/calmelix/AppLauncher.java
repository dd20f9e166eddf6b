package com.calmelix;

import android.view.*;
import android.widget.TextView;

import com.calmelix.activity.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app (LoginActivity) against the stand-in server and prints what the login screen shows. */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
	@Test
	public void start() throws Exception {
		AppTest app = new AppTest("start", "login");
		app.reset();
		app.job();
		print(app.screen().getWindow().getDecorView());
	}

	static void print(View view) {
		if (view instanceof TextView && view.isShown())
			System.out.println("[" + ((TextView) view).getText() + "]");
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			print(((ViewGroup) view).getChildAt(i));
	}
}
