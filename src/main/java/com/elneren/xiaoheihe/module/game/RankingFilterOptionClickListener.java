package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.bean.FiltersObj;
import com.elneren.xiaoheihe.bean.KeyDescObj;

/**
 * Checks one option in the popup copy only. The applied selection changes when confirm is pressed.
 */
class RankingFilterOptionClickListener implements View.OnClickListener {

    final GameRankingFragment fragment;
    final KeyDescObj option;
    final FiltersObj filter;

    RankingFilterOptionClickListener(GameRankingFragment fragment, KeyDescObj option, FiltersObj filter) {
        this.fragment = fragment;
        this.option = option;
        this.filter = filter;
    }

    @Override
    public void onClick(View v) {
        // Tapping an already-checked option does nothing, so a group can never end up with nothing
        // checked.
        if (!option.isChecked()) {
            fragment.selectFilter(filter, option);
            fragment.refreshFilterButtons();
        }
    }
}
