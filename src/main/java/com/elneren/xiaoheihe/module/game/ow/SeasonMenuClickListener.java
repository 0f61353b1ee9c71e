/*
 * Shows a popup of the fragment's seasons anchored to the clicked view. Each item's id is its list
 * index, which SeasonMenuItemListener later uses to look up the chosen season. The season list
 * must therefore keep its order between showing the popup and the pick.
 */
package com.elneren.xiaoheihe.module.game.ow;

import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

class SeasonMenuClickListener implements View.OnClickListener {

    final OWGameDataFragment fragment;

    SeasonMenuClickListener(OWGameDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
                                            PopupMenu popup = new PopupMenu(fragment.activity,
                                                    v);
                                            Menu menu = popup.getMenu();
                                            for(int i = 0; i < fragment.seasonData.getSeasons().size(); i++) {
                                                // Group and order are Menu.NONE, so items appear in
                                                // insertion order with the season descriptions as
                                                // titles.
                                                menu.add(Menu.NONE, i, Menu.NONE, fragment.seasonData.getSeasons().get(i).getDesc());
                                            }
                                            popup.setOnMenuItemClickListener(new SeasonMenuItemListener(SeasonMenuClickListener.this));
                                            popup.show();
    }
}
