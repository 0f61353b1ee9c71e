/*
 * Opens an activity card's link through LinkRouter when the card's conditions allow it. The link
 * comes from getMaxjia(), and the need_login and need_bind_steam_id flags decide which checks come
 * first.
 */
package com.elneren.xiaoheihe.module.game.psn;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.account.ActivityObj;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.UserUtils;

class ActivityLinkClickListener implements View.OnClickListener {

    final PSNPlayerOverViewActivity activity;
    final ActivityObj activityObj;

    ActivityLinkClickListener(PSNPlayerOverViewActivity activity, ActivityObj activityObj) {
        this.activity = activity;
        this.activityObj = activityObj;
    }

    @Override
    public void onClick(View v) {
        String maxjia = activityObj.getMaxjia();
        // Worked cases: an empty link only shows the not-bound toast; need_login 1 with
        // ResourceUtils.needLogin true does nothing more here; need_login 1, needLogin false,
        // need_bind_steam_id 1 and a null getSteam_id_info() shows the toast; any flag value other
        // than 1 skips that check, so need_login 0 opens the link at once.
        if (!StringUtils.isEmpty(maxjia)) {
            int need_login = activityObj.getNeed_login();
            int need_bind_steam_id = activityObj.getNeed_bind_steam_id();
            if (need_login == 1) {
                if (!ResourceUtils.needLogin(activity.mContext)) {
                    if (need_bind_steam_id == 1) {
                        if (UserUtils.getUser().getSteam_id_info() != null) {
                            LinkRouter.openProtocol(activity.mContext, maxjia);
                        } else {
                            ToastUtils.show(activity.getString(R.string.not_bind_account));
                        }
                    } else {
                        LinkRouter.openProtocol(activity.mContext, maxjia);
                    }
                }
            } else {
                LinkRouter.openProtocol(activity.mContext, maxjia);
            }
        } else {
            ToastUtils.show(activity.getString(R.string.not_bind_account));
        }
    }
}
