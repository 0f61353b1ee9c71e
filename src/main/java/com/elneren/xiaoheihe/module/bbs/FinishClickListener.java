/*
 * Handles the title bar's complete action, which PostAddTagsActivity installs in installViews. A
 * tap is wrapped in an AspectJ join point holding the clicked view and passed through ClickFilter
 * in aroundFinishAdvice. If the filter allows it, finishAdvice calls the activity's finish.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class FinishClickListener implements View.OnClickListener {
    final PostAddTagsActivity activity;

    FinishClickListener(PostAddTagsActivity a) {
        activity = a;
    }

    @Override
    public void onClick(final View v) {
        JoinPoint joinPoint = Factory.makeJP(pointcutSignature, this, this, v);
        // The join point holds only v, so a tap causes at most one finish call.
        aroundFinishAdvice(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static JoinPoint.StaticPart pointcutSignature;

    static {
        // This signature is shared by every join point of this class and is set once at class
        // load.
        Factory factory = new Factory("PostAddTagsActivity.java", FinishClickListener.class);
        pointcutSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.PostAddTagsActivity$1", "android.view.View", "v", "", "void"), 108);
    }

    private static final void finishAdvice(FinishClickListener clickFilterAspectTest, View v, JoinPoint joinPoint) {
        // The activity's finish override puts the current tag list into a result intent with
        // RESULT_OK before closing, so this tap is how the edited tags reach the caller.
        clickFilterAspectTest.activity.finish();
    }

    /**
     * Only View or TabItem arguments that pass ClickFilter.isClickAllowed reach finish(); a rejected
     * click keeps the screen open.
     */
    private static final void aroundFinishAdvice(final FinishClickListener clickFilterAspectTest, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    finishAdvice(clickFilterAspectTest, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem tabItem = (EZTabLayout.TabItem) arg;
                if (ClickFilter.isClickAllowed(tabItem.view)) {
                    finishAdvice(clickFilterAspectTest, v, proceedingJoinPoint);
                }
            }
        }
    }
}
