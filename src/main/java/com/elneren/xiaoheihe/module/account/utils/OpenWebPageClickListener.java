/*
 * Opens the badges web page in WebActionActivity when a view is clicked and ClickFilter allows the
 * click. onClick wraps the clicked view in a join point, and onClickAround tests it against
 * ClickFilter. onClickBody formats the page URL from the stored ids and starts the activity with a
 * title. The static join-point part is built once at class load and shared across instances.
 */
package com.elneren.xiaoheihe.module.account.utils;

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

final class OpenWebPageClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final Context context;
    /**
     * Both ids are kept as given and only formatted into the URL at click time, so null becomes
     * the text "null" through String.format.
     */
    final String steamId;
    final String ixrilinId;

    static {
        initStaticParts();
    }

    OpenWebPageClickListener(Context context, String steamId, String ixrilinId) {
        this.context = context;
        this.steamId = steamId;
        this.ixrilinId = ixrilinId;
    }

    private static void initStaticParts() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("SteamInfoUtils.java", OpenWebPageClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.utils.SteamInfoUtils$25", "android.view.View",
                "v", "", "void"), 1358);
    }

    private static final void onClickBody(OpenWebPageClickListener listener, View view, JoinPoint joinPoint) {
        // Explicit intent naming WebActionActivity, so no intent resolution is involved.
        Intent webIntent = new Intent(listener.context, WebActionActivity.class);
        // steamId fills the first placeholder of STEAM_BADGES_URL and ixrilinId the second.
        // Swapping the arguments swaps them in the URL.
        webIntent.putExtra("pageurl", String.format(UrlConstants.STEAM_BADGES_URL, listener.steamId, listener.ixrilinId));
        // The title is resolved through ResourceUtils on each click. The extras use the plain keys
        // "pageurl" and "title", so renaming either must be matched where the extras are read.
        webIntent.putExtra("title", ResourceUtils.getString(R.string.badges));
        // No flags are added, so the stored context must be one that can start an activity as-is.
        listener.context.startActivity(webIntent);
    }

    // Runs the click only for arguments that pass the click filter
    private static final void onClickAround(OpenWebPageClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        // With v as the sole argument, the page opens at most once per click, and a null v opens
        // nothing.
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
