/*
 * Opens a linked post from a comment list entry by passing its link id, link tag, video flag and a
 * root comment id to the link helper.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.bean.bbs.LinkInfoObj;
import com.elneren.xiaoheihe.module.bbs.keyboard.BBSLinkHelper;
import com.elneren.xiaoheihe.utils.StringUtils;

class LinkInfoClickListener implements View.OnClickListener {
    final CommentListAdapter adapter;
    final LinkInfoObj linkInfo;

    LinkInfoClickListener(CommentListAdapter commentListAdapter, LinkInfoObj linkInfoObj) {
        this.adapter = commentListAdapter;
        this.linkInfo = linkInfoObj;
    }

    @Override
    public void onClick(View view) {
        // When the link id is empty, the tap does nothing.
        if (!StringUtils.isEmpty(this.linkInfo.getLinkid())) {
            // The activity is reached through the adapter's fragment, and the second argument is
            // passed as null.
            BBSLinkHelper.openLink(this.adapter.fragment.activity, null, this.linkInfo.getLinkid(), this.linkInfo.getLink_tag(), this.linkInfo.getHas_video(), this.linkInfo.getIxrilin_developer().getRoot_comment_id());
        }
    }
}
