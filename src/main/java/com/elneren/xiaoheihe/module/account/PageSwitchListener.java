package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The main panel's 登录 (login panel), 注册 (register panel) and 微信登录, the login panel's
 * 忘记密码 (phone panel), and pass_login, which switches between the login and register panels.
 */
class PageSwitchListener implements View.OnClickListener {
    final RegisterOrLoginActivity activity;

    PageSwitchListener(RegisterOrLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!ClickFilter.isClickAllowed(v)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.bt_login) {
            activity.prepareTransition(activity.mainPanel, activity.loginPanel);
        } else if (id == R.id.bt_register) {
            activity.prepareTransition(activity.mainPanel, activity.registerPanel);
        } else if (id == R.id.vg_login_by_weixin) {
            activity.authorize(SHARE_MEDIA.WEIXIN);
        } else if (id == R.id.tv_find_pwd) {
            activity.prepareTransition(activity.loginPanel, activity.phonePanel);
        } else if (id == R.id.pass_login) {
            if (activity.currentPageId == R.id.ll_2) {
                // Reached from the login panel, the register panel offers no way back to it but Back.
                activity.passLoginHidden = true;
                activity.prepareTransition(activity.loginPanel, activity.registerPanel);
            } else {
                activity.prepareTransition(activity.registerPanel, activity.loginPanel);
            }
        }
    }
}
