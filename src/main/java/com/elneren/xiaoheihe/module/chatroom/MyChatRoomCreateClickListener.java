package com.elneren.xiaoheihe.module.chatroom;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Handles a tap on the room card when the owner has no room, opening the topic chooser to start
 * creating one. The click passes through ClickAspect's join point so that ClickFilter can drop
 * rejected clicks.
 */
class MyChatRoomCreateClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart joinPoint = null;

    static {
        // The static part is built once, when the class loads, before any onClick can use it.
        initJoinPoints();
    }

    private final MyChatRoomFragment fragment;

    MyChatRoomCreateClickListener(MyChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    private static final void openTopicChooser(MyChatRoomCreateClickListener listener, View v, JoinPoint joinPoint) {
        listener.fragment.mActivity.startActivity(ChatRoomChooseTopicActivity.createIntent(listener.fragment.mActivity));
    }

    private static void initJoinPoints() {
        // The factory takes the source file name and the class.
        Factory factory = new Factory("MyChatRoomFragment.java",
                MyChatRoomCreateClickListener.class);


        // The last argument is the source line of onClick.
        joinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.elneren.xiaoheihe.module.chatroom.MyChatRoomFragment$10",
                        "android.view.View", "v", "",
                        "void"), 371);
    }


    // Runs the click only when the click filter accepts the clicked view.
    private static final void runAspectClick(MyChatRoomCreateClickListener listener, View v, JoinPoint joinPoint,
                                             ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The join point carries only v, so the chooser opens at most once per click. A rejected
        // view does nothing.
        for (Object o : proceedingJoinPoint.getArgs()) {
            if (o instanceof View) {
                if (ClickFilter.isClickAllowed((View) o)) {
                    openTopicChooser(listener, v, proceedingJoinPoint);
                }
            } else if (o instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) o).view)) {
                    openTopicChooser(listener, v, proceedingJoinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The listener is both this and target, and v is the only argument the filter inspects.
        JoinPoint joinPoint = Factory.makeJP(MyChatRoomCreateClickListener.joinPoint, this, this, v);
        runAspectClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
