/*
 * Opens an activity card's link when tapped, gating it on the activity's login and Steam-binding
 * flags. Each flag counts only when it equals 1; any other value skips that check and the link
 * opens directly.
 */
package com.elneren.xiaoheihe.module.game.eclipse;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.account.ActivityObj;
import com.elneren.xiaoheihe.bean.account.User;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.UserUtils;

class ActivityClickListener implements View.OnClickListener {

    ActivityClickListener(EclipseGameDataFragment fragment, ActivityObj mActivity) {

        this.fragment = fragment;
        this.activity = mActivity;
    }

    final EclipseGameDataFragment fragment;
    final ActivityObj activity;

    @Override
    public void onClick(View v) {
        String url = activity.getMaxjia();
        if (!StringUtils.isEmpty(url)) {
            int needLogin = activity.getNeed_login();
            int needBindSteamId = activity.getNeed_bind_steam_id();
            // With login required, a true result from ResourceUtils.needLogin ends the tap with
            // nothing opened; only a false result lets the later checks run.
            if (needLogin == 1) {
                if (!ResourceUtils.needLogin(fragment.activity)) {
                    if (needBindSteamId == 1) {
                        User user = UserUtils.getUser();
                        // Binding is judged only by whether the current user has any Steam id info
                        // object; its contents are not inspected.
                        if (user.getSteam_id_info() != null) {
                            LinkRouter.openProtocol(fragment.activity, url);
                        } else {
                            ToastUtils.show(fragment.getString(R.string.not_bind_account));
                        }
                    } else {
                        LinkRouter.openProtocol(fragment.activity, url);
                    }
                }
            } else {
                LinkRouter.openProtocol(fragment.activity, url);
            }
        } else {
            ToastUtils.show(fragment.getString(R.string.not_bind_account));
        }
    }
}
