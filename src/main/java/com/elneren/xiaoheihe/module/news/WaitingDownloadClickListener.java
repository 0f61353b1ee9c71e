package com.elneren.xiaoheihe.module.news;

import android.view.View;
import android.widget.Toast;

import com.elneren.xiaoheihe.R;

/** A download still waiting for its turn: says so. */
class WaitingDownloadClickListener implements View.OnClickListener {
    private final NewsListFragment fragment;

    WaitingDownloadClickListener(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(fragment.getActivity(), R.string.download_waiting, Toast.LENGTH_SHORT).show();
    }
}
