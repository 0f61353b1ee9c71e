/*
 * Subclasses RecyclerView to add optional tracing around measure and layout while keeping the
 * parent's behaviour. onDraw, onMeasure and onLayout each first offer the call to the Robust
 * PatchProxy and return without calling the parent when a patch reports isSupported; otherwise
 * they delegate to RecyclerView. When debug is true, measure and layout are bracketed by start and
 * end log lines under the companion's tag.
 */
package com.elneren.common.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class CommonRecyclerView : RecyclerView {

    /**
     * Gates only the start and end log lines in onMeasure and onLayout; it has no effect on
     * measuring or layout themselves.
     */
    private var debug: Boolean = false

    /**
     * JvmOverloads generates the one-, two- and three-argument constructors used from code and XML
     * inflation; all forward straight to RecyclerView with no extra setup.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(
        context,
        attrs,
        defStyle
    ) {

    }

    /**
     * Adds only the patch check; without a supported patch it draws exactly as RecyclerView does.
     */
    override fun onDraw(c: Canvas) {
        if (PatchProxy.proxy(
                arrayOf<Any>(c),
                this,
                changeQuickRedirect,
                false,
                2492,
                arrayOf<Class<*>>(Canvas::class.java),
                Void.TYPE
            ).isSupported
        ) return
        super.onDraw(c)
    }

    public override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>(widthSpec, heightSpec),
                this,
                changeQuickRedirect,
                false,
                2490,
                arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The markers are logged before and after super, so any logging done during RecyclerView's
        // own measure pass appears between them.
        if (debug) {
            Log.d(TAG, "[onMeasure] \u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550start\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2557")
        }
        super.onMeasure(widthSpec, heightSpec)
        if (debug) {
            Log.d(TAG, "[onMeasure] \u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550end\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u255d")
        }
    }

    public override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The boolean goes into the argument array as a byte, 1 or 0, while the type array still
        // lists a primitive boolean.
        if (PatchProxy.proxy(
                arrayOf<Any>(if (changed) 1.toByte() else 0.toByte(), l, t, r, b),
                this,
                changeQuickRedirect,
                false,
                2491,
                arrayOf<Class<*>>(
                    Boolean::class.javaPrimitiveType!!,
                    Int::class.javaPrimitiveType!!,
                    Int::class.javaPrimitiveType!!,
                    Int::class.javaPrimitiveType!!,
                    Int::class.javaPrimitiveType!!
                ),
                Void.TYPE
            ).isSupported
        ) {
            // Returning here skips super.onLayout, so a supported patch takes over positioning the
            // children.
            return
        }
        if (debug) {
            Log.d(TAG, "[onLayout] \u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550start\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2557")
        }
        super.onLayout(changed, l, t, r, b)
        if (debug) {
            Log.d(TAG, "[onLayout] \u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550end\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u255d")
        }
    }

    /**
     * Holds the redirect field shared by all instances and passed to each PatchProxy call, plus
     * the log tag used when debug is on.
     */
    companion object {
        // Robust 热修复入口
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private const val TAG: String = "CmnRV-dbg"
    }
}
