/*
 * Opens the post author's profile when a supporter avatar in a feedback row is clicked.
 * FeedBackAdapter attaches this listener only to supporter-side avatars, and only when the
 * fragment has a supporter id. Each click goes through onClick, which wraps v in an AspectJ join
 * point built from the class-level static part. onClickAspect then lets ClickFilter.isClickAllowed
 * veto the click, and onClickBody starts the profile route.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

// Click listener for the supporter avatar in a table row, opens the page of that user
class AvatarClickListener implements View.OnClickListener {
    /**
     * Set once in the static initializer and shared by all instances.
     */
    private static JoinPoint.StaticPart staticPart = null;
    final FeedBackAdapter adapter;

    static {
        initStaticPart();
    }

    AvatarClickListener(FeedBackAdapter adapter) {
        this.adapter = adapter;
    }

    private static void initStaticPart() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("FeedBackFragment.java",
                AvatarClickListener.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1",
                        "onClick",
                        "com.elneren.xiaoheihe.module.account.FeedBackFragment$2$1", "android.view.View", "v", "", "void"), 325);
    }

    private static final void onClickBody(AvatarClickListener listener, View v, JoinPoint joinPoint) {
        // The user id is read from the fragment's postAuthor when the click happens, so every
        // avatar opens the same profile; start() launches the route built by toUserProfile.
        LinkRouter.toUserProfile(listener.adapter.fragment.activity, listener.adapter.fragment.postAuthor.getUserid(), null).start();
    }

    /**
     * Runs the body for each View or EZTabLayout.TabItem argument whose view ClickFilter.isClickAllowed
     * accepts.
     */
    private static final void onClickAspect(AvatarClickListener listener, View v, JoinPoint
            clickJoinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint joinPoint) {
        // The join point was built with only v, so args has a single element and the body runs at
        // most once per click.
        Object[] args = joinPoint.getArgs();
        for (Object param : args) {
            if (param instanceof View) {
                if (ClickFilter.isClickAllowed((View) param)) {
                    onClickBody(listener, v, joinPoint);
                }
            } else if (param instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) param).view)) {
                    onClickBody(listener, v, joinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(staticPart, this, this, v);
        AvatarClickListener.onClickAspect(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
