/*
 * Starts third-party login through SHARE_MEDIA.WEIXIN on the activity, but in modes 1 and 2 only
 * after the privacy box is ticked. onClick wraps the click in a join point, and aroundClick runs
 * handleClick when ClickFilter allows the view. handleClick then either blocks the click with a
 * prompt or calls thirdPartyLogin.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class WeixinShareClickListener implements View.OnClickListener {

    final RegisterOrLoginActivityV2 activity;

    WeixinShareClickListener(RegisterOrLoginActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        JoinPoint jp = Factory.makeJP(joinPoint, this, this, v);
        aroundClick(this, v, jp, ClickAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory("RegisterOrLoginActivityV2.java", WeixinShareClickListener.class);
        joinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.RegisterOrLoginActivityV2$22", "android.view.View", "v", "", "void"), 650);
    }

    private static final void handleClick(WeixinShareClickListener t, View v, JoinPoint joinPoint) {
        // Only modes 1 and 2 require the box; with mode 0 or 3 the login starts whether or not it
        // is ticked.
        if ((t.activity.mode == 1 || t.activity.mode == 2) && !t.activity.cb_privacy.isChecked()) {
            // The toast asks the user to tick the user agreement first; after it, iv_tips_privacy
            // is made visible and the soft keyboard is hidden.
            ToastUtils.show("请先勾选同意用户协议");
            t.activity.iv_tips_privacy.setVisibility(View.VISIBLE);
            ResourceUtils.hideKeyboard(t.activity);
            // Returning here means a blocked click never reaches thirdPartyLogin.
            return;
        }
        t.activity.thirdPartyLogin(SHARE_MEDIA.WEIXIN);
    }

    // Runs the click body once for every argument that passes the click filter.
    private static final void aroundClick(WeixinShareClickListener t, View v, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint pjp) {
        for (Object arg : pjp.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    handleClick(t, v, pjp);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    handleClick(t, v, pjp);
                }
            }
        }
    }

}
