package com.elneren.xiaoheihe.module.game;

import android.widget.RadioButton;
import android.widget.RadioGroup;

/** A filter tab of the console prices panel: its option becomes the checked one and the prices load again. */
class FilterCheckListener implements RadioGroup.OnCheckedChangeListener {
    final ConsoleGameGlobalPricesFragment fragment;

    FilterCheckListener(ConsoleGameGlobalPricesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The tabs stand between dividers, so the option is the checked tab's place among the tabs.
        int index = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof RadioButton) {
                if (((RadioButton) group.getChildAt(i)).isChecked()) {
                    fragment.setCheckedFilter(fragment.filterData, fragment.filterData.getFilters().get(index));
                    fragment.loadPrices();
                    return;
                }
                index++;
            }
        }
    }
}
