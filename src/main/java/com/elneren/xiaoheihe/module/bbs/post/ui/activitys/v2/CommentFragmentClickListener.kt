/*
 * Passes the bottom bar's comment input to the current post fragment, then opens that fragment's
 * comment editor.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.activitys.v2

import android.view.View

/**
 * 把底栏的评论输入交给当前帖子 fragment，并打开评论编辑。
 */
class CommentFragmentClickListener(
    private val b: BasePostPageActivityV2,
) : View.OnClickListener {
    override fun onClick(view: View) {
        b.currentPostFragment()?.applyCommentInput(b.bottomBar2.getCommentInput())
        b.currentPostFragment()?.openCommentEditor()
    }
}
