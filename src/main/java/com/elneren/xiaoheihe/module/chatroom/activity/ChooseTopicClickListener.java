/*
 * Starts the topic chooser for the chat room when the bound view is tapped and the click filter
 * allows it. onClick builds a join point around the tapped view, onClickAdvice checks it with
 * ClickFilter, and startChooseTopic launches the chooser for a result.
 */
package com.elneren.xiaoheihe.module.chatroom.activity;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.chatroom.ChatRoomChooseTopicActivity;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ChooseTopicClickListener implements View.OnClickListener {
    final ChatRoomActivity activity;

    ChooseTopicClickListener(ChatRoomActivity activity) {
        this.activity = activity;
    }

    private static final void startChooseTopic(ChooseTopicClickListener listener, View v, JoinPoint joinPoint) {
        // Launched through mContext with request code 3, so the chosen topic comes back through
        // that activity's result handling, which has to match 3. The argument 1 is passed to
        // createIntentWithType unchanged.
        listener.activity.mContext.startActivityForResult(ChatRoomChooseTopicActivity.createIntentWithType(listener.activity.mContext, 1), 3);
    }

    // Runs the click body only for views the click filter lets through
    private static final void onClickAdvice(ChooseTopicClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The argument array holds only v, so startChooseTopic runs once when the filter accepts
        // the view and not at all when v is null.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    startChooseTopic(listener, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                startChooseTopic(listener, v, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Kept above the static block so its null initializer runs first; swapping them would leave
     * this null after class setup.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    private static void initJoinPoints() {
        Factory factory = new Factory("ChatRoomActivity.java", ChooseTopicClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.activity.ChatRoomActivity$8", "android.view.View", "v", "", "void"), 758);
    }

    static {
        initJoinPoints();
    }

}
