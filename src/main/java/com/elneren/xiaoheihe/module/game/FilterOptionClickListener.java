/*
 * Click handler for one option row in the filter popup, holding that option and the group it
 * belongs to.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.bean.FiltersObj;
import com.elneren.xiaoheihe.bean.KeyDescObj;

class FilterOptionClickListener implements View.OnClickListener {
    final GamePreviewListFragment fragment;
    final KeyDescObj option;
    final FiltersObj group;

    FilterOptionClickListener(GamePreviewListFragment fragment, KeyDescObj option, FiltersObj group) {
        this.fragment = fragment;
        this.option = option;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        // Tapping the option that is already checked does nothing; otherwise it becomes the
        // group's choice and every row's checkbox icon is redrawn.
        if (!option.isChecked()) {
            fragment.selectFilter(group, option);
            fragment.updateFilterCheckedIcons();
        }
    }
}
