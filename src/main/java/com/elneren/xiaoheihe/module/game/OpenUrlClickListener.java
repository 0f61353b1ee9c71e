/*
 * Plays the video of one screenshot entry when its view on the game details screen is tapped. Each
 * listener is bound to one fragment and one GameScreenshotObj when it is constructed. onClick
 * builds a join point and sends it through the advice method. The advice runs the body only if the
 * click filter accepts the view. A static block fills the shared join point descriptor once.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.game.GameScreenshotObj;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

//播放对应视频
class OpenUrlClickListener implements View.OnClickListener {

    /**
     * One static descriptor for the whole class, written by initJoinPoint and read by every
     * onClick.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final GameDetailsFragment fragment;
    /**
     * Fixed for the life of this listener, so every tap plays the URL of the same entry.
     */
    final GameScreenshotObj screenshot;

    OpenUrlClickListener(GameDetailsFragment fragment, GameScreenshotObj screenshot) {
        this.fragment = fragment;
        this.screenshot = screenshot;
    }

    private static final void openUrl_aroundBody1(OpenUrlClickListener openUrlClickListener, View view, JoinPoint joinPoint) {
        // getUrl is read when the tap is handled, not when the listener is created, so a change to
        // the object before the tap is seen.
        openUrlClickListener.fragment.playVideo(openUrlClickListener.screenshot.getUrl());
    }

    // runs the click body only for views the click filter lets through
    private static final void openUrl_aroundBody2$advice(OpenUrlClickListener openUrlClickListener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The array holds the tapped view, which onClick passed to makeJP, so this loop does one
        // pass.
        Object[] args = proceedingJoinPoint.getArgs();
        int n = args.length;
        for (int i = 0; i < n; ++i) {
            Object object = args[i];
            if (object instanceof View) {
                if (ClickFilter.isClickAllowed((View) object)) {
                    openUrl_aroundBody1(openUrlClickListener, view, proceedingJoinPoint);
                }
            } else {
                // Skips any argument that is neither a View nor a tab item; a tab item is tested
                // through its view.
                if (!(object instanceof EZTabLayout.TabItem)) {
                    continue;
                }
                if (!ClickFilter.isClickAllowed(((EZTabLayout.TabItem) object).view)) {
                    continue;
                }
                openUrl_aroundBody1(openUrlClickListener, view, proceedingJoinPoint);
            }
        }
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("GameDetailsFragment.java", OpenUrlClickListener.class);
        // Names a public void onClick(View v) on the class given as a string; the descriptor is
        // shared and not tied to one click.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailsFragment$10", "android.view.View", "v", "", "void"), 807);
    }

    @Override
    public void onClick(View view) {
        // This listener is both this and target, and the view is the sole argument.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        openUrl_aroundBody2$advice(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static {
        // Runs before any instance exists, so onClick never sees a null descriptor.
        initJoinPoint();
    }
}
