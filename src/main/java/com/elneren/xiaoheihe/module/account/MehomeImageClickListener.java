package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.bbs.ImageActivity;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

/**
 * Opens the image viewer for the one URL captured at construction, after the click passes
 * ClickFilter.
 */
class MehomeImageClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final MeHomeFragment fragment;
    final String imageUrl;

    MehomeImageClickListener(MeHomeFragment mehomefragmentV2, String str) {
        this.fragment = mehomefragmentV2;
        this.imageUrl = str;
    }

    static {
        initJoinPoints();
    }

    /**
     * The static block fills clickJoinPoint before any onClick. The strings here are fixed text.
     */
    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MehomefragmentV2.java", MehomeImageClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.MehomefragmentV2$10", "android.view.View", "v", "", "void"), 687);
    }

    private static final void openImage(MehomeImageClickListener listener, View view, JoinPoint joinPoint) {
        // A one-element array with start index 0 means only imageUrl is shown. The URL is passed
        // as given, with no check for null.
        listener.fragment.mContext.startActivity(ImageActivity.newIntent(listener.fragment.mContext, new String[]{listener.imageUrl}, 0));
    }

    // Runs the click only for arguments that pass the click filter
    private static final void aroundClick(MehomeImageClickListener listener, View view, JoinPoint joinPoint, ClickAspect clickAspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        // The action runs once for each View or TabItem whose view passes the filter. Anything
        // else is skipped.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    openImage(listener, view, proceedingJoinPoint);
                }
            } else if ((obj instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                openImage(listener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(clickJoinPoint, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
