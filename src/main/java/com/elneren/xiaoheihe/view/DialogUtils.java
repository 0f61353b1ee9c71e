package com.elneren.xiaoheihe.view;

import android.app.Activity;
import android.text.TextUtils;

/**
 * Dialogs shown over a page.
 */
public class DialogUtils {
    /** Shows the page's popup message, if it has one; page names where it shows. */
    public static void showPopup(Activity activity, String page, String message) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(message)) {
            return;
        }
        new CustomDialog.DialogBuilder(activity).setTitle(message).setCancelable(true).create().show();
    }
}
