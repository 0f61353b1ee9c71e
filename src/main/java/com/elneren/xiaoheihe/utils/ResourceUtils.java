package com.elneren.xiaoheihe.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.elneren.xiaoheihe.app.IxriLinApplication;

/**
 * Resources read through the application, for callers without a Context.
 */
public class ResourceUtils {
    public static String getString(int resId) {
        return IxriLinApplication.getInstance().getString(resId);
    }

    public static int getColor(int resId) {
        return IxriLinApplication.getInstance().getResources().getColor(resId);
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        View view = focus != null ? focus : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
