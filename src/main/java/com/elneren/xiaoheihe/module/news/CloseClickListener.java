/*
 * Closes the feedback dialog when the bottom button's left action is tapped, but only if
 * ClickFilter approves the tapped view. onClick wraps the view in an AspectJ join point built from
 * a shared static part and passes it to aroundClick. aroundClick inspects the join point's
 * arguments and, when the filter allows it, calls dismissDialog on the owning fragment.
 */
package com.elneren.xiaoheihe.module.news;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

/**
 * Handler for the bottom button's left action. It runs the same dismiss call as DismissClickListener.
 */
class CloseClickListener implements View.OnClickListener {
    /**
     * Static description of the onClick execution, shared by every instance. The static
     * initializer fills it once, so it is already set by the time any onClick runs.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    /**
     * The fragment to dismiss. It is set once in the constructor and must be non-null for a click
     * to work.
     */
    final NegativeFeedbackDialogFragment this$0;

    static {
        initJoinPoint();
    }

    CloseClickListener(NegativeFeedbackDialogFragment negativeFeedbackDialogFragment) {
        this.this$0 = negativeFeedbackDialogFragment;
    }

    /**
     * Builds the static part through the AspectJ runtime Factory. The signature strings and the
     * trailing number are fixed data describing onClick, and no code in these files reads them.
     */
    private static void initJoinPoint() {
        Factory factory = new Factory("NegativeFeedbackDialogFragment.java", CloseClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.news.NegativeFeedbackDialogFragment$3", "android.view.View", "v", "", "void"), 99);
    }

    private static final void dismissDialog(CloseClickListener closeClickListener, View view, JoinPoint joinPoint) {
        NegativeFeedbackDialogFragment negativeFeedbackDialogFragment = closeClickListener.this$0;

        negativeFeedbackDialogFragment.dismiss();
    }

    // 仅在点击过滤允许时执行点击逻辑
    private static final void aroundClick(CloseClickListener closeClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        // The join point carries one argument, the tapped view, so the dismiss runs at most once
        // per tap. A null view matches neither branch, and nothing happens.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    dismissDialog(closeClickListener, view, proceedingJoinPoint);
                }
            } else if ((obj instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                dismissDialog(closeClickListener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View view) {

        // The listener is passed as both this and target, and the tapped view is the only
        // argument; aroundClick reads that argument back through getArgs.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);

        // The cast relies on the runtime's join point object also being a ProceedingJoinPoint.
        aroundClick(this, view, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
