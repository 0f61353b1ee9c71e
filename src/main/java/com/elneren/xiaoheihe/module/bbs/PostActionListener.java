/*
 * Forwards a click to WritePostActivity.performPostAction, but only after the clicked view passes
 * ClickFilter. onClick records the view in a join point built from the static part created at
 * class load, aroundClick checks it, and performClick makes the single call on the activity, so
 * all posting behaviour lives in the activity.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PostActionListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickStaticPart = null;
    /**
     * Held for the listener's lifetime and used only as the target of performPostAction.
     */
    final WritePostActivity activity;

    static {
        initJoinPoints();
    }

    PostActionListener(WritePostActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("WritePostActivity.java", PostActionListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.WritePostActivity$15", "android.view.View", "v", "", "void"), 751);
    }

    private static final void performClick(PostActionListener listener, View view, JoinPoint point) {
        listener.activity.performPostAction();
    }

    // Runs the click body for every view argument that passes the click filter
    private static final void aroundClick(PostActionListener listener, View view, JoinPoint point, ClickAspect aspect, ProceedingJoinPoint joinPoint) {
        // The arguments are just the clicked view, so the loop body runs at most once per click; a
        // view that ClickFilter rejects is dropped without calling performPostAction.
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
