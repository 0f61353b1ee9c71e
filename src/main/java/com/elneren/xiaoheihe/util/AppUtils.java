package com.elneren.xiaoheihe.util;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/** What the app asks of the system. */
public class AppUtils {
    /** Whether the user lets the app show notifications. */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
