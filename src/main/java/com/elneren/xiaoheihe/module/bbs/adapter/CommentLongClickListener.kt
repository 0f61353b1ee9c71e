package com.elneren.xiaoheihe.module.bbs.adapter

import android.view.View
import com.elneren.basebbs.bean.BBSCommentObj
import com.elneren.basebbs.bean.BBSUserInfoObj
import com.elneren.xiaoheihe.bean.bbs.LinkInfoObj

/**
 * 长按评论时打开操作菜单（isSelf 为 true 时不处理）。
 * Long-press on a comment opens the action menu (not handled when isSelf is true).
 */
internal class CommentLongClickListener(
    private val isSelf: Boolean,
    private val userInfo: BBSUserInfoObj?,
    private val adapter: CommentAdapterV2,
    private val linkInfo: LinkInfoObj,
    private val comment: BBSCommentObj,
    private val isAuthor: Boolean
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        // Returning false leaves the long press unconsumed on the user's own comment.
        if (isSelf) return false
        // Without user info the press is still consumed, but no menu opens.
        val ui = userInfo ?: return true
        adapter.showCommentMenu(linkInfo, comment, ui, isAuthor)
        return true
    }
}
