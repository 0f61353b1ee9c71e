/*
 * Click handler for the header filter button: it opens the filter popup below the stored anchor
 * TextView, whose label showFilterPopup changes while the popup is open.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;
import android.widget.TextView;

    class FilterClickListener implements android.view.View.OnClickListener {
        final MallOrderListFragment fragment;
        final TextView anchor;

        FilterClickListener(MallOrderListFragment fragment, TextView anchor) {
            this.fragment = fragment;
            this.anchor = anchor;
        }

        @Override
        public void onClick(View v) {
            fragment.showFilterPopup(anchor);
        }

    }
