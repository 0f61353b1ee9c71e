/*
 * Downloads an update package through the system DownloadManager and reports its progress by
 * broadcast. onStartCommand stores the URL from the first intent that carries one and calls
 * startDownload. startDownload enqueues the request into the public Downloads folder, registers a
 * completion receiver and starts a one-second timer. Each tick queries the download row and hands
 * bytes and status to a Handler that broadcasts them. The completion receiver either broadcasts
 * failure or opens the package installer and broadcasts success, then stops the service; onDestroy
 * cancels the timer and unregisters the receiver.
 */
package com.elneren.xiaoheihe.module.account;

import android.app.DownloadManager;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.utils.LogUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class UpdateService extends Service {

    /**
     * Id returned by enqueue; while it is -1, queryDownloadStatus returns its defaults without
     * querying.
     */
    private long downloadId = -1;
    private Timer timer;
    private TimerTask timerTask;
    DownloadManager downloadManager;
    DownloadReceiver receiver;
    /**
     * Set once per service instance. While it is non-empty, later start commands cannot begin a
     * second download, and every progress and failure broadcast includes it.
     */
    private String downloadUrl;


    private void startDownload() {
        LogUtils.printLog("UpdataService", "initDownManager");
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        // Unregistering first means a repeated call never leaves two receivers registered.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        receiver = new DownloadReceiver();
        if (!StringUtils.isEmpty(downloadUrl)) {
            // The URL is resolved before parsing, so the file name below comes from the resolved
            // form.
            downloadUrl = ResourceUtils.resolveUrl(downloadUrl);
            try {
                DownloadManager.Request request = new DownloadManager.Request(
                        Uri.parse(downloadUrl));
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The file name is everything after the last slash; a URL ending in /files/app.apk
                // is saved as app.apk.
                String name = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
                downloadId = downloadManager.enqueue(request);
                // The timer runs on a daemon thread.
                timer = new Timer(true);
                timerTask = new TimerTask() {

                    @Override
                    public void run() {
                        LogUtils.printLog("downloadtest", "TimerTask");
                        // This runs on the timer thread, so the result is handed to the handler
                        // instead of being broadcast here. what carries the status, arg1 the bytes
                        // downloaded and arg2 the total bytes.
                        Message msg = new Message();
                        int[] result = queryDownloadStatus();
                        msg.what = result[2];
                        msg.arg1 = result[0];
                        msg.arg2 = result[1];
                        handler.sendMessage(msg);
                    }
                };
                // The first query runs after one second, then one runs every second until
                // onDestroy cancels the timer.
                timer.schedule(timerTask, 1000, 1000);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while building or enqueuing the request is broadcast as a failed
                // state and ends the service.
                sendFailedState();
                stopSelf();
            }
        }
        // Registered whether or not a request was enqueued.
        registerReceiver(receiver, new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * 下好之后调用方法，自动跳转安装
     */
    private void installApk(Uri uri) {
        // Asks the system to open the file as an Android package. NEW_TASK is needed because the
        // start comes from a service rather than an activity, and the read grant lets the
        // receiving app open the given URI.
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(uri,
                "application/vnd.android.package-archive");
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            startActivity(install);
        } catch (ActivityNotFoundException noActivityException) {
            // With no app able to handle the package, the user only sees a download-completed
            // toast.
            ToastUtils.show(R.string.download_completed);
        }
    }

    /**
     * Listeners get -1 for both byte counts together with the failed status.
     */
    private void sendFailedState() {
        Intent intentService = new Intent();
        intentService.setAction("com.ixrilin.refresh.download.state");
        intentService.putExtra("current", -1);
        intentService.putExtra("total", -1);
        intentService.putExtra("state", DownloadManager.STATUS_FAILED);
        intentService.putExtra("download_url", downloadUrl);
        sendBroadcast(intentService);
    }

    /**
     * Returns bytes downloaded, total bytes and status in that order. The defaults {-1, -1, 0}
     * stay when nothing was enqueued or no row matches the id. Called from the timer thread and
     * from the completion receiver.
     */
    public int[] queryDownloadStatus() {
        LogUtils.printLog("downloadtest", "getBytesAndStatus");
        int[] bytesAndStatus = new int[]{
                -1, -1, 0};
        // 通过ID向下载管理查询下载情况，返回一个cursor
        if (downloadId == -1) {
            return bytesAndStatus;
        }
        DownloadManager.Query query = new DownloadManager.Query()
                .setFilterById(downloadId);
        Cursor c = null;
        try {
            c = downloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                // 已经下载的字节数
                bytesAndStatus[0] = c.getInt(c
                        .getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                // 总需下载的字节数
                bytesAndStatus[1] = c.getInt(c
                        .getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                // 下载状态
                bytesAndStatus[2] = c.getInt(c
                        .getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            // Closing in finally releases the cursor even when a column lookup throws.
            if (c != null) {
                c.close();
            }
        }
        return bytesAndStatus;
    }


    /**
     * Built with the looper of the thread that constructs the service, so the broadcasts go out
     * from there and not from the timer thread.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Intent intent = new Intent();
            LogUtils.printLog("downloadtest", "handleMessage");
            intent.setAction("com.ixrilin.refresh.download.state");
            intent.putExtra("current", msg.arg1);
            intent.putExtra("total", msg.arg2);
            intent.putExtra("state", msg.what);
            intent.putExtra("download_url", downloadUrl);
            //发送广播，将下载进度发送出去
            sendBroadcast(intent);
        }
    };


    /**
     * 接收下载完成后的intent
     */
    class DownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                /**
                 * 获取下载的id， 这个id是download在添加一个下载任务时为它生成的id
                 */
                LogUtils.printLog("UpdataService", "onReceive download_id==" + downloadId);
                long completeDownLoadId = intent.getLongExtra(
                        DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // Completion broadcasts for other downloads are ignored.
                if (downloadId == completeDownLoadId) {
                    // Completion is also broadcast for failed downloads, so the status is checked
                    // before installing.
                    if (queryDownloadStatus()[2] == DownloadManager.STATUS_FAILED) {
                        sendFailedState();
                        stopSelf();
                        return;
                    }
                    installApk(downloadManager
                            .getUriForDownloadedFile(completeDownLoadId));
                    LogUtils.printLog("UpdataService", "installAPK=" + downloadManager
                            .getUriForDownloadedFile(completeDownLoadId));
                    Intent intentService = new Intent();
                    intentService.setAction("com.ixrilin.refresh.download.state");
                    // Success is reported as 100 of 100 rather than as byte counts, and this
                    // broadcast carries no download_url.
                    intentService.putExtra("current", 100);
                    intentService.putExtra("total", 100);
                    intentService.putExtra("state", DownloadManager.STATUS_SUCCESSFUL);
                    //发送广播，将下载进度发送出去
                    sendBroadcast(intentService);
                    stopSelf();
                }
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound, only started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.printLog("UpdataService", "onCreate");

    }

    @Override
    public void onDestroy() {
        LogUtils.printLog("UpdataService", "onDestroy");
        // Drops queued progress messages so none are broadcast after the service ends.
        handler.removeCallbacksAndMessages(null);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        LogUtils.printLog("UpdataService", "onStart");


    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.printLog("UpdataService", "onStartCommand");


        // Only the first intent with a non-empty URL starts a download; later start commands while
        // this instance lives are ignored, and a null intent does nothing.
        if (intent != null && StringUtils.isEmpty(downloadUrl)) {
            downloadUrl = intent.getStringExtra("download_url");
            startDownload();
        }

        return super.onStartCommand(intent, flags, startId);
    }
}
