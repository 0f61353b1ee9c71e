package com.elneren.hbcommon.component.bubble

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * A tip that pops over an anchor view; a tap on its content calls the content listener and
 * closes it.
 */
class BubbleTipPopup private constructor(private val builder: Builder) {
    private val popup: PopupWindow

    init {
        val content = LayoutInflater.from(builder.context).inflate(builder.contentLayout, null)
        popup = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, builder.focusable)
        popup.isOutsideTouchable = builder.outsideTouchable
        content.setOnClickListener {
            builder.contentClickListener?.invoke(it)
            popup.dismiss()
        }
    }

    /** Shown at the anchor's top (or bottom) edge, moved down by the offset. */
    fun show() {
        val anchor = builder.anchorView ?: return
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        val content = popup.contentView
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val x = location[0] + (anchor.width - content.measuredWidth) / 2
        val y = if (builder.gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.BOTTOM) {
            location[1] + anchor.height
        } else {
            location[1] - content.measuredHeight
        }
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y + builder.offsetY)
    }

    fun dismiss() = popup.dismiss()

    class Builder(val context: Context) {
        var showArrow = true
            private set
        var contentLayout = 0
            private set
        var outsideTouchable = false
            private set
        var focusable = false
            private set
        var anchorView: View? = null
            private set
        var offsetY = 0
            private set
        var gravity = Gravity.TOP
            private set
        var contentClickListener: ((View) -> Unit)? = null
            private set

        fun setShowArrow(show: Boolean) = apply { showArrow = show }
        fun setContentLayout(layout: Int) = apply { contentLayout = layout }
        fun setOutsideTouchable(touchable: Boolean) = apply { outsideTouchable = touchable }
        fun setFocusable(focusable: Boolean) = apply { this.focusable = focusable }
        fun setAnchorView(view: View) = apply { anchorView = view }
        fun setOffsetY(offset: Int) = apply { offsetY = offset }
        fun setGravity(gravity: Int) = apply { this.gravity = gravity }
        fun setOnContentClickListener(listener: (View) -> Unit) = apply { contentClickListener = listener }
        fun build() = BubbleTipPopup(this)
    }
}
