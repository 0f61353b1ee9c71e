/*
 * Confirmation callback for the clear-cache dialog. On confirm it empties the cache using the
 * owning activity's context, starts a fresh cache-size read and shows a success toast before
 * closing. On cancel it only closes the dialog.
 */
package com.elneren.xiaoheihe.module.account;

import android.app.Dialog;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.CacheUtils;
import com.elneren.xiaoheihe.view.DialogCallback;

class GeneralSettingsActivity$ClearCacheListener$ConfirmCallback implements DialogCallback {

    GeneralSettingsActivity$ClearCacheListener$ConfirmCallback(GeneralSettingsActivity$ClearCacheListener listener) {
        clickListener = listener;
    }

    @Override
    public void onConfirm(Dialog dialog) {
        // Clearing runs on the calling thread and returns before refreshCacheSize starts its
        // background read, so the new size is read after clearing.
        CacheUtils.clearCache(this.clickListener.activity.mContext);
        this.clickListener.activity.refreshCacheSize();
        ToastUtils.show(this.clickListener.activity.getString(R.string.clear_cache_success));
        dialog.dismiss();
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

    final GeneralSettingsActivity$ClearCacheListener clickListener;

}
