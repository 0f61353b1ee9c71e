package com.elneren.xiaoheihe.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.elneren.xiaoheihe.R;

/**
 * Puts text on the system clipboard and says so.
 */
public class ClipboardUtils {
    public static void copyText(Context context, String text) {
        copyText(context, text, context.getString(R.string.copy_success));
    }

    /** Copies text and shows message; null text copies nothing. */
    public static void copyText(Context context, String text, String message) {
        if (text == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        ToastUtils.show(message);
    }
}
