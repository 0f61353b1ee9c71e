/*
 * Clips everything this FrameLayout draws, children included, to a rounded rectangle. One Path is
 * shared between the size callback, the radius setter and dispatchDraw. onSizeChanged rebuilds it
 * from the new size and the current radius, and setting radius rebuilds it from the current width
 * and height. Each method returns at once without running its body when PatchProxy.proxy reports
 * isSupported.
 */
package com.elneren.hbcustomview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.Px
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class RadiusLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * The clip outline, reused rather than allocated per frame; until the first size change or
     * radius assignment it is empty.
     */
    private val path = Path()

    @get:Px
    var radius = 0f
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 10301, arrayOf(Float::class.java), Void.TYPE).isSupported) return
            field = value
            // 按新半径重建裁剪路径
            path.reset()
            // Before the first layout width and height are 0, so this adds a zero-size rectangle;
            // onSizeChanged replaces it once real dimensions arrive.
            path.addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), value, value, Path.Direction.CW)
            invalidate()
        }

    override fun dispatchDraw(canvas: Canvas) {
        if (PatchProxy.proxy(arrayOf(canvas), this, changeQuickRedirect, false, 10303, arrayOf(Canvas::class.java), Void.TYPE).isSupported) return
        // 裁剪画布
        canvas.clipPath(path)
        super.dispatchDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        if (PatchProxy.proxy(
                arrayOf(w, h, oldw, oldh),
                this,
                changeQuickRedirect,
                false,
                10302,
                arrayOf(
                    Int::class.java,
                    Int::class.java,
                    Int::class.java,
                    Int::class.java
                ),
                Void.TYPE
            ).isSupported
        ) return
        super.onSizeChanged(w, h, oldw, oldh)
        // 重置裁剪路径
        path.reset()
        val rectF = RectF(0f, 0f, w.toFloat(), h.toFloat())
        // Uses the radius field as it stands, so a radius set earlier is kept across resizes, for
        // example rotating from 400x300 to 300x400.
        path.addRoundRect(rectF, radius, radius, Path.Direction.CW)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
