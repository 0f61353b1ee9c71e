/*
 * Maps the chosen popup item to the activity's articleAuth. Id 0 clears it to null, id 1 stores
 * "1", id 2 stores "2", and any other id leaves it as it was.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

class AuthMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    AuthMenuItemListener(AuthClickListener listener) {
        this.listener = listener;
    }

    final AuthClickListener listener;
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == 0) {
            this.listener.activity.articleAuth = null;
        } else if (item.getItemId() == 1) {
            this.listener.activity.articleAuth = "1";
        } else if (item.getItemId() == 2) {
            this.listener.activity.articleAuth = "2";
        }
        // The refresh runs for every id, even an unknown one; returning true marks the click as
        // handled.
        this.listener.activity.updateAuthView();
        return true;
    }
}
