/*
 * Cancel handler that runs the cancel script in the web view, finishes the hosting Activity when
 * the context is one, and then closes the dialog if it is still showing.
 */
package com.elneren.xiaoheihe.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.tencent.smtt.sdk.WebView;

final class WebCancelFinishClickListener implements View.OnClickListener {

    final WebView view;
    final Context context;
    final Dialog dialog;

    WebCancelFinishClickListener(final WebView view, final Context context, final Dialog dialog) {
        this.view = view;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        if (view != null) {
            view.loadUrl("javascript:" + WebUtils.buildScript("cancel"));
        }
        // A non-Activity context is left open, and only the script and the dismissal happen.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
