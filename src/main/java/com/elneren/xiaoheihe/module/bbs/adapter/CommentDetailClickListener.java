/*
 * Opens the comment detail for a message whose link data sits in a nested link object. The link
 * id, tag and video flag come from that object, while the root comment id and comment id still
 * come from the message.
 */
package com.elneren.xiaoheihe.module.bbs.adapter;

import android.view.View;

import com.elneren.xiaoheihe.bean.bbs.BBSUserMsgObj;
import com.elneren.xiaoheihe.module.bbs.keyboard.BBSLinkHelper;

class CommentDetailClickListener implements View.OnClickListener {
    final MsgListAdapter adapter;
    final BBSUserMsgObj message;

    CommentDetailClickListener(MsgListAdapter adapter, BBSUserMsgObj message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // Without a nested link the tap does nothing, so the row stays clickable but inert.
        if (message.getLink() != null) {
            BBSLinkHelper.openCommentDetail(adapter.context, null,
                    message.getLink().getLinkid(),
                    message.getLink().getLink_tag(),
                    message.getLink().getHas_video(),
                    message.getRoot_comment_id(),
                    message.getComment_id());
        }
    }
}
