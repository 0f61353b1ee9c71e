/*
 * Drives the fragment's download button for one game through its states. onIdle, onProgressUpdate
 * and onInstalled each update the shared progress view, the icon and the label. Each then replaces
 * the click listener on clickView, so the next tap does the matching step: confirm and download,
 * install the finished file, download again, or open the installed app. isActive just reports the
 * fragment's active state.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.model.Progress;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.utils.FileUtils;

import com.lzy.okserver.download.DownloadTask;

class DownloadStateListener implements SimpleDownloadController.DownloadListener {
    final View clickView;
    final BaseRecyclerAdapter.ViewHolder holder;
    final GameDetailsFragment fragment;
    final GameObj game;
    final ImageView iconView;
    final TextView labelView;

    DownloadStateListener(GameDetailsFragment gameDetailFragment, ImageView imageView, TextView textView, View view, GameObj gameObj, BaseRecyclerAdapter.ViewHolder viewHolder) {
        this.fragment = gameDetailFragment;
        this.iconView = imageView;
        this.labelView = textView;
        this.clickView = view;
        this.game = gameObj;
        this.holder = viewHolder;
    }

    @Override
    public void onIdle() {
        this.fragment.mDownloadProgressView.setVisibility(View.GONE);
        this.iconView.setVisibility(View.VISIBLE);
        this.iconView.setImageResource(R.drawable.ic_0icon_action_download_24);
        // If the game's bundle id is already installed, the label offers an update; otherwise it
        // offers a download.
        this.labelView.setText(GameDownloadUtils.isPackageInstalled(this.game.getBundle_id()) ? this.fragment.activity.getResources().getString(R.string.update_app) : this.fragment.activity.getResources().getString(R.string.download));
        // Both arguments are this listener, so the confirm step later reports download progress
        // back to this same object.
        this.clickView.setOnClickListener(new ShowConfirmClickListener(this, this));
        // The order matters here. callOnClick fires the confirm listener that was just set.
        // isDownload is cleared only afterwards, so the automatic start happens once per time the
        // flag is raised.
        if (this.fragment.isDownload) {
            this.clickView.callOnClick();
            this.fragment.isDownload = false;
        }
    }

    @Override
    public void onProgressUpdate(DownloadTask task, Progress progress) {
        // status 5: download finished
        if (5 == progress.status) {
            this.fragment.mDownloadProgressView.setVisibility(View.GONE);
            this.iconView.setVisibility(View.GONE);
            String filePath = progress.filePath;
            // If a finished task's file no longer exists, the button goes back to a download label
            // and gets a pause/resume listener instead of an install action.
            if (FileUtils.fileExists(filePath)) {
                this.labelView.setText(R.string.install_app);
                this.clickView.setOnClickListener(new InstallAppClickListener(this, progress, filePath));
            } else {
                this.labelView.setText(R.string.download);
                this.clickView.setOnClickListener(new PauseResumeDownloadClickListener(this, task, progress, this));
            }
        } else {
            // For any status other than finished, only the progress view is shown, and the label
            // and listener are left as they were.
            this.fragment.mDownloadProgressView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onInstalled() {
        this.fragment.mDownloadProgressView.setVisibility(View.GONE);
        this.iconView.setVisibility(View.GONE);
        this.labelView.setText(R.string.open_app);
        this.clickView.setOnClickListener(new OpenAppClickListener(this));
    }

    @Override
    public boolean isActive() {
        return this.fragment.isActive();
    }

    @Override
    public void onStop() {
    }
}
