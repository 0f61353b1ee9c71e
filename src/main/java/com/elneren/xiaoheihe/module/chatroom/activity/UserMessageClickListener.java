/*
 * Opens the user message screen from the chat room, but only when ResourceUtils.needLogin returns
 * false. After opening it, the code clears the new-message state: it hides the activity's marker
 * view, resets the stored flag and broadcasts the NEW_MSG action. onClick builds a join point from
 * the static part set up at class load. The advice runs the body only when ClickFilter allows the
 * clicked view.
 */
package com.elneren.xiaoheihe.module.chatroom.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.bbs.UserMessageActivity;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class UserMessageClickListener implements View.OnClickListener {

    final ChatRoomActivity activity;

    UserMessageClickListener(ChatRoomActivity activity) {
        this.activity = activity;
    }

    static {
        // Static initialization sets joinPointSignature before the first click. The field
        // declaration at the end has no initializer, so it keeps this value.
        initJoinPoints();
    }

    private static final void onClick_aroundBody0(UserMessageClickListener userMessageClickListener, View view, org.aspectj.lang.JoinPoint thisJoinPoint) {
        // When needLogin returns true, nothing below runs. When it returns false, the steps run in
        // order: track the event, start the screen, hide the marker, clear the flag, broadcast.
        if (!ResourceUtils.needLogin(userMessageClickListener.activity.context)) {
            ResourceUtils.trackEvent(userMessageClickListener.activity.context, "me_message_click");
            userMessageClickListener.activity.context.startActivity(UserMessageActivity.createIntent(userMessageClickListener.activity.context));
            ImageView imageView = userMessageClickListener.activity.iv_msg_point;
            // The marker view may be null, so it is hidden only when present.
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }
            // The stored flag is set to false before the broadcast is sent, so a receiver that
            // reads PrefsUtils when this action arrives sees false.
            PrefsUtils.setNewMessage(false);
            // The intent carries only the action string, with no extras or target component.
            Intent intent = new Intent();
            intent.setAction("com.elneren.xiaoheihe.NEW_MSG");
            userMessageClickListener.activity.context.sendBroadcast(intent);
        }
    }


    // Runs the click body only for clicks the filter lets through.
    private static final void onClick_aroundBody1$advice(UserMessageClickListener userMessageClickListener, View view, org.aspectj.lang.JoinPoint thisJoinPoint, ClickAspect clickAspect, org.aspectj.lang.ProceedingJoinPoint joinPoint) {
        // The arguments are just the clicked view, so the body runs at most once per click. A null
        // view skips it.
        Object[] args = joinPoint.getArgs();
        for (Object e : args) {
            if (e instanceof View) {
                View obj = (View) e;
                if (ClickFilter.isClickAllowed(obj)) {
                    onClick_aroundBody0(userMessageClickListener, view, joinPoint);
                }
            } else if (e instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem obj = (EZTabLayout.TabItem) e;
                if (ClickFilter.isClickAllowed(obj.view)) {
                    onClick_aroundBody0(userMessageClickListener, view, joinPoint);
                }
            }
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ChatRoomActivity.java", UserMessageClickListener.class);
        // This creates the static part for a public onClick(View v) returning void. It is kept for
        // every later join point.
        joinPointSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.activity.ChatRoomActivity$15", "android.view.View", "v", "", "void"), 854);
    }

    @Override
    public void onClick(View view) {
        // The listener is both the executing object and the target, and the clicked view is the
        // only argument.
        org.aspectj.lang.JoinPoint staticPart = Factory.makeJP(joinPointSignature, this, this, view);
        ClickAspect aspectOf = ClickAspect.aspectOf();
        // The join point is passed a second time cast to ProceedingJoinPoint, which the AspectJ
        // runtime's join point class implements.
        onClick_aroundBody1$advice(this, view, staticPart, aspectOf, (org.aspectj.lang.ProceedingJoinPoint) staticPart);
    }

    private static JoinPoint.StaticPart joinPointSignature;
}
