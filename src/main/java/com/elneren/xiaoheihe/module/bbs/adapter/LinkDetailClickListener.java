/*
 * Opens a link using the link id, tag and video flag of the message's nested link object, together
 * with the root comment id stored on the message itself.
 */
package com.elneren.xiaoheihe.module.bbs.adapter;

import android.view.View;

import com.elneren.xiaoheihe.bean.bbs.BBSUserMsgObj;
import com.elneren.xiaoheihe.module.bbs.keyboard.BBSLinkHelper;

class LinkDetailClickListener implements View.OnClickListener {
    final MsgListAdapter adapter;
    final BBSUserMsgObj message;

    LinkDetailClickListener(MsgListAdapter adapter, BBSUserMsgObj message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // A message with no nested link ignores the tap; nothing opens.
        if (message.getLink() != null) {
            BBSLinkHelper.openLink(adapter.context, null,
                    message.getLink().getLinkid(),
                    message.getLink().getLink_tag(),
                    message.getLink().getHas_video(),
                    message.getRoot_comment_id());
        }
    }
}
