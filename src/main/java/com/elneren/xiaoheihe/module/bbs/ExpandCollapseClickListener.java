/*
 * Animates a two-text expand/collapse toggle. Each tap rotates an arrow and animates the top
 * margins of two containers while growing or shrinking the number of visible lines in their texts.
 * The click defers the work with post, then animateExpand builds three animators that run together
 * for 200 ms. The isExpanded flag is shared state: it picks the direction in animateExpand and is
 * flipped before the animators start, so the update callbacks read the new direction.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.TextLayoutUtils;

import java.util.ArrayList;
import java.util.List;

class ExpandCollapseClickListener implements View.OnClickListener {
    final PostDetailFragment fragment;
    final TextView expandText;
    final ImageView arrow;
    final View expandContainer;
    /**
     * Per-line step in pixels for the first container. Animated margins are multiples of it, and
     * it is used as a divisor, so it must be nonzero.
     */
    final int expandTarget;
    final View collapseContainer;
    final int collapseTarget;
    final TextView collapseText;
    /**
     * False until the first tap; true while the texts are at, or animating toward, their full
     * length.
     */
    boolean isExpanded;

    ExpandCollapseClickListener(PostDetailFragment fragment,
                                TextView expandText,
                                ImageView arrow,
                                View expandContainer,
                                int expandTarget,
                                View collapseContainer,
                                int collapseTarget,
                                TextView collapseText) {
        this.fragment = fragment;
        this.expandText = expandText;
        this.arrow = arrow;
        this.expandContainer = expandContainer;
        this.expandTarget = expandTarget;
        this.collapseContainer = collapseContainer;
        this.collapseTarget = collapseTarget;
        this.collapseText = collapseText;
        this.isExpanded = false;
    }

    @Override
    public void onClick(View v) {
        // Posting runs the animation setup on a later UI-thread pass instead of inside click
        // dispatch.
        expandText.post(() -> animateExpand(
                arrow,
                expandContainer,
                expandTarget,
                collapseContainer,
                collapseTarget,
                expandText,
                collapseText
        ));
    }

    private void updateExpandHeight(View container, int targetHeight, TextView textView, ValueAnimator animator) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
        params.topMargin = (int) animator.getAnimatedValue();

        // Converts the animated margin back to whole lines. With a step of 40 and a value of 130,
        // lines is 3, so maxLines is 4 while expanding and 3 while collapsing.
        int lines = (int) animator.getAnimatedValue() / targetHeight;
        textView.setMaxLines(isExpanded ? lines + 1 : lines);

        container.requestLayout();
    }

    private void updateCollapseHeight(View container, int targetHeight, TextView textView, ValueAnimator animator) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
        params.topMargin = (int) animator.getAnimatedValue();

        int lines = (int) animator.getAnimatedValue() / targetHeight;
        textView.setMaxLines(isExpanded ? lines + 1 : lines);

        container.requestLayout();
    }

    private void animateExpand(
            ImageView arrow,
            View expandContainer,
            int expandTarget,
            View collapseContainer,
            int collapseTarget,
            TextView expandText,
            TextView collapseText) {
        ObjectAnimator animator;
        ValueAnimator expandAnimator;
        ValueAnimator collapseAnimator;

        AnimatorSet animatorSet = new AnimatorSet();
        List<Animator> animatorList = new ArrayList<>();

        if (isExpanded) {
            // Collapsing animates from wherever the margins and the arrow are now back to one step
            // each.
            animator = ObjectAnimator.ofFloat(arrow, "rotation", arrow.getRotation(), 0f);
            expandAnimator = ValueAnimator.ofInt(
                    ((RelativeLayout.LayoutParams) expandContainer.getLayoutParams()).topMargin,
                    expandTarget
            );
            collapseAnimator = ValueAnimator.ofInt(
                    ((RelativeLayout.LayoutParams) collapseContainer.getLayoutParams()).topMargin,
                    collapseTarget
            );
        } else {
            animator = ObjectAnimator.ofFloat(arrow, "rotation", arrow.getRotation(), 180f);
            // Expanding measures each text's full line count at its current width and targets line
            // count times step, so 5 lines at a 40-pixel step animate the margin from 40 to 200.
            int expandLines = TextLayoutUtils.getLineCount(expandText, DisplayUtils.getViewWidth(expandText));
            int collapseLines = TextLayoutUtils.getLineCount(collapseText, DisplayUtils.getViewWidth(collapseText));
            expandAnimator = ValueAnimator.ofInt(expandTarget, expandLines * expandTarget);
            collapseAnimator = ValueAnimator.ofInt(collapseTarget, collapseLines * collapseTarget);
        }

        expandAnimator.addUpdateListener(animation ->
                updateExpandHeight(expandContainer, expandTarget, expandText, animation));
        collapseAnimator.addUpdateListener(animation ->
                updateCollapseHeight(collapseContainer, collapseTarget, collapseText, animation));

        // Flipped here, before start, so every update callback already sees the new direction.
        isExpanded = !isExpanded;
        animatorList.add(animator);
        animatorList.add(expandAnimator);
        animatorList.add(collapseAnimator);
        animatorSet.setDuration(200);
        animatorSet.playTogether(animatorList);
        animatorSet.start();
    }
}
