package com.elneren.xiaoheihe.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

/** Files on the device. */
public class FileUtils {
    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    /** The image at the path as JPEG bytes to upload; null when it can't be decoded. */
    public static byte[] getImageBytes(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
