/*
 * Lets message text views handle link taps and a delayed long press together. Every touch stores
 * its raw coordinates on the fragment for the copy popup. On ACTION_DOWN over a link, the link is
 * selected and a LongPressRunnable is posted on the fragment's handler. On ACTION_UP, the pending
 * runnable is cancelled and the link fires unless the runnable already ran. The fragment's
 * longPressTriggered flag is the state shared between this listener and LongPressRunnable.
 */
package com.elneren.xiaoheihe.module.account;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elneren.xiaoheihe.utils.LogUtils;

// Listener for the textviews to support link clicks and long press
class LinkTouchListener implements View.OnTouchListener {
    final FeedBackAdapter adapter;
    final TextView textView;

    LinkTouchListener(FeedBackAdapter adapter, TextView textView) {
        this.adapter = adapter;
        this.textView = textView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        LogUtils.printLog("clicktestzzzz", "onTouch");
        // lastUpdateTime receives the raw X and lastRawY the raw Y; CopyLongClickListener reads
        // both to place the popup.
        adapter.fragment.lastUpdateTime = event.getRawX();
        adapter.fragment.lastRawY = event.getRawY();

        TextView widget = (TextView) v;
        CharSequence text = widget.getText();
        Spannable stext = Spannable.Factory.getInstance().newSpannable(text);
        int action = event.getAction();
        //事件取消时，移除所有待触发的长按事件
        if (action == MotionEvent.ACTION_CANCEL && adapter.fragment.handler != null) {
            adapter.fragment.handler.removeCallbacksAndMessages(null);
        }
        //处理点击和长按事件
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            // Turns the touch into text coordinates by subtracting padding and adding scroll, then
            // maps them to a line and a character offset.
            int x = (int) event.getX();
            int y = (int) event.getY();
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] link = stext.getSpans(off, off, ClickableSpan.class);
            // Only touches on a link are consumed; elsewhere, returning false lets the view's
            // normal click and long-click handling run.
            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    if (adapter.fragment.handler != null) {
                        adapter.fragment.handler.removeCallbacksAndMessages(null);
                    }
                    // If the delayed long press already ran, the tap does not also open the link;
                    // the flag is reset for the next gesture in either case.
                    if (!adapter.fragment.longPressTriggered) {
                        link[0].onClick(widget);
                    }
                    adapter.fragment.longPressTriggered = false;
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(stext, stext.getSpanStart(link[0]),
                            stext.getSpanEnd(link[0]));
                    // 使用handler延时触发长按事件
                    adapter.fragment.handler.postDelayed(new LongPressRunnable(LinkTouchListener.this), FeedBackFragment.LONG_PRESS_TIMEOUT);
                }
                return true;
            } else {
                Selection.removeSelection(stext);
            }
        }
        return false;
    }
}
