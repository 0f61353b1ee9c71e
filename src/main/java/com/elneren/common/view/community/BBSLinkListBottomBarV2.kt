/*
 * Builds the bottom strip of a feed link item: a like/comment/view counter pinned to the right,
 * and to its left a horizontal row holding rating stars, a server-described UI-kit view and a
 * close icon that starts hidden. bindData pushes counts, the UI-kit description and a display type
 * chosen from the view count. setType then switches the counter's mode and hides the stars. Every
 * public method first asks PatchProxy whether the call is redirected and returns early if so.
 * initViews runs from init, so the lateinit views exist before any setter is called.
 */
package com.elneren.common.view.community

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.elneren.common.view.R
import com.elneren.xiaoheihe.module.game.component.GameRateStarView
import com.elneren.data.model.feeds.ConfigStyleLinkFeedsFlowItemModel
import com.elneren.hbuikit.bean.UiKitViewObj
import com.elneren.hbuikit.component.BaseUiKitView
import com.elneren.hbuikit.utils.UiKitUtil
import com.elneren.hbutils.utils.ViewUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.elneren.common.common.provider.UiKitProvider

class BBSLinkListBottomBarV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(
    context, attrs, defStyleAttr
) {
    /**
     * Its id R.id.vg_like anchors the left row's LEFT_OF rule, so the row always ends where this
     * counter begins.
     */
    private lateinit var likeComment: BBSLinkListLikeComment
    private lateinit var ratingStar: GameRateStarView
    /**
     * Keeps the last bound UiKitViewObj as a tag under R.id.v_ui_kit, so the next bind can choose
     * between refreshing and rebuilding.
     */
    private lateinit var bottomUidslView: BaseUiKitView
    private lateinit var ivNotInterested: ImageView

    /**
     * Views are built here rather than inflated, so reading a lateinit field before this has run
     * would throw.
     */
    init {
        initViews()
    }

    private fun initViews() {
        // If PatchProxy reports isSupported, the call was handled through changeQuickRedirect and
        // the body below is skipped; the same gate opens each method.
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                2544,
                arrayOf(),
                Void.TYPE
            ).isSupported
        ) return
        // The id is assigned before the row is added, because LEFT_OF looks up this id among its
        // siblings.
        likeComment = BBSLinkListLikeComment(context).apply {
            id = R.id.vg_like
            setType(BBSLinkListLikeComment.Type.Comment)
        }
        LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            addRule(CENTER_VERTICAL)
            addRule(ALIGN_PARENT_RIGHT)
            addView(likeComment, this)
        }
        // With both ALIGN_PARENT_LEFT and LEFT_OF, the row spans from the parent's left edge to
        // the counter, with a 12dp gap, so the two never overlap.
        LinearLayout(context).apply layout@{
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(CENTER_VERTICAL)
                addRule(ALIGN_PARENT_LEFT)
                addRule(LEFT_OF, R.id.vg_like)
                bottomMargin = ViewUtils.dp2px(context, -1f)
                rightMargin = ViewUtils.dp2px(context, 12f)
                this@BBSLinkListBottomBarV2.addView(this@layout, this)
            }
            // Stars come first in the row, followed by a 6dp gap before the UI-kit view.
            ratingStar = GameRateStarView(context).apply star@{
                id = R.id.bbs_rating
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    rightMargin = ViewUtils.dp2px(context, 6f)
                    this@layout.addView(this@star, this)
                }
            }

            // If the factory's result is not a BaseUiKitView, a plain BaseUiKitView is built
            // instead, so this field is never null.
            bottomUidslView = (UiKitProvider.getViewFactory().createUiKitView(context) as? BaseUiKitView) ?: BaseUiKitView(context)
            LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                addView(bottomUidslView, this)
            }

            // A 20dp square icon, tinted with the theme text colour and placed 2dp after the
            // UI-kit view, created GONE.
            ivNotInterested = ImageView(context).apply iv@{
                visibility = View.GONE
                setImageResource(R.drawable.ic_close_oval_20)
                setColorFilter(context.getColor(R.color.general_color_text_4_day_night))
                val size = ViewUtils.dp2px(context, 20f)
                LinearLayout.LayoutParams(size, size).apply {
                    leftMargin = ViewUtils.dp2px(context, 2f)
                    this@layout.addView(this@iv, this)
                }
            }
        }
    }

    /**
     * A null model returns at once and leaves the earlier binding on screen. The type is chosen
     * last: viewedNum 5 selects MOMENT and 0 selects Link, and either one hides the rating.
     */
    fun bindData(data: ConfigStyleLinkFeedsFlowItemModel?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(data),
                this,
                changeQuickRedirect,
                false,
                2552,
                arrayOf(ConfigStyleLinkFeedsFlowItemModel::class.java),
                Void.TYPE
            ).isSupported
        ) return
        data ?: return
        // The named arguments match the Int overload of setInteractData, not the String one.
        setInteractData(
            commentCntNum = data.commentNum,
            likeCntNum = data.linkAwardNum,
            viewedNum = data.viewedNum
        )
        // Shows the counter again after an earlier setShowInteractDataView(false), because
        // recycled rows reuse this view.
        likeComment.isVisible = true
        setBottomBarUidsl(data.linkContent.bottomUidsl)
        if (data.viewedNum > 0) {
            setType(BBSUserSectionType.MOMENT)
        } else {
            setType(BBSUserSectionType.Link)
        }
    }

    fun setRatingVisible(visible: Boolean) {
        if (PatchProxy.proxy(
                arrayOf(visible),
                this,
                changeQuickRedirect,
                false,
                2546,
                arrayOf(Boolean::class.java),
                Void.TYPE
            ).isSupported
        ) return
        if (visible) {
            ratingStar.visibility = View.VISIBLE
        } else {
            ratingStar.visibility = View.GONE
        }
    }

    fun setBottomBarUidsl(data: UiKitViewObj?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(data),
                this,
                changeQuickRedirect,
                false,
                2548,
                arrayOf(UiKitViewObj::class.java),
                Void.TYPE
            ).isSupported
        ) return
        // A null description hides the UI-kit view and leaves its tag untouched.
        if (data == null) {
            bottomUidslView.isGone = true
        } else {
            val vId: Int = R.id.v_ui_kit
            // Reads the data from the previous bind; on the first bind the tag is null.
            val oldData = bottomUidslView.getTag(vId) as UiKitViewObj?
            bottomUidslView.isVisible = true
            // UiKitUtil.canRefresh compares the new data with the old and chooses an in-place
            // refresh or a full rebuild of the UI-kit view.
            if (UiKitUtil.canRefresh(data, oldData)) {
                bottomUidslView.setDataToRefresh(data)
            } else {
                bottomUidslView.setDataToCreate(data)
            }
            // The tag is stored after rendering, so the next call compares against what is now
            // shown.
            bottomUidslView.setTag(vId, data)
        }
    }

    /**
     * Passes preformatted text to each counter as given, unlike the Int overload below.
     */
    fun setInteractData(commentNum: String?, likeNum: String?, viewedNum: String?) {
        if (PatchProxy.proxy(
                arrayOf(commentNum, likeNum, viewedNum),
                this,
                changeQuickRedirect,
                false,
                2549,
                arrayOf(
                    String::class.java,
                    String::class.java,
                    String::class.java
                ),
                Void.TYPE
            ).isSupported
        ) return
        likeComment.bll_comment.setNum(commentNum)
        likeComment.bll_like.setNum(likeNum)
        likeComment.bll_watch.setNum(viewedNum)
    }

    fun setRating(amount: Float) {
        if (PatchProxy.proxy(
                arrayOf(amount),
                this,
                changeQuickRedirect,
                false,
                2547,
                arrayOf(Float::class.java),
                Void.TYPE
            ).isSupported
        ) return
        ratingStar.setRating(amount)
    }

    /**
     * GONE removes the counter from layout, not just from view.
     */
    fun setShowInteractDataView(showInteractDataView: Boolean) {
        if (PatchProxy.proxy(
                arrayOf(showInteractDataView),
                this,
                changeQuickRedirect,
                false,
                2551,
                arrayOf(Boolean::class.java),
                Void.TYPE
            ).isSupported
        ) return
        likeComment.visibility = if (showInteractDataView) VISIBLE else GONE
    }

    /**
     * Every listed branch hides the stars, so a caller that wants them must call
     * setRatingVisible(true) after setType. Types not listed leave both the counter mode and the
     * stars as they were.
     */
    fun setType(type: BBSUserSectionType) {
        if (PatchProxy.proxy(
                arrayOf(type),
                this,
                changeQuickRedirect,
                false,
                2545,
                arrayOf(BBSUserSectionType::class.java),
                Void.TYPE
            ).isSupported
        ) return
        when (type) {
            BBSUserSectionType.Link -> {
                likeComment.setType(BBSLinkListLikeComment.Type.Comment)
                setRatingVisible(false)
            }
            BBSUserSectionType.LinkComment -> {
                likeComment.setType(BBSLinkListLikeComment.Type.LikeOnly)
                setRatingVisible(false)
            }
            BBSUserSectionType.GameComment -> {
                likeComment.setType(BBSLinkListLikeComment.Type.Comment)
                setRatingVisible(false)
            }
            BBSUserSectionType.MOMENT -> {
                likeComment.setType(BBSLinkListLikeComment.Type.Moment)
                setRatingVisible(false)
            }
            else -> {}
        }
    }

    /**
     * Takes raw counts; bindData calls this overload.
     */
    fun setInteractData(commentCntNum: Int, likeCntNum: Int, viewedNum: Int) {
        if (PatchProxy.proxy(
                arrayOf(commentCntNum, likeCntNum, viewedNum),
                this,
                changeQuickRedirect,
                false,
                2550,
                arrayOf(Int::class.java, Int::class.java, Int::class.java),
                Void.TYPE
            ).isSupported
        ) return
        likeComment.bll_comment.setNum(commentCntNum)
        likeComment.bll_like.setNum(likeCntNum)
        likeComment.bll_watch.setNum(viewedNum)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
