/*
 * Opens SteamPrivacyActivity when a view is clicked and ClickFilter allows the click. onClick puts
 * the clicked view into a join point, onClickAround runs it through ClickFilter, and onClickBody
 * starts the activity from the stored context. The static join-point part is built once at class
 * load and reused for all instances.
 */
package com.elneren.xiaoheihe.module.account.utils;

import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.account.SteamPrivacyActivity;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class OpenPrivacyClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    /**
     * Used both to build the intent and to start it, so it must be non-null and still usable when
     * the click arrives.
     */
    final Context context;

    static {
        initStaticParts();
    }

    OpenPrivacyClickListener(Context context) {
        this.context = context;
    }

    private static void initStaticParts() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("SteamInfoUtils.java", OpenPrivacyClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.utils.SteamInfoUtils$2", "android.view.View",
                "v", "", "void"), 277);
    }

    private static final void onClickBody(OpenPrivacyClickListener listener, View view, JoinPoint joinPoint) {
        Context context = listener.context;
        // No extras are added here; the intent carries only what SteamPrivacyActivity.createIntent
        // puts into it.
        context.startActivity(SteamPrivacyActivity.createIntent(context));
    }

    // Runs the click only for arguments that pass the click filter
    private static final void onClickAround(OpenPrivacyClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        // One argument, v, means at most one activity start per click. A null v passes neither
        // check.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    onClickBody(listener, view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                onClickBody(listener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickAround(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

}
