/*
 * Handles a tap on a chat room card by joining the room the listener was built with, and only
 * after a click filter accepts the tapped view. onClick wraps the view in an AspectJ join point
 * made from the static part that the class initializer prepares. runAspectClick then checks each
 * join point argument against ClickFilter and calls enterRoom. enterRoom passes the stored room to
 * the fragment's ChatRoomAdapter. Fragment and room are fixed at construction, so rebinding the
 * card to another room needs a new listener.
 */
package com.elneren.xiaoheihe.module.chatroom;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.chatroom.ChatRoomInfoObj;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class EnterRoomClickListener implements View.OnClickListener {

    /**
     * Set by initJoinPoints from the static block below. This declaration and its null initializer
     * come first in the text, so the block's assignment is the one that remains. Moving the block
     * above this line would reset the field to null.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoints();
    }

    private final MyChatRoomFragment fragment;
    private final ChatRoomInfoObj roomInfo;

    EnterRoomClickListener(MyChatRoomFragment fragment, ChatRoomInfoObj roomInfo) {
        this.fragment = fragment;
        this.roomInfo = roomInfo;
    }

    /**
     * Reads fragment.adapter at click time, so the fragment must have created its adapter before
     * the card can be tapped.
     */
    private static final void enterRoom(EnterRoomClickListener listener, View v, JoinPoint joinPoint) {
        listener.fragment.adapter.joinRoom(listener.roomInfo);
    }

    private static void initJoinPoints() {
        // The factory takes the source file name and the class.
        Factory factory = new Factory("MyChatRoomFragment.java",
                EnterRoomClickListener.class);


        // The last argument is the source line of onClick.
        joinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.elneren.xiaoheihe.module.chatroom.MyChatRoomFragment$9",
                        "android.view.View", "v", "",
                        "void"), 358);
    }


    // Runs the click only when the click filter accepts the clicked view.
    private static final void runAspectClick(EnterRoomClickListener listener, View v, JoinPoint joinPoint,
                                             ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The only argument is the view that onClick passes to makeJP, so the room is joined at
        // most once per click. A null view matches neither branch, and nothing happens.
        for (Object o : proceedingJoinPoint.getArgs()) {
            if (o instanceof View) {
                if (ClickFilter.isClickAllowed((View) o)) {
                    enterRoom(listener, v, proceedingJoinPoint);
                }
            } else if (o instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) o).view)) {
                    enterRoom(listener, v, proceedingJoinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Builds a runtime join point for this click, with this listener as both this and target
        // and the view as the single argument.
        JoinPoint joinPoint = Factory.makeJP(EnterRoomClickListener.joinPoint, this, this, v);
        runAspectClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
