/*
 * Handles a tap on a comment's like button and moves the comment between liked, disliked and
 * neutral states while keeping the shown like count in step. Each branch sends a SetAttitude
 * intent to the adapter, records the new flag on the comment, toggles the like and dislike
 * buttons, adjusts the count and reports it through updateCommentVote. The count is written back
 * to the comment and the button after the branches, so all three paths share that final step.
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
 * 点赞按钮点击逻辑。处理"点赞/取消点赞/从踩切换为赞"三种状态流转。
 * Like button click logic, handling three state transitions: like, unlike, and switch from dislike to like.
 */
internal class LikeClickListener(
    private val sectionView: BBSUserSectionView,
    private val comment: BBSCommentObj,
    private val adapter: CommentAdapterV2
) : View.OnClickListener {
    override fun onClick(v: View) {
        // When the guard rejects the tap, nothing is sent or changed.
        if (!ClickGuardUtils.canProceed(sectionView.context)) return
        var upCount = NumberUtils.parseInt(comment.getUp())
        // An existing like is withdrawn, so the count drops by one, for example from 5 to 4, and
        // both buttons are unchecked.
        if (UserAttitudeTowardsComment.LIKE.flag == comment.getIs_support()) {
            // 取消点赞 / Unlike
            adapter.onUserIntent(CommentIntent.SetAttitude(commentId = comment.getCommentid(), attitude = UserAttitudeTowardsComment.NONE))
            comment.setIs_support(UserAttitudeTowardsComment.NONE.flag)
            sectionView.likeComment.bll_like.setChecked(false)
            sectionView.likeComment.bll_dislike.setChecked(false)
            upCount--
            adapter.updateCommentVote(upCount, UserAttitudeTowardsComment.NONE.flag, comment)
        } else if (UserAttitudeTowardsComment.DISLIKE.flag == comment.getIs_support()) {
            // 从踩转赞 / Switch from dislike to like
            adapter.onUserIntent(CommentIntent.SetAttitude(commentId = comment.getCommentid(), attitude = UserAttitudeTowardsComment.LIKE))
            comment.setIs_support(UserAttitudeTowardsComment.LIKE.flag)
            // The two-argument setChecked is used only when turning the like on; the unlike path
            // uses the one-argument form.
            sectionView.likeComment.bll_like.setChecked(true, true)
            sectionView.likeComment.bll_dislike.setChecked(false)
            // Switching from dislike to like raises the count by only one, because the earlier
            // dislike was never part of the up count.
            upCount++
            adapter.updateCommentVote(upCount, UserAttitudeTowardsComment.LIKE.flag, comment)
        } else {
            // 正常点赞 / Normal like
            adapter.onUserIntent(CommentIntent.SetAttitude(commentId = comment.getCommentid(), attitude = UserAttitudeTowardsComment.LIKE))
            comment.setIs_support(UserAttitudeTowardsComment.LIKE.flag)
            sectionView.likeComment.bll_like.setChecked(true, true)
            sectionView.likeComment.bll_dislike.setChecked(false)
            upCount++
            adapter.updateCommentVote(upCount, UserAttitudeTowardsComment.LIKE.flag, comment)
        }
        // Saving the adjusted count as a string means a second tap starts from the new value, for
        // example 6 after a like from 5.
        comment.setUp(upCount.toString())
        sectionView.likeComment.bll_like.setNum(upCount)
    }
}
