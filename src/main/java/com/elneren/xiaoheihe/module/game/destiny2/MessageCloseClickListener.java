/*
 * Closes the message banner and stores this message's time string under "destiny2_message_time".
 * shouldShowMessage compares it with later message times, so the same message stays hidden.
 */
package com.elneren.xiaoheihe.module.game.destiny2;

import android.view.View;

import com.elneren.xiaoheihe.utils.PrefsUtils;

class MessageCloseClickListener implements View.OnClickListener {
    final Destiny2GameDataFragment fragment;
    final String messageTime;

    MessageCloseClickListener(Destiny2GameDataFragment fragment, String messageTime) {
        this.fragment = fragment;
        this.messageTime = messageTime;
    }

    @Override
    public void onClick(View v) {
        PrefsUtils.putString("destiny2_message_time", messageTime);
        fragment.mVgMessage.setVisibility(View.GONE);
    }

}
