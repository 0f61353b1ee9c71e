/*
 * Shows a narrow window, userLevel pixels wide and 10 dp tall, onto a much wider multi-color
 * horizontal gradient, and keeps the window sliding along it in an endless loop. The constructor
 * builds the gradient and immediately starts a ValueAnimator. The animator drives the view's
 * scroll offset, and onDraw clips to a rounded rectangle at that offset before drawing the
 * gradient, which has fixed bounds. The animator is cancelled by stopAnimation or when the view is
 * detached.
 */
package com.elneren.xiaoheihe.module.common.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;

public class AutoPlayGradientView extends View {
    Drawable gradientDrawable;
    Drawable backgroundDrawable;
    int gradientWidth;
    int gradientHeight;
    int scrollRange;
    ValueAnimator scrollAnimator;
    private int userLevel;
    private Path clipPath = new Path();
    private int cornerRadius;

    public AutoPlayGradientView(Context context, int userLevel) {
        super(context);
        initGradient(userLevel);
        startAnimation();
    }


    private void initGradient(int userLevel) {
        this.userLevel = userLevel;
        // The gradient is twelve times userLevel wide while only userLevel pixels show at once;
        // userLevel 50 gives a 600 px strip. A userLevel of 0 leaves nothing to show.
        gradientWidth = userLevel * 12;
        gradientHeight = DisplayUtils.dp2px(getContext(), 10);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setSize(gradientWidth, gradientHeight);
        gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // The five level colors repeat in order, so the color pattern cycles more than twice along
        // the strip.
        int[] gradientColors = {ResourceUtils.getColor(R.color.user_level_gradient_1), ResourceUtils.getColor(R.color.user_level_gradient_2), ResourceUtils.getColor(R.color.user_level_gradient_3), ResourceUtils.getColor(R.color.user_level_gradient_4), ResourceUtils.getColor(R.color.user_level_gradient_5), ResourceUtils.getColor(R.color.user_level_gradient_1), ResourceUtils.getColor(R.color.user_level_gradient_2), ResourceUtils.getColor(R.color.user_level_gradient_3), ResourceUtils.getColor(R.color.user_level_gradient_4), ResourceUtils.getColor(R.color.user_level_gradient_5), ResourceUtils.getColor(R.color.user_level_gradient_1), ResourceUtils.getColor(R.color.user_level_gradient_2)};
        gradientDrawable.setColors(gradientColors);
        this.gradientDrawable = gradientDrawable;
        // This is the largest offset that keeps the visible window inside the strip: 600 - 50 =
        // 550 for userLevel 50.
        scrollRange = gradientWidth - userLevel;
        gradientDrawable.setBounds(0, 0, gradientWidth, gradientHeight);
        cornerRadius = DisplayUtils.dp2px(getContext(), 1);
    }

    public void startAnimation() {
        scrollAnimator = ValueAnimator.ofInt(0, scrollRange);
        scrollAnimator.setInterpolator(new LinearInterpolator());
        scrollAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // Each pass from 0 to scrollRange takes 17.6 s at constant speed, and RESTART then jumps
        // back to offset 0.
        scrollAnimator.setDuration(17600L);
        scrollAnimator.setRepeatMode(ValueAnimator.RESTART);
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int scrollX = (int) animation.getAnimatedValue();
                // scrollTo shifts the canvas origin, and onDraw reads getScrollX to place its clip
                // at the same offset.
                AutoPlayGradientView.this.scrollTo(scrollX, 0);
            }
        });
        scrollAnimator.start();
    }

    public void stopAnimation() {
        if (scrollAnimator != null && scrollAnimator.isRunning() && scrollAnimator.isStarted()) {
            scrollAnimator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the endless animator once the view leaves the window; nothing here restarts it on
        // reattach.
        if (scrollAnimator != null && scrollAnimator.isRunning() && scrollAnimator.isStarted()) {
            scrollAnimator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        int scrollX = getScrollX();
        clipPath.reset();
        // The clip is in scrolled coordinates. With scrollX 100 and userLevel 50 it keeps gradient
        // pixels 100–150, which land at view x 0–50.
        clipPath.addRoundRect(new RectF(scrollX, 0, scrollX + userLevel, gradientHeight), cornerRadius, cornerRadius, Path.Direction.CCW);
        canvas.clipPath(clipPath);
        // The bounds stay at 0..gradientWidth from initGradient, so only the scroll offset changes
        // which slice is visible.
        gradientDrawable.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Default View measuring applies, so nothing here sizes the view from userLevel or
        // gradientHeight.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
