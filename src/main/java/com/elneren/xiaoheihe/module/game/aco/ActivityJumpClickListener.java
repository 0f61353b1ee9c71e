/*
 * Handles a tap on an activity entry in the ACO data fragment. onClick wraps the click in an
 * AspectJ join point and hands it to aroundClickAdvice. That method checks the clicked view with
 * ClickFilter and then runs openActivityLinkOrLogin to open the entry's link. The static join
 * point part is built once when the class loads and reused for every click.
 */
package com.elneren.xiaoheihe.module.game.aco;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.account.ActivityObj;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class ActivityJumpClickListener implements View.OnClickListener {
    /**
     * Built in the static initializer. Each onClick wraps it in a fresh join point that carries
     * this listener and the clicked view.
     */
    private static JoinPoint.StaticPart clickPointcut;

    static {
        initPointcuts();
    }

    private static void initPointcuts() {
        Factory factory = new Factory("ACOGameDataFragment.java", ActivityJumpClickListener.class);
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.aco.ACOGameDataFragment$26", "android.view.View", "v", "", "void"), 1097);
    }

    final ActivityObj activityObj;
    final ACOGameDataFragment fragment;

    ActivityJumpClickListener(ACOGameDataFragment fragment, ActivityObj activityObj) {
        this.fragment = fragment;
        this.activityObj = activityObj;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickPointcut,this,this,v);
        ClickAspect aspect = ClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        aroundClickAdvice(this,v,joinPoint,aspect,proceedingJoinPoint);
    }

    /**
     * Decides using the entry's flags. An empty link shows the not-bound toast. A need_login other
     * than 1 opens the link directly. With need_login 1, the link opens only for a logged-in user,
     * and when need_bind_steam_id is also 1, only if steam id info exists; otherwise the same
     * toast is shown. Example: need_login=1, need_bind_steam_id=0 and a logged-in user opens the
     * link.
     */
    private static final void openActivityLinkOrLogin(ActivityJumpClickListener listener, View v, JoinPoint joinPoint) {
        String maxjia = listener.activityObj.getMaxjia();
        if (!StringUtils.isEmpty(maxjia)) {
            int need_login = listener.activityObj.getNeed_login();
            int need_bind_steam_id = listener.activityObj.getNeed_bind_steam_id();
            if (need_login == 1) {
                // When needLogin returns true nothing is opened; the outer return covers that
                // branch.
                if (!ResourceUtils.needLogin(listener.fragment.activity)) {
                    if (need_bind_steam_id == 1) {
                        // Only the presence of a steam id info object is checked, not its
                        // contents.
                        if (UserUtils.getUser().getSteam_id_info() != null) {
                            LinkRouter.openProtocol(listener.fragment.activity, maxjia);
                        } else {
                            ToastUtils.show(listener.fragment.getString(R.string.not_bind_account));
                        }
                    } else {
                        LinkRouter.openProtocol(listener.fragment.activity, maxjia);
                    }
                    return;
                }
                return;
            }
            LinkRouter.openProtocol(listener.fragment.activity, maxjia);
            return;
        }
        ToastUtils.show(listener.fragment.getString(R.string.not_bind_account));
    }

    // Runs the click only for views the click checker accepts
    private static final void aroundClickAdvice(ActivityJumpClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The join point was made with v as its only argument, so the array has one element and
        // the link opens at most once per click. A TabItem argument would be checked through its
        // view.
        Object[] args = proceedingJoinPoint.getArgs();
        int i = 0;
        while (i < args.length) {
            Object obj = args[i];
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    openActivityLinkOrLogin(listener,v,proceedingJoinPoint);
                }
            } else if (obj instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                openActivityLinkOrLogin(listener,v,proceedingJoinPoint);
            }
            i++;
        }
    }
}
