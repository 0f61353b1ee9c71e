package com.elneren.xiaoheihe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as the launcher does and prints each screen it reaches: the activity's title,
 * the texts and buttons on it and any dialog. In a dialog it taps "同意" (agree) when there is
 * such a button, as a user would to get past the first launch, and on the login screen it taps
 * "跳过" (skip). Run: mvn exec:exec@run -Drun.class=com.elneren.xiaoheihe.AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int n = 0; n < 5 && a != null; n++) {
            // Server answers arrive on another thread: give them a moment before reading the screen.
            for (int i = 0; i < 20 && ShadowDialog.getLatestDialog() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("== " + a.getClass().getName() + " | title: " + a.getTitle());
            print(a.getWindow().getDecorView(), "  ");
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing()) {
                System.out.println("  [dialog]");
                print(d.getWindow().getDecorView(), "    ");
                TextView agree = find(d.getWindow().getDecorView(), "同意");
                if (agree != null) {
                    System.out.println("  > taps " + agree.getText());
                    agree.performClick();
                }
            }
            TextView skip = find(a.getWindow().getDecorView(), "跳过");
            if (skip != null) {
                System.out.println("  > taps " + skip.getText());
                skip.performClick();
            }
            Intent next = shadowOf(a).getNextStartedActivity();
            if (next == null) break;
            System.out.println("-> starts " + next.getComponent().getClassName());
            try {
                Class<?> c = Class.forName(next.getComponent().getClassName());
                ShadowDialog.reset();
                a = Robolectric.buildActivity(c.asSubclass(Activity.class), next).setup().get();
            } catch (Exception | LinkageError e) {
                System.out.println("   cannot open it: " + e);
                a = null;
            }
        }
    }

    static TextView find(View v, String text) {
        if (v instanceof TextView && v.isClickable() && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + (v instanceof Button ? "[button] " : "") + ((TextView) v).getText());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            print(((ViewGroup) v).getChildAt(i), indent);
        }
    }
}
