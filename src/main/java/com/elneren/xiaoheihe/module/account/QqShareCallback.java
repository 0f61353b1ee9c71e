/*
 * Defers a QQ share until a permission request finishes. The dialog's onClick captures the content
 * bitmap and hands this callback to PermissionUtils.requestPermission. onResult then wraps that
 * bitmap in a UMImage and shares it through the dialog's umShareListener.
 */
package com.elneren.xiaoheihe.module.account;

import android.content.Context;
import android.graphics.Bitmap;

import com.elneren.xiaoheihe.permission.GrantedCallback;
import com.elneren.xiaoheihe.utils.ShareUtils;
import com.umeng.socialize.media.UMImage;

class QqShareCallback implements GrantedCallback {
  final ShareImageDialogFragment fragment;
  final Context context;
  final Bitmap bitmap;

  QqShareCallback(ShareImageDialogFragment fragment, Context context, Bitmap bitmap) {
    this.fragment = fragment;
    this.context = context;
    this.bitmap = bitmap;
  }
  @Override
  public void onResult() {
      ShareUtils.shareToQq(context, new UMImage(context, bitmap), null, fragment.umShareListener);
  }
}
