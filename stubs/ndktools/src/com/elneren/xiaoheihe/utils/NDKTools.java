package com.elneren.xiaoheihe.utils;

import android.content.Context;

/**
 * Plain stand-in for the app's native helper library (its .so is not here): it gives no RSA key,
 * so CryptoUtils' RSA calls answer null, as they do when the key can't be read.
 */
public class NDKTools {
    public static String getrsakey(Context context, String data, String salt) {
        return null;
    }
}
