/*
 * A TextView that switches between a collapsed state, limited to the max-lines value it was
 * inflated with, and an expanded state showing every line, optionally animating its height between
 * the two. expand, collapse and isOverflowing rely on measureHeights, which caches both pixel
 * heights until reset clears them. The expanded and animating flags gate calls so only one
 * transition runs at a time.
 */
package com.elneren.xiaoheihe.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;

/**
 * 仅仅只针对maxLine默认为折叠限制行数
 */
public class ExpandableTextView extends AppCompatTextView {

    /**
     * Value TextView keeps in mMaxMode when the limit counts lines rather than pixels; used only
     * by the reflective branch of getMaxLines.
     */
    private static final int linesMode = 0x01;

    /**
     * When this is -1 (no line limit), expand and collapse always return false.
     */
    private final int collapsedMaxLines;
    /**
     * Zero or less means not yet measured, which is what makes measureHeights measure again.
     */
    private int collapsedHeight;
    private int expandedHeight;

    private boolean expanded;
    private boolean animating;


    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after the superclass has applied the XML attributes, so this reads the inflated
        // maxLines.
        collapsedMaxLines = getMaxLines();
    }

    @Override
    public int getMaxLines() {
        // Stays -1 if reflection fails or the limit is in pixels instead of lines.
        int maxLines = -1;
        // Below API 16 the value is read from private TextView fields by reflection.
        if (Build.VERSION.SDK_INT >= 16) {
            maxLines = super.getMaxLines();
        } else {
            try {
                Field mMaxMode = TextView.class.getDeclaredField("mMaxMode");
                mMaxMode.setAccessible(true);
                Field mMaximum = TextView.class.getDeclaredField("mMaximum");
                mMaximum.setAccessible(true);
                int maxMode = (int) mMaxMode.get(this);
                maxLines = (int) mMaximum.get(this);
                // mMaximum holds either a line count or a pixel height depending on mMaxMode, so
                // it is a line count only when the mode matches.
                if (maxMode != linesMode) maxLines = -1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return maxLines;
    }

    /**
     * Resets the view and reverts back to the initial values.
     */
    public void reset() {
        // Zeroing both heights forces the next measureHeights call to measure again instead of
        // reusing cached values.
        this.collapsedHeight = 0;
        this.expandedHeight = 0;
        expanded = false;
        animating = false;
        if (collapsedMaxLines >= 0) setMaxLines(collapsedMaxLines);
    }

    /**
     * Returns whether or not the content overflows the initial boundaries.
     *
     * @return true if this view can expand
     */
    public boolean isOverflowing() {
        measureHeights();
        // Example: a 3-line limit at 20 px per line gives 60 px collapsed; ten lines of text give
        // 200 px expanded, so this returns true; with two lines both are 40 and it returns false.
        return (expandedHeight > collapsedHeight);
    }

    public boolean toggle() {
        // While an animation runs, either branch returns false and nothing changes.
        return expanded ? collapse(true) : expand(true);
    }

    public boolean expand(boolean animate) {
        if (expanded || animating || collapsedMaxLines < 0) return false;
        measureHeights();
        // The limit is lifted first so every line is laid out while the layout height grows from
        // the collapsed to the expanded value.
        setMaxLines(Integer.MAX_VALUE);
        if (animate) {
            ValueAnimator animator = ValueAnimator.ofInt(collapsedHeight, expandedHeight);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                    layoutParams.height = (Integer) animation.getAnimatedValue();
                    setLayoutParams(layoutParams);
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                    // Returning to WRAP_CONTENT lets later changes size the view instead of
                    // keeping the last animated pixel value.
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    setLayoutParams(layoutParams);
                    expanded = true;
                    animating = false;
                }
            });
            // Until onAnimationEnd clears this, expand, collapse and toggle all return false.
            animating = true;
            animator.start();
        } else {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(layoutParams);
            expanded = true;
            animating = false;
        }
        return true;
    }

    public boolean collapse(boolean animate) {
        if (!expanded || animating || collapsedMaxLines < 0) return false;
        measureHeights();
        if (animate) {
            // With the example heights this animates from 200 down to 60 px.
            ValueAnimator animator = ValueAnimator.ofInt(expandedHeight, collapsedHeight);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                    layoutParams.height = (Integer) animation.getAnimatedValue();
                    setLayoutParams(layoutParams);
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The limit is restored only after shrinking, so all lines stay laid out while
                    // the height decreases.
                    setMaxLines(collapsedMaxLines);
                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    setLayoutParams(layoutParams);
                    expanded = false;
                    animating = false;
                }
            });
            animating = true;
            animator.start();
        } else {
            setMaxLines(collapsedMaxLines);
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(layoutParams);
            expanded = false;
            animating = false;
        }
        return true;
    }

    /**
     * Measures at the last measured width, held exact, with unbounded height, switching maxLines
     * temporarily to the collapsed limit or Integer.MAX_VALUE and restoring the previous value
     * afterwards.
     */
    private void measureHeights() {
        if (collapsedHeight <= 0) {
            int currentMaxLines = getMaxLines();
            if (currentMaxLines != collapsedMaxLines) setMaxLines(collapsedMaxLines);
            measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            collapsedHeight = getMeasuredHeight();
            if (currentMaxLines != collapsedMaxLines) setMaxLines(currentMaxLines);
        }
        if (expandedHeight <= 0) {
            int currentMaxLines = getMaxLines();
            if (currentMaxLines != Integer.MAX_VALUE) setMaxLines(Integer.MAX_VALUE);
            measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            expandedHeight = getMeasuredHeight();
            if (currentMaxLines != Integer.MAX_VALUE) setMaxLines(currentMaxLines);
        }
    }

    /**
     * Becomes true only when an expand finishes, so it stays false during the expand animation.
     */
    public boolean isExpanded() {
        return expanded;
    }
}
