/*
 * Switches a two-tab header to the tab given as selected. The selected tab gets the primary text
 * colour and its indicator is shown, while the other tab is dimmed and its indicator hidden. The
 * fragment's tab type is then set to "0". The toggle's visibility follows the showToggle flag
 * fixed at construction, so a given instance applies the same visibility on every click.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.elneren.xiaoheihe.R;

class TabSwitchClickListener implements View.OnClickListener {
    final PostDetailFragment fragment;
    final TextView selectedTab;
    final View selectedIndicator;
    final TextView otherTab;
    final View otherIndicator;

    final ToggleButton toggle;
    final boolean showToggle;

    TabSwitchClickListener(PostDetailFragment fragment, TextView selectedTab, View selectedIndicator, TextView otherTab, View otherIndicator, ToggleButton toggle, boolean showToggle) {
        this.fragment = fragment;
        this.selectedTab = selectedTab;
        this.selectedIndicator = selectedIndicator;
        this.otherTab = otherTab;
        this.otherIndicator = otherIndicator;
        this.toggle = toggle;
        this.showToggle = showToggle;
    }

    @Override
    public void onClick(View view) {
        selectedTab.setTextColor(fragment.mActivity.getResources().getColor(R.color.text_primary_color));
        selectedIndicator.setVisibility(View.VISIBLE);
        otherTab.setTextColor(fragment.mActivity.getResources().getColor(R.color.tile_bg_color));
        // GONE rather than INVISIBLE, so the hidden indicator takes no layout space.
        otherIndicator.setVisibility(View.GONE);
        // The type is always "0", whichever views were passed in as selected.
        fragment.setTabType("0");
        toggle.setVisibility(showToggle ? View.VISIBLE : View.GONE);
    }

}
