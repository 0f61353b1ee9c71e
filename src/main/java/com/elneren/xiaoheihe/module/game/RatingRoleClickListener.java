/*
 * Opens the rating rules page in WebActionActivity when tapped. handleClick builds an explicit
 * Intent that carries the rules URL and a localized title, then starts it from the fragment's
 * activity. It runs only after aroundClick has confirmed through ClickFilter that the clicked view
 * may be clicked.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.constant.UrlConstants;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RatingRoleClickListener implements View.OnClickListener {
    /**
     * Set once by the static block; shared so each click only adds the listener and the view to a
     * new join point.
     */
    private static JoinPoint.StaticPart staticPart = null;

    final GameDetailsFragment fragment;

    RatingRoleClickListener(GameDetailsFragment fragment) {
        this.fragment = fragment;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("GameDetailFragment.java", RatingRoleClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailFragment$38", "android.view.View", "v", "", "void"), 2132);
    }

    static {
        initStaticPart();
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void handleClick(RatingRoleClickListener listener, View v, JoinPoint joinPoint) {
        // Extras are looked up by key, so "pageurl" and "title" must stay identical to the names
        // the receiving activity reads.
        Intent intent = new Intent(listener.fragment.activity, WebActionActivity.class);
        intent.putExtra("pageurl", UrlConstants.RATING_RULE_URL);
        // The title comes from the fragment's string resources, so it follows the app's current
        // locale.
        intent.putExtra("title", listener.fragment.getString(R.string.ratting_role));
        listener.fragment.activity.startActivity(intent);
    }

    private static final void aroundClick(RatingRoleClickListener listener, View v, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint linkClosureAndJoinPoint) {
        // The only argument is the clicked view; handleClick runs once if ClickFilter allows it,
        // and never for a null view.
        for (Object o : linkClosureAndJoinPoint.getArgs()) {
            if (o instanceof View) {
                if (ClickFilter.isClickAllowed((View) o)) {
                    handleClick(listener, v, linkClosureAndJoinPoint);
                }
            } else if (o instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) o).view)) {
                    handleClick(listener, v, linkClosureAndJoinPoint);
                }
            }
        }
    }
}
