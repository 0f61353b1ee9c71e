/*
 * Opens WebActionActivity on the level information page when a clicked view passes ClickFilter.
 * onClick wraps the view in a join point built from a static part prepared at class load.
 * dispatchAction checks its argument, and runAction builds and starts the intent.
 */
package com.elneren.xiaoheihe.module.chatroom.activity;

import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.config.AppUrls;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LevelInfoClickListener implements View.OnClickListener {
    final ChatRoomActivity activity;

    LevelInfoClickListener(ChatRoomActivity chatRoomActivity) {
        this.activity = chatRoomActivity;
    }

    private static final void runAction(LevelInfoClickListener levelInfoClickListener, View view, JoinPoint joinPoint) {
        // Both the intent and the startActivity call use activity.context rather than the activity
        // object itself, so that context must be able to start an activity.
        Intent intent = new Intent(levelInfoClickListener.activity.context, WebActionActivity.class);
        intent.putExtra("pageurl", AppUrls.LEVEL_INFO_URL);
        intent.putExtra("title", "等级说明");
        levelInfoClickListener.activity.context.startActivity(intent);
    }

    // Runs the action only for click arguments that pass the click filter.
    private static final void dispatchAction(LevelInfoClickListener levelInfoClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    runAction(levelInfoClickListener, view, proceedingJoinPoint);
                }
            } else if ((arg instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                runAction(levelInfoClickListener, view, proceedingJoinPoint);
            }
        }
    }

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("ChatRoomActivity.java", LevelInfoClickListener.class);
        // Static part prepared once per class load and shared by all instances.
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.activity.ChatRoomActivity$50", "android.view.View", "v", "", "void"), 2327);
    }

    @Override
    public void onClick(View view) {
        // With a null view nothing matches in dispatchAction and no page opens; each accepted
        // click calls startActivity once.
        JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, view);
        dispatchAction(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * No initializer, so the static block's value is not replaced.
     */
    private static JoinPoint.StaticPart clickPointcut;
}
