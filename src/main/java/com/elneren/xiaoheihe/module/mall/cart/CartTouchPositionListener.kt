/*
 * Stores each touch's raw screen coordinates in MallCartUtils and returns false, so the view still
 * gets its clicks.
 */
package com.elneren.xiaoheihe.module.mall.cart

import android.view.MotionEvent
import android.view.View

object CartTouchPositionListener: View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        MallCartUtils.saveRawX(event.rawX)
        MallCartUtils.saveRawY(event.rawY)
        return false
    }
}
