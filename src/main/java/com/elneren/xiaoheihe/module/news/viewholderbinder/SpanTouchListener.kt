/*
 * Turns a quick tap on a ColorClickableSpan inside a TextView's SpannedString into that span's
 * onClick. The listener records the time at ACTION_DOWN, and on ACTION_UP it maps the touch point
 * to a character offset through the text layout. It returns true only when a span was clicked;
 * otherwise it returns false so the view's normal handling, such as its click listener, continues.
 */
package com.elneren.xiaoheihe.module.news.viewholderbinder

import android.text.SpannedString
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.elneren.xiaoheihe.view.ColorClickableSpan

class SpanTouchListener : View.OnTouchListener {
    /**
     * Holds the time of the last ACTION_DOWN, which the next ACTION_UP reads.
     */
    var startTime: Long = 0
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val action = event.action
        if (action == MotionEvent.ACTION_DOWN) {
            startTime = System.currentTimeMillis()
        }
        // The cast throws if the listener is attached to a view that is not a TextView.
        val textView = v as TextView
        val text = textView.text
        if(text is SpannedString) {
            if (action == MotionEvent.ACTION_UP) {
                // Only a short tap is forwarded to the span under the finger
                if (System.currentTimeMillis() - startTime > 300) {
                    return false
                }
                // The point is moved into layout coordinates by removing the padding and adding
                // the scroll, then resolved to a line and an offset on that line.
                var x = event.x.toInt()
                var y = event.y.toInt()
                x -= textView.totalPaddingLeft
                y -= textView.totalPaddingTop
                x += textView.scrollX
                y += textView.scrollY
                val layout = textView.layout
                val line = layout.getLineForVertical(y)
                val off = layout.getOffsetForHorizontal(line, x.toFloat())
                // A zero-length query returns the spans at that offset. When several spans overlap
                // there, only the first one is clicked.
                val link = text.getSpans(off,off, ColorClickableSpan::class.java)
                if (link.isNotEmpty()) {
                    link[0].onClick(textView)
                    return true
                }
            }
        }
        return false
    }
}
