/*
 * Opens the link attached to an activity when its entry is tapped. onClick wraps the view in a
 * join point, checkClick passes that view to ClickFilter, and openActivityLink then decides
 * whether to open the link, show a toast or do nothing. That choice depends on the activity's
 * maxjia link, its need_login and need_bind_steam_id flags, the login check in ResourceUtils, and
 * the current user's Steam info.
 */
package com.elneren.xiaoheihe.module.game.pubg;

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
    final ActivityObj activityObj;
    final PUBGGameDataFragment fragment;

    ActivityLinkClickListener(PUBGGameDataFragment fragment, ActivityObj activityObj) {
        this.fragment = fragment;
        this.activityObj = activityObj;
    }

    private static final void openActivityLink(ActivityLinkClickListener listener, View v, JoinPoint joinPoint) {
        // Tracks an extra event only for titles containing 报. A null title skips the check instead
        // of failing.
        if (listener.activityObj.getTitle() != null && listener.activityObj.getTitle().contains("报")) {
            ResourceUtils.trackEvent(listener.fragment.activity, "pubg_chicken_click");
        }

        String maxjia = listener.activityObj.getMaxjia();
        // An empty link shows the same not_bind_account toast as a missing Steam binding, so the
        // user sees the same message in both cases.
        if (!StringUtils.isEmpty(maxjia)) {
            int      need_login = listener.activityObj.getNeed_login();
            int need_bind_steam_id = listener.activityObj.getNeed_bind_steam_id();
            // Only the value 1 turns a requirement on, and any other value lets the link open
            // directly. Example: need_login 1, needLogin returns false, need_bind_steam_id 1 and
            // Steam info null, so the toast shows and nothing opens.
            if (need_login == 1) {
                // When ResourceUtils.needLogin returns true, the method ends without opening
                // anything or showing a toast.
                if (!ResourceUtils.needLogin(listener.fragment.activity)) {
                    if (need_bind_steam_id == 1) {
                        if (UserUtils.getUser().getSteam_id_info() != null) {
                            LinkRouter.openProtocol(listener.fragment.activity, maxjia);
                        } else {
                            ToastUtils.show(listener.fragment.getString(R.string.not_bind_account));
                        }
                    } else {
                        LinkRouter.openProtocol(listener.fragment.activity, maxjia);
                    }
                }
            } else {
                LinkRouter.openProtocol(listener.fragment.activity, maxjia);
            }
        } else {
            ToastUtils.show(listener.fragment.getString(R.string.not_bind_account));
        }
    }

    // 参数中的 View 通过点击过滤后才执行点击逻辑
    private static final void checkClick(ActivityLinkClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object[] args = proceedingJoinPoint.getArgs();

        for (Object arg : args) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    openActivityLink(listener, view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    openActivityLink(listener, view, proceedingJoinPoint);
                }
            }
        }
    }

    static {
        initJoinPoints();
    }

    /**
     * The static block fills this once per class. It must stay free of an initializer so that
     * value survives.
     */
    private static JoinPoint.StaticPart clickPoint;

    private static void initJoinPoints() {
        Factory factory = new Factory("PUBGGameDataFragment.java", ActivityLinkClickListener.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.pubg.PUBGGameDataFragment$21", "android.view.View", "v", "", "void"), 1024);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, view);
        checkClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
