/*
 * Handles the commit button of the phone number dialog that FollowButtonClickListener opens. If
 * the typed number passes StringUtils.isPhoneNumber, it redraws the follow button as
 * "subscribing", posts that state with the number through the fragment and dismisses the dialog.
 * Otherwise it only shows a toast asking for a valid number.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.content.DialogInterface;
import android.widget.EditText;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.game.GameCardBinder;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;

class PhoneNumberConfirmListener implements android.content.DialogInterface.OnClickListener {
    /**
     * Gives access to the fragment, game and status view of the button that opened the dialog.
     */
    final FollowButtonClickListener listener;
    final EditText phoneInput;

    PhoneNumberConfirmListener(FollowButtonClickListener listener, EditText phoneInput) {
        this.listener = listener;
        this.phoneInput = phoneInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The number is read when the button is pressed, so it reflects any prefill plus the
        // user's edits.
        String phoneNum = phoneInput.getText().toString();
        if (StringUtils.isPhoneNumber(phoneNum)) {
            GameCardBinder.bindFollowButton(listener.statusText, "subscribing", true);
            listener.fragment.postFollowAction(listener.statusText, listener.game, "subscribing", phoneNum);
            // dismiss is only reached on the valid path; an invalid entry does not call it.
            dialog.dismiss();
        } else {
            ToastUtils.show(ResourceUtils.getString(R.string.input_right_phonenum));
        }
    }
}
