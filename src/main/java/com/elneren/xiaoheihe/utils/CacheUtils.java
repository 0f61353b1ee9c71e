package com.elneren.xiaoheihe.utils;

import android.content.Context;

import com.elneren.xiaoheihe.app.IxriLinApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * The app's cache folders (internal and external): their size and clearing them; small lists
 * kept as JSON in a preferences file.
 */
public class CacheUtils {
    public static long getCacheSize(Context context) {
        return sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
    }

    /** Deletes what the cache folders hold; the folders stay. */
    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    /** Keeps a list as JSON under key in the lists' cache file. */
    public static <T> void save(String key, List<T> list) {
        saveList("list_cache", key, list);
    }

    /** The list save kept under key; an empty list when there is none. */
    public static <T> Observable<List<T>> load(String key, Class<T> clz) {
        return loadList("list_cache", key, clz);
    }

    /** Keeps a list as JSON under key in the preferences file name. */
    public static <T> void saveList(String name, String key, List<T> list) {
        IxriLinApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE).edit()
                .putString(key, JsonUtils.toJson(list)).apply();
    }

    /** The list saveList kept under key; an empty list when there is none. */
    public static <T> Observable<List<T>> loadList(String name, String key, Class<T> clz) {
        return Observable.fromCallable(() -> {
            List<T> list = JsonUtils.fromJsonList(IxriLinApplication.getInstance()
                    .getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, null), clz);
            return list != null ? list : new ArrayList<T>();
        });
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteContents(child);
            child.delete();
        }
    }
}
