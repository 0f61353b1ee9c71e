/*
 * Requests gift data for a page when a page control is clicked. onClick wraps the clicked view in
 * an AspectJ join point, and onClickAdvice calls onClickBody only if ClickFilter.isClickAllowed
 * accepts the view. onClickBody calls requestGiftParamsWithTarget with this listener's page number
 * plus one and a SeatUnlockCallback built around this listener. The static part is set once in the
 * static initialiser.
 */
package com.elneren.xiaoheihe.module.chatroom.activity;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ChatRoomActivity$PageNumberClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final ChatRoomActivity activity;
    /**
     * Sent as pageNumber + 1, so 0 is sent as "1" and 2 as "3". The addition is int arithmetic, so
     * Integer.MAX_VALUE would wrap to a negative number.
     */
    final int pageNumber;

    static {
        initStaticPart();
    }

    ChatRoomActivity$PageNumberClickListener(ChatRoomActivity chatRoomActivity, int pageNumber) {
        this.activity = chatRoomActivity;
        this.pageNumber = pageNumber;
    }

    // Builds the join point static part for onClick.
    private static void initStaticPart() {
        Factory factory = new Factory("ChatRoomActivity.java", ChatRoomActivity$PageNumberClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.activity.ChatRoomActivity$57", "android.view.View", "v", "", "void"), 2520);
    }

    private static final void onClickBody(ChatRoomActivity$PageNumberClickListener listener, View view, JoinPoint joinPoint) {
        // Passes "1" and null as the first two arguments, then the page text and a
        // SeatUnlockCallback that holds this listener.
        listener.activity.requestGiftParamsWithTarget("1", null, String.valueOf(listener.pageNumber + 1), new SeatUnlockCallback(listener));
    }

    // Runs the click body for each argument that passes the click filter.
    private static final void onClickAdvice(ChatRoomActivity$PageNumberClickListener listener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // There is one argument, the clicked view, so there is at most one request per click. A
        // null view or a rejected click sends none.
        Object[] args = proceedingJoinPoint.getArgs();
        for (Object obj : args) {
            if (obj instanceof View) {
                View clickedView = (View) obj;
                if (ClickFilter.isClickAllowed(clickedView)) {
                    onClickBody(listener, view, proceedingJoinPoint);
                }
            } else if (obj instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                    onClickBody(listener, view, proceedingJoinPoint);
                }
            }
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        onClickAdvice(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
