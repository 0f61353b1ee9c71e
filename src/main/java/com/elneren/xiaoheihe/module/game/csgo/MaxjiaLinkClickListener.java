/*
 * Opens the activity object's maxjia link when clicked, after checking the login and
 * account-binding requirements the activity declares. onClick wraps the view in an AspectJ join
 * point, and aroundClick runs openMaxjiaLink only when ClickFilter allows that view. An empty link
 * and a required but missing binding both end in the same not-bound toast.
 */
package com.elneren.xiaoheihe.module.game.csgo;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.account.ActivityObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MaxjiaLinkClickListener implements View.OnClickListener {
    final ActivityObj activityObj;
    final CSGOGameDataFragment fragment;

    MaxjiaLinkClickListener(CSGOGameDataFragment fragment, ActivityObj activityObj){
        this.fragment=fragment;
        this.activityObj=activityObj;
    }

    /**
     * Built once in the static initializer and read by every onClick to make its join point.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory=new Factory("CSGOGameDataFragment.java", MaxjiaLinkClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.csgo.CSGOGameDataFragment$16", "android.view.View", "v", "", "void"), 697);
    }

    private static final void openMaxjiaLink(MaxjiaLinkClickListener listener, View v, JoinPoint joinPoint) {
        String maxjia = listener.activityObj.getMaxjia();
        if (StringUtils.isEmpty(maxjia)) {
            // 服务器没有给连接，提示未绑定
            ToastUtils.show(listener.fragment.getString(R.string.not_bind_account));
        } else {
            // Both flags count only when exactly 1; any other value means not required. Example:
            // need_login 0 with need_bind_steam_id 1 still opens the link, because the bind flag
            // is read only inside the login branch.
            int needLogin=listener.activityObj.getNeed_login();
            int isNeedBindPlatform=listener.activityObj.getNeed_bind_steam_id();
            if(needLogin==1){
                // A true result ends the click with nothing opened and no toast; false lets the
                // flow go on.
                if (ResourceUtils.needLogin(listener.fragment.activity)) {
                    return;
                }
                if(isNeedBindPlatform==1){
                    // Binding is judged only by the current user's getSteam_id_info being
                    // non-null.
                    if (UserUtils.getUser().getSteam_id_info() != null) {
                        LinkRouter.openProtocol(listener.fragment.activity, maxjia);
                    } else {
                        // 已登录，没有绑定平台提示未绑定
                        ToastUtils.show(listener.fragment.getString(R.string.not_bind_account));
                    }
                }else{
                    LinkRouter.openProtocol(listener.fragment.activity, maxjia);
                }
            }else{
                LinkRouter.openProtocol(listener.fragment.activity, maxjia);
            }
        }
    }

    // Runs the click only when the aspect's filter accepts the clicked view
    private static final void aroundClick(MaxjiaLinkClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Only v was given to makeJP, so the link opens at most once per click and never for a
        // null view.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    openMaxjiaLink(listener, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                openMaxjiaLink(listener, v, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        // The cast relies on the AspectJ runtime's join point also implementing
        // ProceedingJoinPoint.
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
