package com.elneren.xiaoheihe.module.webview;

import android.view.View;

/**
 * Set on the dialog's root view; a click outside the page closes the dialog.
 */
class CloseClickListener implements View.OnClickListener {
    final WebViewDialogFragment webViewDialogFragment;

    CloseClickListener(WebViewDialogFragment webViewDialogFragment) {
        this.webViewDialogFragment = webViewDialogFragment;
    }

    @Override
    public void onClick(View v) {
        webViewDialogFragment.dismiss();
    }
}
