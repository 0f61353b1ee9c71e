package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.constant.UrlConstants;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

/**
 * Opens the help web page from the post editor. Each click must pass the click filter first.
 */
class WritePostHelpClickListener implements View.OnClickListener{

    private static JoinPoint.StaticPart sClickStaticPart = null;

    final WritePostActivity mActivity;

    static {
        // Runs once when the class loads, so sClickStaticPart is set before any onClick reads it.
        initStaticPart();
    }

    WritePostHelpClickListener(WritePostActivity activity) {
        mActivity = activity;
    }

    private static void initStaticPart() {
        Factory factory;
        sClickStaticPart = (factory = new Factory("WritePostActivity.java", WritePostHelpClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.WritePostActivity$20", "android.view.View", "v", "",
                "void"), 829);
    }

    private static final void onClickBody(WritePostHelpClickListener listener, View v, JoinPoint joinPoint) {
        // The page title comes from the help string resource and the address from
        // UrlConstants.HELP_URL.
        LinkRouter.open(listener.mActivity.mContext, UrlConstants.HELP_URL, ResourceUtils.getString(R.string.help)).start();
    }

    // Runs the click body for every argument that passes the click filter.
    private static final void onClickAdvice(WritePostHelpClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    onClickBody(listener, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                onClickBody(listener, v, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(sClickStaticPart, this, this, v);
        // The cast needs the join point to be a ProceedingJoinPoint. Any other type throws
        // ClassCastException here.
        onClickAdvice(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

}
