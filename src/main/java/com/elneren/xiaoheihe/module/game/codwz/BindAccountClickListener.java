/*
 * Opens an activity's account-binding link when its bind button is clicked, after checking that a
 * link exists and that its login and Steam-binding requirements hold. onClick builds an AspectJ
 * join point around the View, checkClickAndRun filters it through ClickFilter, and bindAccount
 * makes the decision. A decision ends in one of three ways: LinkRouter.openProtocol with the
 * getMaxjia link, a not_bind_account toast, or, when ResourceUtils.needLogin returns true, no
 * further action.
 */
package com.elneren.xiaoheihe.module.game.codwz;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.account.ActivityObj;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class BindAccountClickListener implements View.OnClickListener {
    final CODWZGameDataFragment fragment;
    final ActivityObj activityObj;

    BindAccountClickListener(CODWZGameDataFragment fragment, ActivityObj activityObj) {
        this.fragment = fragment;
        this.activityObj = activityObj;
    }

    /**
     * Built once in the static block and shared by all instances; onClick depends on it.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("CODWZGameDataFragment.java", BindAccountClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.codwz.CODWZGameDataFragment$19", "android.view.View", "v", "", "void"), 735);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        checkClickAndRun(this, v, joinPoint, aspect, (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Decision table. An empty link shows the toast. need_login other than 1 opens the link.
     * need_login 1 stops if ResourceUtils.needLogin returns true. Otherwise need_bind_steam_id 1
     * opens the link only when Steam id info exists, and any other value opens it. Example:
     * need_login 1, need_bind_steam_id 0 and needLogin false opens the link directly.
     */
    private static final void bindAccount(BindAccountClickListener listener, View v, JoinPoint joinPoint) {
        String bindUrl = listener.activityObj.getMaxjia();
        // The empty-link check comes before any login check, so the toast appears even when login
        // would also be required.
        if (StringUtils.isEmpty(bindUrl)) {
            ToastUtils.show(listener.fragment.getString(R.string.not_bind_account));
            return;
        }
        int needLogin = listener.activityObj.getNeed_login();
        int needSteamBind = listener.activityObj.getNeed_bind_steam_id();
        if (needLogin == 1) {
            // A true result ends the click here, with no toast and no link.
            if (!ResourceUtils.needLogin(listener.fragment.activity)) {
                if (needSteamBind == 1) {
                    // Only a non-null Steam id info object counts as bound; its contents are not
                    // inspected.
                    if (UserUtils.getUser().getSteam_id_info() != null) {
                        LinkRouter.openProtocol(listener.fragment.activity, bindUrl);
                    } else {
                        ToastUtils.show(listener.fragment.getString(R.string.not_bind_account));
                    }
                } else {
                    LinkRouter.openProtocol(listener.fragment.activity, bindUrl);
                }
            }
        } else {
            LinkRouter.openProtocol(listener.fragment.activity, bindUrl);
        }
    }

    // Runs the click only for arguments that pass the click filter
    private static final void checkClickAndRun(BindAccountClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint pjp) {
        for (Object o : pjp.getArgs()) {
            if (o instanceof View) {
                View target = (View) o;
                if (ClickFilter.isClickAllowed(target)) {
                    bindAccount(listener, v, pjp);
                }
                continue;
            }
            if (o instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) o).view)) {
                bindAccount(listener, v, pjp);
            }
        }
    }
}
