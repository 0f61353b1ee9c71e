package com.elneren.xiaoheihe.utils;

import com.elneren.xiaoheihe.app.IxriLinApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import io.reactivex.Observable;

/**
 * Data kept between launches: each key is one JSON file in the app's files dir (cache_data/).
 */
public class DownloadUtils {
    private static File file(String key) {
        return new File(new File(IxriLinApplication.getInstance().getFilesDir(), "cache_data"), key);
    }

    /** Emits the object saved under key when subscribed; completes without one when there is none. */
    public static <T> Observable<T> loadCache(String key, Class<T> clz) {
        return Observable.defer(() -> {
            File file = file(key);
            T value = file.exists() ? JsonUtils.fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), clz) : null;
            return value == null ? Observable.<T>empty() : Observable.just(value);
        });
    }

    public static void save(String key, Object value) {
        File file = file(key);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(JsonUtils.toJson(value).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            LogUtils.printLog("DownloadUtils", "cannot save " + key + ": " + e);
        }
    }

    /** Emits the list saved under key (empty when there is none). */
    public static <T> Observable<java.util.List<T>> load(String key, Class<T> clz) {
        return Observable.fromCallable(() -> readList(key, clz));
    }

    /** Adds the item to the list saved under key. */
    public static synchronized <T> void addToList(String key, T item, Class<T> clz) {
        java.util.List<T> list = readList(key, clz);
        list.add(item);
        save(key, list);
    }

    private static <T> java.util.List<T> readList(String key, Class<T> clz) {
        File file = file(key);
        java.util.List<T> list = null;
        try {
            list = file.exists() ? new com.google.gson.Gson().fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8),
                    com.google.gson.reflect.TypeToken.getParameterized(java.util.List.class, clz).getType()) : null;
        } catch (IOException e) {
            LogUtils.printLog("DownloadUtils", "cannot read " + key + ": " + e);
        }
        return list != null ? list : new java.util.ArrayList<>();
    }
}
