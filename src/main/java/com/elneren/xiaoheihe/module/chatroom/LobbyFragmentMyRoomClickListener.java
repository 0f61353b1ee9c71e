package com.elneren.xiaoheihe.module.chatroom;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Create button handler once the user has a room; only installed when myRoom is non-null.
 */
class LobbyFragmentMyRoomClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart clickPointcut;
    /**
     * Built once when the class loads. Every click reuses this static part.
     */
    private static void initPointcut() {
        Factory factory = new Factory("ChatLobbyFragment.java", LobbyFragmentMyRoomClickListener.class);
        clickPointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.ChatLobbyFragment$4",
                        "android.view.View", "v", "", "void"), 254);
    }

    final ChatLobbyFragment fragment;

    static {
        initPointcut();
    }

    LobbyFragmentMyRoomClickListener(ChatLobbyFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Opens the room from myRoom as it stands at click time.
     */
    private static final void performClick(LobbyFragmentMyRoomClickListener listener, View v, JoinPoint joinPoint) {
        listener.fragment.chatRoomPresenter.joinRoom(listener.fragment.myRoom);
    }

    /**
     * The join point holds only v. performClick runs at most once per click, and only when
     * ClickFilter.isClickAllowed accepts the view.
     */
    private static final void aroundClick(LobbyFragmentMyRoomClickListener listener, View v, JoinPoint joinPoint,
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
        JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
