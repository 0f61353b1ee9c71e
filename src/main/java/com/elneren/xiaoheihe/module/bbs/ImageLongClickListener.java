/*
 * Long-press handler that opens the activity's image menu. It returns true to consume the press,
 * so no click follows it.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

class ImageLongClickListener implements View.OnLongClickListener {
    final ImagePagerAdapter pagerAdapter;

    ImageLongClickListener(ImagePagerAdapter adapter) {
        pagerAdapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        pagerAdapter.activity.showMenu();
        return true;
    }
}
