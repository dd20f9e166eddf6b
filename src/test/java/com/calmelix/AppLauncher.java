package com.calmelix;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmelix.activity.AppTest;
import com.calmelix.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app (LoginActivity, the launcher) against the stand-in server and prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        new AppTest().reset();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppTest.until("login", () -> login.findViewById(R.id.qq).isShown());
        print(login.getWindow().getDecorView());
    }

    static void print(View view) {
        if (view instanceof TextView && view.isShown())
            System.out.println("[" + ((TextView) view).getText() + "]");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            print(((ViewGroup) view).getChildAt(i));
    }
}
