/*
 * Flips the fragment's expanded flag and reapplies the layout, ignoring taps that come within
 * 500ms of the one before.
 */
package com.elneren.xiaoheihe.module.game.csgo5e;

import android.view.View;

/**
 * 切换显示状态
 */
class ThrottledToggleListener implements View.OnClickListener {
    final CSGO5EGameDataFragment fragment;

    ThrottledToggleListener(CSGO5EGameDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 频繁触发
        if (System.currentTimeMillis() - fragment.lastUpdateTime < 500) {
            fragment.lastUpdateTime = System.currentTimeMillis();
            return;
        }
        fragment.lastUpdateTime = System.currentTimeMillis();
        fragment.expanded = !fragment.expanded;
        fragment.applyExpandedState();
    }
}
