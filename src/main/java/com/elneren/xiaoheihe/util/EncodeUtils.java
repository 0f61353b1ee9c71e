package com.elneren.xiaoheihe.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** The encoding of the number and password that the password login sends. */
public final class EncodeUtils {
    private EncodeUtils() {
    }

    /** The text's UTF-8 bytes in Base64, on one line; null stays null. */
    public static String encode(String text) {
        return text == null ? null : Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
