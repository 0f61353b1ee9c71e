package com.elneren.xiaoheihe.module.game;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.PhoneScreen;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.Supplier;

/** What the game pages' tests share: waiting as the main looper runs, what a user sees, a tap on it. */
public final class GameTestKit {
    private GameTestKit() {
    }

    /** Runs the main looper (its frames lay the lists out) until find gives a value, or some seconds. */
    public static <T> T await(Supplier<T> find) throws InterruptedException {
        for (int i = 0; i < 500 && find.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return find.get();
    }

    /** The shown text view under root whose text starts with text, once there is one. */
    public static TextView shown(View root, String text) throws InterruptedException {
        TextView view = await(() -> findShown(root, text));
        assertNotNull("shown: " + text, view);
        return view;
    }

    /** The shown text of the view of that id, once it shows one. */
    public static String textOf(Activity page, int id) throws InterruptedException {
        TextView view = await(() -> {
            TextView v = page.findViewById(id);
            return v != null && v.isShown() && v.length() > 0 ? v : null;
        });
        assertNotNull("nothing shown in " + page.getResources().getResourceEntryName(id), view);
        return view.getText().toString();
    }

    /** The shown text view under v whose text starts with text, or null. */
    public static TextView findShown(View v, String text) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().startsWith(text)) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = findShown(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /** The list row that shows the text, in a list that has laid out at least two rows with text, each seen. */
    public static View row(View root, String text) throws InterruptedException {
        View row = seen(shown(root, text));
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        RecyclerView list = (RecyclerView) row.getParent();
        int rows = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i))) {
                PhoneScreen.assertSeen(list.getChildAt(i));
                rows++;
            }
        }
        assertTrue("rows laid out: " + rows, rows >= 2);
        return row;
    }

    private static boolean hasText(View v) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).length() > 0) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (hasText(((ViewGroup) v).getChildAt(i))) return true;
        }
        return false;
    }

    /** The view once laid out, checked as the user sees it on the phone-sized screen. */
    public static <T extends View> T seen(T view) throws InterruptedException {
        await(() -> view.getWidth() > 0 && view.getHeight() > 0 ? view : null);
        PhoneScreen.assertSeen(view);
        return view;
    }

    /** The shown text view under root whose text starts with text, seen. */
    public static TextView seen(View root, String text) throws InterruptedException {
        return seen(shown(root, text));
    }

    /** The shown row text of a list, looked for from its end up, a row a turn; seen. */
    public static TextView inList(RecyclerView list, String text) throws InterruptedException {
        int[] turn = {0};
        TextView view = await(() -> {
            int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            if (count > 0) list.scrollToPosition(count - 1 - turn[0]++ % count);
            return findShown(list, text);
        });
        assertNotNull("shown in the list: " + text, view);
        return seen(view);
    }

    /** Taps a view the user sees. */
    public static void tap(View view) throws InterruptedException {
        seen(view).performClick();
    }

    /** The page that from started, created and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }
}
