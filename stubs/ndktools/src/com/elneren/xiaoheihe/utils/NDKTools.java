package com.elneren.xiaoheihe.utils;

import android.content.Context;

/**
 * Stand-in for the app's native helper library (libNDKTools, not in this tree). The library
 * assembles the RSA public key from the parts it is given; that key lives only in the native code,
 * so this stand-in has none and answers null, and CryptoUtils.encryptRsa then answers null.
 */
public class NDKTools {
    public static String getrsakey(Context context, String part, String salt) {
        return null;
    }
}
