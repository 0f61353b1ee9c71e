/*
 * Waits for a comment's text view to be laid out, then chooses between showing the body whole or
 * sending it through the adapter's fold or expand path. It runs once, checks that the view still
 * shows the same comment, and compares the line count with the adapter's collapse threshold. Empty
 * or short bodies get identical folded and expanded text, while longer ones follow the comment's
 * isExpanded state. In both cases the view is tagged to force a new measure and layout.
 */
package com.elneren.xiaoheihe.module.bbs.adapter

import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import com.elneren.basebbs.bean.BBSCommentObj
import com.elneren.xiaoheihe.bean.bbs.BBSCommentsObj
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.xiaoheihe.R

/**
 * 评论文本在布局完成后，决定折叠还是全展开显示。
 * After comment text layout completes, decide whether to collapse or fully expand.
 */
internal class TextLayoutChangeListener(
    private val textView: TextView,
    private val comment: BBSCommentObj,
    private val text: CharSequence,
    private val adapter: CommentAdapterV2,
    private val isFlagged: Boolean,
    private val comments: BBSCommentsObj
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // The listener removes itself first, so later layout passes, including those caused by
        // setText below, do not run it again.
        v.removeOnLayoutChangeListener(this)
        // A recycled view may now be bound to another comment; its tag holds the comment currently
        // bound.
        if (textView.getTag() != comment) return
        textView.setText(SpannableStringBuilder(text))
        // The line count is read after the full text is set; for example, 3 lines against a
        // threshold of 5 needs no folding.
        if (comment.getOriginalTextBody().isNullOrEmpty() || adapter.lineCountOf(textView) <= CommentAdapterV2.getCollapseLineThreshold()) {
            comment.setExpandedTextBody(comment.getOriginalTextBody())
            comment.setFoldedTextBody(comment.getOriginalTextBody())
            if (isFlagged) {
                textView.setText(adapter.appendTimeAndIp(SpannableStringBuilder(comment.getOriginalTextBody()), comment, false))
            }
            textView.setTag(R.id.flag_force_re_measure_and_layout, "FORCE_RE_MEASURE_AND_LAYOUT")
            return
        }
        try {
            if (comment.isExpanded) {
                adapter.expandBodyText(textView, comments, comment, isFlagged)
            } else {
                adapter.foldBodyText(textView, comments, comment, isFlagged)
            }
            textView.setTag(R.id.flag_force_re_measure_and_layout, "FORCE_RE_MEASURE_AND_LAYOUT")
        } catch (e: Throwable) {
            // If folding or expanding throws, the text view is hidden and the error is logged with
            // the expand state instead of propagating.
            textView.setVisibility(View.GONE)
            HBLog.warn("[CommentAdapterV2-dbg][setTextBodyWithState] isExpanded: " + comment.isExpanded, e)
        }
    }
}
