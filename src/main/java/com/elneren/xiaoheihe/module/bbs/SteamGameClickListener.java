/*
 * Click handler that opens the game detail screen for the game attached to the fragment's current
 * post. It reads the game info from the fragment's detail at click time, so it uses whatever
 * detail is loaded then.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.module.game.GameIntentFactory;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.UserUtils;

class SteamGameClickListener implements View.OnClickListener {
    final PostDetailFragment fragment;

    SteamGameClickListener(PostDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        aroundClick(v);
    }

    private void aroundClick(View v) {
        // Clicks do nothing when the Steam app id is empty. Otherwise the intent takes its source,
        // app id and game type from the game info, and adds the signed-in user's id and Steam id.
        if (!StringUtils.isEmpty(fragment.mDetail.getGame_info().getSteam_appid())) {
            fragment.mContext.startActivity(GameIntentFactory.getGameDetailIntent(fragment.mContext,
                    fragment.mDetail.getGame_info().getH_src(),
                    fragment.mDetail.getGame_info().getSteam_appid(),
                    fragment.mDetail.getGame_info().getGame_type(),
                    null, UserUtils.getUserId(), UserUtils.getSteamId(), null));
        }
    }

}
