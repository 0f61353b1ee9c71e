/*
 * Retries loading by triggering the fragment's refresh layout, which runs its refresh as if the
 * user had pulled down.
 */
package com.elneren.xiaoheihe.module.game.csgo5e;

import android.view.View;

/**
 * 重新加载
 */
class ReloadClickListener implements View.OnClickListener {
    final CSGO5EGameDataFragment fragment;

    ReloadClickListener(CSGO5EGameDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.mSmartRefreshLayout.autoRefresh();
    }
}
