/*
 * Opens the link of one activity item when a filtered click arrives, subject to login and Steam
 * binding flags carried by that item. onClick wraps the click in an AspectJ join point holding the
 * view. dispatchClick asks ClickFilter whether to proceed, and openLinkWithLoginCheck then either
 * routes to the link through LinkRouter or shows a toast. The fragment supplies the activity used
 * for both routing and the login check, while the content item is fixed per listener.
 */
package com.elneren.xiaoheihe.module.game.apex;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.game.apex.ApexContentActivityObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class ApexLinkClickListener implements View.OnClickListener {
    final ApexGameDataFragment fragment;
    /**
     * Item whose link and flags are read afresh on each click, through the reference kept here.
     */
    final ApexContentActivityObj content;

    ApexLinkClickListener(ApexGameDataFragment fragment, ApexContentActivityObj content) {
        this.fragment = fragment;
        this.content = content;
    }

    /**
     * Decision order: an empty link shows the not-bound toast; need_login 1 requires needLogin to
     * return false, then need_bind_steam_id 1 also requires Steam id info on the current user; any
     * other need_login opens the link straight away. For example need_login 0 with
     * need_bind_steam_id 1 opens the link without any Steam check, because that flag is only read
     * inside the login branch.
     */
    private static final void openLinkWithLoginCheck(ApexLinkClickListener listener, View v, JoinPoint point) {
        String maxjia = listener.content.getMaxjia();
        if (!StringUtils.isEmpty(maxjia)) {
            int need_login = listener.content.getNeed_login();
            int need_bind_steam_id = listener.content.getNeed_bind_steam_id();
            if (need_login == 1) {
                // When needLogin returns true this method does nothing more: no link and no toast.
                if (!ResourceUtils.needLogin(listener.fragment.activity)) {
                    if (need_bind_steam_id == 1) {
                        // getUser() is dereferenced directly, so this branch assumes it returns a
                        // user whenever needLogin has returned false.
                        if (UserUtils.getUser().getSteam_id_info() != null) {
                            LinkRouter.openProtocol(listener.fragment.activity, maxjia);
                        } else {
                            ToastUtils.show(ResourceUtils.getString(R.string.not_bind_account));
                        }
                    } else {
                        LinkRouter.openProtocol(listener.fragment.activity, maxjia);
                    }
                }
            } else {
                LinkRouter.openProtocol(listener.fragment.activity, maxjia);
            }
        } else {
            // The same not-bound message is used for an empty link as for a missing Steam binding.
            ToastUtils.show(ResourceUtils.getString(R.string.not_bind_account));
        }
    }

    // Runs the click handler only for clicks the click filter lets through.
    private static final void dispatchClick(ApexLinkClickListener listener, View v, JoinPoint point, ClickAspect clickAspect, ProceedingJoinPoint joinPoint) {
        // Holds only the view passed to onClick, so the link logic runs at most once per click.
        Object[] args = joinPoint.getArgs();
        for (Object arg : args) {
            if (arg instanceof View) {
                View view = (View) arg;
                if (ClickFilter.isClickAllowed(view)) {
                    openLinkWithLoginCheck(listener, v, joinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                View view = ((EZTabLayout.TabItem) arg).view;
                if (ClickFilter.isClickAllowed(view)) {
                    openLinkWithLoginCheck(listener, v, joinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Join point carrying the static signature from initJoinPoints, this listener as this and
        // target, and v as the only argument.
        JoinPoint point = Factory.makeJP(
                clickJoinPoint,
                this,
                this,
                v);
        dispatchClick(this, v, point, ClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * Assigned in the static initializer, so it is ready before the first onClick.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // These names only label the join point's signature; nothing in the dispatch path reads
        // them.
        Factory factory = new Factory(
                "ApexGameDataFragment.java",
                ApexLinkClickListener.class);
        clickJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                        "1",
                        "onClick",
                        "com.elneren.xiaoheihe.module.game.apex.ApexGameDataFragment$18",
                        "android.view.View",
                        "v",
                        "",
                        "void"),
                726);
    }

}
