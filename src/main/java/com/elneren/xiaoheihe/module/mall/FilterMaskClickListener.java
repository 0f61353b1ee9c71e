/*
 * Closes the filter popup when the dimmed background outside the panel is tapped.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;

    class FilterMaskClickListener implements android.view.View.OnClickListener {
        final MallOrderListFragment fragment;

        FilterMaskClickListener(MallOrderListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.dismissFilterPopup();
        }

    }
