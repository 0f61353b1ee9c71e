/*
 * Applies the edits made in the filter popup. If the popup's checked choices differ from the
 * applied ones, they are copied into the applied filters. The popup is then closed and products
 * are reloaded from offset 0.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final GameStoreFragment fragment;

    ConfirmClickListener(GameStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 同步 originalFilters 和 filters 的状态
        if (fragment.isFilterChanged()) {
            // 重新组装后调用loadProducts
            fragment.syncFilterChecked(false);
        }

        fragment.dismissFilterPopup();
        // The offset is reset so the filtered result replaces the grid instead of being appended
        // to it.
        fragment.page = 0;
        fragment.loadProducts();
    }
}
