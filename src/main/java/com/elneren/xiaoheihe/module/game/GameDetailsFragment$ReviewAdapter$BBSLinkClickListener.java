/*
 * Click listener made by the review adapter for one review's link. Unlike the fragment-owned
 * listeners, it takes its context from the clicked view rather than an activity field, so it uses
 * whatever context the row's view has. onClick builds a join point, and proceedIfClickAllowed
 * calls openBBSLink once for the view when ClickFilter accepts it. The link is set at construction
 * and is the only data the click reads.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj;
import com.elneren.xiaoheihe.module.bbs.keyboard.BBSLinkHelper;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Opens a review's BBS link through BBSLinkHelper, behind the shared click filter.
 */
class GameDetailsFragment$ReviewAdapter$BBSLinkClickListener implements View.OnClickListener {
    /**
     * Static descriptor set once in the static initializer and shared by every instance, whichever
     * review row the instance was made for.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final GameDetailsFragment.ReviewAdapter adapter;
    /**
     * Set once at construction and passed unchanged to BBSLinkHelper.openLink; a null link is
     * passed through as it is.
     */
    BBSLinkObj link;

    static {
        ajc$preClinit();
    }

    GameDetailsFragment$ReviewAdapter$BBSLinkClickListener(GameDetailsFragment.ReviewAdapter adapter, BBSLinkObj link) {
        this.adapter = adapter;
        this.link = link;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GameDetailsFragment.java",
                GameDetailsFragment$ReviewAdapter$BBSLinkClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.elneren.xiaoheihe.module.game.GameDetailsFragment$GameReviewsAdapter$1",
                        "android.view.View", "v", "", "void"), 3708);
    }

    /**
     * v is dereferenced directly, which holds because the filter loop calls this only after v has
     * passed an instanceof test, and a null v never gets there.
     */
    private static final void openBBSLink(GameDetailsFragment$ReviewAdapter$BBSLinkClickListener listener, View v,
                                          JoinPoint joinPoint) {
        // The clicked row's context opens the link given at construction.
        BBSLinkHelper.openLink(v.getContext(), listener.link);
    }

    // Runs the click body once for every view argument that passes the click filter.
    private static final void proceedIfClickAllowed(GameDetailsFragment$ReviewAdapter$BBSLinkClickListener listener,
                                                    View v, JoinPoint joinPoint, ClickAspect aspect,
                                                    ProceedingJoinPoint proceedingJoinPoint) {
        // onClick passes only v, so the link opens at most once per click.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    openBBSLink(listener, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                openBBSLink(listener, v, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        // The join point records this listener as both this and target, with v as its only
        // argument.
        proceedIfClickAllowed(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
