/*
 * Opens the post behind the user's own comment, which is stored in the fragment's game details.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.bean.bbs.LinkInfoObj;
import com.elneren.xiaoheihe.module.bbs.keyboard.BBSLinkHelper;
import com.elneren.xiaoheihe.utils.StringUtils;

class UserCommentClickListener implements View.OnClickListener {
    final GameDetailsFragment fragment;

    UserCommentClickListener(GameDetailsFragment gameDetailFragment) {
        this.fragment = gameDetailFragment;
    }

    @Override
    public void onClick(View view) {
        LinkInfoObj user_comment = this.fragment.mGameDetails.getUser_comment();
        // When the comment's link id is empty, the tap does nothing.
        if (StringUtils.isEmpty(user_comment.getLinkid())) {
            return;
        }
        // Unlike comment list entries, no root comment id is passed here, so null goes in as the
        // last argument.
        BBSLinkHelper.openLink(this.fragment.activity, null, user_comment.getLinkid(), user_comment.getLink_tag(), user_comment.getHas_video(), null);
    }
}
