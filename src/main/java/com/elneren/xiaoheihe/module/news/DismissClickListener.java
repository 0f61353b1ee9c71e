/*
 * Dismisses the feedback dialog when the fragment's root view is tapped, which onViewCreated wires
 * up. Each tap builds an AspectJ join point around the view and sends it through aroundClick.
 * aroundClick asks ClickFilter about that view before calling dismissDialog.
 */
package com.elneren.xiaoheihe.module.news;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class DismissClickListener implements View.OnClickListener {
    /**
     * Shared static description of onClick, created once in the static initializer before any
     * instance can handle a click.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    /**
     * The owning fragment, fixed at construction; dismissDialog calls dismiss on it.
     */
    final NegativeFeedbackDialogFragment this$0;

    static {
        initJoinPoint();
    }

    DismissClickListener(NegativeFeedbackDialogFragment negativeFeedbackDialogFragment) {
        this.this$0 = negativeFeedbackDialogFragment;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("NegativeFeedbackDialogFragment.java", DismissClickListener.class);
        // The method-signature strings and the final number only describe onClick to the AspectJ
        // runtime. The click logic itself never uses them.
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.news.NegativeFeedbackDialogFragment$1", "android.view.View", "v", "", "void"), 76);
    }

    private static final void dismissDialog(DismissClickListener dismissClickListener, View view, JoinPoint joinPoint) {
        NegativeFeedbackDialogFragment negativeFeedbackDialogFragment = dismissClickListener.this$0;

        negativeFeedbackDialogFragment.dismiss();
    }

    // 仅在点击过滤允许时执行点击逻辑
    private static final void aroundClick(DismissClickListener dismissClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        // getArgs holds only the tapped root view, so a permitted tap dismisses once and a
        // rejected tap leaves the dialog open.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    dismissDialog(dismissClickListener, view, proceedingJoinPoint);
                }
            } else if ((obj instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                dismissDialog(dismissClickListener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View view) {

        // This listener is both the executing object and the target, and the tapped view is the
        // sole argument.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);

        // The join point is cast to ProceedingJoinPoint because aroundClick reads the arguments
        // through that type.
        aroundClick(this, view, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
