/*
 * Click listener for a post-tip icon. On an accepted click it pauses the alert flipper, finds the
 * centre of the icon in the window, and shows a bubble there listing the tip's items. Its
 * DismissCallback restarts flipping when the bubble closes. Each instance holds the activity, the
 * icon and the tip it was built for. Clicks first pass through an AspectJ join point and
 * ClickFilter.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;
import android.widget.ImageView;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.bbs.TopicPostTipObj;
import com.elneren.xiaoheihe.module.common.component.bubble.BubbleHelper;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.LogUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class LinkEditActivity$BubbleClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final LinkEditActivity activity;
    /**
     * The tip whose items fill the bubble; fixed at construction.
     */
    final TopicPostTipObj obj;
    /**
     * The icon used to place the bubble; the position comes from this view, not from the clicked
     * view argument.
     */
    final ImageView view;

    static {
        initJoinPoints();
    }

    LinkEditActivity$BubbleClickListener(LinkEditActivity linkEditActivity, ImageView imageView, TopicPostTipObj topicPostTipObj) {
        this.activity = linkEditActivity;
        this.view = imageView;
        this.obj = topicPostTipObj;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LinkEditActivity.java", LinkEditActivity$BubbleClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.LinkEditActivity$36", "android.view.View", "v", "",
                        "void"), 2654);
    }

    private static final void handleClick(LinkEditActivity$BubbleClickListener listener, View view, JoinPoint joinPoint) {
        // Pauses flipping so the alert stays still while the bubble is open; DismissCallback
        // decides whether to resume.
        listener.activity.vg_alert.stopFlipping();
        int[] location = new int[2];
        // Fills location with the icon's top-left x in [0] and y in [1], in window coordinates.
        listener.view.getLocationInWindow(location);
        int statusBarHeight = DisplayUtils.getStatusBarHeight();
        // These log lines only print sizes and do not affect the bubble position.
        LogUtils.printLog("cqtest", "height: " + ((location[1] - statusBarHeight) + listener.view.getHeight()));
        LogUtils.printLog("cqtest", "barheight: " + statusBarHeight);
        LogUtils.printLog("cqtest", "viewheight: " + listener.view.getHeight());
        LogUtils.printLog("cqtest", "locheight: " + location[1]);
        // The anchor is the icon's centre with the status bar height subtracted from y; for
        // example, an icon at (100, 300) sized 40 by 40 with a 60 px status bar gives (120, 260).
        BubbleHelper.show(listener.activity.context, location[0] + (listener.view.getWidth() / 2), (location[1] - statusBarHeight) + (listener.view.getHeight() / 2), new LinkEditActivity$BubbleClickListener$DismissCallback(listener), BubbleHelper.buildItems(listener.activity.context, (ArrayList) listener.obj.getItems()));
    }

    // Runs the click body only for clicks that pass the click filter.
    private static final void filterClick(LinkEditActivity$BubbleClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The only argument is the clicked view, so at most one bubble opens per click, and only
        // if ClickFilter allows the view.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    handleClick(listener, view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                handleClick(listener, view, proceedingJoinPoint);
            }
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The clicked view is wrapped as the single join point argument.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        filterClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
