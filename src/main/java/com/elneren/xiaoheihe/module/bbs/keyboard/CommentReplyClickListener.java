/*
 * Opens the comment dialog so the user can reply under the link's sub item, with that item's
 * comment id as the root.
 */
package com.elneren.xiaoheihe.module.bbs.keyboard;

import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj;

final class CommentReplyClickListener implements View.OnClickListener {
    final BBSLinkObj linkObj;
    final Context context;

    CommentReplyClickListener(BBSLinkObj linkObj, Context context) {
        this.linkObj = linkObj;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // This must come before createCommentDialog, which receives the same linkObj. getSub()
        // must be non-null here.
        linkObj.setRoot_comment_id(linkObj.getSub().getComment_id());
        BBSLinkHelper.createCommentDialog(context, linkObj).show();
    }
}
