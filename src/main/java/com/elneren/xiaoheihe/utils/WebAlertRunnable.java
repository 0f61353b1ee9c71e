package com.elneren.xiaoheihe.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.WebProtocolObj;
import com.elneren.xiaoheihe.module.webview.WebPageBridge;
import com.elneren.xiaoheihe.view.CustomDialog.DialogBuilder;
import com.tencent.smtt.sdk.WebView;

/**
 * Shows a dialog described by a web protocol; its title, message, button labels and an optional
 * single-line text input all come from protocol values. Its fields are package-visible so the
 * button listeners can read the protocol, context, view and bridge on a click. A button is added
 * only when its label is not blank, so a protocol with neither label gives a dialog without
 * buttons.
 */
final class WebAlertRunnable implements Runnable {
    final Context context;
    final WebProtocolObj protocol;
    final WebView view;
    final WebPageBridge bridge;

    WebAlertRunnable(final Context context, final WebProtocolObj protocol, final WebView view,
                     final WebPageBridge bridge) {
        this.context = context;
        this.protocol = protocol;
        this.view = view;
        this.bridge = bridge;
    }

    @Override
    public void run() {
        DialogBuilder builder = new DialogBuilder(context).setTitle(protocol.valueOf("title"))
                .setMessage(protocol.valueOf("desc"));
        // Created even when no input is shown, because the confirm listener is always handed it;
        // the listener only reads it when show_input is "true".
        final EditText input = new EditText(context);

        if (!StringUtils.isBlank(protocol.valueOf("confirm"))) {
            builder.setPositiveButton(protocol.valueOf("confirm"), new WebAlertConfirmListener(this, input));
        }
        if (!StringUtils.isBlank(protocol.valueOf("cancel"))) {
            builder.setNegativeButton(protocol.valueOf("cancel"), new WebAlertCancelListener(this));
        }

        // Only the exact string "true" turns on input mode, and the same check in
        // WebAlertConfirmListener decides whether the text is sent.
        if ("true".equals(protocol.valueOf("show_input"))) {
            RelativeLayout.LayoutParams lpInputTxet = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Pixel sizes are derived from dp so the box keeps the same physical size on every
            // screen: 14 dp side margins, 20 dp above, 23 dp below and a 40 dp height.
            lpInputTxet.leftMargin = DisplayUtils.dp(context, 14.0f);
            lpInputTxet.rightMargin = DisplayUtils.dp(context, 14.0f);
            lpInputTxet.topMargin = DisplayUtils.dp(context, 20.0f);
            lpInputTxet.bottomMargin = DisplayUtils.dp(context, 23.0f);
            lpInputTxet.height = DisplayUtils.dp(context, 40.0f);
            lpInputTxet.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            input.setGravity(Gravity.CENTER);
            input.setLayoutParams(lpInputTxet);
            input.setTextSize(14.0f);
            input.setSingleLine();
            input.setHint(protocol.valueOf("placeholder"));
            input.setBackgroundResource(R.color.white);
            builder.setCustomView(input);
        }
        builder.show();
    }
}
