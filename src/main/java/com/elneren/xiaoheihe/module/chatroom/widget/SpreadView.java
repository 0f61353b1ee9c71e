/*
 * LinearLayout that starts hidden. Each postShow call makes it visible, and it hides itself again
 * 1050 ms after the latest call. postShow only sends MSG_SHOW to a handler on the main looper. The
 * handler posts every visibility change on that looper. isShowing records whether a visible period
 * with a pending hide is under way.
 */
package com.elneren.xiaoheihe.module.chatroom.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class SpreadView extends LinearLayout {

    private Context context;
    //发送的消息读写Handler
    private SpreadHandler handler;

    private ShowRunnable showRunnable;

    // 显示还是隐藏状态
    private boolean isShowing = false;

    public SpreadView(Context context) {
        this(context, null, 0);
    }

    public SpreadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpreadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initHandler();
    }

    private void initHandler() {
        // Bound to the context's main looper, so postShow may be called from any thread while view
        // changes still run on the main thread.
        handler = new SpreadHandler(context.getMainLooper());
        // 处理显示状态
        showRunnable = new ShowRunnable();
        // Starts GONE until the first MSG_SHOW is handled.
        hideView();
    }

    private void hideView() {
        setVisibility(GONE);
    }

    private class ShowRunnable implements Runnable {
        @Override
        public void run() {
            setVisibility(VISIBLE);
        }
    }

    public void postShow() {
        Message msg = new Message();
        msg.what = MSG_SHOW;
        handler.sendMessage(msg);
    }

    /**
     * 1000 + 50 = 1050 ms visible period after each show.
     */
    private static final int HIDE_DELAY_MS = 1000 + 50;

    private static final int MSG_SHOW = 0;

    private static final int MSG_HIDE = 1;

    // 处理消息讯息
    private class SpreadHandler extends Handler {

        private SpreadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW:
                    if (isShowing) {
                        // While already showing, this drops every pending callback and message,
                        // including the scheduled hide, then reposts the show and a fresh hide.
                        // Repeated calls therefore extend the period: a second call at 800 ms
                        // moves the hide from 1050 ms to 1850 ms.
                        handler.removeCallbacksAndMessages(null);
                        handler.post(showRunnable);
                        handler.postDelayed(this::hideSpread, HIDE_DELAY_MS);
                        return;
                    }
                    // Setting the flag sends later shows down the restart path above until
                    // hideSpread clears it.
                    isShowing = true;
                    handler.post(showRunnable);
                    handler.postDelayed(this::hideSpread, HIDE_DELAY_MS);
                    break;
                case MSG_HIDE:
                    // Hides at once and drops any show runnable still queued, so a pending show
                    // cannot make the view reappear.
                    hideAndCancel();
                    break;
                default:
                    break;
            }
        }

        private void hideAndCancel() {
            hideSpread();
            handler.removeCallbacks(showRunnable);
        }

        private void hideSpread() {
            // Clearing the flag lets the next postShow start a fresh cycle.
            isShowing = false;
            setVisibility(GONE);
        }
    }
}
