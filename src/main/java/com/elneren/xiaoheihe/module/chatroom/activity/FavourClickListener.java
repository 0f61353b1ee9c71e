/*
 * Flips the room's favourite state when a clicked view passes ClickFilter. onClick builds a join
 * point around the view from the static part prepared at class load, and dispatchAction filters
 * its argument. runAction then reads the current flag from the activity's roomDetail and hands the
 * opposite value to setFavour.
 */
package com.elneren.xiaoheihe.module.chatroom.activity;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FavourClickListener implements View.OnClickListener {
    final ChatRoomActivity activity;

    FavourClickListener(ChatRoomActivity chatRoomActivity) {
        this.activity = chatRoomActivity;
    }

    private static final void runAction(FavourClickListener favourClickListener, View view, JoinPoint joinPoint) {
        ChatRoomActivity chatRoomActivity = favourClickListener.activity;
        // Only the exact string "true" counts as favourited: "true" leads to setFavour(false),
        // while null, "false", "TRUE" or any other value leads to setFavour(true).
        chatRoomActivity.setFavour(!"true".equals(chatRoomActivity.roomDetail.getFavour()));
    }

    // Runs the action only for click arguments that pass the click filter.
    private static final void dispatchAction(FavourClickListener favourClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    runAction(favourClickListener, view, proceedingJoinPoint);
                }
            } else if ((arg instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                runAction(favourClickListener, view, proceedingJoinPoint);
            }
        }
    }

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        // Prepares the static join point part once per class load; onClick reuses it for every
        // click.
        Factory factory = new Factory("ChatRoomActivity.java", FavourClickListener.class);
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.activity.ChatRoomActivity$2", "android.view.View", "v", "", "void"), 660);
    }

    @Override
    public void onClick(View view) {
        // The single argument is the clicked view; with a null view no branch in dispatchAction
        // matches, so the favour state stays as it was.
        JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, view);
        dispatchAction(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Left without an initializer, so the assignment in the static block is not overwritten.
     */
    private static JoinPoint.StaticPart clickPointcut;
}
