package com.elneren.xiaoheihe.module.game;

import android.app.Activity;

import com.elneren.hbutils.utils.ActivityStackManager;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadListener;

import java.io.File;

/** Registered on every game download: a finished download opens the installer over the screen shown. */
public class GameDownloadListener extends DownloadListener {
    public GameDownloadListener() {
        super(GameDownloadListener.class.getName());
    }

    @Override
    public void onStart(Progress progress) {
    }

    @Override
    public void onProgress(Progress progress) {
    }

    @Override
    public void onError(Progress progress) {
    }

    @Override
    public void onFinish(File file, Progress progress) {
        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        if (activity != null && file != null) {
            ResourceUtils.installApk(activity, file.getAbsolutePath());
        }
    }

    @Override
    public void onRemove(Progress progress) {
    }
}
