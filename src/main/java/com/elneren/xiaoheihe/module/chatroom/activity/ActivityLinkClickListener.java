/*
 * Opens the chat room activity's link when the banner view is tapped, unless a login or account
 * check stops it. onClick wraps the tapped view in an AspectJ join point built from the static
 * part that the class initializer prepares. It passes that join point to onClickAdvice, which asks
 * ClickFilter about the view before running openActivityLink. The listener keeps the activity and
 * the ActivityObj it was built with, and reads the link settings from that object on each tap.
 */
package com.elneren.xiaoheihe.module.chatroom.activity;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.account.ActivityObj;
import com.elneren.xiaoheihe.utils.ActivityLinkHelper;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ActivityLinkClickListener implements View.OnClickListener {
    final ChatRoomActivity activity;
    final ActivityObj activityObj;

    ActivityLinkClickListener(ChatRoomActivity activity, ActivityObj activityObj) {
        this.activity = activity;
        this.activityObj = activityObj;
    }

    /**
     * Opens the maxjia link unless a gate stops it. need_login and need_bind_steam_id are only
     * compared with 1, so any other value means not required, and the bind flag is only looked at
     * when need_login is 1. Example: need_login 1, user logged in, need_bind_steam_id 1, no Steam
     * info on the user gives the toast and no link. With need_login 0 the link opens straight
     * away.
     */
    private static final void openActivityLink(ActivityLinkClickListener listener, View v, JoinPoint joinPoint) {
        String maxjia = listener.activityObj.getMaxjia();
        if (!StringUtils.isEmpty(maxjia)) {
            int need_login = listener.activityObj.getNeed_login();
            int need_bind_steam_id = listener.activityObj.getNeed_bind_steam_id();
            if (need_login == 1) {
                // When needLogin returns true, this method opens nothing and shows no toast of its
                // own.
                if (!ResourceUtils.needLogin(listener.activity.context)) {
                    if (need_bind_steam_id == 1) {
                        if (UserUtils.getUser().getSteam_id_info() != null) {
                            ActivityLinkHelper.openLink(null, maxjia, listener.activity.context, null, null);
                        } else {
                            ToastUtils.show(listener.activity.getString(R.string.not_bind_account));
                        }
                    } else {
                        ActivityLinkHelper.openLink(null, maxjia, listener.activity.context, null, null);
                    }
                }
            } else {
                ActivityLinkHelper.openLink(null, maxjia, listener.activity.context, null, null);
            }
        } else {
            // An empty link shows the same not-bound-account message as the missing Steam info
            // case.
            ToastUtils.show(listener.activity.getString(R.string.not_bind_account));
        }
    }

    // Runs the click body only for views the click filter lets through
    private static final void onClickAdvice(ActivityLinkClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The arguments are those given to makeJP in onClick, which is only v, so the body runs at
        // most once per tap. A null v matches neither instanceof test, so nothing runs. For a
        // TabItem the filter checks the item's view instead.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    openActivityLink(listener, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                openActivityLink(listener, v, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The cast below works only because the object makeJP returns is also a
        // ProceedingJoinPoint; otherwise the tap throws ClassCastException.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Must stay declared above the static block. Java runs static initializers in text order, so
     * if it were moved below, this null assignment would wipe the value initJoinPoints sets and
     * makeJP would get a null static part.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    private static void initJoinPoints() {
        Factory factory = new Factory("ChatRoomActivity.java", ActivityLinkClickListener.class);
        // Describes the execution of a public void onClick(View v); the signature strings and the
        // number are handed to the factory as given and become join point metadata.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.activity.ChatRoomActivity$19", "android.view.View", "v", "", "void"), 1070);
    }

    static {
        initJoinPoints();
    }

}
