/*
 * Pull-to-refresh header for the SmartRefresh layout that shows a centered Lottie animation and
 * drives it from the layout's callbacks. Dragging past 40% or entering Refreshing starts it, a
 * drag back to 0 resets its progress, and finishing or the None and PullDownToRefresh states
 * cancel it. With SpinnerStyle.FixedBehind it also lends its own background to the refresh layout
 * from ReleaseToRefresh until None. The replaced drawable is kept in restoreBackgroundTask so it
 * can be put back.
 */
package com.elneren.xiaoheihe.view.smartrefresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.elneren.hbutils.utils.ViewUtils;
import com.elneren.xiaoheihe.utils.LottieConfig;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class IxriLinHeaderV3 extends RelativeLayout implements RefreshHeader {

    private LottieAnimationView animationView;
    /**
     * Defaults to Translate; only FixedBehind turns on the background swap.
     */
    private SpinnerStyle spinnerStyle = SpinnerStyle.Translate;


    public IxriLinHeaderV3(Context context) {
        super(context);
        init(context, null, 0);
    }

    public IxriLinHeaderV3(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public IxriLinHeaderV3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        setMinimumHeight(com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(70.0F));
        animationView = new LottieAnimationView(context);
        int sizePx = ViewUtils.dp2px(context, 36f);
        LayoutParams animLayoutParams = new LayoutParams(sizePx, sizePx);
        animLayoutParams.addRule(CENTER_IN_PARENT);
        animationView.setFailureListener(LottieConfig.failureListener);
        // Image assets and the animation JSON both come from the lottie/refresh asset folder, load
        // failures go to LottieConfig.failureListener, and progress starts at 0.
        animationView.setImageAssetsFolder("lottie/refresh");
        animationView.setAnimation("lottie/refresh/refresh.json");
        animationView.setProgress(0);
        // Repeats without end while refreshing; onFinish and the None and PullDownToRefresh states
        // call cancelAnimation() on it.
        animationView.setRepeatMode(LottieDrawable.RESTART);
        animationView.setRepeatCount(LottieDrawable.INFINITE);
        addView(animationView, animLayoutParams);
    }

    private void startAnimation() {
        // Reached from onStartAnimator, onMoving and the Refreshing state; the isAnimating() check keeps playAnimation()
        // from being called again while isAnimating() is true.
        if (animationView != null && !animationView.isAnimating()) {
            animationView.playAnimation();
        }
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int headerHeight, int extendHeight) {
    }

    /**
     * Non-null only while a background swap is pending; it holds the layout's original background.
     */
    private Runnable restoreBackgroundTask;

    private void scheduleBackgroundRestore(RefreshLayout refreshLayout){
        // A pending task means the swap already happened, so building a new one would capture the
        // header's background and lose the original.
        if (restoreBackgroundTask != null) {
            return;
        }
        // Only for SpinnerStyle.FixedBehind; other styles never swap the background.
        if (spinnerStyle==SpinnerStyle.FixedBehind)
            restoreBackgroundTask = new Runnable() {
                // This initializer runs when the Runnable is constructed, before the swap below,
                // so it stores the layout's background as it was.
                Drawable drawableBackground = refreshLayout.getLayout().getBackground();
                @Override
                public void run() {
                    refreshLayout.getLayout().setBackgroundDrawable(drawableBackground);
                }
            };
        else return;
        refreshLayout.getLayout().setBackgroundDrawable(getBackground());
    }

    private void runBackgroundRestore() {
        // Clearing the task after running it means a second None state restores nothing.
        if (restoreBackgroundTask != null) {
            restoreBackgroundTask.run();
            restoreBackgroundTask = null;
        }
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

        switch (newState) {
            // None has no break, so after restoring the background it falls through to
            // cancelAnimation().
            case None:
                runBackgroundRestore();
            case PullDownToRefresh:
                animationView.cancelAnimation();
                break;
            case Refreshing:
                startAnimation();
                break;
            case ReleaseToRefresh:
                scheduleBackgroundRestore(refreshLayout);
                break;
        }
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return spinnerStyle;
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // 触发下拉刷新停留的时候开始播放动画
        startAnimation();
    }

    /**
     * The returned 0 is the extra delay in milliseconds the refresh layout is given before closing
     * the header.
     */
    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        animationView.cancelAnimation();
        return 0;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // 拖动比例为 0 时重置进度，超过 0.4 时开始播放动画
        if (percent == 0) {
            animationView.setProgress(0);
        } else if (percent > 0.4f) {
            // Only percents above 0.4 get here; a drag of 0.3 leaves progress untouched, and
            // startAnimation ignores repeated calls while playing.
            startAnimation();
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    /**
     * Returns this for chaining; the style is read when ReleaseToRefresh schedules the swap, so a
     * change mid-pull affects only later releases.
     */
    public IxriLinHeaderV3 setSpinnerStyle(SpinnerStyle spinnerStyle) {
        this.spinnerStyle = spinnerStyle;
        return this;
    }
}
