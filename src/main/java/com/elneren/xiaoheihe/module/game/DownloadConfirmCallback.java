/*
 * Starts the download only on confirmation, calling the fragment's requestCanceller.startDownload
 * with the listener's holder and game, the flag true and a null last argument; cancelling does
 * nothing.
 */
package com.elneren.xiaoheihe.module.game;

import com.elneren.xiaoheihe.utils.DeviceUtils;

class DownloadConfirmCallback implements DeviceUtils.ConfirmCallback {

    final DownloadClickListener downloadListener;

    DownloadConfirmCallback(DownloadClickListener paramDownloadClickListener) {
        downloadListener = paramDownloadClickListener;
    }

    public void onConfirm() {
        SimpleDownloadController canceller = downloadListener.apkMgrAdapter.fragment.requestCanceller;
        canceller.startDownload(downloadListener.holder, downloadListener.game, true, null);
    }

    public void onCancel() {
    }
}
