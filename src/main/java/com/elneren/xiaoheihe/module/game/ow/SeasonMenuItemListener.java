/*
 * Applies a season picked from the popup. The item id is the season's list index, the matching
 * season becomes the fragment's selectedSeason, and onSeasonChanged runs after the assignment, so
 * the new selection is already in place.
 */
package com.elneren.xiaoheihe.module.game.ow;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

class SeasonMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    final SeasonMenuClickListener listener;

    SeasonMenuItemListener(SeasonMenuClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
                                                        int index = item.getItemId();
                                                        listener.fragment.selectedSeason =
                                                                listener.fragment.seasonData.getSeasons().get(index);
                                                        listener.fragment.onSeasonChanged();
                                                        // Returning true marks the click as handled.
                                                        return true;
    }
}
