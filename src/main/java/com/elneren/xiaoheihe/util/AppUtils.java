package com.elneren.xiaoheihe.util;

import android.content.Context;

import android.content.pm.PackageManager;

import androidx.core.app.NotificationManagerCompat;

import com.elneren.xiaoheihe.utils.ResourceUtils;

/** What the app asks of the system. */
public class AppUtils {
    /** Whether the user lets the app show notifications. */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return ResourceUtils.isInstalled(context, packageName);
    }

    /** The installed version code of a package; -1 when it is not installed. */
    public static long getVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    public static void trackEvent(Context context, String event) {
        ResourceUtils.trackEvent(context, event);
    }

    /** True (and the login page opens) for a visitor. */
    public static boolean needLogin(Context context) {
        return ResourceUtils.needLogin(context);
    }

    /** Whether the activity is gone or going: no dialog may show over it. */
    public static boolean isActivityInvalid(android.app.Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
