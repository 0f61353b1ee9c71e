/*
 * Handles a tap on a notification group row. It hides the row's badge, sets the message's count to
 * "0" and asks BadgeHelper to clear its unread state. Because of the local reset, a later rebind
 * parses count 0 and keeps the badge hidden.
 */
package com.elneren.xiaoheihe.module.bbs.adapter;

import android.view.View;

import com.flyco.tablayout.widget.MsgView;
import com.elneren.xiaoheihe.bean.bbs.BBSUserMsgObj;
import com.elneren.xiaoheihe.module.bbs.keyboard.BadgeHelper;

class BadgeClickListener implements View.OnClickListener {
    final MsgListAdapter adapter;
    final MsgView badgeView;
    final BBSUserMsgObj message;

    BadgeClickListener(MsgListAdapter adapter, MsgView mBadge, BBSUserMsgObj message) {
        this.adapter = adapter;
        this.badgeView = mBadge;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        badgeView.setVisibility(View.GONE);
        message.setCount("0");
        BadgeHelper.clearUnread(adapter.context, message);
    }
}
