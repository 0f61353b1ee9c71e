package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.account.ActivityObj;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

/**
 * Opens one activity card's maxjia link, subject to the login and Steam-binding flags.
 */
class MyActivityFragmentItemClickListener implements View.OnClickListener {
    final MyActivityFragmentAdapter activityAdapter;
    final ActivityObj activity;

    MyActivityFragmentItemClickListener(MyActivityFragmentAdapter activityAdapter, ActivityObj activityObj) {
        this.activityAdapter = activityAdapter;
        this.activity = activityObj;
    }

    static {
        initJoinPoint();
    }

    private static JoinPoint.StaticPart joinPoint;

    private static void initJoinPoint() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MyActivityFragment.java", MyActivityFragmentItemClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.MyActivityFragment$3$1", "android.view.View", "v", "", "void"), 154);
    }

    private static final void openActivity(MyActivityFragmentItemClickListener activityClickListener, View v, JoinPoint joinPoint) {
        String maxjia = activityClickListener.activity.getMaxjia();
        // With an empty maxjia, the not_bind_account toast is shown and nothing is opened.
        if (StringUtils.isEmpty(maxjia)) {
            ToastUtils.show(activityClickListener.activityAdapter.fragment.getString(R.string.not_bind_account));
        } else {
            int need_login = activityClickListener.activity.getNeed_login();
            int need_bind = activityClickListener.activity.getNeed_bind_steam_id();
            // The flags are compared with 1, and any other value counts as not required. A
            // need_login other than 1 opens the link straight away.
            if (need_login == 1) {
                if (!ResourceUtils.needLogin(activityClickListener.activityAdapter.fragment.mContext)) {
                    // The Steam binding is checked through getSteam_id_info. When it is null, the
                    // toast is shown instead of the link.
                    if (need_bind == 1) {
                        if (UserUtils.getUser().getSteam_id_info() != null) {
                            LinkRouter.openProtocol(activityClickListener.activityAdapter.fragment.mContext, maxjia);
                        } else {
                            ToastUtils.show(activityClickListener.activityAdapter.fragment.getString(R.string.not_bind_account));
                        }
                    } else {
                        LinkRouter.openProtocol(activityClickListener.activityAdapter.fragment.mContext, maxjia);
                    }
                }
            } else {
                LinkRouter.openProtocol(activityClickListener.activityAdapter.fragment.mContext, maxjia);
            }
        }
    }

    // 点击过滤切面：只有通过过滤的点击才执行
    private static final void handleClick(MyActivityFragmentItemClickListener activityClickListener, View v, JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        // openActivity runs once for each View or EZTabLayout.TabItem yielded here that passes
        // ClickFilter.isClickAllowed. Any other object is skipped.
        for (Object object : proceedingJoinPoint.getArgs()) {
            if (object instanceof View) {
                if (ClickFilter.isClickAllowed((View) object)) {
                    openActivity(activityClickListener, v, proceedingJoinPoint);
                }
            } else if (object instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) object).view)) {
                    openActivity(activityClickListener, v, proceedingJoinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A fresh join point is made for every click from the one built at class load.
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(MyActivityFragmentItemClickListener.joinPoint, this, this, v);
        handleClick(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
