/*
 * Renders the toggle row under a floor of sub-comments as an Epoxy model view, and turns clicks on
 * it into load-more or collapse actions for the host listener. Each model prop stores its value
 * and updates the bound layout, while setItem builds the label and arrow from the item state and
 * rebinds all three click listeners. A click calls dispatchToggle, which sends a LoadMoreEvent
 * while more replies exist and a ToggleEvent otherwise. The loadMoreRequested flag blocks repeat
 * load-more events until a later setItem delivers a state that is no longer loading. Layout facts
 * such as floor position, tail spacing and the root comment id are also written into view tags.
 */
package com.elneren.feature.community.view.itemview

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.elneren.feature.community.R
import com.elneren.feature.community.view.uistate.SubCommentItemState
import com.elneren.hbcommon.component.ExpandMoreButton
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.feature.community.view.itemview.commentaction.CommentAction.LoadMoreEvent
import com.elneren.feature.community.view.itemview.commentaction.CommentAction.ToggleEvent
import com.elneren.feature.community.view.comment.CommentActionListener
import com.elneren.xiaoheihe.databinding.SubCommentToggleBinding

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class SubCommentToggleItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Passing this as the parent attaches the inflated layout directly inside this LinearLayout.
     */
    private val binding = SubCommentToggleBinding.inflate(LayoutInflater.from(context), this)
    private var host: CommentActionListener? = null
    private var item: SubCommentItemState? = null
    private var isLastInFloor: Boolean = false
    private var isFirstInBlock: Boolean = false
    /**
     * Set by the first load-more click and cleared only by setItem once isLoadingMore is false, so
     * taps made during a load send nothing.
     */
    private var loadMoreRequested: Boolean = false
    /**
     * Cached so that setItem can restore it as the default tag.
     */
    private var reportTag: String? = null

    init {
        orientation = VERTICAL
        setBackgroundColor(0)
        setTag(R.id.tag_comment_item_kind, "sub_comment_toggle")
        binding.spaceFloorTail.updateLayoutParams {
            height = ViewUtils.dp2px(context, FLOOR_TAIL_SPACE)
        }
    }

    @CallbackProp
    fun setHost(host: CommentActionListener?) {
        this.host = host
    }

    @ModelProp
    fun setIsFirstInBlock(isFirstInBlock: Boolean) {
        this.isFirstInBlock = isFirstInBlock
        updateTogglePadding()
    }

    @ModelProp
    fun setIsLastInFloor(isLastInFloor: Boolean) {
        this.isLastInFloor = isLastInFloor
        setTag(R.id.tag_comment_is_last_in_floor, isLastInFloor)
        binding.spaceFloorTail.isVisible = isLastInFloor
        // The tag holds the tail space's pixel height, or 0 when the space is hidden, matching the
        // visibility set above.
        setTag(R.id.tag_comment_floor_tail_space, if (isLastInFloor) ViewUtils.dp2px(context, FLOOR_TAIL_SPACE) else 0)
        updateTogglePadding()
    }

    @ModelProp
    fun setItem(value: SubCommentItemState) {
        item = value
        val buttonText = buildToggleText(value)
        // Restores the report tag as the default tag, using the value cached by setReportTag.
        tag = reportTag
        setTag(R.id.tag_comment_root_comment_id, value.rootCommentId)
        setTag(R.id.tag_comment_is_top_comment, false)
        // A finished load allows the next load-more request
        if (!value.isLoadingMore) {
            loadMoreRequested = false
        }
        binding.btnToggle.setBackgroundResource(R.color.transparent)
        binding.btnToggle.text = buttonText
        // The arrow points up only when nothing is left to load and the floor can collapse; for
        // example hasMore=false with canCollapse=true gives UP, and any hasMore=true gives DOWN.
        binding.btnToggle.setArrowDirection(
            if (!value.hasMore && value.canCollapse) {
                ExpandMoreButton.Direction.UP
            } else {
                ExpandMoreButton.Direction.DOWN
            }
        )
        binding.llEndSideFoldHint.isVisible = value.showEndSideFoldHint
        binding.tvEndSideFoldHint.text = context.getString(R.string.comment_sub_comment_collapse)

        // Both listeners capture this bind's state, and each setItem replaces them, so a click
        // always acts on the latest item.
        binding.btnToggle.setOnClickListener {
            dispatchToggle(value, this)
        }
        binding.toggleContainer.setOnClickListener {
            dispatchToggle(value, this)
        }
        binding.llEndSideFoldHint.setOnClickListener {
            // Unlike the main button, the fold hint always sends a collapse toggle, even when
            // hasMore is true.
            host?.onAction(ToggleEvent(value.rootCommentId))
        }
    }

    @ModelProp
    fun setReportTag(reportTag: String?) {
        this.reportTag = reportTag
        tag = reportTag
    }

    @ModelProp
    fun setTransparentBg(isTransparent: Boolean) {
        setTag(R.id.tag_comment_transparent_bg, isTransparent)
        binding.toggleContainer.setBackgroundColor(0)
        val textColor = if (isTransparent) context.getColor(R.color.white_alpha60) else context.getColor(R.color.color_text_tertiary_day_night)
        binding.btnToggle.setBackgroundResource(R.color.transparent)
        binding.btnToggle.setColor(textColor)
        binding.tvEndSideFoldHint.setTextColor(textColor)
        binding.vToggleDivider.setBackgroundResource(if (isTransparent) R.color.white_alpha10 else R.color.color_border_default_day_night)
        binding.vFoldHintBackground.backgroundTintList = ColorStateList.valueOf(
            if (isTransparent) context.getColor(R.color.white_alpha10) else context.getColor(R.color.color_border_muted_day_night)
        )
    }

    private fun updateTogglePadding() {
        // Only the top padding changes: 15dp for the first row of a block and 7dp otherwise.
        val topPadding = ViewUtils.dp2px(context, if (isFirstInBlock) 15f else 7f)
        binding.toggleContainer.setPaddingRelative(0, topPadding, 0, 0)
    }

    private fun buildToggleText(item: SubCommentItemState): String {
        return when {
            // For example, hasMore with isExpanded false shows the total reply count; hasMore
            // while expanded shows the load-more text; any other state shows the collapse text.
            item.hasMore && !item.isExpanded -> context.getString(R.string.comment_sub_comment_all_reply_count, item.totalReplyCount)
            item.hasMore -> context.getString(R.string.comment_sub_comment_load_more)
            else -> context.getString(R.string.comment_sub_comment_collapse)
        }
    }

    /**
     * hasMore is checked first, so a load-more always wins over collapsing, and a state with
     * neither flag set ignores the click.
     */
    private fun dispatchToggle(item: SubCommentItemState, view: SubCommentToggleItemView) {
        when {
            item.hasMore -> {
                if (view.loadMoreRequested) return
                view.loadMoreRequested = true
                view.host?.onAction(LoadMoreEvent(item.rootCommentId, item.loadMoreCursor))
            }
            item.canCollapse -> {
                view.host?.onAction(ToggleEvent(item.rootCommentId))
            }
        }
    }

    companion object {
        /**
         * In dp; converted to pixels wherever it is used.
         */
        private const val FLOOR_TAIL_SPACE = 16f
    }
}
