package com.elneren.xiaoheihe.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CustomLongPressTest {
    private int presses;

    @Test
    public void longPressWaitsForTheExtraDelay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomLongPressRelativeLayout layout = new CustomLongPressRelativeLayout(activity);
        activity.setContentView(layout);
        layout.setOnLongClickListener(v -> ++presses > 0);
        layout.setCustomLongPressEnabled(true);
        layout.setCustomLongPressExtraDelayMs(500);
        long now = SystemClock.uptimeMillis();
        layout.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        assertEquals(0, presses);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, presses);
    }
}
