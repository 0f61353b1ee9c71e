/*
 * A floating menu for a text selection: it inflates a layout holding an item container and top and
 * bottom arrows, builds one icon-over-label view per MenuItem, and places itself above or below
 * the selection. setVisibleRect must run before setPosition, which reads the lateinit visibleRect
 * to clamp and hide the menu. setPosition first sets y, then reads the resulting location to
 * choose above or below, then clamps x and shifts the arrow toward the anchor.
 */
package com.elneren.common.view.selectHandler

import android.content.Context
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Size
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.elneren.common.view.R
import com.elneren.hbutils.utils.ViewUtils

class TextSelectMenu constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    data class MenuItem(
        val desc: String,
        val iconResId: Int,
        val clickListener: View.OnClickListener
    )

    private lateinit var container: LinearLayout

    private lateinit var topArrow: ImageView

    private lateinit var bottomArrow: ImageView

    /**
     * Last anchor x the arrow was placed for; lets setPosition skip the arrow work when x is
     * unchanged.
     */
    private var arrowX: Float = 0F

    private lateinit var visibleRect: Rect

    /**
     * Placement math uses this fixed size rather than the measured width and height.
     */
    private val menuSize: Size

    private val verticalOffset: Int

    init {
        menuSize = Size(ViewUtils.f(context, 72F), ViewUtils.f(context, 80F))
        verticalOffset = ViewUtils.f(context, 4F)
        initViews()
    }

    private fun createItemView(item: MenuItem): LinearLayout {
        val layout = LinearLayout(context)
        layout.gravity = Gravity.CENTER
        layout.orientation = VERTICAL
        layout.setOnClickListener(item.clickListener)
        val icon = ImageView(layout.context)
        layout.gravity = Gravity.CENTER
        icon.setImageResource(item.iconResId)
        icon.setColorFilter(Color.WHITE)
        layout.addView(icon, ViewGroup.MarginLayoutParams(
            ViewUtils.f(layout.context, 18F),
            ViewUtils.f(layout.context, 18F)
        ).apply {
            bottomMargin = ViewUtils.f(layout.context, 4F)
        })
        val text = TextView(layout.context)
        text.gravity = Gravity.CENTER
        text.text = item.desc
        text.textSize = 12F
        text.setTextColor(Color.WHITE)
        layout.addView(text)
        return layout
    }

    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.layout_text_select_menu, this)
        container = findViewById(R.id.ll_menu_container)
        topArrow = findViewById(R.id.iv_top)
        bottomArrow = findViewById(R.id.iv_bottom)
    }

    /**
     * Replaces every item; an empty list leaves the container empty.
     */
    fun setMenuItems(menuItems: List<MenuItem>) {
        container.removeAllViews()
        menuItems.forEach { item ->
            container.addView(createItemView(item), ViewGroup.LayoutParams(
                ViewUtils.f(context, 72F),
                ViewUtils.f(context, 74F)
            ))
        }
    }

    fun setPosition(startX: Float, endX: Float, top: Float, bottom: Float) {
        var x = startX
        visibility = VISIBLE
        // y is set before reading the location so the check below measures the candidate spot
        // above the selection.
        y = top - menuSize.height - verticalOffset
        val node = IntArray(2)
        getLocationOnScreen(node)
        // Not enough room above the selection: show the menu below it instead
        if (node[1] < ViewUtils.f(context, 84F)) {
            y = bottom + verticalOffset
            topArrow.visibility = VISIBLE
            bottomArrow.visibility = GONE
            // Below the selection the menu anchors at the selection end.
            x = endX
        } else {
            topArrow.visibility = GONE
            bottomArrow.visibility = VISIBLE
        }
        getLocationInWindow(node)
        // Hidden if its window top or bottom falls outside visibleRect vertically.
        if (node[1] < visibleRect.top || node[1] + menuSize.height > visibleRect.bottom) {
            visibility = GONE
        }
        // With width 200, visible right 1000 and x 950, 950 + 100 > 1000, so the menu is
        // right-aligned at 800.
        if (x + menuSize.width / 2 > visibleRect.right) {
            this.x = (visibleRect.right - menuSize.width).toFloat()
        } else if (x - menuSize.width / 2 < visibleRect.left) {
            this.x = visibleRect.left.toFloat()
        } else {
            this.x = x - menuSize.width / 2
        }
        if (arrowX == x) return
        // Shift the arrow so it points at x, clamped to the menu's bounds
        val centerX = this.x + menuSize.width / 2
        val matrix = Matrix()
        // When centered on x, centerX equals x and tempX is half the width minus f(context, 6F);
        // in the example above centerX 900 adds 50 for the bottom arrow, and the sign is reversed
        // for the top arrow.
        val tempX = if (bottomArrow.visibility == VISIBLE)
            (menuSize.width / 2 - ViewUtils.f(context, 6F) + x - centerX)
        else
            (menuSize.width / 2 - ViewUtils.f(context, 6F) - x + centerX)
        matrix.postTranslate(
            tempX
                .coerceAtLeast(ViewUtils.f(context, 12F).toFloat())
                .coerceAtMost((menuSize.width - ViewUtils.f(context, 25F)).toFloat()),
            0F
        )
        // Both arrows get the same matrix, so whichever is visible is placed.
        topArrow.imageMatrix = matrix
        bottomArrow.imageMatrix = matrix
        // Recorded only after the arrow is moved, so the early return skips work only when x is
        // unchanged.
        arrowX = x
        invalidate()
    }

    fun setVisibleRect(rect: Rect) {
        this.visibleRect = rect
    }
}
