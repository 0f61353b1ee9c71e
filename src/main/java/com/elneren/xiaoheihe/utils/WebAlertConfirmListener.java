/*
 * Positive-button handler for the alert built by WebAlertRunnable: in input mode it hands the
 * typed text to the page's JS callback, otherwise it runs the nested confirm_protocol, and either
 * way the dialog closes.
 */
package com.elneren.xiaoheihe.utils;

import android.content.DialogInterface;
import android.widget.EditText;

import com.elneren.xiaoheihe.bean.WebProtocolObj;

class WebAlertConfirmListener implements DialogInterface.OnClickListener {

    final EditText input;
    final WebAlertRunnable runnable;

    WebAlertConfirmListener(final WebAlertRunnable runnable, final EditText input) {
        this.runnable = runnable;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if ("true".equals(runnable.protocol.valueOf("show_input"))) {
            // escape the input so it stays inside the JS string literal
            String text = input.getText().toString().replace("\\", "\\\\").replace("'", "\\'");
            WebUtils.callJs(true, String.format("maxAlertConfirmCallback('%s')", text));
            CommonUtils.hideKeyboard(runnable.context, input);
        } else {
            final WebProtocolObj protocolObj = runnable.protocol.objectOf("confirm_protocol", WebProtocolObj.class);
            if (protocolObj != null) {
                WebUtils.handleProtocol(runnable.context, runnable.view, protocolObj, runnable.bridge, null);
            }
        }
        dialog.dismiss();
    }
}
