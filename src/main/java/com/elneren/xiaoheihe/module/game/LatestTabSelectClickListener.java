/*
 * Switches the follow tabs to the second tab when its click passes ClickFilter. selectTab acts
 * only while the fragment's followState is "0". In that case it clears the first tab's background
 * and gives it secondary text color, gives the second tab a white background and primary text
 * color, and then sets followState to "1". Once the state is "1", further clicks change nothing.
 * The click is wrapped in an AspectJ join point built from a static part created when the class
 * loads.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class LatestTabSelectClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPoint; final GameDetailFragment fragment;
    /**
     * The tab this listener styles as unselected.
     */
    final TextView firstTab;
    /**
     * The tab this listener styles as selected.
     */
    final TextView secondTab;

    static {
        initJoinPoint();
    }

    LatestTabSelectClickListener(GameDetailFragment gameDetailFragment, TextView textView, TextView textView2) {
        this.fragment = gameDetailFragment;
        this.firstTab = textView;
        this.secondTab = textView2;
    }

    private static void initJoinPoint() {
        Factory baseMakerFactory = new Factory("GameDetailFragment.java", LatestTabSelectClickListener.class);
        joinPoint = baseMakerFactory.makeSJP("method-execution", baseMakerFactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailFragment$50", "android.view.View", "v", "", "void"), 2558);
    }

    private static final void selectTab(LatestTabSelectClickListener tabSelectClickListener2, View v, JoinPoint joinPoint) {
        // Worked case: followState "0" restyles both tabs and sets "1". A followState of "1" or
        // null skips the block, because equals is called on the literal.
        if ("0".equals(tabSelectClickListener2.fragment.followState)) {
            tabSelectClickListener2.firstTab.setBackgroundResource(R.color.transparent);
            tabSelectClickListener2.secondTab.setBackgroundResource(R.color.white);
            // Both colors are resolved from the activity's resources with a null theme.
            tabSelectClickListener2.firstTab.setTextColor(ResourcesCompat.getColor(tabSelectClickListener2.fragment.activity.getResources(), R.color.text_secondary_color, null));
            tabSelectClickListener2.secondTab.setTextColor(ResourcesCompat.getColor(tabSelectClickListener2.fragment.activity.getResources(), R.color.text_primary_color, null));
            // The state is updated last, only after both tabs have been restyled.
            tabSelectClickListener2.fragment.setFollowState("1");
        }
    }

    private static final void runIfNotFastClick(LatestTabSelectClickListener tabSelectClickListener2, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint pjp) {
        for (Object arg : pjp.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    selectTab(tabSelectClickListener2, v, pjp);
                }
            } else if ((arg instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                selectTab(tabSelectClickListener2, v, pjp);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint clickJoinPoint = Factory.makeJP(joinPoint, this, this, v);
        runIfNotFastClick(this, v, clickJoinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) clickJoinPoint);
    }
}
