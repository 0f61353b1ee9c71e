package com.elneren.xiaoheihe.utils;

import android.widget.Toast;

import com.elneren.xiaoheihe.app.IxriLinApplication;

public class ToastUtils {
    public static void show(String msg) {
        Toast.makeText(IxriLinApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        show(ResourceUtils.getString(resId));
    }

    /** A toast that stays the long time. */
    public static void showToastLong(String msg) {
        Toast.makeText(IxriLinApplication.getInstance(), msg, Toast.LENGTH_LONG).show();
    }
}
