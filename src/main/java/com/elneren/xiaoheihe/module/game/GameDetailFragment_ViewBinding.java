/*
 * Binds the game detail screen's views to fields of a GameDetailFragment and later clears them.
 * The constructor looks up each view under source by id and stores it on the target. unbind nulls
 * the same fields and drops the target, so it can run only once per binding. Any field added to
 * the constructor must also be cleared in unbind, or the fragment keeps that view after unbinding.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GameDetailFragment_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind, which uses null to detect a second call.
     */
    private GameDetailFragment target;

    @UiThread
    public GameDetailFragment_ViewBinding(GameDetailFragment target, View source) {
        this.target = target;

        // Butter Knife's findRequired helpers throw an IllegalStateException naming the quoted
        // field when the id is missing under source, and the AsType forms also fail on a view of
        // another type.
        target.mBottomBarLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_bottom_bar, "field 'mBottomBarLinearLayout'", LinearLayout.class);
        // This view is stored as a plain View, with no cast.
        target.mDownloadProgressView = Utils.findRequiredView(source, R.id.vg_download_progress, "field 'mDownloadProgressView'");
        target.mDownloadProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_download, "field 'mDownloadProgressBar'", ProgressBar.class);
        target.mDownloadProgressTextView = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mDownloadProgressTextView'", TextView.class);
        target.mDownloadBtnLeft = Utils.findRequiredViewAsType(source, R.id.tv_progress_btn_left, "field 'mDownloadBtnLeft'", TextView.class);
        target.mDownloadBtnRight = Utils.findRequiredViewAsType(source, R.id.tv_progress_btn_right, "field 'mDownloadBtnRight'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        target.vg_game_detail_root = Utils.findRequiredViewAsType(source, R.id.vg_game_detail_root, "field 'vg_game_detail_root'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameDetailFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so any later unbind hits the check above and throws.
        this.target = null;

        target.mBottomBarLinearLayout = null;
        target.mDownloadProgressView = null;
        target.mDownloadProgressBar = null;
        target.mDownloadProgressTextView = null;
        target.mDownloadBtnLeft = null;
        target.mDownloadBtnRight = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.vg_game_detail_root = null;
    }
}
