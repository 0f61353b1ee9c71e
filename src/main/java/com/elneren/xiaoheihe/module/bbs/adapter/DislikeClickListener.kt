/*
 * Handles a tap on a comment's dislike button and moves the comment between three attitude states.
 * Each branch first sends a SetAttitude intent to the adapter, writes the new flag onto the
 * comment, sets both toggle buttons, and then calls updateCommentVote with the resulting count.
 * Only the up count is tracked, so a dislike changes it only when it replaces a like. The shared
 * final lines store and display that count for every branch.
 */
package com.elneren.xiaoheihe.module.bbs.adapter

import android.view.View
import com.elneren.basebbs.bean.BBSCommentObj
import com.elneren.basebbs.domain.UserAttitudeTowardsComment
import com.elneren.xiaoheihe.utils.NumberUtils
import com.elneren.xiaoheihe.module.bbs.component.BBSUserSectionView
import com.elneren.xiaoheihe.utils.ClickGuardUtils
import com.elneren.xiaoheihe.module.bbs.CommentIntent

/**
 * 点踩按钮点击逻辑。处理"点踩/取消点踩/从赞切换为踩"三种状态流转。
 * Dislike button click logic, handling three state transitions: dislike, undislike, and switch from like to dislike.
 */
internal class DislikeClickListener(
    private val sectionView: BBSUserSectionView,
    private val comment: BBSCommentObj,
    private val adapter: CommentAdapterV2
) : View.OnClickListener {
    override fun onClick(v: View) {
        // When the guard rejects the tap, the method returns before touching the comment, the
        // buttons or the count.
        if (!ClickGuardUtils.canProceed(sectionView.context)) return
        // The current like count is parsed from the comment's string field; the last lines write
        // it back after any branch adjusts it.
        var upCount = NumberUtils.parseInt(comment.getUp())
        // An existing dislike is withdrawn here and both buttons end up unchecked; the up count
        // stays as it was because dislikes are not part of it.
        if (UserAttitudeTowardsComment.DISLIKE.flag == comment.getIs_support()) {
            // 取消点踩 / Undislike
            adapter.onUserIntent(CommentIntent.SetAttitude(commentId = comment.getCommentid(), attitude = UserAttitudeTowardsComment.NONE))
            comment.setIs_support(UserAttitudeTowardsComment.NONE.flag)
            sectionView.likeComment.bll_like.setChecked(false)
            sectionView.likeComment.bll_dislike.setChecked(false)
            adapter.updateCommentVote(upCount, UserAttitudeTowardsComment.NONE.flag, comment)
        } else if (UserAttitudeTowardsComment.LIKE.flag == comment.getIs_support()) {
            // 从赞转踩 / Switch from like to dislike
            adapter.onUserIntent(CommentIntent.SetAttitude(commentId = comment.getCommentid(), attitude = UserAttitudeTowardsComment.DISLIKE))
            comment.setIs_support(UserAttitudeTowardsComment.DISLIKE.flag)
            sectionView.likeComment.bll_like.setChecked(false)
            sectionView.likeComment.bll_dislike.setChecked(true)
            // Dropping the earlier like lowers the count, for example from 10 to 9; the new
            // dislike itself adds nothing.
            upCount--
            adapter.updateCommentVote(upCount, UserAttitudeTowardsComment.DISLIKE.flag, comment)
        } else {
            // 正常点踩 / Normal dislike
            adapter.onUserIntent(CommentIntent.SetAttitude(commentId = comment.getCommentid(), attitude = UserAttitudeTowardsComment.DISLIKE))
            comment.setIs_support(UserAttitudeTowardsComment.DISLIKE.flag)
            sectionView.likeComment.bll_like.setChecked(false)
            sectionView.likeComment.bll_dislike.setChecked(true)
            adapter.updateCommentVote(upCount, UserAttitudeTowardsComment.DISLIKE.flag, comment)
        }
        // The count is stored back as a string so the next click parses the updated value, and it
        // is then shown on the like button.
        comment.setUp(upCount.toString())
        sectionView.likeComment.bll_like.setNum(upCount)
    }
}
