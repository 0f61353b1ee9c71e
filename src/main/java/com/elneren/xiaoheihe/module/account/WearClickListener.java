/*
 * Handles a tap on the wear button of the user's own achieved badge. Once ClickFilter allows the
 * tapped view, applyWear first flips the button to the worn state through the adapter. It then
 * asks the fragment to send a wear request. On success the fragment sets the badge's flag to "1"
 * and rebinds. On error it rebinds from the unchanged flag, which restores the wear button. The
 * join point built in onClick carries only the tapped view, so one tap runs the body at most once.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;
import android.widget.TextView;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.bbs.BBSAchieveObj;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

class WearClickListener implements View.OnClickListener {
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

    WearClickListener(AchieveAdapter achieveAdapter, TextView button, BBSAchieveObj achieve) {
        this.achieveAdapter = achieveAdapter;
        this.button = button;
        this.achieve = achieve;
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("UserBadgeFragment.java", WearClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.UserBadgeFragment$2$3", "android.view.View", "v", "", "void"), 174);
    }

    private static final void applyWear(WearClickListener wearClickListener, View v, JoinPoint joinPoint) {
        // Optimistic update: the button switches to worn, with an unwear listener, before the
        // request. The badge's own flag keeps its value until setBadgeWear succeeds.
        wearClickListener.achieveAdapter.updateWearButton(wearClickListener.button, wearClickListener.achieve, "1");
        // "wear" is the one value setBadgeWear maps to a stored flag of "1".
        wearClickListener.achieveAdapter.fragment.setBadgeWear(wearClickListener.achieve, "wear");
    }

    // runs the click body for each clicked view that passes the click filter
    private static final void filterClick(WearClickListener wearClickListener, View v, JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        // makeJP was given only v, so getArgs yields that single view.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    applyWear(wearClickListener, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                applyWear(wearClickListener, v, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(joinPointStaticPart, this, this, v);
        filterClick(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
