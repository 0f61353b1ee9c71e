/*
 * Stores the chosen reprint tip on the activity. Id 0 clears reprintTips to null, id 1 stores "1",
 * id 2 stores "2", and any other id leaves the value unchanged.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

class ReprintTipsMenuListener implements PopupMenu.OnMenuItemClickListener {
    ReprintTipsMenuListener(ReprintTipsClickListener listener) {
        this.listener = listener;
    }

    final ReprintTipsClickListener listener;

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == 0) {
            this.listener.activity.reprintTips = null;
        } else if (item.getItemId() == 1) {
            this.listener.activity.reprintTips = "1";
        } else if (item.getItemId() == 2) {
            this.listener.activity.reprintTips = "2";
        }
        // The view refresh runs after every choice, and returning true consumes the click.
        this.listener.activity.updateReprintTipsView();
        return true;
    }
}
