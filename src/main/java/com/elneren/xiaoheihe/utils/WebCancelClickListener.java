/*
 * Cancel button handler for a web dialog: it closes the dialog if it is still showing, then runs
 * the script built for "cancel" in the web view.
 */
package com.elneren.xiaoheihe.utils;

import android.app.Dialog;
import android.view.View;

import com.tencent.smtt.sdk.WebView;

final class WebCancelClickListener implements View.OnClickListener {

    final Dialog dialog;
    final WebView view;

    WebCancelClickListener(final Dialog dialog, final WebView view) {
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public void onClick(final View v) {
        // A null or already-closed dialog is skipped.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (view != null) {
            view.loadUrl("javascript:" + WebUtils.buildScript("cancel"));
        }
    }

}
