/*
 * Follows an activity's link when its join button is clicked, after checking the login and
 * account-binding requirements the activity declares. onClick wraps the click in an AspectJ join
 * point, and aspectOnClick calls joinActivity only when ClickFilter accepts the clicked view.
 * joinActivity then either opens the link through LinkRouter or shows a not_bind_account toast.
 */
package com.elneren.xiaoheihe.module.game.ac;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.account.ActivityObj;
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

class JoinActivityClickListener implements View.OnClickListener {

    final AcGameDataFragment fragment;
    /**
     * Activity whose link and requirement flags decide what a click does.
     */
    final ActivityObj activityObj;

    JoinActivityClickListener(AcGameDataFragment fragment, ActivityObj activityObj) {
        this.fragment = fragment;
        this.activityObj = activityObj;
    }

    /**
     * Static join point built once when the class loads.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory("AcGameDataFragment.java", JoinActivityClickListener.class);
        ajc$tjp_0 = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.ac.AcGameDataFragment$23", "android.view.View", "v", "", "void"), 962);
    }

    @Override
    public void onClick(View view) {
        JoinPoint localJoinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        aspectOnClick(this, view, localJoinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) localJoinPoint);
    }

    private static final void joinActivity(JoinActivityClickListener this_, View view, JoinPoint joinPoint) {
        // The link comes from getMaxjia; an empty value ends with the not_bind_account toast
        // instead of opening anything.
        String url = this_.activityObj.getMaxjia();
        if (!StringUtils.isEmpty(url)) {
            int needLogin = this_.activityObj.getNeed_login();
            int needBindSteam = this_.activityObj.getNeed_bind_steam_id();
            // Only the value 1 counts as required for either flag, so any other value skips that
            // check. When login is not required, the bind flag is never checked and the link opens
            // straight away.
            if (needLogin == 1) {
                // Continues only when ResourceUtils.needLogin returns false; when it returns true,
                // nothing else happens here.
                if (!ResourceUtils.needLogin(this_.fragment.activity)) {
                    if (needBindSteam == 1) {
                        // A null Steam id info on the current user counts as an unbound account,
                        // so the toast is shown instead of opening the link.
                        if (UserUtils.getUser().getSteam_id_info() != null) {
                            LinkRouter.openProtocol(this_.fragment.activity, url);
                        } else {
                            ToastUtils.show(this_.fragment.getString(R.string.not_bind_account));
                        }
                    } else {
                        LinkRouter.openProtocol(this_.fragment.activity, url);
                    }
                }
            } else {
                LinkRouter.openProtocol(this_.fragment.activity, url);
            }
        } else {
            ToastUtils.show(this_.fragment.getString(R.string.not_bind_account));
        }
    }

    /**
     * Runs joinActivity for each join point argument that ClickFilter accepts, either a View or a
     * TabItem's view. The single view argument from onClick gives at most one run per click.
     */
    private static final void aspectOnClick(JoinActivityClickListener this_, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint pjp) {
        Object[] arrObject = pjp.getArgs();
        int len = arrObject.length;
        for (int i = 0; i < len; ++i) {
            Object obj = arrObject[i];
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    joinActivity(this_, view, pjp);
                }
            } else if (obj instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                joinActivity(this_, view, pjp);
            }
        }
    }

}
