/*
 * Applies the SmartRefreshLayout's primary colors once, on the first layout change of the view the
 * listener is registered on, and then detaches the listener.
 */
package com.elneren.feature.feeds

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * The layout stays referenced for as long as the listener remains registered on its view.
 */
class LayoutChangeBorderListener(private val layout: SmartRefreshLayout) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // The int coordinates are boxed into the argument array, while the type array uses
        // Integer.TYPE to describe them as primitive parameters.
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    v,
                    Integer.valueOf(left),
                    Integer.valueOf(top),
                    Integer.valueOf(right),
                    Integer.valueOf(bottom),
                    Integer.valueOf(oldLeft),
                    Integer.valueOf(oldTop),
                    Integer.valueOf(oldRight),
                    Integer.valueOf(oldBottom)
                ),
                this,
                changeQuickRedirect,
                false,
                9544,
                arrayOf<Class<*>>(
                    View::class.java,
                    Integer.TYPE,
                    Integer.TYPE,
                    Integer.TYPE,
                    Integer.TYPE,
                    Integer.TYPE,
                    Integer.TYPE,
                    Integer.TYPE,
                    Integer.TYPE
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Removing the listener first makes it one-shot: later layout passes of v no longer call
        // it, so the colors are set once per registration.
        v.removeOnLayoutChangeListener(this)
        layout.setPrimaryColorsId(R.color.color_border_section_day_night)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
