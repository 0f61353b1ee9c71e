/*
 * Confirm button handler that checks the name and ID number fields and, when both hold text,
 * passes them with the web view, dialog and callback to WebUtils.submitIdentity.
 */
package com.elneren.xiaoheihe.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.tencent.smtt.sdk.WebView;

final class WebInputConfirmClickListener implements View.OnClickListener {


    final Context context;
    final EditText nameField;
    final EditText idField;
    final WebView view;
    final Dialog dialog;
    final WebUtils.WebDialogCallback callback;

    WebInputConfirmClickListener(final Context context, final EditText nameField, final EditText idField,
                                 final WebView view, final Dialog dialog, final WebUtils.WebDialogCallback callback) {
        this.context = context;
        this.nameField = nameField;
        this.idField = idField;
        this.view = view;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // The name is checked first, and the ID field only when the name is present. The cast
        // means the context must be an Activity, and the ID text is passed ahead of the name.
        if (!StringUtils.isInputEmpty((Activity) context, nameField, "\u59d3\u540d\u4e0d\u80fd\u4e3a\u7a7a") &&
                !StringUtils.isInputEmpty((Activity) context, idField, "\u8bc1\u4ef6\u53f7\u4e0d\u80fd\u4e3a\u7a7a")) {
            WebUtils.submitIdentity(view, dialog, idField.getText().toString(), nameField.getText().toString(), callback);
        }

    }
}
