package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.module.account.MineActivity;

/** The filter bar's setting entry opens my channels. */
class TopicSettingClickListener implements View.OnClickListener {
    private final LinkListFragment fragment;

    TopicSettingClickListener(LinkListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.startActivity(MineActivity.createIntent(fragment.activity));
    }
}
