package com.lzy.okserver;

import android.os.Environment;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for OkServer 2's OkDownload (com.lzy.net:okserver, not served): the download manager.
 * It keeps one task per tag; the tasks hand their transfers to OkHttp. A task saves into the
 * "download" folder of the external storage as it is when the task is made.
 */
public class OkDownload {
    private static final OkDownload INSTANCE = new OkDownload();
    private final Map<String, DownloadTask> taskMap = new ConcurrentHashMap<>();

    public static OkDownload getInstance() {
        return INSTANCE;
    }

    /** The task for the tag, created for the request's URL if there is none yet. */
    public static DownloadTask request(String tag, GetRequest<File> request) {
        DownloadTask task = INSTANCE.taskMap.get(tag);
        if (task == null) {
            Progress progress = new Progress();
            progress.tag = tag;
            progress.url = request.getUrl();
            task = restore(progress);
        }
        return task;
    }

    /** The task for a saved record. */
    public static DownloadTask restore(Progress progress) {
        DownloadTask task = INSTANCE.taskMap.get(progress.tag);
        if (task == null) {
            task = new DownloadTask(progress, Environment.getExternalStorageDirectory() + File.separator + "download" + File.separator);
            INSTANCE.taskMap.put(progress.tag, task);
            DownloadManager.getInstance().replace(progress);
        }
        return task;
    }

    public Map<String, DownloadTask> getTaskMap() {
        return taskMap;
    }

    public DownloadTask getTask(String tag) {
        return taskMap.get(tag);
    }
}
