/*
 * Opens the favourite player management screen when the management text on the followed-matches
 * card is clicked. PlayerOverviewSubscriber attaches this listener, and the listener reaches the
 * fragment through that subscriber. Each click passes through an AspectJ join point, so
 * aspectOnClick can require ClickFilter approval before openFavourPlayerList starts the activity.
 */
package com.elneren.xiaoheihe.module.game.ac;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ManagePlayersClickListener implements View.OnClickListener {

    /**
     * Subscriber that attached this listener; its fragment field provides the activity used for
     * the intent.
     */
    final PlayerOverviewSubscriber subscriber;

    ManagePlayersClickListener(PlayerOverviewSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    /**
     * Created once in the static initializer and reused across clicks.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory("AcGameDataFragment.java", ManagePlayersClickListener.class);
        ajc$tjp_0 = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.ac.AcGameDataFragment$9$1", "android.view.View", "v", "", "void"), 490);
    }

    @Override
    public void onClick(View view) {
        JoinPoint localJoinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        aspectOnClick(this, view, localJoinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) localJoinPoint);
    }

    private static final void openFavourPlayerList(ManagePlayersClickListener this_, View view, JoinPoint joinPoint) {
        AcGameDataFragment fragment = this_.subscriber.fragment;
        // Unlike the other list screens, this intent takes only the activity, with no player id or
        // season.
        fragment.startActivity(DACFavourPlayerListActivity.newIntent(fragment.activity));
    }

    /**
     * Calls openFavourPlayerList for each argument that is a View, or a TabItem whose view, passes
     * ClickFilter; anything else is skipped.
     */
    private static final void aspectOnClick(ManagePlayersClickListener this_, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint pjp) {
        Object[] arrObject = pjp.getArgs();
        int len = arrObject.length;
        for (int i = 0; i < len; ++i) {
            Object obj = arrObject[i];
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    openFavourPlayerList(this_, view, pjp);
                }
            } else if (obj instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                openFavourPlayerList(this_, view, pjp);
            }
        }
    }

}
