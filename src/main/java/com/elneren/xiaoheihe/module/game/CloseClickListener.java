/*
 * Closes the store's filter popup on click. GameStoreFragment attaches it to the dimmed backdrop
 * around the filter panel.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final GameStoreFragment fragment;

    CloseClickListener(GameStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismissFilterPopup(); // 关闭弹窗
    }
}
