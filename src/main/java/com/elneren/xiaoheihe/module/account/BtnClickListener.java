/*
 * Handles taps on a badge row's server-supplied button by opening that button's URL through
 * LinkRouter in the fragment's activity. The static part is prepared once, when the class
 * initializes. onClick uses it to wrap the tapped view in an AspectJ join point. filterClick then
 * checks the view with ClickFilter before running openUrl. The join point carries only the tapped
 * view as its argument, so one tap opens the link at most once.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.BtnObj;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

class BtnClickListener implements View.OnClickListener {
    /**
     * Set by the static initializer before any instance exists and shared by all instances;
     * onClick builds each join point from it.
     */
    private static JoinPoint.StaticPart joinPointStaticPart = null;

    final AchieveAdapter achieveAdapter;
    final BtnObj btn;

    static {
        initJoinPoints();
    }

    BtnClickListener(AchieveAdapter achieveAdapter, BtnObj btn) {
        this.achieveAdapter = achieveAdapter;
        this.btn = btn;
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("UserBadgeFragment.java", BtnClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.UserBadgeFragment$2$1", "android.view.View", "v", "", "void"), 134);
    }

    private static final void openUrl(BtnClickListener btnClickListener, View v, JoinPoint joinPoint) {
        // Reads the URL from the BtnObj captured when the row was bound, not from the current list
        // item.
        LinkRouter.openProtocol(btnClickListener.achieveAdapter.fragment.activity, btnClickListener.btn.getBtn_url());
    }

    // runs the click body for each clicked view that passes the click filter
    private static final void filterClick(BtnClickListener btnClickListener, View v, JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        // getArgs holds just the tapped view here, so this loop runs once. A null view matches
        // neither branch, and nothing opens.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    openUrl(btnClickListener, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                openUrl(btnClickListener, v, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(joinPointStaticPart, this, this, v);
        filterClick(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
