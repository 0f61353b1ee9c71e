/*
 * Resets a message's state and opens its comment detail. The link id, tag, video flag, root
 * comment id and comment id all come straight from fields on the message itself.
 */
package com.elneren.xiaoheihe.module.bbs.adapter;

import android.view.View;

import com.elneren.xiaoheihe.bean.bbs.BBSUserMsgObj;
import com.elneren.xiaoheihe.module.bbs.keyboard.BBSLinkHelper;

class CommentClickListener implements View.OnClickListener {
    final MsgListAdapter adapter;
    final BBSUserMsgObj message;

    CommentClickListener(MsgListAdapter adapter, BBSUserMsgObj message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // bindItem shows the state marker only for "1", so setting "0" here keeps it hidden on
        // later binds.
        message.setState("0");
        BBSLinkHelper.openCommentDetail(adapter.context, null,
                message.getLinkid(),
                message.getLink_tag(),
                message.getHas_video(),
                message.getRoot_comment_id(),
                message.getComment_id());
    }
}
