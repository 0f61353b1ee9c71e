/*
 * Toggles the like on the root comment directly in the editor bar, updating is_support, the up
 * count, the button and the label color straight away, and then tells the comments fragment
 * through onRootSupportClicked. The button's checked state decides the direction: checked means
 * unlike, which stores "2" and decrements the count; unchecked means like, which stores "1" and
 * increments it. Each tap is wrapped in an AspectJ join point and filtered by ClickFilter first.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class LikeClickListener implements View.OnClickListener {
    /**
     * Static join-point description, built once by the static initializer.
     */
    private static JoinPoint.StaticPart clickPointcut = null;
    final CommentsDetailActivity activity;

    static {
        initPointcut();
    }

    LikeClickListener(CommentsDetailActivity activity2) {
        this.activity = activity2;
    }

    private static void initPointcut() {
        Factory factory = new Factory("CommentsDetailActivity.java", LikeClickListener.class);
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.CommentsDetailActivity$9", "android.view.View", "v", "", "void"), 673);
    }

    private static final void onClick_aroundBody0(LikeClickListener likeClickListener, View v, JoinPoint joinPoint) {
        if (likeClickListener.activity.mEditCommentLikeShineButton.isChecked()) {
            likeClickListener.activity.rootComment.setIs_support("2");
            likeClickListener.activity.mEditCommentLikeShineButton.setChecked(false);
            // The count is kept as a string and has to parse as an integer: "12" becomes "11" on
            // unlike and "13" on like.
            likeClickListener.activity.rootComment.setUp(String.valueOf(Integer.valueOf(likeClickListener.activity.rootComment.getUp()).intValue() - 1));
            likeClickListener.activity.mEditCommentAwardNumTextView.setText(likeClickListener.activity.rootComment.getUp());
            likeClickListener.activity.mEditCommentAwardNumTextView.setTextColor(likeClickListener.activity.getResources().getColor(R.color.tile_bg_color));
        } else {
            likeClickListener.activity.rootComment.setIs_support("1");
            // Only the like direction passes true as the second argument; unliking uses the
            // one-argument setChecked.
            likeClickListener.activity.mEditCommentLikeShineButton.setChecked(true, true);
            likeClickListener.activity.rootComment.setUp(String.valueOf(Integer.valueOf(likeClickListener.activity.rootComment.getUp()).intValue() + 1));
            likeClickListener.activity.mEditCommentAwardNumTextView.setText(likeClickListener.activity.rootComment.getUp());
            likeClickListener.activity.mEditCommentAwardNumTextView.setTextColor(likeClickListener.activity.getResources().getColor(R.color.interactive_color));
        }
        // The fragment is notified after the local state has changed; when there is no fragment,
        // only the bar is updated.
        CommentsDetailFragment fragment = likeClickListener.activity.findCommentsFragment();
        if (fragment != null) {
            fragment.onRootSupportClicked();
        }
    }

    // Runs the click body only for clicks the click filter lets through.
    private static final void onClick_aroundBody1$advice(LikeClickListener likeClickListener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        for (Object o : proceedingJoinPoint.getArgs()) {
            if (o instanceof View) {
                if (ClickFilter.isClickAllowed((View) o)) {
                    onClick_aroundBody0(likeClickListener, v, proceedingJoinPoint);
                }
            } else if (o instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) o).view)) {
                onClick_aroundBody0(likeClickListener, v, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // One view argument means the filter loop runs the toggle at most once per click.
        JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, view);
        onClick_aroundBody1$advice(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
