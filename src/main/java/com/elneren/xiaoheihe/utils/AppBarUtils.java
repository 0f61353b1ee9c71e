package com.elneren.xiaoheihe.utils;

import android.view.View;
import android.view.ViewGroup;

import com.elneren.xiaoheihe.module.common.component.TitleBar;

/**
 * Colours a page's app bar: the first title bar inside the page's view, and the status bar view
 * above it when the page has one.
 */
public class AppBarUtils {
    public static void applyAppBarColor(int color, ViewGroup root, View statusBar) {
        TitleBar titleBar = findTitleBar(root);
        if (titleBar != null) {
            titleBar.setBackgroundColor(color);
        }
        if (statusBar != null) {
            statusBar.setBackgroundColor(color);
        }
    }

    private static TitleBar findTitleBar(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TitleBar) {
                return (TitleBar) child;
            }
            if (child instanceof ViewGroup) {
                TitleBar found = findTitleBar((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
