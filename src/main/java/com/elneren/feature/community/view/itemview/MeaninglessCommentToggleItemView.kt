/*
 * Full-width Epoxy row for folded meaningless comments. setExpanded swaps the icon, the label, the
 * bottom spacing and the click handler between two states. Each click reports the state it asks
 * for through the host as an ExpandToggle action. The host comes in as a callback prop and may be
 * null, and then clicks do nothing.
 */
package com.elneren.feature.community.view.itemview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.elneren.feature.community.R
import com.elneren.hbresource.FontProvider
import com.elneren.xiaoheihe.databinding.MeaninglessCommentToggleBinding
import com.elneren.feature.community.view.itemview.commentaction.CommentAction
import com.elneren.feature.community.view.comment.CommentActionListener

/**
 * @description: “无意义评论”折叠态 item
 */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class MeaninglessCommentToggleItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = MeaninglessCommentToggleBinding.inflate(LayoutInflater.from(context), this, true)
    /** 由 CallbackProp 注入，用于分发点击动作 */
    private var host: CommentActionListener? = null

    init {
        orientation = VERTICAL
        // The font is set once here because no bind changes it.
        binding.label.typeface = FontProvider.getTypeface(FontProvider.FONT_NAME)
        binding.hint.typeface = FontProvider.getTypeface(FontProvider.FONT_NAME)
    }

    @ModelProp
    fun setExpanded(expanded: Boolean) {
        // setOnClickListener replaces the previous listener, so only the handler for the current
        // state stays attached.
        if (expanded) {
            binding.icon.setImageResource(R.drawable.common_visible_big_filled_24x24)
            binding.label.setText(R.string.folded_meaningless_comment_below)
            binding.bottomSpace.visibility = GONE
            setOnClickListener { onCollapseClicked(it) }
        } else {
            binding.icon.setImageResource(R.drawable.common_invisible_filled_24x24)
            binding.label.setText(R.string.view_folded_meaningless_comment)
            binding.bottomSpace.visibility = VISIBLE
            setOnClickListener { onExpandClicked(it) }
        }
    }

    @CallbackProp
    fun setHost(host: CommentActionListener?) {
        // Epoxy resets callback props to null when the view is unbound, hence the null-safe calls
        // below.
        this.host = host
    }

    private fun onCollapseClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        // Clicking while expanded asks to collapse.
        host?.onAction(CommentAction.ExpandToggle(expanded = false))
    }

    private fun onExpandClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        // Clicking while folded asks to expand.
        host?.onAction(CommentAction.ExpandToggle(expanded = true))
    }
}
