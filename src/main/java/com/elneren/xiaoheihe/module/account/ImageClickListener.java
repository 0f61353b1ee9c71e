/*
 * Opens a tapped comment image in ImageActivity. The click is wrapped in an AspectJ join point
 * built from a static part made once at class load. It must pass ClickFilter.isClickAllowed before
 * onClickBody starts the activity.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.bbs.ImageActivity;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

// Image click listener for images attached to comments
class ImageClickListener implements View.OnClickListener {
    /**
     * Created in the static block and shared by every instance.
     */
    private static JoinPoint.StaticPart staticPart = null;
    final FeedBackAdapter adapter;
    /**
     * Image url as stored on the message; it may hold several urls separated by semicolons.
     */
    final String imageUrl;

    static {
        initStaticPart();
    }

    ImageClickListener(FeedBackAdapter adapter, String imageUrl) {
        this.adapter = adapter;
        this.imageUrl = imageUrl;
    }

    private static void initStaticPart() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("FeedBackFragment.java",
                ImageClickListener.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1",
                        "onClick",
                        "com.elneren.xiaoheihe.module.account.FeedBackFragment$2$4", "android.view.View", "view", "", "void"), 514);
    }

    private static final void onClickBody(ImageClickListener listener, View view, JoinPoint joinPoint) {
        // split(";") turns the url into the array ImageActivity receives, opened at index 0; a url
        // with no semicolon gives one element, and "a;b" gives two.
        listener.adapter.fragment.activity.startActivity(ImageActivity.newIntent(listener.adapter.fragment.activity, listener.imageUrl.split(";"), 0));
    }

    /**
     * Runs the body for each View or EZTabLayout.TabItem argument whose view ClickFilter.isClickAllowed
     * accepts.
     */
    private static final void onClickAspect(ImageClickListener listener, View v, JoinPoint
            clickJoinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint joinPoint) {
        // makeJP was given only view, so args has one element and the activity starts at most once
        // per click.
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
    public void onClick(View view) {
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(staticPart, this, this, view);
        ImageClickListener.onClickAspect(this, view, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
