package com.elneren.xiaoheihe.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/** Counts a user action (an event id such as "me_follow_click") in Umeng analytics. */
public class Analytics {
    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }
}
