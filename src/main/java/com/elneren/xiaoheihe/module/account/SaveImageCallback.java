/*
 * The dialog's onClick passes this callback to PermissionUtils.requestPermission for the save
 * item, and its onResult runs the dialog's saveImage.
 */
package com.elneren.xiaoheihe.module.account;

import com.elneren.xiaoheihe.permission.GrantedCallback;

class SaveImageCallback implements GrantedCallback {
  final ShareImageDialogFragment fragment;

  SaveImageCallback(ShareImageDialogFragment fragment) {
    this.fragment = fragment;
  }
  @Override
  public void onResult() {
      fragment.saveImage();
  }
}
