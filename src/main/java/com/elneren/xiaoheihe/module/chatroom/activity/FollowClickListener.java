/*
 * Toggles following a chat room user and restyles a button to match, when a clicked view passes
 * ClickFilter. onClick wraps the view in a join point, dispatchAction filters it, and runAction
 * picks a branch from the follow status kept on the ChatRoomUserInfoObj. Each branch calls the
 * activity with the user id from BBSUserInfoObj and writes the new status back. It then sets the
 * icon, background, text colour and text together, so the stored status and the look stay in step
 * between clicks.
 */
package com.elneren.xiaoheihe.module.chatroom.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.basebbs.bean.BBSUserInfoObj;
import com.elneren.xiaoheihe.bean.chatroom.ChatRoomUserInfoObj;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FollowClickListener implements View.OnClickListener {
    final ChatRoomActivity activity;
    final ImageView icon;
    final ViewGroup background;
    final TextView label;
    /**
     * Shared with whoever created the listener; the status written here is what the next click
     * reads.
     */
    final ChatRoomUserInfoObj user;
    /**
     * Only its user id is read, in both branches of runAction.
     */
    final BBSUserInfoObj userInfo;

    FollowClickListener(ChatRoomActivity chatRoomActivity, ChatRoomUserInfoObj chatRoomUserInfoObj, BBSUserInfoObj user, ImageView imageView, ViewGroup viewGroup, TextView textView) {
        this.activity = chatRoomActivity;
        this.user = chatRoomUserInfoObj;
        this.userInfo = user;
        this.icon = imageView;
        this.background = viewGroup;
        this.label = textView;
    }

    private static final void runAction(FollowClickListener followClickListener, View view, JoinPoint joinPoint) {
        // "1" and "3" take the first branch; "0", "2", null or any other value takes the second.
        // So a user in status "3" ends in "0" after one accepted click.
        if ("1".equals(followClickListener.user.getFollow_status()) || "3".equals(followClickListener.user.getFollow_status())) {
            // Calls reportMessage for the user, then records status "0" and shows the icon again.
            followClickListener.activity.reportMessage(followClickListener.userInfo.getUserid());
            followClickListener.user.setFollow_status("0");
            followClickListener.icon.setVisibility(View.VISIBLE);
            // Together with the icon above, this line and the next two restore the look that the
            // second branch replaces: white_2dp background, primary text colour and the 关注 text.
            followClickListener.background.setBackgroundResource(R.drawable.white_2dp);
            followClickListener.label.setTextColor(ResourceUtils.getColor(R.color.text_primary_color));
            followClickListener.label.setText("关注");
            return;
        }
        // Calls requestRoomAction and records status "1", so the next click takes the branch
        // above. It also hides the icon.
        followClickListener.activity.requestRoomAction(followClickListener.userInfo.getUserid());
        followClickListener.user.setFollow_status("1");
        // Mirror of the first branch: white_alpha10_2dp background, white_alpha40 text colour,
        // hidden icon and the 已关注 text.
        followClickListener.background.setBackgroundResource(R.drawable.white_alpha10_2dp);
        followClickListener.label.setTextColor(ResourceUtils.getColor(R.color.white_alpha40));
        followClickListener.icon.setVisibility(View.GONE);
        followClickListener.label.setText("已关注");
    }

    // Runs the action only for click arguments that pass the click filter.
    private static final void dispatchAction(FollowClickListener followClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    runAction(followClickListener, view, proceedingJoinPoint);
                }
            } else if ((arg instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                runAction(followClickListener, view, proceedingJoinPoint);
            }
        }
    }

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("ChatRoomActivity.java", FollowClickListener.class);
        // Built once at class load; onClick passes the clicked view as the join point's only
        // argument.
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.activity.ChatRoomActivity$51", "android.view.View", "v", "", "void"), 2367);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, view);
        dispatchAction(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * No initializer, so the static block's assignment is kept.
     */
    private static JoinPoint.StaticPart clickPointcut;
}
