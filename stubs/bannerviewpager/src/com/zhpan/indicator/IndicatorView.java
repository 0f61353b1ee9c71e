package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for zhpan's IndicatorView (viewpagerindicator, not served by the registry): a small
 * working page indicator that draws one rounded slider per page and marks the selected one in the
 * checked colour. Every slide mode is drawn the plain way.
 */
public class IndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int normalColor = 0x80FFFFFF, checkedColor = 0xFFFFFFFF, pageSize, current, slideMode;
    private float sliderWidth, sliderHeight, sliderGap;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        sliderWidth = sliderHeight = sliderGap = 8 * d;
    }

    public void setSliderColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
    }

    public void setSliderWidth(float width) {
        sliderWidth = width;
    }

    public void setSliderHeight(float height) {
        sliderHeight = height;
    }

    public void setSliderGap(float gap) {
        sliderGap = gap;
    }

    /** Kept for the caller; the stand-in draws every mode like the normal one. */
    public void setSlideMode(int slideMode) {
        this.slideMode = slideMode;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void notifyDataChanged() {
        requestLayout();
        invalidate();
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        current = position;
        invalidate();
    }

    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension((int) (pageSize * sliderWidth + Math.max(0, pageSize - 1) * sliderGap), (int) sliderHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < pageSize; i++) {
            paint.setColor(i == current ? checkedColor : normalColor);
            float left = i * (sliderWidth + sliderGap);
            canvas.drawRoundRect(left, 0, left + sliderWidth, sliderHeight, sliderHeight / 2, sliderHeight / 2, paint);
        }
    }
}
