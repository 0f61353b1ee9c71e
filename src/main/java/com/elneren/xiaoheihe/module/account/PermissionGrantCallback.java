/*
 * Callback that PermissionClickListener gives to PermissionUtils.request. Its onResult starts a QR
 * scan on the fragment reached through that listener.
 */
package com.elneren.xiaoheihe.module.account;

import com.elneren.xiaoheihe.permission.GrantedCallback;
import com.elneren.xiaoheihe.utils.QrUtils.QrCodeHelper;

class PermissionGrantCallback implements GrantedCallback {
    final PermissionClickListener listener;

    PermissionGrantCallback(PermissionClickListener permissionClickListener) {
        this.listener = permissionClickListener;
    }

    @Override // com.elneren.xiaoheihe.permission.GrantedCallback
    public void onResult() {
        QrCodeHelper.startScan(this.listener.fragment);
    }
}
