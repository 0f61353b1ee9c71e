/*
 * Applies a chosen season. The item id is used as an index into the fragment's seasons list, the
 * season at that index becomes selectedSeason, and loadOverview reloads the data. Returning true
 * marks the menu click as handled.
 */
package com.elneren.xiaoheihe.module.game.aco;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

class SeasonMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final SeasonMenuClickListener listener;

    SeasonMenuItemClickListener(SeasonMenuClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        listener.fragment.selectedSeason = listener.fragment.overview.getSeasons().get(id);
        listener.fragment.loadOverview();
        return true;
    }
}
