/*
 * Dismisses the mode filter popup of an EclipseModeDetailFragment when its background is clicked,
 * and ClickFilter gates each click through an AspectJ join point. onClick wraps the clicked view
 * in a join point built from the static part set up at class load. It hands that join point to
 * onClickAspect, which calls invokeDismiss only for an allowed view. The popup and grid are read
 * from the fragment when the click happens, so the listener acts on whatever popup the fragment
 * holds at that moment.
 */
package com.elneren.xiaoheihe.module.game.eclipse;

import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DismissClickListener implements View.OnClickListener {
    final EclipseModeDetailFragment fragment;
    final Context context;
    
    DismissClickListener(EclipseModeDetailFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }
    
    /**
     * Shared by every instance; the static block fills it before any onClick can run, and makeJP
     * needs it.
     */
    private static JoinPoint.StaticPart joinPoint = null;
    
    static {
        initJoinPoints();
    }
    
    private static void initJoinPoints() {
        Factory factory = new Factory("EclipseModeDetailFragment.java", DismissClickListener.class);
        joinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.elneren.xiaoheihe.module.game.eclipse.EclipseModeDetailFragment$6",
                        "android.view.View",
                        "v", "",
                        "void"),
                309);
    }
    
    private static final void invokeDismiss(DismissClickListener listener, View view, JoinPoint joinPoint) {
        // Passes the fragment's current filterPopup and filterGrid; if that popup is null or not
        // showing, dismissFilterPopup does nothing.
        listener.fragment.dismissFilterPopup(listener.context, listener.fragment.filterPopup, listener.fragment.filterGrid);
    }
    
    // Runs the click only when the click filter lets it through
    private static final void onClickAspect(DismissClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object[] args = proceedingJoinPoint.getArgs();
        // The join point carries v as its only argument, so the dismiss runs at most once per
        // click; a null v matches neither branch and nothing happens.
        for (Object o : args) {
            if (o instanceof View) {
                if (ClickFilter.isClickAllowed((View) o)) {
                    invokeDismiss(listener, v, proceedingJoinPoint);
                }
            } else if (o instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) o).view)) {
                    invokeDismiss(listener, v, proceedingJoinPoint);
                }
            }
        }
    }
    
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(DismissClickListener.joinPoint, this, this, v);
        onClickAspect(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
