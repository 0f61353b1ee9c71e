/*
 * Opens the activity's link through LinkRouter after checking the gates that the activity object
 * carries. An empty link shows a not-bound toast. need_login equal to 1 goes on only when
 * ResourceUtils.needLogin returns false, and need_bind_steam_id equal to 1 further requires Steam
 * id info on the current user. Any flag value other than 1 skips its gate, so a link with both
 * flags at 0 opens at once.
 */
package com.elneren.xiaoheihe.module.game.ow;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.account.ActivityObj;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.UserUtils;

class BindAccountClickListener implements View.OnClickListener {

    final OWGameDataFragment fragment;
    final ActivityObj activityObj;

    BindAccountClickListener(OWGameDataFragment fragment, ActivityObj activityObj) {
        this.fragment = fragment;
        this.activityObj = activityObj;
    }

    @Override
    public void onClick(View v) {
                                                // This one value is the link that each of the three
                                                // open calls below uses.
                                                String bindLink = activityObj.getMaxjia();
                                                if (StringUtils.isEmpty(bindLink)) {
                                                    ToastUtils.show(ResourceUtils
                                                            .getString(R.string.not_bind_account));
                                                } else {
                                                    int loginRequired = activityObj.getNeed_login();
                                                    int needBindSteam = activityObj
                                                            .getNeed_bind_steam_id();
                                                    // Example: need_login 1, need_bind_steam_id 0 and
                                                    // needLogin false open the link straight away; with
                                                    // need_bind_steam_id 1 and no Steam id info the user
                                                    // gets the not-bound toast instead.
                                                    if (loginRequired == 1) {
                                                        // When needLogin returns true this method does
                                                        // nothing more here: no toast and no link.
                                                        if (!ResourceUtils
                                                                .needLogin(fragment.activity)) {
                                                            if (needBindSteam == 1) {
                                                                // Only the Steam id info is null-checked; the user
                                                                // object itself is taken as present once the login
                                                                // gate has passed.
                                                                if (UserUtils.getUser()
                                                                        .getSteam_id_info() != null) {
                                                                    LinkRouter.openProtocol(fragment.activity, bindLink);
                                                                } else {
                                                                    ToastUtils.show(ResourceUtils
                                                                            .getString(
                                                                                    R.string.not_bind_account));
                                                                }
                                                            } else {
                                                                LinkRouter.openProtocol(fragment.activity, bindLink);
                                                            }
                                                        }
                                                    } else {
                                                        // With need_login other than 1 the Steam flag is
                                                        // never looked at.
                                                        LinkRouter.openProtocol(fragment.activity, bindLink);
                                                    }
                                                }
    }
}
