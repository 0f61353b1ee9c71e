package com.elneren.xiaoheihe.module.track;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.LogUtils;

/**
 * Page trail in the log for fragments that name no page path: the fragment's class names it.
 */
public class FragmentTracker {
    public static void onFragmentViewCreated(Fragment fragment, View rootView, Bundle savedInstanceState) {
        LogUtils.printLog("pagetrail", "create " + ClickFilter.resolvePageName(fragment.getClass()) + (savedInstanceState != null ? " (restored)" : ""));
    }

    public static void onFragmentVisible(Fragment fragment, Activity activity) {
        LogUtils.printLog("pagetrail", "show " + ClickFilter.resolvePageName(fragment.getClass()) + " in " + (activity != null ? activity.getClass().getSimpleName() : null));
    }
}
