/*
 * Extends a consecutive-scroller layout in three ways, with reflection used to reach its private
 * state. On ACTION_MOVE it may take the gesture for itself, based on a private superclass field
 * and on which visible child lies under the finger. It saves its own scroll offset in a custom
 * saved state. On restore, it animates back to that offset with a Scroller. The scrollerRunning
 * flag links restore and computeScroll: while it is set, the parent's computeScroll is bypassed.
 */
package com.elneren.common.view

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.Scroller
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout
import com.elneren.xiaoheihe.abtest.ABTestUtils
import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads

/**
 * 修复[ConsecutiveScrollerLayout]的bug
 */
class EnhanceConsecutiveScrollerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConsecutiveScrollerLayout(context, attrs, defStyleAttr) {
    private val scroller: Scroller = Scroller(context)
    /**
     * Only onRestoreInstanceState sets this, and computeScroll clears it once the Scroller reports
     * it has finished.
     */
    private var scrollerRunning: Boolean = false
    private val hitTester = ChildHitTester()

    /**
     * Maps a raw screen point to the first non-GONE child whose on-screen bounds contain it, then
     * reports whether that child counts as scrollable.
     */
    private inner class ChildHitTester {
        private fun isChildScrollable(view: View?): Boolean {
            return if (view != null) {
                val layoutParams = view.layoutParams
                // Children without the library's LayoutParams count as scrollable; a null view (no
                // child under the point) does not.
                if (layoutParams is ConsecutiveScrollerLayout.LayoutParams) {
                    layoutParams.isConsecutive
                } else {
                    true
                }
            } else {
                false
            }
        }

        private fun findChildAt(x: Int, y: Int): View? {
            // Children are tested in index order, so where bounds overlap the lowest-index child
            // wins.
            return getVisibleChildren().firstOrNull { child ->
                isPointInView(child, x, y)
            }
        }

        private fun getVisibleChildren(): List<View> {
            return mutableListOf<View>().apply {
                val count = childCount
                for (index in 0 until count) {
                    val child = getChildAt(index)
                    // INVISIBLE children are kept; only GONE ones are skipped.
                    if (child.visibility != View.GONE) {
                        add(child)
                    }
                }
            }
        }

        private fun isPointInView(view: View?, x: Int, y: Int): Boolean {
            if (view == null) return false
            val rect = IntArray(2)
            // Screen coordinates match the rawX/rawY values the caller passes in, and measured
            // size gives the extent. Both edges are inclusive: left 0 with width 100 accepts x
            // from 0 to 100.
            view.getLocationOnScreen(rect)
            val left = rect[0]
            val top = rect[1]
            val right = left + view.measuredWidth
            val bottom = top + view.measuredHeight
            return x in left..right && y >= top && y <= bottom
        }

        fun isScrollableAt(x: Int, y: Int): Boolean {
            return isChildScrollable(findChildAt(x, y))
        }
    }

    /**
     * Walks from the runtime class up through each superclass and returns the first declared field
     * with this name, made accessible. It throws NoSuchFieldException if none exists, so private
     * fields of ConsecutiveScrollerLayout are reachable.
     */
    @Throws(Exception::class)
    fun getFieldValue(obj: Any, fieldName: String): Any? {
        // 使用Class.getDeclaredField方法获取字段
        var clazz: Class<*>? = obj.javaClass
        while (clazz != null) {
            try {
                val field = clazz.getDeclaredField(fieldName)
                field.isAccessible = true
                return field.get(obj) // 获取字段值
            } catch (e: NoSuchFieldException) {
                clazz = clazz.superclass
            }
        }
        throw NoSuchFieldException(fieldName) // 如果字段不存在，抛出异常
    }

    override fun computeScroll() {
        if (scrollerRunning) {
            // Each frame scrolls to the Scroller's current position. When it finishes, the flag is
            // cleared, and after one more invalidate the parent's own scrolling takes over again.
            if (scroller.computeScrollOffset()) {
                scrollTo(scroller.currX, scroller.currY)
            } else {
                scrollerRunning = false
            }
            invalidate()
        } else {
            super.computeScroll()
        }
    }

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        // Interception stays on unless this flag reads true; the default false keeps it on.
        if (!ABTestUtils.getBoolean("MMKV_IMPROVE_AB_TESTdisable_use_csl_fixed", false)) {
            // Only moves are considered, so for every other action the superclass decides.
            if (event != null && event.actionMasked == MotionEvent.ACTION_MOVE && shouldHandoffTouch(event)) {
                // 拦截触摸事件，由自身处理滑动
                return true
            }
        }
        return super.onInterceptTouchEvent(event)
    }

    /**
     * Returns true when the field is missing a usable Int value or holds anything but 2, and the
     * touch lies over a scrollable child. These reflection exceptions fall through to false.
     */
    private fun shouldHandoffTouch(event: MotionEvent): Boolean {
        try {
            // 通过反射读取父类记录的滑动方向
            val orientation = getFieldValue(this, "SCROLL_ORIENTATION") as? Int
            if (orientation == null || orientation != 2) {
                return hitTester.isScrollableAt(event.rawX.toInt(), event.rawY.toInt())
            }
        } catch (e: NoSuchFieldException) {
        } catch (e: NoSuchMethodException) {
        } catch (e: IllegalArgumentException) {
        }
        return false
    }

    override fun onRestoreInstanceState(parcelable: Parcelable?) {
        if (parcelable !is ScrollInstanceState) {
            super.onRestoreInstanceState(parcelable)
            return
        }
        super.onRestoreInstanceState(parcelable.superState)
        // Zero or negative offsets are dropped, so no animation runs. A saved 480 starts a 100 ms
        // scroll from y 0 down to 480.
        val safeY = parcelable.getOwnScrollY2().takeIf { it > 0 }
        if (safeY != null) {
            scrollerRunning = true
            scroller.startScroll(0, 0, 0, safeY, ScrollInstanceState.scrollDuration)
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        // Wraps the parent's state together with the current own scroll offset so that restore can
        // replay it.
        return ScrollInstanceState(superState, this.getOwnScrollY())
    }

    /**
     * Writes the parent's fields and then one int; the Parcel constructor must read them back in
     * that same order.
     */
    class ScrollInstanceState : BaseSavedState {
        private val ownScrollY: Int

        private constructor(parcel: Parcel) : super(parcel) {
            ownScrollY = parcel.readInt()
        }

        constructor(parcelable: Parcelable?, ownScrollY: Int) : super(parcelable) {
            this.ownScrollY = ownScrollY
        }

        fun getOwnScrollY2(): Int {
            return ownScrollY
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            super.writeToParcel(parcel, flags)
            parcel.writeInt(ownScrollY)
        }

        companion object {
            const val scrollDuration: Int = 100
            @JvmField
            val CREATOR: Parcelable.Creator<ScrollInstanceState> =
                object : Parcelable.Creator<ScrollInstanceState> {
                    private fun readState(parcel: Parcel): ScrollInstanceState {
                        return ScrollInstanceState(parcel)
                    }

                    private fun newStateArray(size: Int): Array<ScrollInstanceState?> {
                        return arrayOfNulls(size)
                    }

                    override fun createFromParcel(parcel: Parcel): ScrollInstanceState {
                        return readState(parcel)
                    }

                    override fun newArray(size: Int): Array<ScrollInstanceState?> {
                        return newStateArray(size)
                    }
                }
        }
    }
}
