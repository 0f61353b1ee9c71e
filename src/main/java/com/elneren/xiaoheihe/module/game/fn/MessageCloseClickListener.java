/*
 * Click handler for the message banner's close icon. It stores the message time under
 * Fn_message_time, which shouldShowMessage compares with later overviews, and hides the banner at
 * once.
 */
package com.elneren.xiaoheihe.module.game.fn;

import android.view.View;

import com.elneren.xiaoheihe.utils.PrefsUtils;

class MessageCloseClickListener implements View.OnClickListener {
    final FnGameDataFragment fragment;
    final String messageTime;

    MessageCloseClickListener(FnGameDataFragment fragment, String str) {
        this.fragment = fragment;
        messageTime = str;
    }

    @Override
    public void onClick(View v) {
        PrefsUtils.putString("Fn_message_time", messageTime);
        fragment.mVgMessage.setVisibility(View.GONE);
    }

}
