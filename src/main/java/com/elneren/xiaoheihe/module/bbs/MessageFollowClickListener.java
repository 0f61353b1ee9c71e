package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.bbs.BBSUserMsgObj;
import com.elneren.xiaoheihe.view.DialogUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

/**
 * Click handler for the follow-state view of a type 4 row. It follows or unfollows depending on
 * the row's follow status.
 */
class MessageFollowClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final MessageAdapter adapter;
    final BBSUserMsgObj message;

    static {
        // The join point data is built once when the class loads and is shared by every instance.
        initJoinPoints();
    }

    MessageFollowClickListener(MessageAdapter adapter, BBSUserMsgObj message) {
        this.adapter = adapter;
        this.message = message;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("UserMessageFragment.java", MessageFollowClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.UserMessageFragment$3$3", "android.view.View", "v",
                        "", "void"), 156);
    }

    private static final void handleFollowClick(MessageFollowClickListener listener, View view, JoinPoint joinPoint) {
        // Statuses "0" and "2" follow at once. "1" and "3" ask for confirmation first, then
        // unfollow. Any other status, null included, does nothing. Example: "2" becomes "3" after
        // a follow, and "3" returns to "2" after an unfollow, while "0" and "1" swap the same way.
        if ("0".equals(listener.message.getFollow_status())) {
            // 未关注，去关注
            listener.adapter.fragment.followUser(listener.message);
        } else if ("1".equals(listener.message.getFollow_status())) {
            // 已关注，去取消
            DialogUtils.showConfirmDialog(listener.adapter.fragment.activity,
                    listener.adapter.fragment.getString(R.string.cancel_follow_user_confirm), "",
                    listener.adapter.fragment.getString(R.string.confirm),
                    listener.adapter.fragment.getString(R.string.cancel),
                    new UnfollowConfirmListener(listener));
        } else if ("2".equals(listener.message.getFollow_status())) {
            // 未关注，去关注
            listener.adapter.fragment.followUser(listener.message);
        } else if ("3".equals(listener.message.getFollow_status())) {
            // 已关注，去取消
            DialogUtils.showConfirmDialog(listener.adapter.fragment.activity,
                    listener.adapter.fragment.getString(R.string.cancel_follow_user_confirm), "",
                    listener.adapter.fragment.getString(R.string.confirm),
                    listener.adapter.fragment.getString(R.string.cancel),
                    new CancelFollowConfirmListener(listener));
        }
    }

    /**
     * The handler runs only for an argument that ClickFilter.isClickAllowed accepts, either a View
     * or a tab item's view. A rejected click does nothing.
     */
    private static final void onAspectClick(MessageFollowClickListener listener, View view, JoinPoint joinPoint,
            ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // 参数中的视图通过点击过滤后才执行
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    handleFollowClick(listener, view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem
                    && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                handleFollowClick(listener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        // Every click passes through this filter instead of calling handleFollowClick directly.
        onAspectClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
