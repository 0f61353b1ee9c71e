package com.elneren.xiaoheihe;

import static org.junit.Assert.fail;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;

/**
 * What a user sees on the tests' phone-sized screen (robolectric.properties: w360dp-h780dp-xxhdpi,
 * 1080×2340 px): a view that is shown, has a non-zero width and height, is not clipped away by a
 * parent where it is drawn (its translation counted), and lies within the screen or within a
 * parent that scrolls it into view (which must be seen itself).
 */
public final class PhoneScreen {
    private PhoneScreen() {
    }

    public static void assertSeen(View v) {
        String name = name(v);
        if (!v.isShown()) {
            fail(name + " is not shown");
        }
        if (v.getWidth() <= 0 || v.getHeight() <= 0) {
            fail(name + " is " + v.getWidth() + "×" + v.getHeight() + " px");
        }
        Rect r = new Rect(0, 0, v.getWidth(), v.getHeight());
        View child = v;
        for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
            View parent = (View) p;
            r.offset(Math.round(child.getX()) - parent.getScrollX(), Math.round(child.getY()) - parent.getScrollY());
            if (scrolls(parent)) {
                assertSeen(parent);
                return;
            }
            boolean clips = !(parent instanceof ViewGroup) || ((ViewGroup) parent).getClipChildren();
            if (clips && !r.intersect(0, 0, parent.getWidth(), parent.getHeight())) {
                fail(name + " lies outside its parent " + name(parent) + " (" + parent.getWidth() + "×"
                        + parent.getHeight() + " px)");
            }
            child = parent;
        }
        DisplayMetrics screen = v.getResources().getDisplayMetrics();
        if (!r.intersect(0, 0, screen.widthPixels, screen.heightPixels)) {
            fail(name + " lies off the " + screen.widthPixels + "×" + screen.heightPixels
                    + " px screen with nothing to scroll it into view");
        }
    }

    private static boolean scrolls(View v) {
        return v instanceof ScrollView || v instanceof HorizontalScrollView || v instanceof NestedScrollView
                || v instanceof RecyclerView || v instanceof AbsListView || v instanceof ViewPager
                || v instanceof ConsecutiveScrollerLayout;
    }

    private static String name(View v) {
        String id = "";
        try {
            id = v.getId() == View.NO_ID ? "" : " " + v.getResources().getResourceEntryName(v.getId());
        } catch (android.content.res.Resources.NotFoundException generated) {
            // an id made at run time (a Glance widget's views), not a resource
        }
        return v.getClass().getSimpleName() + id;
    }
}
