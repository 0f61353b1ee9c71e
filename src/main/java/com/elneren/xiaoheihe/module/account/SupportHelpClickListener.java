/*
 * Opens the support-help web page when a click passes ClickFilter. A click enters onClick, becomes
 * an AspectJ join point carrying the clicked view, is checked per view in checkClickTarget, and
 * ends in handleClick. handleClick starts WebActionActivity from the stored context with the
 * support-help URL as "pageurl" and the help string as "title".
 */
package com.elneren.xiaoheihe.module.account;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.constant.UrlConstants;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SupportHelpClickListener implements View.OnClickListener {

    /**
     * Single static join point description, made once in the static initializer before any
     * instance handles a click.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    final GameBindingFragment fragment;

    /**
     * Launches the activity and serves as the Intent's source.
     */
    final Context context;

    SupportHelpClickListener(GameBindingFragment fragment,Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("GameBindingFragment.java", SupportHelpClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.GameBindingFragment$23", "android.view.View", "v", "", "void"), 827);
    }

    static {
        initJoinPoint();
    }

    /**
     * Differs from the bind, profile and unbind help listeners only in the URL constant it puts
     * under "pageurl".
     */
    private static final void handleClick(SupportHelpClickListener supportHelpClickListener,View view,JoinPoint joinPoint) {
        Intent intent = new Intent(supportHelpClickListener.context, WebActionActivity.class);
        intent.putExtra("pageurl", UrlConstants.SUPPORT_HELP_URL);
        intent.putExtra("title", ResourceUtils.getString(R.string.help));
        supportHelpClickListener.context.startActivity(intent);
    }

    /**
     * The argument array holds just the clicked view, so at most one page opens per click; null or
     * rejected views open none.
     */
    private static final void checkClickTarget(SupportHelpClickListener listener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint pjp) {
        for (Object arg : pjp.getArgs()) {
            if (arg instanceof View) {
                View v = (View) arg;
                if (ClickFilter.isClickAllowed(v)) {
                    handleClick(listener, view, pjp);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                View v = ((EZTabLayout.TabItem) arg).view;
                if (ClickFilter.isClickAllowed(v)) {
                    handleClick(listener, view, pjp);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The join point wraps the listener as both this and target, plus the clicked view as its
        // only argument.
        JoinPoint clickPoint = Factory.makeJP(joinPoint, this, this, view);
        checkClickTarget(this, view, clickPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) clickPoint);
    }
}
