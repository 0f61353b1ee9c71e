/*
 * Click handler that stores the given message time in preferences under "aco_message_time" and
 * hides the fragment's message view.
 */
package com.elneren.xiaoheihe.module.game.aco;

import android.view.View;

import com.elneren.xiaoheihe.utils.PrefsUtils;

class MessageDismissClickListener implements View.OnClickListener {
    final ACOGameDataFragment fragment;
    final String messageTime;

    MessageDismissClickListener(ACOGameDataFragment fragment, String messageTime) {
        this.fragment = fragment;
        this.messageTime = messageTime;
    }
    @Override
    public void onClick(View v) {
        PrefsUtils.putString("aco_message_time", messageTime);
        // GONE rather than INVISIBLE, so the hidden message takes up no layout space.
        fragment.mVgMessage.setVisibility(View.GONE);
    }
}
