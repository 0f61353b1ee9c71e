/*
 * Hides the message banner and saves the message's time under "eclipse_message_time".
 * hasUnreadMessage compares against that value, so this message stays hidden until a newer one
 * arrives.
 */
package com.elneren.xiaoheihe.module.game.eclipse;

import android.view.View;

import com.elneren.xiaoheihe.utils.PrefsUtils;

class MessageCloseListener implements View.OnClickListener {
    final EclipseGameDataFragment fragment;
    final String messageTime;

    MessageCloseListener(EclipseGameDataFragment mainFragment, String mMessageTime) {
        this.fragment = mainFragment;
        this.messageTime = mMessageTime;
    }

    @Override
    public void onClick(View v) {
        PrefsUtils.putString("eclipse_message_time", messageTime);
        fragment.mVgMessage.setVisibility(View.GONE);
    }
}
