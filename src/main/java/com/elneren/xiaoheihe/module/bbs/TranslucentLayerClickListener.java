/*
 * Collapses the expanded comment editor when the translucent layer behind it is tapped, by calling
 * hideEditor (hide the keyboard, clear focus, restore the collapsed layout). The layer is visible
 * only while the editor is expanded, which is also when onBackPressed collapses instead of
 * leaving. Taps go through an AspectJ join point and ClickFilter.isClickAllowed before the body
 * runs.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class TranslucentLayerClickListener implements View.OnClickListener {
    /**
     * Static join-point description, built once in the static initializer and shared by all
     * instances.
     */
    private static JoinPoint.StaticPart clickPointcut = null;
    final CommentsDetailActivity activity;

    static {
        initPointcut();
    }

    TranslucentLayerClickListener(CommentsDetailActivity activity2) {
        this.activity = activity2;
    }

    private static void initPointcut() {
        Factory factory = new Factory("CommentsDetailActivity.java", TranslucentLayerClickListener.class);
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.CommentsDetailActivity$8", "android.view.View", "v", "", "void"), 667);
    }

    private static final void onClick_aroundBody0(TranslucentLayerClickListener translucentLayerClickListener, View v, JoinPoint joinPoint) {
        // Typed text and attachments are kept; only the layout collapses, so reopening the editor
        // shows the same input.
        translucentLayerClickListener.activity.hideEditor();
    }

    // Runs the click body only for clicks the click filter lets through.
    private static final void onClick_aroundBody1$advice(TranslucentLayerClickListener translucentLayerClickListener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        for (Object o : proceedingJoinPoint.getArgs()) {
            if (o instanceof View) {
                if (ClickFilter.isClickAllowed((View) o)) {
                    onClick_aroundBody0(translucentLayerClickListener, v, proceedingJoinPoint);
                }
            } else if (o instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) o).view)) {
                onClick_aroundBody0(translucentLayerClickListener, v, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // With the view as the only argument, the filter loop runs hideEditor at most once per
        // click.
        JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, view);
        onClick_aroundBody1$advice(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
