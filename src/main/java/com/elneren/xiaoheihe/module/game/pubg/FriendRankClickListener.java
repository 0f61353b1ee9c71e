/*
 * Opens the friend ranking screen on a filtered tap. onClick creates the join point, and
 * checkClick runs openFriendRank only when ClickFilter.isClickAllowed accepts the view.
 * openFriendRank then logs an event and starts PUBGFriendRankActivity.
 */
package com.elneren.xiaoheihe.module.game.pubg;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FriendRankClickListener implements View.OnClickListener {
    final PUBGGameDataFragment fragment;

    FriendRankClickListener(PUBGGameDataFragment fragment) {
        this.fragment = fragment;
    }

    private static final void openFriendRank(FriendRankClickListener listener, View v, JoinPoint joinPoint) {
        ResourceUtils.trackEvent(listener.fragment.activity, "pubg_allfriend_click");
        // The intent is built from the fragment's current nickname, season and region and started
        // from the fragment's activity, so that activity has to be present when the tap arrives.
        listener.fragment.activity.startActivity(PUBGFriendRankActivity.createIntent(listener.fragment.activity, listener.fragment.nickname, listener.fragment.seasonKey, listener.fragment.regionKey));
    }

    // 参数中的 View 通过点击过滤后才执行点击逻辑
    private static final void checkClick(FriendRankClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // For a plain click the args hold just the tapped view. A TabItem argument would be
        // checked through its own view.
        Object[] args = proceedingJoinPoint.getArgs();

        for (Object arg : args) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    openFriendRank(listener, view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    openFriendRank(listener, view, proceedingJoinPoint);
                }
            }
        }
    }

    static {
        initJoinPoints();
    }

    /**
     * The static block sets this once. Giving it an initializer would reset that value.
     */
    private static JoinPoint.StaticPart clickPoint;

    private static void initJoinPoints() {
        Factory factory = new Factory("PUBGGameDataFragment.java", FriendRankClickListener.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.pubg.PUBGGameDataFragment$42", "android.view.View", "v", "", "void"), 1576);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, view);
        checkClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
