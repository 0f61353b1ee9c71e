/*
 * Opens the profile-help web page on an allowed click. onClick wraps the clicked view in an
 * AspectJ join point from a class-wide static part, checkClickTarget asks ClickFilter about that
 * view, and handleClick starts WebActionActivity through the stored context. The Intent carries
 * the profile-help URL under "pageurl" and the help string under "title".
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

class ProfileHelpClickListener implements View.OnClickListener {

    /**
     * Set once by the static initializer; every instance and every click reuse it.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    final GameBindingFragment fragment;

    /**
     * Used as the Intent's source and to call startActivity.
     */
    final Context context;

    ProfileHelpClickListener(GameBindingFragment fragment,Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("GameBindingFragment.java", ProfileHelpClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.GameBindingFragment$20", "android.view.View", "v", "", "void"), 771);
    }

    static {
        initJoinPoint();
    }

    /**
     * The same extras keys as the other help listeners; only the URL constant differs.
     */
    private static final void handleClick(ProfileHelpClickListener listener,View view, JoinPoint joinPoint) {
        Intent intent = new Intent(listener.context, WebActionActivity.class);
        intent.putExtra("pageurl", UrlConstants.PROFILE_HELP_URL);
        intent.putExtra("title", ResourceUtils.getString(R.string.help));
        listener.context.startActivity(intent);
    }

    /**
     * Only the clicked view is in the argument array, so there is at most one launch per click; a
     * rejected or null view opens nothing.
     */
    private static final void checkClickTarget(ProfileHelpClickListener listener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint pjp) {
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
        // A new join point is created on each click, while its static part exists once per class.
        JoinPoint clickPoint = Factory.makeJP(joinPoint, this, this, view);
        checkClickTarget(this, view, clickPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) clickPoint);
    }
}
