/*
 * Applies a platform chosen in PlatformPicker to the game detail fragment, shows the fragment's
 * loading view and, when a callback is set, reports the change to it.
 */
package com.elneren.xiaoheihe.module.game;

import com.elneren.xiaoheihe.bean.game.GamePlatformInfoObj;
import com.elneren.xiaoheihe.utils.StringUtils;

class PlatformSelectListener implements PlatformPicker.PlatformSelectCallback {
    final PlatformPickClickListener pickListener;

    PlatformSelectListener(PlatformPickClickListener pickListener) {
        this.pickListener = pickListener;
    }

    @Override
    public void onPlatformSelected(GamePlatformInfoObj item) {
        pickListener.tagAdapter.fragment.platform = item.getPlatf();
        // An empty appid keeps the previous gameId, so the callback then receives the new platform
        // with the old id.
        if (!StringUtils.isEmpty(item.getAppid())) {
            pickListener.tagAdapter.fragment.gameId = item.getAppid();
        }
        pickListener.tagAdapter.fragment.showLoadingView();
        // With no callback set, nothing in this method hides the loading view again.
        if (pickListener.tagAdapter.fragment.callback != null) {
            pickListener.tagAdapter.fragment.callback.onPlatformChanged(false, pickListener.tagAdapter.fragment.platform, pickListener.tagAdapter.fragment.gameId);
        }
    }
}
