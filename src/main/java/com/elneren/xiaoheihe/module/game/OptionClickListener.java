/*
 * Handles a tap on one choice chip in the filter popup. It makes that choice the only checked one
 * in its group and restyles the chips. The applied filters stay untouched until Complete is
 * pressed.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.bean.FiltersObj;
import com.elneren.xiaoheihe.bean.KeyDescObj;

class OptionClickListener implements View.OnClickListener {
    final GameStoreFragment fragment;
    final KeyDescObj option;
    final FiltersObj group;

    OptionClickListener(GameStoreFragment fragment, KeyDescObj option, FiltersObj group) {
        this.fragment = fragment;
        this.option = option;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        // 只有当选项未被选中时才执行
        if (!option.isChecked()) {
            fragment.selectFilter(group, option); // 选择筛选器
            fragment.refreshFilterStyles(); // 刷新样式
        }
    }
}
