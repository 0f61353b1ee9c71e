/*
 * Runs once the permission requested for QQ sharing is granted. It sends the snapshot taken on the
 * click to shareToQq, reusing the fragment's mShareListener so the result toasts and bitmap
 * recycling match the other share targets.
 */
package com.elneren.xiaoheihe.module.account;

import android.content.Context;
import android.graphics.Bitmap;

import com.elneren.xiaoheihe.permission.GrantedCallback;
import com.elneren.xiaoheihe.utils.ShareUtils;
import com.umeng.socialize.media.UMImage;

class ShareQqPermissionCallback implements GrantedCallback {
    final ShareMyPCDialogFragment fragment;
    final Context context;
    final Bitmap bitmap;

    ShareQqPermissionCallback(final ShareMyPCDialogFragment fragment, final Context context, final Bitmap b) {
        this.fragment = fragment;
        this.context = context;
        this.bitmap = b;
    }

    @Override
    public void onResult() {
        ShareUtils.shareToQq(context, new UMImage(context, bitmap), null, fragment.mShareListener);
    }
}
