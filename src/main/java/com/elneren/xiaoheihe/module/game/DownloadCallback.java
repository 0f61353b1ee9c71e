/*
 * Receives the result of the storage permission request made by StoragePermissionClickListener:
 * onGranted starts the game download through the fragment's download helper, and onDenied does
 * nothing.
 */
package com.elneren.xiaoheihe.module.game;

import com.elneren.xiaoheihe.utils.PermissionUtils;

class DownloadCallback implements PermissionUtils.PermissionCallback {
    final StoragePermissionClickListener listener;

    @Override
    public void onDenied() {
    }

    DownloadCallback(StoragePermissionClickListener storagePermissionClickListener) {
        this.listener = storagePermissionClickListener;
    }

    @Override
    public void onGranted() {
        // The helper, holder and game come from the DownloadStateListener that owns the click
        // listener; the click listener's state listener is forwarded unchanged.
        SimpleDownloadController gameDownloadHelper = this.listener.outer.fragment.mDownloadHelper;
        DownloadStateListener downloadStateListener = this.listener.outer;
        gameDownloadHelper.startDownload(downloadStateListener.holder, downloadStateListener.game, true, this.listener.stateListener);
    }
}
