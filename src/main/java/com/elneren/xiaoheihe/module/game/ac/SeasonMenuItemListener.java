/*
 * Applies a season chosen from the popup. It reads the item id as an index into the overview's
 * seasons, stores that season as selectedSeason and reloads the overview, returning true to mark
 * the click handled.
 */
package com.elneren.xiaoheihe.module.game.ac;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.elneren.xiaoheihe.bean.game.ow.OWSeasonObj;

class SeasonMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final SeasonMenuClickListener clickListener;

    SeasonMenuItemListener(SeasonMenuClickListener clickListener) { this.clickListener = clickListener; }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int i = item.getItemId();
        // The id was set to the season's list index when the menu was built; if the list shrinks
        // in the meantime, get throws for an index that is out of range.
        clickListener.fragment.selectedSeason = (OWSeasonObj) clickListener.fragment.overview.getSeasons().get(i);
        clickListener.fragment.loadOverview();
        return true;
    }
}
