package com.elneren.xiaoheihe.module.shadowsocks;

import com.elneren.xiaoheihe.view.CircleBarView;

/** The start dialog's text follows its ring: the progress (of 10000) as a percentage. */
class CircleProgressListener implements CircleBarView.OnProgressChangedListener {
    private final VpnServiceStartDiglogFragment fragment;

    CircleProgressListener(VpnServiceStartDiglogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(float progress) {
        if (fragment.statusText != null) {
            fragment.statusText.setText((int) (progress / 100) + "%");
        }
    }
}
