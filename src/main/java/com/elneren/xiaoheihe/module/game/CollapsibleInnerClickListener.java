/*
 * Handles clicks on a view once the outer collapsible toggle has installed this listener, opening
 * the related goods through the fragment it reaches via that outer listener. Each click becomes an
 * AspectJ join point built from the static part prepared at class load. aspectOnClick asks
 * ClickFilter whether the click may go ahead before it calls runClickBody.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class CollapsibleInnerClickListener implements View.OnClickListener {
    /**
     * Outer listener that created this one; its fragment field is how this class reaches
     * openRelatedGoods.
     */
    final CollapsibleToggleClickListener collapsibleToggle;
    private static JoinPoint.StaticPart joinPoint = null;
    static {
        // Runs once at class load, so joinPoint is set before any onClick reads it.
        initJoinPoint();
    }

    CollapsibleInnerClickListener(CollapsibleToggleClickListener collapsibleToggle) {
        this.collapsibleToggle = collapsibleToggle;
    }

    // Builds the static join point describing the woven onClick.
    private static void initJoinPoint() {
        Factory factory = new Factory("GameDetailFragment.java", CollapsibleInnerClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailFragment$89$1", "android.view.View", "v2", "", "void"), 4614);
    }
    private static final void runClickBody(CollapsibleInnerClickListener listener, View view, JoinPoint point) {
        listener.collapsibleToggle.fragment.openRelatedGoods();

    }
    @Override
    public void onClick(View view) {
        // Binds this listener and the clicked view into a join point whose argument array holds
        // just that view.
        JoinPoint clickPoint = Factory.makeJP(joinPoint, this, this, view);
        aspectOnClick(this, view, clickPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) clickPoint);

    }

    // Runs the click body only when the click filter accepts the clicked view or tab.
    private static final void aspectOnClick(CollapsibleInnerClickListener listener, View view, JoinPoint point, ClickAspect aspect, ProceedingJoinPoint proceedingPoint) {
        // The array holds the single view given to makeJP, so the loop runs once; a null view
        // fails both instanceof checks and the click is dropped.
        Object[] args = proceedingPoint.getArgs();
        int count = args.length;

        for (int index = 0; index < count; ++index) {
            Object arg = args[index];
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    runClickBody(listener, view, proceedingPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                runClickBody(listener, view, proceedingPoint);
            }
        }

    }

}
