/*
 * Handles taps on the add-tag button of PostAddTagsActivity. onClick wraps the tap in an AspectJ
 * join point that holds the clicked view and hands it to aroundAddTagAdvice. That method asks
 * ClickFilter whether the click may pass, and only then does addTagAdvice read the text box and
 * call the activity's addTag. The activity reference is the only state the listener holds.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class AddTagClickListener implements View.OnClickListener {
    final PostAddTagsActivity activity;

    AddTagClickListener(PostAddTagsActivity a) {
        activity = a;
    }

    @Override
    public void onClick(final View v) {
        // The join point's argument list holds only v, so the loop in the advice checks one View
        // and runs the add at most once per click.
        JoinPoint joinPoint = Factory.makeJP(pointcutSignature, this, this, v);
        aroundAddTagAdvice(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * A static signature, built once in the class initializer and reused for every join point this
     * listener creates.
     */
    private static JoinPoint.StaticPart pointcutSignature;

    static {
        Factory factory = new Factory("PostAddTagsActivity.java", AddTagClickListener.class);
        pointcutSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.PostAddTagsActivity$7", "android.view.View", "v", "", "void"), 220);
    }

    private static final void addTagAdvice(AddTagClickListener clickFilterAspectTest, View v, JoinPoint joinPoint) {
        PostAddTagsActivity activity = clickFilterAspectTest.activity;
        // The text is read at click time, so addTag validates whatever the box holds now; when
        // addTag succeeds it clears the box.
        activity.addTag(activity.mAddTagEditText.getText().toString());
    }

    /**
     * The add runs only for View or TabItem arguments that pass ClickFilter.isClickAllowed; other
     * argument types are ignored.
     */
    private static final void aroundAddTagAdvice(final AddTagClickListener clickFilterAspectTest, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    addTagAdvice(clickFilterAspectTest, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem tabItem = (EZTabLayout.TabItem) arg;
                if (ClickFilter.isClickAllowed(tabItem.view)) {
                    addTagAdvice(clickFilterAspectTest, v, proceedingJoinPoint);
                }
            }
        }
    }
}
