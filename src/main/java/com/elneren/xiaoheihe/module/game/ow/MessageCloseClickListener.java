/*
 * Close action for the fragment's message box. The time string given at construction is what gets
 * stored, and the fragment's mVgMessage view is hidden with GONE so it no longer takes space.
 */
package com.elneren.xiaoheihe.module.game.ow;

import android.view.View;

import com.elneren.xiaoheihe.utils.PrefsUtils;

class MessageCloseClickListener implements View.OnClickListener {

    final OWGameDataFragment fragment;
    final String messageTime;

    MessageCloseClickListener(OWGameDataFragment fragment, String messageTime) {
        this.fragment = fragment;
        this.messageTime = messageTime;
    }

    @Override
    public void onClick(View v) {
                                                // 保存message的时间为上次阅读时间，并隐藏提示信息
                                                PrefsUtils.putString("ow_message_time",
                                                        messageTime);
                                                fragment.mVgMessage.setVisibility(View.GONE);
    }
}
