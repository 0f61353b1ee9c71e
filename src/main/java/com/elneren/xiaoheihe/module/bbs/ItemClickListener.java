/*
 * Opens a link when a ranking row is tapped, but sends each tap through the click aspect first.
 * onClick builds a join point that carries the listener and the tapped view. handleClickAdvice
 * checks the arguments against the click filter, and only then does handleClick open the item's
 * link in the fragment's activity. The static join point part is built once, when the class loads,
 * and every click reuses it.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.bbs.keyboard.BBSLinkHelper;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class ItemClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final Adapter adapter;
    final BBSLinkObj item;

    static {
        initJoinPoints();
    }

    ItemClickListener(Adapter adapter, BBSLinkObj item) {
        this.adapter = adapter;
        this.item = item;
    }

    /**
     * Uses only the activity and item held by the listener; the view and join point are not read.
     */
    private static final void handleClick(ItemClickListener itemClickListener, View view, JoinPoint joinPoint) {
        BBSLinkHelper.openLink(itemClickListener.adapter.fragment.activity, itemClickListener.item);
    }

    // the click aspect runs the handler only for views the click filter lets through
    private static final void handleClickAdvice(ItemClickListener itemClickListener, View view, JoinPoint joinPoint,
            ClickAspect clickAspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        // Each View argument, or the view inside a tab item, goes through the filter. onClick
        // passes a single View, so a tap opens the link at most once.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    handleClick(itemClickListener, view, proceedingJoinPoint);
                }
            } else if ((obj instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                handleClick(itemClickListener, view, proceedingJoinPoint);
            }
        }
    }

    /**
     * Describes the onClick method once, so each click only has to pair it with the runtime
     * arguments.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("LinkRankingFragment.java", ItemClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.LinkRankingFragment$1$1", "android.view.View", "v", "", "void"), 89);
    }

    @Override
    public void onClick(View v) {
        // The join point holds this listener as both this and target, and v as its only argument,
        // which the advice loop then checks.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        handleClickAdvice(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
