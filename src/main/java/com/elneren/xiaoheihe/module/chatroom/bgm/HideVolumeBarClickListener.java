/*
 * Hides the activity's volume bar when its close icon is clicked. onClick wraps the clicked view
 * in an AspectJ join point and hands it to aroundClick, which calls hideVolumeBar only when
 * ClickFilter.isClickAllowed accepts that view or a TabItem's view. The static join point part is
 * built once, when the class loads.
 */
package com.elneren.xiaoheihe.module.chatroom.bgm;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HideVolumeBarClickListener implements View.OnClickListener {

    /**
     * Shared by all instances and filled by the static initialiser before any click can happen.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    final ChatRoomMusicActivity activity;

    static {
        initJoinPoint();
    }

    HideVolumeBarClickListener(ChatRoomMusicActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("ChatRoomMusicActivity.java", HideVolumeBarClickListener.class);
        clickJoinPoint = factory.makeSJP(
            "method-execution",
            factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.bgm.ChatRoomMusicActivity$3", "android.view.View", "v", "", "void"),
            159
        );
    }

    /**
     * Only the bar's visibility changes here; iv_volume keeps whatever alpha it already had.
     */
    private static final void hideVolumeBar(HideVolumeBarClickListener listener, View view, JoinPoint joinPoint) {
        listener.activity.vg_volume_bar.setVisibility(View.GONE);
    }

    private static final void aroundClick(
        HideVolumeBarClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint
    ) {
        Object[] args = proceedingJoinPoint.getArgs();
        int index = 0;

        // The join point holds only the clicked view, so the body runs at most once per click, and
        // a null view matches neither branch, so nothing happens.
        for (int length = args.length; index < length; index++) {
            Object arg = args[index];
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    hideVolumeBar(listener, view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                hideVolumeBar(listener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        aroundClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
