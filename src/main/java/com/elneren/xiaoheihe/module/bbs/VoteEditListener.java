/*
 * Opens the vote editor for a result once ClickFilter allows a click, passing the activity's
 * current voteObj to EditVoteActivity.createIntent. onClick wraps the clicked view in a join point
 * from the static part prepared at class load, and aroundClick decides whether performClick runs.
 * The edited vote comes back through the activity's result callback, not through this listener.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class VoteEditListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickStaticPart = null;
    final WritePostActivity activity;

    static {
        initJoinPoints();
    }

    VoteEditListener(WritePostActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("WritePostActivity.java", VoteEditListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.WritePostActivity$13", "android.view.View", "v", "", "void"), 726);
    }

    private static final void performClick(VoteEditListener listener, View view, JoinPoint point) {
        // Request code 6 differs from the 5 used by the topic pickers, so onActivityResult can
        // tell vote results from topic results; voteObj is read at click time, not captured at
        // construction.
        listener.activity.context.startActivityForResult(EditVoteActivity.createIntent(listener.activity.context, listener.activity.voteObj), 6);
    }

    // Runs the click body for every view argument that passes the click filter
    private static final void aroundClick(VoteEditListener listener, View view, JoinPoint point, ClickAspect aspect, ProceedingJoinPoint joinPoint) {
        // The only argument is v, so each click causes at most one editor launch.
        for (Object obj : joinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    performClick(listener, view, joinPoint);
                }
            } else if (obj instanceof TabItem && ClickFilter.isClickAllowed(((TabItem) obj).view)) {
                performClick(listener, view, joinPoint);
            }
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(clickStaticPart, this, this, v);
        aroundClick(this, v, point, ClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }
}
