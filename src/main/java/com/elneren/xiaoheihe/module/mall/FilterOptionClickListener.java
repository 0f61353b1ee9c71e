/*
 * Handles a tap on one option button in the filter popup. A tap on an option that is already
 * checked does nothing. Otherwise the option becomes the only checked one in its group's panel
 * copy, and every option button is repainted. The applied filters stay unchanged until the confirm
 * button is tapped.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;

import com.elneren.xiaoheihe.bean.FiltersObj;
import com.elneren.xiaoheihe.bean.KeyDescObj;

    class FilterOptionClickListener implements android.view.View.OnClickListener {
        final MallOrderListFragment fragment;
        final KeyDescObj option;
        final FiltersObj filter;

        FilterOptionClickListener(MallOrderListFragment fragment, KeyDescObj option, FiltersObj filter) {
            this.fragment = fragment;
            this.option = option;
            this.filter = filter;
        }

        @Override
        public void onClick(View v) {
            if (!option.isChecked()) {
                fragment.selectFilter(filter, option);
                fragment.refreshFilterButtons();
            }
        }

    }
