/*
 * Handles the confirm button of the subscribe dialog. A phone number that passes
 * StringUtils.isPhoneNumber shows the button as subscribing, sends the subscribe request with that
 * number and dismisses the dialog. Any other input shows a toast and does not dismiss the dialog,
 * so the user can correct the number.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.DialogInterface;
import android.widget.EditText;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;

class SubscribeCommitListener implements DialogInterface.OnClickListener {

    final MobileGameFollowClickListener listener;
    final EditText input;

    SubscribeCommitListener(final MobileGameFollowClickListener listener, final EditText input) {
        this.listener = listener;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String phoneNum = input.getText().toString();
        if (StringUtils.isPhoneNumber(phoneNum)) {
            GameCardBinder.bindFollowButton(listener.button, "subscribing", true);
            listener.adapter.fragment.updateFollowState(listener.button, listener.game, "subscribing", phoneNum);
            dialog.dismiss();
        } else {
            ToastUtils.show(ResourceUtils.getString(R.string.input_right_phonenum));
        }
    }
}
