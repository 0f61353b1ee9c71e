package com.lzy.okserver.download;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.utils.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for OkServer 2's DownloadTask (library not served): downloads one URL into the download
 * folder through OkHttp, resuming a paused file with a Range request, and reports to its listeners
 * on the main thread.
 */
public class DownloadTask {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    public final Progress progress;
    /** The same record under OkServer 1's name. */
    public final Progress info;
    private final String folder;
    private final Map<Object, DownloadListener> listeners = new ConcurrentHashMap<>();
    private volatile Call call;

    public DownloadTask(Progress progress, String folder) {
        this.progress = progress;
        this.info = progress;
        this.folder = folder;
    }

    public DownloadTask extra1(Serializable extra) {
        progress.extra1 = extra;
        return this;
    }

    public DownloadTask save() {
        DownloadManager.getInstance().replace(progress);
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        if (listener != null) listeners.put(listener.tag, listener);
        return this;
    }

    public void unRegister(String tag) {
        listeners.remove(tag);
    }

    public void start() {
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) return;
        if (progress.status == Progress.FINISH && progress.filePath != null && new File(progress.filePath).exists()) {
            post(l -> l.onFinish(new File(progress.filePath), progress));
            return;
        }
        progress.status = Progress.WAITING;
        post(l -> l.onStart(progress));
        if (progress.filePath == null) {
            String name = Uri.parse(progress.url).getLastPathSegment();
            progress.filePath = folder + (name == null || name.isEmpty() ? progress.tag.hashCode() + ".apk" : name);
        }
        File file = new File(progress.filePath);
        long done = file.exists() ? file.length() : 0;
        call = CLIENT.newCall(new Request.Builder().url(progress.url).header("Range", "bytes=" + done + "-").build());
        new Thread(() -> transfer(call, file, done), "OkDownload").start();
    }

    private void transfer(Call call, File file, long done) {
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            boolean append = response.code() == 206;
            progress.currentSize = append ? done : 0;
            progress.totalSize = progress.currentSize + response.body().contentLength();
            progress.status = Progress.LOADING;
            file.getParentFile().mkdirs();
            try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    progress.currentSize += n;
                    progress.fraction = progress.totalSize > 0 ? progress.currentSize / (float) progress.totalSize : 0;
                    post(l -> l.onProgress(progress));
                }
            }
            progress.status = Progress.FINISH;
            progress.fraction = 1;
            post(l -> l.onFinish(file, progress));
        } catch (IOException e) {
            if (call.isCanceled()) return;
            progress.status = Progress.ERROR;
            progress.exception = e;
            post(l -> l.onError(progress));
        }
    }

    public void pause() {
        if (call != null) call.cancel();
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            progress.status = Progress.PAUSE;
            post(l -> l.onProgress(progress));
        }
    }

    /** Pauses, deletes the file and downloads again from the start. */
    public void restart() {
        pause();
        IOUtils.delFileOrFolder(progress.filePath);
        progress.status = Progress.NONE;
        progress.currentSize = 0;
        progress.fraction = 0;
        start();
    }

    /** Pauses, deletes the file and forgets the task. */
    public void remove() {
        pause();
        IOUtils.delFileOrFolder(progress.filePath);
        com.lzy.okserver.OkDownload.getInstance().getTaskMap().remove(progress.tag);
        DownloadManager.getInstance().remove(progress.tag);
        post(l -> l.onRemove(progress));
    }

    private interface Event {
        void send(DownloadListener listener);
    }

    private void post(Event event) {
        MAIN.post(() -> {
            for (DownloadListener l : listeners.values()) event.send(l);
        });
    }
}
