/*
 * Click listener that closes the given ContentDialog only when it is non-null and still showing,
 * so repeated taps or a dialog already closed do nothing.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;

import com.elneren.xiaoheihe.module.common.component.ContentDialog;

final class SimpleDialogDismissClick implements View.OnClickListener {

    final ContentDialog contentDialog;

    SimpleDialogDismissClick(ContentDialog contentDialog) {
        this.contentDialog = contentDialog;
    }

    @Override
    public void onClick(View v) {
        if (contentDialog != null && contentDialog.isShowing()) {
            contentDialog.dismiss();
        }
    }
}
