/*
 * Maps a touch point in a TextView to a character offset, then either fires the ClickableSpan at
 * that offset or asks the view's TextClassifier for a selection around it. Subclasses supply the
 * TextView and may override the drag, release and cancel hooks. Both public select entry points
 * share one private routine. That routine classifies on Dispatchers.Default inside the view's
 * lifecycle scope, then applies the range, passes view, start and end to the optional select
 * callback, and reports success through onSuccess.
 */
package com.elneren.common.common.selecthandler

import android.os.Build
import android.os.LocaleList
import android.text.Selection
import android.text.Spannable
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.textclassifier.TextClassifier
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.elneren.ixrilin.hblog.HBLog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * The select callback defaults to null, in which case a successful selection notifies no one.
 */
@RequiresApi(Build.VERSION_CODES.O)
abstract class TextSelectEvent(
    private val selectCallback: ((view: TextView, start: Int, end: Int) -> Unit)? = null,
) {
    /**
     * 获取用于文本选择的文本视图
     */
    abstract val textView: TextView;

    /**
     * 处理自定义label点击
     */
    open fun tryClickSpan(ev: MotionEvent?): Boolean {
        var shouldRet = false
        textView.let { tv ->
            if (ev != null) {
                val x = ev.x
                val y = ev.y
                var cursorX = x
                var cursorY = y
                // View-local touch coordinates become layout coordinates: subtract the padding,
                // then add the scroll offset. For example, x=50, totalPaddingLeft=10 and scrollX=0
                // give cursorX=40.
                cursorX -= tv.totalPaddingLeft.toFloat()
                cursorY -= tv.totalPaddingTop.toFloat()
                cursorX += tv.scrollX.toFloat()
                cursorY += tv.scrollY.toFloat()
                val line = tv.layout.getLineForVertical(cursorY.toInt())
                val off = tv.layout.getOffsetForHorizontal(line, cursorX)
                // The text is wrapped as a Spannable so that spans can be queried even when the
                // view holds a plain CharSequence.
                val spannable = Spannable.Factory.getInstance().newSpannable(tv.text)
                // Only the first span covering the offset is clicked; with no span this returns
                // false so the caller can go on to other gestures.
                val spans = spannable.getSpans(off, off, ClickableSpan::class.java)
                if (spans.isNotEmpty()) {
                    spans[0].onClick(tv)
                    shouldRet = true
                }
            }
        }
        return shouldRet
    }

    /**
     * 在指定坐标处选中文字
     */
    private fun selectText(x: Float, y: Float, onSuccess: (Boolean) -> Unit) {
        textView.let { tv ->
            var cursorX = x
            var cursorY = y
            cursorX -= tv.totalPaddingLeft.toFloat()
            cursorY -= tv.totalPaddingTop.toFloat()
            cursorX += tv.scrollX.toFloat()
            cursorY += tv.scrollY.toFloat()
            val line = tv.layout.getLineForVertical(cursorY.toInt())
            val off = tv.layout.getOffsetForHorizontal(line, cursorX)

            val textClassifier: TextClassifier = tv.textClassifier
            // Without a lifecycle owner nothing is launched, and onSuccess is never called.
            tv.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                var selectStart = 0
                var selectEnd = 0
                val suc = try {
                    // 建议的选区不包含点击位置时，只选中点击处的字符
                    withContext(Dispatchers.Default) {
                        // The classifier is asked to expand the single character at [off, off+1)
                        // into a sensible range, with Chinese as the locale hint.
                        val selection = textClassifier.suggestSelection(
                            tv.text, off, off + 1, LocaleList(Locale.CHINESE)
                        )
                        selectStart = selection.selectionStartIndex
                        selectEnd = selection.selectionEndIndex
                        // The suggestion must cover the touched character. For example, with off=5
                        // a suggestion of 7..10 falls back to 5..6.
                        if (selectStart > off || selectEnd < off + 1) {
                            selectStart = off
                            selectEnd = off + 1
                        }
                    }
                    val spannable = Spannable.Factory.getInstance().newSpannable(tv.text)
                    Selection.setSelection(spannable, selectStart, selectEnd)
                    getSelectCallbackOrNull()?.invoke(tv, selectStart, selectEnd)
                    true
                } catch (e: CancellationException) {
                    throw e
                } catch (t: Throwable) {
                    HBLog.warn(
                        "Error: text: " + tv.text.length + ", position: " + off +
                                ", " + cursorX + ", " + cursorY + ", err: ", t
                    )
                    false
                }
                // Runs after the selection step, back on the lifecycle scope's dispatcher, with
                // true only when no exception occurred.
                onSuccess.invoke(suc)
            }
        }
    }

    /**
     * 选中文字后长按移动时的回调
     * 默认不回调
     */
    open fun onDragSelect(srcX: Float, localY: Float): Unit = Unit

    /**
     * 选择模式下手指抬起时的回调
     */
    open fun onDoubleClickEnd(): Unit = Unit

    /**
     * 触摸事件中断时的回调
     */
    open fun onTouchCancel(): Unit = Unit

    /**
     * 在point处开始选择文字
     */
    open fun selectAtPoint(x: Float, y: Float, onSuccess: (Boolean) -> Unit) =
        selectText(x, y, onSuccess)

    /**
     * 长按时在point处开始选择文字
     */
    open fun selectAtPointDelayed(x: Float, y: Float, onSuccess: (Boolean) -> Unit) =
        selectText(x, y, onSuccess)

    /**
     * 返回选择事件的回调，如果不存在则返回null
     */
    fun getSelectCallbackOrNull() = selectCallback

}
