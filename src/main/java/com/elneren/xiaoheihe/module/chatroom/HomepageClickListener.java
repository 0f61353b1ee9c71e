/*
 * Opens the profile homepage of the user shown on the chat room screen, or of the signed-in user
 * when no other user is set. MyChatRoomActivity keeps a single instance in its
 * homepageClickListener field and attaches it to both the homepage text and its arrow. A tap
 * passes through an AspectJ join point built from the static signature and then through
 * ClickFilter. Only after that does runOpenHomepage build the MeHomeActivity intent.
 */
package com.elneren.xiaoheihe.module.chatroom;

import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.account.MeHomeActivity;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HomepageClickListener implements View.OnClickListener {
    /**
     * Built once at class load by the static initializer, before any instance exists.
     */
    private static JoinPoint.StaticPart joinPointSignature = null;
    final MyChatRoomActivity activity;

    private static void initJoinPoint() {
        Factory factory = new Factory("MyChatRoomActivity.java", HomepageClickListener.class);
        joinPointSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.MyChatRoomActivity$8", "android.view.View", "v", "", "void"), 321);
    }

    private static final void runOpenHomepage(HomepageClickListener listener, View view, JoinPoint joinPoint) {
        // targetUserId is read at click time and is null on the self view, because installViews
        // clears it there, so the signed-in user's id from UserUtils is used. When the screen was
        // opened for another user with id "42", the intent targets "42". The third argument is
        // always null.
        Intent intent = MeHomeActivity.createIntent(listener.activity.mActivity, listener.activity.targetUserId != null ? listener.activity.targetUserId : UserUtils.getUserId(), null);
        listener.activity.mActivity.startActivity(intent);
    }

    /**
     * The clicked view is the only argument. The homepage opens at most once per click, and only
     * when ClickFilter.isClickAllowed accepts the view.
     */
    private static final void checkClickAspect(HomepageClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object[] args = proceedingJoinPoint.getArgs();
        int count = args.length;

        for (int index = 0; index < count; ++index) {
            Object arg = args[index];
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    runOpenHomepage(listener, view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    runOpenHomepage(listener, view, proceedingJoinPoint);
                }
            }
        }

    }

    HomepageClickListener(MyChatRoomActivity activity) {
        this.activity = activity;
    }

    static {
        initJoinPoint();
    }

    @Override
    public void onClick(View view) {
        // The tapped view is the join point's only argument, which checkClickAspect hands to
        // ClickFilter.
        JoinPoint joinPoint = Factory.makeJP(joinPointSignature, this, this, view);
        checkClickAspect(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
