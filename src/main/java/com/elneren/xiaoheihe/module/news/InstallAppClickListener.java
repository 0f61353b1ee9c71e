package com.elneren.xiaoheihe.module.news;

import android.view.View;

import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.lzy.okgo.model.Progress;

/** Installs the downloaded game of a news row. */
class InstallAppClickListener implements View.OnClickListener {
    private final NewsListFragment fragment;
    private final Progress progress;

    InstallAppClickListener(NewsListFragment fragment, Progress progress) {
        this.fragment = fragment;
        this.progress = progress;
    }

    @Override
    public void onClick(View v) {
        ResourceUtils.installApk(fragment.getActivity(), progress.filePath);
    }
}
