/*
 * Opens the fragment's FAQ popup, passing it the clicked view, once ClickFilter allows the click.
 * onClick wraps the click in an AspectJ join point built from a class-wide static part, and
 * checkClickAspect reads the join point's arguments to decide whether handleActionClick runs.
 */
package com.elneren.xiaoheihe.module.game.apex;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ActionClickListener implements View.OnClickListener {
    final ApexGameDataFragment fragment;

    ActionClickListener(ApexGameDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The click aspect decides whether the click is handled
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
        checkClickAspect(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Shared by every instance and filled once by the static block below. The "= null" initializer
     * runs before that block only because it is declared above it, so moving this field below the
     * block would leave it null.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;
    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ApexGameDataFragment.java", ActionClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.apex.ApexGameDataFragment$15", "android.view.View", "v", "", "void"), 675);
    }

    private static final void handleActionClick(ActionClickListener actionClickListener, View view, JoinPoint joinPoint) {
        actionClickListener.fragment.showFaqPopup(view);
    }

    /**
     * The argument array holds only the clicked view, so the popup opens at most once per click. A
     * TabItem argument would be checked through its view instead.
     */
    private static final void checkClickAspect(ActionClickListener actionClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        for (Object obj1 : proceedingJoinPoint.getArgs()) {
            if (obj1 instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj1)) {
                    handleActionClick(actionClickListener, view, proceedingJoinPoint);
                }
            } else if ((obj1 instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj1).view)) {
                handleActionClick(actionClickListener, view, proceedingJoinPoint);
            }
        }
    }
}
