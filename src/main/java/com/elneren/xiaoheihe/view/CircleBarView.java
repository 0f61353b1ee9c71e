/*
 * Draws a ring progress indicator: a track arc over the whole configured sweep, and on top a
 * progress arc that covers the same fraction of it that progress is of maxNum. startProgress
 * starts a worker thread that every 50 ms sends the handler a value one hundredth of the way from
 * the current progress to maxNum. The handler applies each value through setProgress, which
 * redraws and notifies the listener. Once finishProgress is called, or after 30 s of ticking, the
 * loop ends and the worker steps the value up to 10000 in increments of 100.
 */
package com.elneren.xiaoheihe.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.utils.LogUtils;
import com.elneren.hbutils.utils.ViewUtils;

import java.lang.ref.WeakReference;

public class CircleBarView extends View {

    public static final int DEFAULT_DIVISIONS = 10;
    /**
     * 圆环的颜色属性
     */
    private int progressColor;

    /**
     * 底色属性
     */
    private int trackColor;

    /**
     * 圆环的宽度
     */
    private float strokeWidth;
    /**
     * 当前进度
     */
    private float progress;
    /**
     * 实际最大值
     */
    private float maxNum;
    /**
     * Total arc span in degrees, and the sweep the progress arc reaches when progress equals
     * maxNum; both arcs begin at startAngle, and currentSweep is recomputed on each setProgress.
     */
    private float sweepAngle;
    private float startAngle;
    private float currentSweep;
    private Paint progressPaint;
    private Paint trackPaint;
    private RectF arcRect;
    private OnProgressChangedListener progressListener;
    /**
     * 控件默认的大小
     */
    private int defaultSize;
    /**
     * 画进行进度的线程
     */
    private ProgressThread progressThread;
    /**
     * 是否到结束位置了
     */
    private volatile boolean finished = false;
    /**
     * 消息句柄
     */
    private ProgressHandler handler = new ProgressHandler(this);

    public CircleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs);
    }

    //完成进度
    private void animateToFinish() throws InterruptedException {
        LogUtils.printLog("zzzzpbtest", "finishProgressSchedule");
        // Starts from the last applied progress and every 10 ms sends a value 100 higher, clamped
        // to 10000; from 9750 that gives 9850, 9950, 10000. The do-while always sends at least one
        // message, so a full ring still gets a final 10000.
        float i = progress;
        do {
            Message message = new Message();
            Thread.sleep(10);
            i = i + 100;
            if (i > 10000) {
                i = 10000;
            }
            message.obj = i;
            handler.sendMessage(message);
        } while (i < 10000);
    }

    /**
     * 从属性文件中获取属性值
     */
    private void initFromAttributes(Context context, AttributeSet attrs) {
        // Attributes are read by index into the styleable array, so 0 to 4 must match its
        // declaration order: stroke width, track colour, progress colour, start angle, sweep
        // angle; missing ones default to 10 dp, gray, green, 0 and 360.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleBarView);
        ///圆环的颜色
        progressColor = a.getColor(2, Color.GREEN);
        //底色
        trackColor = a.getColor(1, Color.GRAY);

        //起始角
        startAngle = a.getFloat(3, 0);
        //扫过角
        sweepAngle = a.getFloat(4, 360.0f);

        //圆环的宽度
        strokeWidth = a.getDimension(0, ViewUtils.dp2px(context, 10f));
        a.recycle();

        progress = 0.0f;
        maxNum = 100.0f;

        //控件默认大小
        defaultSize = ViewUtils.dp2px(context, 100.0f);

        // Both paints use the same stroke width and round caps, so the progress arc lies exactly
        // over the track.
        arcRect = new RectF();
        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(progressColor);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        trackPaint = new Paint();
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(trackColor);
        trackPaint.setAntiAlias(true);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Returns the exact size under EXACTLY, the smaller of the default and the limit under
     * AT_MOST, and the default otherwise; e.g. a default of 300 px with AT_MOST 250 gives 250.
     */
    private int measureDimension(int size, int measureSpec) {
        int result = size;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }
        return result;
    }

    /**
     * 设置最大值
     */
    public void setMaxNum(float maxNum) {
        this.maxNum = maxNum;
    }

    /**
     * 动态改变进度
     */
    private synchronized void setProgress(float progressNum) {
        this.progress = progressNum;
        LogUtils.printLog("zzzzpbtest", "setProgress==" + progressNum);
        // Converts progress into degrees: with sweepAngle 360, progress 2500 and maxNum 10000 the
        // arc spans 90. postInvalidate schedules the redraw from whatever thread runs this.
        this.currentSweep = sweepAngle * progress / maxNum;
        if (progressListener != null)
            progressListener.onProgressChanged(progress);
        postInvalidate();
    }

    /**
     * 设置监听
     */
    public void setOnProgressChangedListener(
            OnProgressChangedListener listener) {
        this.progressListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, trackPaint);
        canvas.drawArc(arcRect, startAngle, currentSweep, false, progressPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightSize = measureDimension(defaultSize, heightMeasureSpec);
        int widthSize = measureDimension(defaultSize, widthMeasureSpec);
        // Uses the smaller side for both dimensions so the ring stays circular.
        widthSize = Math.min(widthSize, heightSize);
        heightSize = widthSize;
        setMeasuredDimension(widthSize, heightSize);
        // Insets the arc by half the stroke so the stroke stays inside the view; side 200 and
        // stroke 30 give a rect from 15 to 185. If the side is under twice the stroke, the rect
        // keeps its previous bounds.
        if (widthSize >= strokeWidth * 2 && heightSize >= strokeWidth * 2) {
            arcRect.set(strokeWidth / 2, strokeWidth / 2, widthSize
                    - strokeWidth / 2, heightSize - strokeWidth / 2);
        }
    }

    /**
     * 进度改变接口
     */
    public interface OnProgressChangedListener {
        void onProgressChanged(float progress);
    }
    //开始进度

    public void startProgress() {
        this.setVisibility(VISIBLE);
        setMaxNum(10000);
        // finished is reset before the new thread starts, because the worker's loop runs only
        // while it is false.
        setProgress(0);
        finished = false;
        // The interrupt makes the old thread's sleep throw, so it exits without the finish
        // animation; its already queued messages are dropped so only the new thread feeds the handler.
        if (progressThread != null) {
            progressThread.interrupt();
        }
        handler.removeCallbacksAndMessages(null);
        progressThread = new ProgressThread();
        progressThread.start();
    }

    //完成进度
    public void finishProgress() {
        LogUtils.printLog("zzzzpbtest", "finishProgress");
        // Only raises the volatile flag; the worker notices it at its next loop check, after its
        // current sleep and message, and then runs the finish animation.
        finished = true;
    }

    public float getProgressNum() {
        return progress;
    }

    private static class ProgressHandler extends Handler {
        private final WeakReference<CircleBarView> viewRef;

        public ProgressHandler(CircleBarView view) {
            // The weak reference lets the view be collected while messages are still queued; those
            // messages are then ignored.
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CircleBarView circleBarView = viewRef.get();
            if (circleBarView != null) {
                // Both producers put a boxed Float in obj, which this cast relies on.
                circleBarView.setProgress((Float) msg.obj);
            }
        }
    }

    public class ProgressThread extends Thread {
        @Override
        public void run() {
            try {
                // Capped at 30000 ms, i.e. 600 ticks of 50 ms, after which the thread finishes by
                // itself.
                int cumulativeProgressTime = 0;
                while (!finished) {
                    final Message message = new Message();
                    if (cumulativeProgressTime <= 30000) {
                        //模拟计算进度耗费时间
                        Thread.sleep(50);
                        cumulativeProgressTime += 50;
                        //计算进度值
                        message.obj = progress + (maxNum - progress) / 100.0f;
                        LogUtils.printLog("zzzzpbtest", "progressNum==" + progress + "   msg obj==" + message.obj);
                        handler.sendMessage(message);
                    } else {
                        LogUtils.printLog("zzzzpbtest", "over time");
                        finishProgress();
                    }
                }
                animateToFinish();
            } catch (InterruptedException e) {
                // An interrupt, as sent by startProgress, ends the thread here without the finish
                // animation.
                e.printStackTrace();
            }
        }
    }
}
