/*
 * Opens the award list screen for one message when the clicked view is tapped. It starts that
 * screen from the adapter's context, with an intent built from the message.
 */
package com.elneren.xiaoheihe.module.bbs.adapter;

import android.view.View;

import com.elneren.xiaoheihe.bean.bbs.BBSUserMsgObj;
import com.elneren.xiaoheihe.module.bbs.UserAwardListActivity;

class AwardClickListener implements View.OnClickListener {
    final MsgListAdapter adapter;
    final BBSUserMsgObj message;

    AwardClickListener(MsgListAdapter adapter, BBSUserMsgObj message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        adapter.context.startActivity(UserAwardListActivity.newIntent(adapter.context, message));
    }
}
