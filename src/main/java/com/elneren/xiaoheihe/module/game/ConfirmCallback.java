/*
 * Starts a game download once install permission is confirmed. onConfirm reaches through the click
 * listener to its DownloadStateListener and asks the fragment's download helper to start the
 * download for that row and game. onCancel deliberately does nothing.
 */
package com.elneren.xiaoheihe.module.game;

import com.elneren.xiaoheihe.utils.DeviceUtils;

class ConfirmCallback implements DeviceUtils.ConfirmCallback {
    final ShowConfirmClickListener clickListener;

    ConfirmCallback(ShowConfirmClickListener showConfirmClickListener) {
        this.clickListener = showConfirmClickListener;
    }

    @Override
    public void onConfirm() {
        this.clickListener.downloadListener.fragment.mDownloadHelper.startDownload(this.clickListener.downloadListener.holder, this.clickListener.downloadListener.game, true, this.clickListener.listener);
    }

    @Override
    public void onCancel() {
    }
}
