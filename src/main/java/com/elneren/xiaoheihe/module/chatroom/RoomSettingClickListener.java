/*
 * Opens topic choice for the user's own room. onClick puts the tapped view into an AspectJ join
 * point from the static clickPointcut, and aroundClick runs performClick after
 * ClickFilter.isClickAllowed accepts it. performClick starts the chooser for a result on the
 * fragment.
 */
package com.elneren.xiaoheihe.module.chatroom;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RoomSettingClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart clickPointcut;
    private static void initPointcut() {
        // Built once in the static block for the execution of a void onClick(View v).
        Factory factory = new Factory("ChatLobbyFragment.java", RoomSettingClickListener.class);
        clickPointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.ChatLobbyFragment$5",
                        "android.view.View", "v", "", "void"), 260);
    }

    final ChatLobbyFragment fragment;

    static {
        initPointcut();
    }

    RoomSettingClickListener(ChatLobbyFragment fragment) {
        this.fragment = fragment;
    }

    private static final void performClick(RoomSettingClickListener listener, View v, JoinPoint joinPoint) {
        // Started through the fragment so the result reaches its onActivityResult. Request code 1
        // matches REQUEST_CHOOSE_TOPIC there, which then opens ChatRoomCreateActivity and finally
        // updates the room.
        listener.fragment.startActivityForResult(
                ChatRoomChooseTopicActivity.createIntentWithType(listener.fragment.mContext, 1), 1);
    }

    /**
     * The join point's only argument is v, so performClick runs at most once per click, and only
     * if ClickFilter.isClickAllowed accepts the view. A null v does nothing.
     */
    private static final void aroundClick(RoomSettingClickListener listener, View v, JoinPoint joinPoint,
                                         ClickAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        Object[] args = proceedingJoinPoint.getArgs();
        for (Object arg : args) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    performClick(listener, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    performClick(listener, v, proceedingJoinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // this is both this and target, and v is the only argument.
        JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
