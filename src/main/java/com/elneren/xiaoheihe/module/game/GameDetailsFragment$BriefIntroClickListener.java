/*
 * Opens the game's brief-introduction web page when its entry is clicked. onClick wraps the click
 * in a join point, and proceedIfClickAllowed runs openBriefIntro only for arguments that
 * ClickFilter accepts. openBriefIntro logs one of two tracking events, chosen by whether the
 * fragment's game details are mobile. It then starts WebActionActivity with a page URL built from
 * the game id and a localized title. It reads mGameDetails, mGameId and activity from the fragment
 * at click time, so these must be set by then.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.constant.UrlConstants;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GameDetailsFragment$BriefIntroClickListener implements View.OnClickListener {
    /**
     * Join point descriptor filled once by the static initializer through ajc$preClinit and shared
     * by every instance of this listener.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final GameDetailsFragment fragment;

    static {
        ajc$preClinit();
    }

    GameDetailsFragment$BriefIntroClickListener(GameDetailsFragment fragment) {
        this.fragment = fragment;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GameDetailsFragment.java", GameDetailsFragment$BriefIntroClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailsFragment$26",
                        "android.view.View", "v", "", "void"), 1480);
    }

    private static final void openBriefIntro(GameDetailsFragment$BriefIntroClickListener listener, View v,
                                             JoinPoint joinPoint) {
        // mGameDetails must be non-null when the user clicks; the mobile flag only picks which
        // event name is tracked, and the page that opens is the same either way.
        if (listener.fragment.mGameDetails.isMobile()) {
            ResourceUtils.trackEvent(listener.fragment.activity, "game_blurb_click");
        } else {
            ResourceUtils.trackEvent(listener.fragment.activity, "game_gamedetail_click");
        }
        Intent intent = new Intent(listener.fragment.activity, WebActionActivity.class);
        // The URL is the intro base address with a steam_appid query appended; for example, an
        // mGameId of 570 gives GAME_INTRO_URL + "?steam_appid=570".
        intent.putExtra("pageurl", UrlConstants.GAME_INTRO_URL + "?steam_appid=" + listener.fragment.mGameId);
        // The extras use the same "pageurl" and "title" keys as the other web-page listeners here,
        // so any screen they open is read in the same way.
        intent.putExtra("title", listener.fragment.getString(R.string.game_brief_introduction));
        listener.fragment.activity.startActivity(intent);
    }

    // Runs the click body once for every view argument that passes the click filter.
    private static final void proceedIfClickAllowed(GameDetailsFragment$BriefIntroClickListener listener, View v,
                                                    JoinPoint joinPoint, ClickAspect aspect,
                                                    ProceedingJoinPoint proceedingJoinPoint) {
        // With v as the only argument, this loop runs openBriefIntro at most once per click, and a
        // null v runs nothing.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    openBriefIntro(listener, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                openBriefIntro(listener, v, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        // onClick does nothing itself; every effect goes through the filter in
        // proceedIfClickAllowed.
        proceedIfClickAllowed(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
