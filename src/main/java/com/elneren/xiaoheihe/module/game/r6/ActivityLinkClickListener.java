/*
 * Opens the link carried by an activity entry when its view is clicked, after optional login and
 * Steam-binding checks. Each click is wrapped in an AspectJ join point and handed to aroundClick,
 * which asks ClickFilter whether the clicked view may fire. Only then does handleClick run.
 * handleClick reads the link and the need_login and need_bind_steam_id flags from the ActivityObj
 * given at construction, and opens the link through the fragment's activity.
 */
package com.elneren.xiaoheihe.module.game.r6;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.account.ActivityObj;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class ActivityLinkClickListener implements View.OnClickListener {
    /**
     * Join-point descriptor shared by every instance, filled once by the static initializer before
     * any click can reach onClick.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final ActivityObj activityObj;
    final R6GameDataFragment fragment;

    private static void initJoinPoint() {
        Factory factory = new Factory("R6GameDataFragment.java", ActivityLinkClickListener.class);
        // The signature strings and the number only label the join point; aroundClick and
        // handleClick read nothing from them.
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.r6.R6GameDataFragment$16", "android.view.View", "v", "", "void"), 796);
    }

    @Override
    public void onClick(View v) {
        // v is the join point's only argument, so aroundClick sees exactly one value and runs
        // handleClick at most once per click.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    ActivityLinkClickListener(R6GameDataFragment r6GameDataFragment, ActivityObj activityObj) {
        this.fragment = r6GameDataFragment;
        this.activityObj = activityObj;
    }

    static {
        initJoinPoint();
    }

    // Runs the click only when the click filter accepts the clicked view
    private static final void aroundClick(ActivityLinkClickListener activityLinkClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // A null v matches neither branch, so a click with no view does nothing.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    handleClick(activityLinkClickListener, view, proceedingJoinPoint);
                }
            } else if ((obj instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                handleClick(activityLinkClickListener, view, proceedingJoinPoint);
            }
        }
    }

    private static final void handleClick(ActivityLinkClickListener activityLinkClickListener, View view, JoinPoint joinPoint) {
        String maxjia = activityLinkClickListener.activityObj.getMaxjia();
        // When the link is empty, no login or binding check runs and the not-bound message is
        // shown instead.
        if (!StringUtils.isEmpty(maxjia)) {
            int need_login = activityLinkClickListener.activityObj.getNeed_login();
            int need_bind_steam_id = activityLinkClickListener.activityObj.getNeed_bind_steam_id();
            // The bind check sits inside the login check. With need_login 0 and need_bind_steam_id
            // 1, the link opens at once without looking at the Steam binding. Only the value 1
            // turns a check on.
            if (need_login == 1) {
                // A true result ends the click here with no navigation.
                if (ResourceUtils.needLogin(activityLinkClickListener.fragment.activity)) {
                    return;
                }
                if (need_bind_steam_id == 1) {
                    // A user with no Steam account info gets the not-bound toast and stays on this
                    // screen.
                    if (UserUtils.getUser().getSteam_id_info() == null) {
                        ToastUtils.show(ResourceUtils.getString(R.string.not_bind_account));
                        return;
                    } else {
                        LinkRouter.openProtocol(activityLinkClickListener.fragment.activity, maxjia);
                        return;
                    }
                }
            }
            // Reached when login is not required, or when it is required and passed and no binding
            // is required.
            LinkRouter.openProtocol(activityLinkClickListener.fragment.activity, maxjia);
            return;
        }
        ToastUtils.show(ResourceUtils.getString(R.string.not_bind_account));
    }
}
