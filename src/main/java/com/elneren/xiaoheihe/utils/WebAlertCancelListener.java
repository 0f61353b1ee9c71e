/*
 * Negative-button handler for the alert built by WebAlertRunnable: it runs the alert's nested
 * cancel_protocol, if there is one, with the runnable's context, view and bridge, then closes the
 * dialog.
 */
package com.elneren.xiaoheihe.utils;

import android.content.DialogInterface;

import com.elneren.xiaoheihe.bean.WebProtocolObj;

class WebAlertCancelListener implements DialogInterface.OnClickListener {

    final WebAlertRunnable runnable;

    WebAlertCancelListener(final WebAlertRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final WebProtocolObj protocolObj = runnable.protocol.objectOf("cancel_protocol", WebProtocolObj.class);
        if (protocolObj != null) {
            WebUtils.handleProtocol(runnable.context, runnable.view, protocolObj, runnable.bridge, null);
        }
        // Dismissed whether or not a protocol ran.
        dialog.dismiss();
    }

}
