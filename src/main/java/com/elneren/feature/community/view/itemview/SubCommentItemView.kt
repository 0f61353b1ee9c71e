/*
 * Renders one reply beneath a comment as a single line of text: a clickable author name, an
 * optional owner badge, a reply prefix and the formatted content, all built into one spannable.
 * Epoxy calls the prop setters in no fixed order. The text depends on the item, the host and the
 * transparent-background tag, so setItem, setHost and setTransparentBg each rebuild it, and
 * whichever setter runs last leaves correct text. The isFirstInBlock and isLastInFloor flags feed
 * updatePadding, and view tags record the root id, the last-in-floor state and the tail space on
 * the view itself.
 */
package com.elneren.feature.community.view.itemview

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.elneren.feature.community.R
import com.elneren.feature.community.view.uistate.CommentUiState
import com.elneren.xiaoheihe.view.ColorClickableSpan
import com.elneren.hbcustomview.spans.DrawableSpan
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.xiaoheihe.databinding.ItemSubCommentBinding
import com.elneren.feature.community.view.itemview.commentaction.CommentAction
import com.elneren.feature.community.view.comment.CommentActionListener
import com.elneren.feature.community.view.itemview.richtext.ContentFormatter

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class SubCommentItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    companion object {
        /**
         * Height in dp of the spacer shown below the last reply of a floor. The same size, in
         * pixels, is stored in a tag.
         */
        private const val FLOOR_TAIL_SPACE_DP = 16f
    }

    /**
     * Passing this as the parent attaches the inflated children directly to this LinearLayout.
     */
    private val binding = ItemSubCommentBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Listeners read host when tapped, not when created. A null host makes taps do nothing.
     */
    private var host: CommentActionListener? = null
    private var reportTag: String? = null
    private var item: CommentUiState? = null
    private var isFirstInBlock: Boolean = false
    private var isLastInFloor: Boolean = false

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_VERTICAL
        // Both flags are still false here, giving 56dp start, 12dp end and 2dp top and bottom.
        updatePadding()
        setBackgroundColor(0)
        setTag(R.id.tag_comment_item_kind, "sub_comment")
        // The spacer's height is set once here; setIsLastInFloor only toggles its visibility.
        binding.spaceFloorTail.updateLayoutParams<ViewGroup.LayoutParams> {
            height = ViewUtils.dp2px(context, FLOOR_TAIL_SPACE_DP)
        }
    }

    @ModelProp
    fun setItem(item: CommentUiState) {
        this.item = item
        // setReportTag also writes the default tag, so the report tag survives whichever of the
        // two props is applied last.
        tag = reportTag
        setTag(R.id.tag_comment_root_comment_id, item.commentId)
        setTag(R.id.tag_comment_is_top_comment, false)
        // If setTransparentBg has not run yet, the tag is missing and default colors are used
        // until that setter rebuilds the text.
        binding.tvContent.text = buildContentText(binding.tvContent, item, isTransparentBg(), host)
        binding.tvContent.setOnClickListener {
            if (item.isDeleted) return@setOnClickListener
            host?.onAction(CommentAction.OpenDetail(item.commentId, item.parentId))
        }
        binding.tvContent.setOnLongClickListener {
            if (item.isDeleted) return@setOnLongClickListener false
            // The true flag marks a long press on the content, as opposed to false for a long
            // press on the row.
            host?.onAction(CommentAction.Menu(item.commentId, item.parentId, true))
            true
        }
        setOnClickListener {
            if (item.isDeleted) return@setOnClickListener
            // A row tap passes commentId in both slots, whereas a content tap passes parentId as
            // the second id.
            host?.onAction(CommentAction.OpenDetail(item.commentId, item.commentId))
        }
        setOnLongClickListener {
            // Returning false leaves the long press unconsumed for deleted replies.
            if (item.isDeleted) return@setOnLongClickListener false
            host?.onAction(CommentAction.Menu(item.commentId, item.commentId, false))
            true
        }
    }

    @ModelProp
    fun setReportTag(tag: String?) {
        reportTag = tag
        this.tag = tag
    }

    @CallbackProp
    fun setHost(host: CommentActionListener?) {
        this.host = host
        // Before the first setItem there is nothing to rebuild. Afterwards a rebuild is needed
        // because the name span captures the listener.
        val target = item ?: return
        binding.tvContent.text = buildContentText(binding.tvContent, target, isTransparentBg(), host)
    }

    @ModelProp
    fun setIsFirstInBlock(isFirstInBlock: Boolean) {
        this.isFirstInBlock = isFirstInBlock
        updatePadding()
    }

    @ModelProp
    fun setIsLastInFloor(isLastInFloor: Boolean) {
        this.isLastInFloor = isLastInFloor
        setTag(R.id.tag_comment_is_last_in_floor, isLastInFloor)
        binding.spaceFloorTail.visibility = if (isLastInFloor) View.VISIBLE else View.GONE
        // Stores the tail spacer's pixel height, or 0 when it is hidden.
        setTag(R.id.tag_comment_floor_tail_space, if (isLastInFloor) ViewUtils.dp2px(context, FLOOR_TAIL_SPACE_DP) else 0)
        updatePadding()
    }

    @ModelProp
    fun setTransparentBg(transparent: Boolean) {
        // This tag is what isTransparentBg reads on later rebuilds.
        setTag(R.id.tag_comment_transparent_bg, transparent)
        if (transparent) {
            binding.tvContent.setTextColor(Color.WHITE)
        } else {
            binding.tvContent.setTextColor(context.getColor(R.color.color_text_primary_day_night))
        }
        item?.let {
            binding.tvContent.text = buildContentText(binding.tvContent, it, transparent, host)
        }
    }

    private fun updatePadding() {
        // For example, a reply that is both first in its block and last in its floor gets 10dp top
        // and bottom; a middle reply gets 2dp each.
        setPaddingRelative(
            ViewUtils.dp2px(context, 56f),
            ViewUtils.dp2px(context, if (isFirstInBlock) 10f else 2f),
            ViewUtils.dp2px(context, 12f),
            ViewUtils.dp2px(context, if (isLastInFloor) 10f else 2f),
        )
    }

    /**
     * A missing or non-Boolean tag reads as false.
     */
    private fun isTransparentBg(): Boolean = getTag(R.id.tag_comment_transparent_bg) as? Boolean == true

    private fun buildContentText(
        view: TextView,
        item: CommentUiState,
        transparentBg: Boolean,
        listener: CommentActionListener?,
    ): SpannableStringBuilder {
        val linkColor = view.context.getColor(if (transparentBg) R.color.white else R.color.color_action_link_day_night)
        val textColor = view.context.getColor(if (transparentBg) R.color.white_alpha60 else R.color.color_text_tertiary_day_night)
        val authorLabel = view.context.getString(R.string.comment_owner_label)
        val userName = item.userName.sanitizeText()
        val nameSpan = SpannableStringBuilder(userName)
        // The name is clickable only when it is non-empty and a userId is present.
        if (userName.isNotEmpty() && !item.userId.isNullOrBlank()) {
            nameSpan.setSpan(object : ColorClickableSpan(linkColor) {
                override fun onClick(widget: View) {
                    listener?.onAction(CommentAction.UserProfile(item.userId.orEmpty()))
                }
            }, 0, nameSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (item.isAuthor) {
            // The label text is appended and then covered by a DrawableSpan, so the 24x13dp badge
            // draws in its place.
            nameSpan.append(" ").append(authorLabel)
            nameSpan.setSpan(DrawableSpan(view.context, R.drawable.ic_author_gradient).apply {
                setBounds(Rect(0, 0, ViewUtils.dp2px(view.context, 24f), ViewUtils.dp2px(view.context, 13f)))
            }, nameSpan.length - authorLabel.length, nameSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // With no reply name, an author gets " : ", leaving a gap after the badge, and others get
        // ": ". With reply name Bob it becomes a space, the reply string, then "Bob: ".
        val replyText = if (item.replyUserName.isNullOrEmpty()) {
            if (item.isAuthor) " : " else ": "
        } else {
            " ${view.context.getString(R.string.reply)}${item.replyUserName.sanitizeText()}: "
        }
        nameSpan.append(replyText)
        // Only the separator or reply prefix takes the tertiary color.
        nameSpan.setSpan(ForegroundColorSpan(textColor), nameSpan.length - replyText.length, nameSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The formatted content is appended last, after the name and prefix.
        nameSpan.append(SpannableStringBuilder(ContentFormatter.format(item.content, item.mentions)))
        return nameSpan
    }

    // Drops control characters (except newline and tab) and guards "]" with an LRM mark
    private fun String?.sanitizeText(): String = this.orEmpty().filterNot {
        // A null receiver becomes an empty string. A name made only of control characters also
        // ends up empty, so buildContentText skips the clickable span.
        it.isISOControl() && it != '\n' && it != '\t'
    }.replace("]", "\u200E]")
}
