/*
 * Opens an activity card's link when tapped, gated by flags on the ActivityObj: an empty link only
 * shows the not-bound toast, and otherwise login and then a bound Steam account are checked before
 * LinkRouter opens the link.
 */
package com.elneren.xiaoheihe.module.game.csgo5e;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.account.ActivityObj;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.UserUtils;

/**
 * 活动链接点击
 */
class ActivityClickListener implements View.OnClickListener {
    final CSGO5EGameDataFragment fragment;
    final ActivityObj activity;

    ActivityClickListener(CSGO5EGameDataFragment fragment, ActivityObj activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        String maxjia = activity.getMaxjia();
        if (!StringUtils.isEmpty(maxjia)) {
            int needLogin = activity.getNeed_login();
            int needBinding = activity.getNeed_bind_steam_id();
            // 需要登录
            if (needLogin == 1) {
                // When ResourceUtils.needLogin returns true, the click ends here without opening
                // anything.
                if (!ResourceUtils.needLogin(fragment.activity)) {
                    if (needBinding == 1) {
                        // 需要绑定steam
                        if (UserUtils.getUser().getSteam_id_info() != null) {
                            LinkRouter.openProtocol(fragment.activity, maxjia);
                        } else {
                            ToastUtils.show(fragment.getString(R.string.not_bind_account));
                        }
                    } else {
                        LinkRouter.openProtocol(fragment.activity, maxjia);
                    }
                }
            } else {
                LinkRouter.openProtocol(fragment.activity, maxjia);
            }
        } else {
            ToastUtils.show(fragment.getString(R.string.not_bind_account));
        }
    }
}
