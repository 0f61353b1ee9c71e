/*
 * Handles taps on the mode header by opening the filter popup. onClick builds a join point from a
 * static description created once when the class loads. aroundModeClick checks the clicked view
 * with ClickFilter.isClickAllowed and only then calls showFilterPopup. The popup is anchored at
 * the tapped view, lists the fragment's current filters and reports the pick back to the fragment.
 */
package com.elneren.xiaoheihe.module.game.codwz;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ModeClickListener implements View.OnClickListener {
    
    /**
     * This is shared by every instance and set once by the static initializer below.
     */
    private static JoinPoint.StaticPart clickPointcut = null;
    final CODWZModeDetailFragment fragment;
    
    static {
        createPointcut();
    }
    
    ModeClickListener(CODWZModeDetailFragment outer) {
        fragment = outer;
    }
    
    private static void createPointcut() {
        Factory factory = new Factory("CODWZModeDetailFragment.java", ModeClickListener.class);
        // The descriptor records the join-point kind, the onClick signature with its one View
        // parameter, and a source position.
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.elneren.xiaoheihe.module.game.codwz.CODWZModeDetailFragment$1", "android.view.View", "v", "", "void"), 130);
    }
    
    private static final void invokeModeClick(ModeClickListener outer, View v, JoinPoint thisJoinPoint) {
        // The fragment is both the source of the filter list and the listener, so the selection
        // returns to onFilterSelected. The tapped view is the anchor for the dropdown.
        outer.fragment.showFilterPopup(outer.fragment.activity, v, outer.fragment.filtersObj.getFilters(), outer.fragment);
    }
    
    // Runs the click only for arguments that pass the click filter
    private static final void aroundModeClick(ModeClickListener outer, View v, JoinPoint thisJoinPoint,
                                                      ClickAspect aspectOf, ProceedingJoinPoint joinPoint) {
        Object[] paramsArray = joinPoint.getArgs();
        // The join point carries only the tapped view, so the popup opens at most once per tap.
        for (Object param : paramsArray) {
            if (param instanceof View) {
                View view = (View) param;
                if (ClickFilter.isClickAllowed(view)) {
                    invokeModeClick(outer, v, joinPoint);
                }
            } else if (param instanceof EZTabLayout.TabItem) {
                // A TabItem argument is checked through its view.
                EZTabLayout.TabItem item = (EZTabLayout.TabItem) param;
                if (ClickFilter.isClickAllowed(item.view)) {
                    invokeModeClick(outer, v, joinPoint);
                }
            }
        }
    }
    
    @Override
    public void onClick(View v) {
        // The join point records this listener and the tapped view; aroundModeClick reads the view
        // back from its arguments.
        JoinPoint linkClosure = Factory.makeJP(clickPointcut, this, this, v);
        aroundModeClick(this, v, linkClosure, ClickAspect.aspectOf(), (ProceedingJoinPoint) linkClosure);
    }
}
