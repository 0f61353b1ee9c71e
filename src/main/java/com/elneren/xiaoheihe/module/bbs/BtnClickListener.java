/*
 * Handles clicks on an achievement's action button by opening its URL through LinkRouter, and only
 * while the network is available. onClick wraps the click in an AspectJ join point built from a
 * static part that the static block prepares once per class. checkClickAspect then forwards to
 * openButtonUrl only if ClickFilter allows the clicked view, or the view of a TabItem argument.
 * The static part is ready before any onClick, because class initialization runs the static block
 * first.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class BtnClickListener implements View.OnClickListener {
    final AchieveAdapter achieveAdapter;
    final String btnUrl;

    BtnClickListener(AchieveAdapter achieveAdapter, String btnUrl) {
        this.achieveAdapter = achieveAdapter;
        this.btnUrl = btnUrl;
    }

    private static final void openButtonUrl(BtnClickListener btnClickListener, View view, JoinPoint joinPoint) {
        // With no network the click does nothing and shows no message.
        if (ResourceUtils.isNetworkAvailable(btnClickListener.achieveAdapter.activity.context)) {
            LinkRouter.openProtocol(btnClickListener.achieveAdapter.activity.context, btnClickListener.btnUrl);
        }
    }

    private static void initPointcut() {
        // Describes the onClick method execution that the join point stands for; the source name,
        // signature strings and number are only descriptive labels.
        Factory factory = new Factory("UserAchieveActivity.java", BtnClickListener.class);
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.UserAchieveActivity$2$1", "android.view.View", "v", "", "void"), 147);
    }

    private static final void checkClickAspect(BtnClickListener btnClickListener, View v, JoinPoint bridge, ClickAspect clickAspect, org.aspectj.lang.ProceedingJoinPoint aroundJoinPoint) {
        // makeJP in onClick receives only the clicked View, so this loop sees one argument and
        // opens the URL at most once per click.
        for (Object args : aroundJoinPoint.getArgs()) {
            if (args instanceof View) {
                if (ClickFilter.isClickAllowed((View) args)) {
                    openButtonUrl(btnClickListener, v, aroundJoinPoint);
                }
            } else if (args instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) args).view)) {
                openButtonUrl(btnClickListener, v, aroundJoinPoint);
            }
        }
    }


    static {
        initPointcut();
    }

    /**
     * There is no initializer, so declaring the field after the static block does not overwrite
     * the value initPointcut set.
     */
    private static JoinPoint.StaticPart clickPointcut;

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, v);
        checkClickAspect(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
