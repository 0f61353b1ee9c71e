/*
 * Handles clicks on the filter popup's content view by closing the popup through the fragment's
 * dismissFilterPopup. onClick wraps the click in a join point built from a static description that
 * the class initializer creates once. aroundDismiss then checks the clicked view with
 * ClickFilter.isClickAllowed and only performs the dismissal when that check passes.
 */
package com.elneren.xiaoheihe.module.game.codwz;

import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FilterPopupCloseListener implements View.OnClickListener {
    
    /**
     * This is set once in the static initializer and shared by every instance, since it describes
     * the onClick signature rather than a particular click.
     */
    private static JoinPoint.StaticPart dismissPointcut = null;
    final CODWZModeDetailFragment fragment;
    /**
     * The context is passed on to dismissFilterPopup, which returns early if the context is a
     * finishing Activity.
     */
    final Context context;
    
    static {
        createPointcut();
    }
    
    FilterPopupCloseListener(CODWZModeDetailFragment outer, Context context) {
        this.fragment = outer;
        this.context = context;
    }
    
    private static void createPointcut() {
        // The descriptor records the join-point kind, the onClick signature with its one View
        // parameter, and a source position.
        Factory factory = new Factory("CODWZModeDetailFragment.java", FilterPopupCloseListener.class);
        dismissPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.elneren.xiaoheihe.module.game.codwz.CODWZModeDetailFragment$6", "android.view.View", "v", "", "void"), 328);
    }
    
    private static final void invokeDismiss(FilterPopupCloseListener outer, View v, JoinPoint thisJoinPoint) {
        // The popup and grid are read from the fragment at click time, so whichever popup is
        // current gets closed.
        outer.fragment.dismissFilterPopup(outer.context, outer.fragment.filterPopup, outer.fragment.filterGridView);
    }
    
    // Runs the click only for arguments that pass the click filter
    private static final void aroundDismiss(FilterPopupCloseListener outer, View v, JoinPoint thisJoinPoint,
                                                    ClickAspect aspectOf, ProceedingJoinPoint joinPoint) {
        Object[] paramsArray = joinPoint.getArgs();
        // The join point's only argument is the clicked view, so the dismissal runs at most once
        // per click.
        for (Object param : paramsArray) {
            if (param instanceof View) {
                View view = (View) param;
                if (ClickFilter.isClickAllowed(view)) {
                    invokeDismiss(outer, v, joinPoint);
                }
            } else if (param instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem item = (EZTabLayout.TabItem) param;
                if (ClickFilter.isClickAllowed(item.view)) {
                    invokeDismiss(outer, v, joinPoint);
                }
            }
        }
    }
    
    @Override
    public void onClick(View v) {
        // The join point records this listener and the clicked view; its argument list is what
        // aroundDismiss inspects.
        JoinPoint linkClosure = Factory.makeJP(dismissPointcut, this, this, v);
        aroundDismiss(this, v, linkClosure, ClickAspect.aspectOf(), (ProceedingJoinPoint) linkClosure);
    }
}
