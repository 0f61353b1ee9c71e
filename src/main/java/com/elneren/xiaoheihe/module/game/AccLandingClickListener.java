/*
 * Opens a fixed landing page in the in-app web screen when a view is clicked, with the title given
 * at construction shown as the page title. A click goes from onClick into the around advice, which
 * asks ClickFilter whether the clicked view may act and, only if so, runs the body that builds and
 * starts the intent. The join-point static part that onClick needs is built once when the class
 * loads and is shared by every instance.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

final class AccLandingClickListener implements View.OnClickListener {
    /**
     * Assigned by ajc$preClinit from the static initializer; onClick hands it to Factory.makeJP,
     * so it is in place before any click can arrive.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final Context val$context;
    final String val$title;

    AccLandingClickListener(Context context, String title) {
        this.val$context = context;
        this.val$title = title;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GameUtils.java", AccLandingClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameUtils$59", "android.view.View", "v", "", "void"), 4773);
    }

    static {
        ajc$preClinit();
    }

    private static final void onClick_aroundBody0(AccLandingClickListener accLandingClickListener, View view, JoinPoint joinPoint) {
        Intent intent = new Intent(accLandingClickListener.val$context, WebActionActivity.class);
        // The URL is a constant, so every instance opens the same page and only the title passed
        // in differs.
        intent.putExtra("pageurl", "https://cdn.example/landing/acc_landing_2.html");
        intent.putExtra("title", accLandingClickListener.val$title);
        accLandingClickListener.val$context.startActivity(intent);
    }

    // Runs the click body only for the arguments the click filter lets through
    private static final void onClick_aroundBody1$advice(AccLandingClickListener accLandingClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The join point from onClick carries just the clicked view as its argument, so this loop
        // sees one element and the body runs at most once per click; a null view matches neither
        // branch, so nothing opens.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    onClick_aroundBody0(accLandingClickListener, view, proceedingJoinPoint);
                }
            } else if ((obj instanceof TabItem) && ClickFilter.isClickAllowed(((TabItem) obj).view)) {
                onClick_aroundBody0(accLandingClickListener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        onClick_aroundBody1$advice(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
