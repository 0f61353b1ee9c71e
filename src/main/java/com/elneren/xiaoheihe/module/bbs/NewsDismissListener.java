/*
 * Click listener that dismisses the given PublishShortNewsFragment; the fragment sets it on its
 * root view.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

class NewsDismissListener implements View.OnClickListener {

    final PublishShortNewsFragment fragment;

    NewsDismissListener(PublishShortNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
