/*
 * Opens an activity card's link when tapped, but first checks login and account binding if the
 * activity's flags ask for them.
 */
package com.elneren.xiaoheihe.module.game.destiny2;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.account.ActivityObj;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.UserUtils;

class ActivityLinkClickListener implements View.OnClickListener {
    final Destiny2GameDataFragment fragment;
    final ActivityObj activity;

    ActivityLinkClickListener(Destiny2GameDataFragment fragment, ActivityObj activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String maxjia = activity.getMaxjia();
        // An empty link gets the same not-bound toast as a missing bound account, and nothing is
        // opened.
        if (!StringUtils.isEmpty(maxjia)) {
            int needLogin = activity.getNeed_login();
            int needBindSteamId = activity.getNeed_bind_steam_id();

            // Each flag counts only when it equals 1 exactly. For example, need_login 1 with
            // need_bind_steam_id 0 passes the login check and then falls through to the open at
            // the end.
            if (needLogin == 1){
                // When ResourceUtils.needLogin returns true, the click ends here without opening
                // the link.
                if (ResourceUtils.needLogin(fragment.activity)){
                    return;
                }
                if(needBindSteamId == 1){
                    // Binding is judged only by whether the cached user has getSteam_id_info set.
                    if(UserUtils.getUser().getSteam_id_info() != null){
                        LinkRouter.openProtocol(fragment.activity, maxjia);
                    }else {
                        ToastUtils.show(ResourceUtils.getString(R.string.not_bind_account));
                    }
                    // Returning here stops the shared open call below from running a second time.
                    return;
                }
            }
            LinkRouter.openProtocol(fragment.activity, maxjia);
        }else{
            ToastUtils.show(ResourceUtils.getString(R.string.not_bind_account));
        }
    }

}
