/*
 * Dismisses the message banner and remembers which message was closed.
 */
package com.elneren.xiaoheihe.module.game.csgo5e;

import android.view.View;

import com.elneren.xiaoheihe.utils.PrefsUtils;

/**
 * 关闭消息
 */
class MessageCloseListener implements View.OnClickListener {
    final CSGO5EGameDataFragment fragment;
    final String messageTime;

    MessageCloseListener(CSGO5EGameDataFragment fragment, String messageTime) {
        this.fragment = fragment;
        this.messageTime = messageTime;
    }

    @Override
    public void onClick(View v) {
        // Stores the closed message's time under "eclipse_message_time" in preferences, then hides
        // the message group.
        PrefsUtils.putString("eclipse_message_time", messageTime);
        fragment.mVgMessage.setVisibility(View.GONE);
    }
}
