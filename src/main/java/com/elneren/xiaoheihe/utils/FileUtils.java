package com.elneren.xiaoheihe.utils;

import java.io.File;

/** Files on the device. */
public class FileUtils {
    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }
}
