/*
 * Click listener that closes a ContentDialog when one was given and it is still showing; a null
 * dialog or one already closed makes the click do nothing.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;

import com.elneren.xiaoheihe.module.common.component.ContentDialog;

final class DialogDismissClick implements View.OnClickListener {

    final ContentDialog contentDialog;

    DialogDismissClick(ContentDialog contentDialog) {
        this.contentDialog = contentDialog;
    }

    @Override
    public void onClick(View v) {
        if (contentDialog != null && contentDialog.isShowing()) {
            contentDialog.dismiss();
        }
    }
}
