/*
 * Closes the tag suggestion popup when its transparent full-window background is tapped;
 * PostAddTagsActivity attaches one instance to the popup root when it first builds the popup. Each
 * tap becomes an AspectJ join point carrying the view. aroundDismissAdvice lets it through only if
 * ClickFilter allows it, and dismissAdvice then calls the activity's dismissSuggestions.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class DismissPopupClickListener implements View.OnClickListener {
    final PostAddTagsActivity activity;

    DismissPopupClickListener(PostAddTagsActivity a) {
        activity = a;
    }

    @Override
    public void onClick(final View v) {
        JoinPoint joinPoint = Factory.makeJP(pointcutSignature, this, this, v);
        // With v as the only join point argument, the advice loop checks one View and dismisses at
        // most once per tap.
        aroundDismissAdvice(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static JoinPoint.StaticPart pointcutSignature;

    static {
        // Built once when the class loads; every click reuses this static signature.
        Factory factory = new Factory("PostAddTagsActivity.java", DismissPopupClickListener.class);
        pointcutSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.PostAddTagsActivity$11", "android.view.View", "v", "", "void"), 501);
    }

    private static final void dismissAdvice(DismissPopupClickListener clickFilterAspectTest, View v, JoinPoint joinPoint) {
        // dismissSuggestions does nothing while the activity is finishing or when the popup was
        // never built, and it only dismisses a showing popup, so a second tap changes nothing.
        clickFilterAspectTest.activity.dismissSuggestions();
    }

    /**
     * Runs the action for each View or EZTabLayout.TabItem argument whose view passes
     * ClickFilter.isClickAllowed. Other argument types are ignored, and a rejected click does
     * nothing.
     */
    private static final void aroundDismissAdvice(final DismissPopupClickListener clickFilterAspectTest, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    dismissAdvice(clickFilterAspectTest, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem tabItem = (EZTabLayout.TabItem) arg;
                if (ClickFilter.isClickAllowed(tabItem.view)) {
                    dismissAdvice(clickFilterAspectTest, v, proceedingJoinPoint);
                }
            }
        }
    }
}
