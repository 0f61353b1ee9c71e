/*
 * Opens the chat room owner's profile when the owner header on ChatRoomSettingActivity is tapped.
 * bindOwnerInfo creates it with the activity and the owner's GroupUserObj. onClick wraps each
 * click in a JoinPoint for the advice method, which starts the profile through the activity's
 * mContext only when ClickFilter.isClickAllowed accepts the view.
 */
package com.elneren.xiaoheihe.module.chatroom;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.chat.GroupUserObj;
import com.elneren.xiaoheihe.module.account.MeHomeActivity;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Keeps the activity and owner info given at construction; both are read on each click.
 */
class OwnerClickListener implements View.OnClickListener {
    GroupUserObj ownerInfo;
    ChatRoomSettingActivity activity;

    OwnerClickListener(ChatRoomSettingActivity activity, GroupUserObj ownerInfo) {
        this.activity = activity;
        this.ownerInfo = ownerInfo;
    }

    @Override
    public void onClick(View v) {
        // Uses the static onClickPointcut, which the static block sets when the class loads.
        JoinPoint joinPoint = Factory.makeJP(onClickPointcut, this, this, v);
        onClick_aroundBody1$advice(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static JoinPoint.StaticPart onClickPointcut = null;
    private static final void onClick_aroundBody0(OwnerClickListener ownerClickListener, View v, JoinPoint joinPoint) {
        // The profile is opened for the owner's ixrilin id with a null third argument.
        ownerClickListener.activity.mContext.startActivity(MeHomeActivity.createIntent(ownerClickListener.activity.mContext, ownerClickListener.ownerInfo.getIxrilin_id(), null));
    }

    /**
     * onClick has the single argument v, so the profile opens at most once per click, and only
     * when ClickFilter.isClickAllowed accepts the view.
     */
    private static final void onClick_aroundBody1$advice(OwnerClickListener ownerClickListener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint joinPoint2) {
        for (Object arg : joinPoint2.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    onClick_aroundBody0(ownerClickListener, v, joinPoint2);
                }
            } else if ((arg instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                onClick_aroundBody0(ownerClickListener, v, joinPoint2);
            }
        }
    }

    /**
     * Called from the static block below, before any click can reach onClick.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("ChatRoomSettingActivity.java", OwnerClickListener.class);
        onClickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.ChatRoomSettingActivity$1", "android.view.View", "v", "", "void"), 149);
    }

    static {
        initJoinPoints();
    }
}
