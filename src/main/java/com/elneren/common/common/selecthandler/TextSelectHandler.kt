/*
 * Turns raw touch events into tap, double-tap and long-press gestures for a TextSelectEvent. A
 * down event starts a 700 ms long-press timer. If the selection it triggers succeeds, the handler
 * enters drag mode and forwards moves while the parent is kept from intercepting. Outside drag
 * mode, a move cancels the timers. An up either clicks a span or opens a 300 ms window in which a
 * second up selects at the last down point. All timers share one Handler, so
 * removeCallbacksAndMessages(null) clears every pending one.
 */
package com.elneren.common.common.selecthandler

import android.os.Build
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.O)
class TextSelectHandler(private val selectEvent: TextSelectEvent) : View.OnTouchListener {
    private var downX: Float = 0f
    private var downY: Float = 0f
    private var downRawX: Float = 0f
    private var downRawY: Float = 0f
    private var pendingClick = false
    private var doubleClickMode = false
    private val mainHandler = Handler()
    private val doubleClickRunnable = Runnable {
        selectEvent.selectAtPoint(downX, downY) {}
        pendingClick = false
    }

    override fun onTouch(v: View?, ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            downX = ev.x
            downY = ev.y
            downRawX = ev.rawX
            downRawY = ev.rawY
            // 长按时开始选择文字，成功后切换到拖动选择模式
            mainHandler.postDelayed({
                selectEvent.selectAtPointDelayed(downX, downY) { suc ->
                    doubleClickMode = suc
                    v?.parent?.requestDisallowInterceptTouchEvent(suc)
                }
            }, 700)
            // Consuming the down event keeps later move and up events coming to this listener.
            return true
        }
        when (ev?.action) {
            MotionEvent.ACTION_MOVE -> {
                if (doubleClickMode) {
                    // The vertical drag position is the local down y plus the raw-y delta. For
                    // example, downY=100 with rawY going from 500 to 540 gives 140.
                    selectEvent.onDragSelect(ev.x, downY + ev.rawY - downRawY)
                } else {
                    // 不阻止ScrollView滚动
                    v?.parent?.requestDisallowInterceptTouchEvent(false)
                    mainHandler.removeCallbacksAndMessages(null)
                    pendingClick = false
                }
            }
            MotionEvent.ACTION_UP -> {
                mainHandler.removeCallbacksAndMessages(null)
                v?.parent?.requestDisallowInterceptTouchEvent(false)
                if (doubleClickMode) {
                    selectEvent.onDoubleClickEnd()
                    doubleClickMode = false
                } else {
                    if (pendingClick) {
                        // A second up inside the 300 ms window selects at the latest down point.
                        mainHandler.post(doubleClickRunnable)
                        return true
                    } else {
                        if (selectEvent.tryClickSpan(ev)) {
                            return true
                        }
                        pendingClick = true
                        mainHandler.postDelayed({ pendingClick = false }, 300)
                    }
                }
            }
            else -> {
                v?.parent?.requestDisallowInterceptTouchEvent(false)
                selectEvent.onTouchCancel()
                mainHandler.removeCallbacksAndMessages(null)
                pendingClick = false
            }
        }
        return false
    }
}
