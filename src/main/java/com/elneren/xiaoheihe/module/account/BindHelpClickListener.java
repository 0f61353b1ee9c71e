/*
 * Opens the bind-help web page when an allowed click arrives. A click goes from onClick, which
 * packages the clicked view into an AspectJ join point using the class-wide static part, through
 * checkClickTarget, where ClickFilter decides per view. From there it reaches handleClick, which
 * starts WebActionActivity with the bind-help URL and the help title, launched through the context
 * stored at construction.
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

class BindHelpClickListener implements View.OnClickListener {

    /**
     * Built once by the static initializer below and reused for every click on every instance.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    final GameBindingFragment fragment;

    /**
     * Serves both as the Intent's source and as the object that calls startActivity.
     */
    final Context context;

    BindHelpClickListener(GameBindingFragment fragment,Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("GameBindingFragment.java", BindHelpClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.GameBindingFragment$44", "android.view.View", "v", "", "void"), 1281);
    }

    static {
        initJoinPoint();
    }

    /**
     * The target activity receives the page address under "pageurl" and its title under "title";
     * renaming either key here changes what that activity is handed.
     */
    private static final void handleClick(BindHelpClickListener listener, View view, JoinPoint joinPoint) {
        Intent intent = new Intent(listener.context, WebActionActivity.class);
        intent.putExtra("pageurl", UrlConstants.BIND_HELP_URL);
        intent.putExtra("title", ResourceUtils.getString(R.string.help));
        listener.context.startActivity(intent);
    }

    /**
     * Only the clicked view is in the argument array, so there is at most one launch per click; if
     * ClickFilter rejects the view, or the view is null, no activity starts.
     */
    private static final void checkClickTarget(BindHelpClickListener listener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint pjp) {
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
        // A fresh join point is made on every click, while the static part it wraps is created
        // only once.
        JoinPoint clickPoint = Factory.makeJP(joinPoint, this, this, view);
        checkClickTarget(this, view, clickPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) clickPoint);
    }
}
