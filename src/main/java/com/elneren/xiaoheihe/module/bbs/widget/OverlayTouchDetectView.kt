/*
 * Overlay view that watches touches without consuming them, so views beneath still receive them.
 * Each event reaching onTouchEvent goes to the detector lambda stored by setOnTouchEventDetector,
 * and false is returned. Each method first asks PatchProxy whether changeQuickRedirect handles the
 * call. If it does, that outcome replaces the method body.
 */
package com.elneren.xiaoheihe.module.bbs.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import kotlin.jvm.functions.Function1

/**
 * 这个 View 作为浮层 View，可以透传事件到下面的 View。
 * onTouchEvent 总是返回 false，事件会透传到下面的 View，
 * 同时 onTouchEventDetector 能获取到对应的 event 对象。
 */
@SuppressLint("ClickableViewAccessibility")
class OverlayTouchDetectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Null until setOnTouchEventDetector is called; while null, touches are still passed through,
     * just not observed.
     */
    private var touchEventDetector: ((event: MotionEvent?) -> Unit)? = null // 触摸过滤器

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(event),
            this,
            changeQuickRedirect,
            false,
            29934,
            arrayOf<Class<*>>(MotionEvent::class.java),
            Boolean::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Boolean
        } else {
            touchEventDetector?.invoke(event)
            // Returning false on ACTION_DOWN means Android sends no later events of that gesture
            // here, so the detector normally sees only down events.
            return false
        }
    }

    fun setOnTouchEventDetector(touchEventDetector: (event: MotionEvent?) -> Unit) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(touchEventDetector),
                this,
                changeQuickRedirect,
                false,
                29933,
                arrayOf<Class<*>>(Function1::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        } else {
            this.touchEventDetector = touchEventDetector
        }
    }

    companion object {
        /**
         * Static for Java callers and read on every call of both methods; left null here, so both
         * methods run their own bodies.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
