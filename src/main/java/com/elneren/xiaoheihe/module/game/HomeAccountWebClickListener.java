/*
 * Opens the signed-in user's account page in the in-app web screen when a view is clicked, then
 * reports event "10003" through ClickFilter. The page URL is built from a constant prefix and the
 * user id in the captured home data, and the captured title becomes the page title. onClick builds
 * an AspectJ join point holding the clicked view from the static part made at class load; the
 * around advice runs the body only if ClickFilter allows that view.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.account.HomeDataObj;
import com.elneren.xiaoheihe.constant.UrlConstants;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

final class HomeAccountWebClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final Context val$context;
    final HomeDataObj val$homeData;
    final String val$title;

    HomeAccountWebClickListener(Context context, HomeDataObj homeDataObj, String title) {
        this.val$context = context;
        this.val$homeData = homeDataObj;
        this.val$title = title;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GameUtils.java", HomeAccountWebClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameUtils$58", "android.view.View", "v", "", "void"), 4763);
    }

    static {
        ajc$preClinit();
    }

    private static final void onClick_aroundBody0(HomeAccountWebClickListener homeAccountWebClickListener, View view, JoinPoint joinPoint) {
        Intent intent = new Intent(homeAccountWebClickListener.val$context, WebActionActivity.class);
        // The user id is appended to the prefix with no separator, so a user id of 42 yields the
        // prefix followed directly by "42"; getAccount_detail() is read at click time, not at
        // construction.
        intent.putExtra("pageurl", UrlConstants.USER_ACCOUNT_PAGE_URL + homeAccountWebClickListener.val$homeData.getAccount_detail().getUserid());
        intent.putExtra("title", homeAccountWebClickListener.val$title);
        homeAccountWebClickListener.val$context.startActivity(intent);
        // Sent only after startActivity returns, so a click the filter refuses, or a start that
        // throws, reports nothing.
        ClickFilter.reportEvent("10003");
    }

    // Runs the click body only for the arguments the click filter lets through
    private static final void onClick_aroundBody1$advice(HomeAccountWebClickListener homeAccountWebClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Because the join point carries only the clicked view, an allowed click opens the page
        // and reports the event once.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    onClick_aroundBody0(homeAccountWebClickListener, view, proceedingJoinPoint);
                }
            } else if ((obj instanceof TabItem) && ClickFilter.isClickAllowed(((TabItem) obj).view)) {
                onClick_aroundBody0(homeAccountWebClickListener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        onClick_aroundBody1$advice(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
