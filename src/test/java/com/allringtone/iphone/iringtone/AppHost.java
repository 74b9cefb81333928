/*
 * Starts MainActivity under Robolectric and lets the main looper run its queued work so that the
 * pager's pages exist. It then prints the app name and every visible text in the window as an
 * indented tree.
 */
package com.allringtone.iphone.iringtone;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start here: brings MainActivity up under Robolectric, its host, and prints the text
 * that it shows. Run by the README's start command, not by the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ShadowLooper.idleMainLooper();
        System.out.println(activity.getString(R.string.app_name));
        print(activity.getWindow().getDecorView(), "");
    }

    /**
     * Walks the view tree depth first. An invisible or gone view hides its whole subtree, and each
     * level adds two spaces of indent.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(indent + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
    }
}
