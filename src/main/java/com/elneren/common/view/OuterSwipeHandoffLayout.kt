/*
 * A LinearLayout that answers SwipeHandoffTarget queries once handoff has been turned on through
 * setEnableOuterSwipeHandoff. A swipe is handed off only when its direction is negative and the
 * point lies inside the view whose id comes from the handoffTargetViewId attribute. Handoff starts
 * disabled, and if no id is set the answer is always false.
 */
package com.elneren.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import kotlin.jvm.JvmOverloads
import com.elneren.common.view.swipe.SwipeHandoffTarget

class OuterSwipeHandoffLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs), SwipeHandoffTarget {
    private var enableOuterSwipeHandoff = false
    private var handoffTargetViewId = View.NO_ID

    init {
        // The attributes are read once at construction, and the TypedArray is recycled right
        // after.
        context.obtainStyledAttributes(attrs, R.styleable.OuterSwipeHandoffLayout).let { typedArray ->
            handoffTargetViewId = typedArray.getResourceId(
                R.styleable.OuterSwipeHandoffLayout_handoffTargetViewId,
                View.NO_ID,
            )
            typedArray.recycle()
        }
    }

    override fun shouldHandoffSwipe(direction: Int, x: Int, y: Int): Boolean {
        if (!enableOuterSwipeHandoff) return false
        val isOuterSwipe = when {
            direction < 0 -> true
            else -> false
        }
        if (!isOuterSwipe) return false
        val swipeTargetView = findHandoffTargetView() ?: return false
        // Bounds are the target's left/top/right/bottom relative to its parent, with right and
        // bottom exclusive. A target spanning left 0 to right 200 accepts x from 0 to 199.
        return x in swipeTargetView.left until swipeTargetView.right && y in swipeTargetView.top until swipeTargetView.bottom
    }

    private fun findHandoffTargetView(): View? {
        if (handoffTargetViewId == View.NO_ID) return null
        return findViewById(handoffTargetViewId)
    }

    fun setEnableOuterSwipeHandoff(enable: Boolean) {
        enableOuterSwipeHandoff = enable
    }
}
