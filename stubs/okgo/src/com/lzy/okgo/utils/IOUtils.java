package com.lzy.okgo.utils;

import java.io.File;

/** Stand-in for OkGo 3's IOUtils (library not served). */
public class IOUtils {
    /** Deletes a file, or a folder with everything in it; true when nothing is left. */
    public static boolean delFileOrFolder(String path) {
        return path == null || delFileOrFolder(new File(path));
    }

    public static boolean delFileOrFolder(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) delFileOrFolder(child);
        return file.delete() || !file.exists();
    }
}
