/*
 * Handles a tap on the worn button of the user's own badge. Once ClickFilter allows the tapped
 * view, applyUnwear first flips the button to the wear state through the adapter. It then asks the
 * fragment to send an unload request. The fragment later rebinds the row from the badge's wear
 * flag: on success the flag becomes "0", and on error the flag is unchanged, so the old look
 * returns. The join point built in onClick carries only the tapped view, so one tap runs the body
 * at most once.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;
import android.widget.TextView;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.bbs.BBSAchieveObj;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

class UnwearClickListener implements View.OnClickListener {
    /**
     * Built once by the static initializer and shared by every instance.
     */
    private static JoinPoint.StaticPart joinPointStaticPart = null;

    final AchieveAdapter achieveAdapter;
    final TextView button;
    final BBSAchieveObj achieve;

    static {
        initJoinPoints();
    }

    UnwearClickListener(AchieveAdapter achieveAdapter, TextView button, BBSAchieveObj achieve) {
        this.achieveAdapter = achieveAdapter;
        this.button = button;
        this.achieve = achieve;
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("UserBadgeFragment.java", UnwearClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.UserBadgeFragment$2$2", "android.view.View", "v", "", "void"), 163);
    }

    private static final void applyUnwear(UnwearClickListener unwearClickListener, View v, JoinPoint joinPoint) {
        // Optimistic update: the button flips before the request, while the badge's own wear flag
        // keeps its value until setBadgeWear succeeds.
        unwearClickListener.achieveAdapter.updateWearButton(unwearClickListener.button, unwearClickListener.achieve, "0");
        // setBadgeWear stores "0" on success, since any value other than "wear" maps to "0".
        unwearClickListener.achieveAdapter.fragment.setBadgeWear(unwearClickListener.achieve, "unload");
    }

    // runs the click body for each clicked view that passes the click filter
    private static final void filterClick(UnwearClickListener unwearClickListener, View v, JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    applyUnwear(unwearClickListener, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                applyUnwear(unwearClickListener, v, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(joinPointStaticPart, this, this, v);
        filterClick(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
