/*
 * Opens the link behind an award row and clears the row's unread marker at the same moment.
 */
package com.elneren.xiaoheihe.module.bbs.adapter;

import android.view.View;

import com.elneren.xiaoheihe.bean.bbs.BBSUserMsgObj;
import com.elneren.xiaoheihe.module.bbs.keyboard.BBSLinkHelper;

class LinkClickListener implements View.OnClickListener {
    final MsgListAdapter adapter;
    final BBSUserMsgObj message;
    final View stateView;

    LinkClickListener(MsgListAdapter adapter, BBSUserMsgObj message, View stateView) {
        this.adapter = adapter;
        this.message = message;
        this.stateView = stateView;
    }

    @Override
    public void onClick(View v) {
        // Both the model and the view are reset. State "0" makes later binds hide the marker, and
        // hiding stateView updates the visible row now without waiting for a rebind.
        message.setState("0");
        stateView.setVisibility(View.GONE);
        BBSLinkHelper.openLink(adapter.context,
                null,
                message.getLinkid(),
                message.getLink_tag(),
                message.getHas_video(),
                message.getRoot_comment_id());
    }
}
