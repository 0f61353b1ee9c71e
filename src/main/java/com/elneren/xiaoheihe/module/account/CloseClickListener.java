package com.elneren.xiaoheihe.module.account;

import android.view.View;

/**
 * Set on the fragment's root view; any click that reaches it calls dismiss().
 */
class CloseClickListener implements View.OnClickListener {
  final ShareImageDialogFragment shareImageDialogFragment;

  CloseClickListener(ShareImageDialogFragment shareImageDialogFragment) {
    this.shareImageDialogFragment = shareImageDialogFragment;
  }

  @Override
  public void onClick(View v){
    shareImageDialogFragment.dismiss();
  }
}
