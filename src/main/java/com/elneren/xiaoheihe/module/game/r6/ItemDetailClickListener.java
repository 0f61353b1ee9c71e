/*
 * Opens an operator's detail page when any part of a list row is tapped, but only if the click
 * passes ClickFilter. The static block builds one shared onClick descriptor. Each click becomes a
 * join point whose single View argument aroundClick checks before invokeOpenDetail calls the
 * fragment through the adapter. OperatorAdapter sets it on the row's convert view, while
 * ItemContainerClickListener covers the inner container with the same action.
 */
package com.elneren.xiaoheihe.module.game.r6;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.game.r6.R6PlayerOperatorDataObj;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ItemDetailClickListener implements View.OnClickListener {
    /**
     * Gives access to the fragment whose openDetail does the work.
     */
    final OperatorAdapter operatorAdapter;
    /**
     * The row view that was bound; here it is the same view the listener is attached to.
     */
    final View itemView;
    final R6PlayerOperatorDataObj operator;

    ItemDetailClickListener(OperatorAdapter operatorAdapter, View itemView, R6PlayerOperatorDataObj operator) {
        this.operatorAdapter = operatorAdapter;
        this.itemView = itemView;
        this.operator = operator;
    }

    /**
     * Shared by every instance and set once by the static block before any click can arrive.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory("R6PlayerOperatorsFragment.java", ItemDetailClickListener.class);
        // The descriptor records an onClick that takes one View named v and returns void.
        onClickStaticPart = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick",
                "com.elneren.xiaoheihe.module.game.r6.R6PlayerOperatorsFragment$1$1", "android.view.View", "v", "", "void"), 176);
    }

    // the click is routed through the click-filter aspect before the detail page opens
    @Override
    public void onClick(View v) {
        // This listener is both this and target, and v is the only argument placed in the join
        // point.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }


    private static final void invokeOpenDetail(ItemDetailClickListener outerThis, View v, JoinPoint joinPoint) {
        // The captured row view and operator are passed on, so the page matches the operator bound
        // when the listener was made.
        outerThis.operatorAdapter.fragment.openDetail(outerThis.itemView, outerThis.operator);
    }


    /**
     * openDetail is called only when ClickFilter.isClickAllowed accepts the clicked view, or a tab
     * item's view; a rejected click does nothing. With one View argument, it is called at most
     * once per click.
     */
    private static final void aroundClick(ItemDetailClickListener outerThis, View v, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                View view = (View) arg;
                if (ClickFilter.isClickAllowed(view)) {
                    invokeOpenDetail(outerThis, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                // A tab item is filtered through its view field rather than through the item
                // itself.
                View mTabView = ((EZTabLayout.TabItem) arg).view;
                if (ClickFilter.isClickAllowed(mTabView)) {
                    invokeOpenDetail(outerThis, v, proceedingJoinPoint);
                }
            }
        }
    }
}
