package com.elneren.xiaoheihe.module.shadowsocks;

import com.elneren.xiaoheihe.utils.ToastUtils;

/** Runs once the start dialog's ring has filled: the VPN's status is shown and the dialog closes. */
class VpnStartedRunnable implements Runnable {
    private final VpnServiceStartDiglogFragment fragment;
    private final String status;

    VpnStartedRunnable(VpnServiceStartDiglogFragment fragment, String status) {
        this.fragment = fragment;
        this.status = status;
    }

    @Override
    public void run() {
        ToastUtils.show(status);
        fragment.finishStartup();
    }
}
