package com.elneren.xiaoheihe.module.account;

import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.constant.UrlConstants;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

/**
 * Opens the badge FAQ page in WebActionActivity when the footer link is tapped.
 */
class UserBadgeFaqClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPointStaticPart = null;

    final UserBadgeFragment fragment;

    static {
        // The static part is built once per class, before any click, and is shared by all
        // instances.
        initJoinPoints();
    }

    UserBadgeFaqClickListener(UserBadgeFragment fragment) {
        this.fragment = fragment;
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("UserBadgeFragment.java", UserBadgeFaqClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.UserBadgeFragment$5", "android.view.View", "v", "", "void"), 257);
    }

    /**
     * The page is always BADGE_FAQ_URL rather than the FAQ text from the result, and the title is
     * the badge string.
     */
    private static final void openFaq(UserBadgeFaqClickListener faqClickListener, View v, JoinPoint joinPoint) {
        Intent intent = new Intent(faqClickListener.fragment.activity, WebActionActivity.class);
        intent.putExtra("pageurl", UrlConstants.BADGE_FAQ_URL);
        intent.putExtra("title", faqClickListener.fragment.getString(R.string.badge));
        faqClickListener.fragment.activity.startActivity(intent);
    }

    // runs the click body for each clicked view that passes the click filter
    private static final void filterClick(UserBadgeFaqClickListener faqClickListener, View v, JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        // Only v is passed, so one tap starts at most one activity.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    openFaq(faqClickListener, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                openFaq(faqClickListener, v, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(joinPointStaticPart, this, this, v);
        filterClick(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
