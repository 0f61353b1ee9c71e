package com.elneren.xiaoheihe.module.single;

import android.view.View;

import com.elneren.xiaoheihe.utils.ResourceUtils;

/** The home page's message icon: the message center (the login page without an account). */
class HomeMsgClickListener implements View.OnClickListener {
    private final SingleCommonFragment fragment;

    HomeMsgClickListener(SingleCommonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ResourceUtils.openMessageCenter(fragment.activity);
    }
}
