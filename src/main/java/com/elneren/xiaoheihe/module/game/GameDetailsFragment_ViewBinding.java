/*
 * Connects a GameDetailsFragment to the views in an already inflated layout and later lets go of
 * them. The constructor looks up each view by resource id under the given root and writes it
 * straight into a fragment field, so the fragment can use those fields only once this object has
 * been built. unbind() reverses that by nulling the same fields. It works once per instance,
 * because the first call clears the stored target.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.frank.ijkvideoplayer.widget.media.IjkVideoView;
import com.google.android.material.appbar.AppBarLayout;
import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GameDetailsFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled. It is non-null from construction until the first
     * unbind(), and that is how a repeated unbind() is detected.
     */
    private GameDetailsFragment target;

    /**
     * Must run on the UI thread, with source being the root of the fragment's inflated layout. A
     * lookup that finds no view with the id, or a view of another type, throws instead of leaving
     * a field null, and the quoted field text is what the error names. Fields assigned before a
     * failing lookup stay set.
     */
    @UiThread
    public GameDetailsFragment_ViewBinding(GameDetailsFragment target, View source) {
        this.target = target;

        // Each lookup is independent of the others, so their order only decides which missing view
        // is reported first. A field added here needs a matching line in unbind(), or its view
        // stays referenced after unbinding.
        target.mScreenShotsLargeView = Utils.findRequiredViewAsType(source, R.id.vg_screenshots_large, "field 'mScreenShotsLargeView'", ViewGroup.class);
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", IjkVideoView.class);
        // The plain findRequiredView form does the same required lookup without a type check, for
        // fields that take a plain View. The price, discount and download progress containers
        // below use it too.
        target.mVideoThumbView = Utils.findRequiredView(source, R.id.vg_video_thumb, "field 'mVideoThumbView'");
        target.mVideoThumbImageView = Utils.findRequiredViewAsType(source, R.id.iv_video_thumb, "field 'mVideoThumbImageView'", ImageView.class);
        target.mVideoPlayImageView = Utils.findRequiredViewAsType(source, R.id.iv_video_play, "field 'mVideoPlayImageView'", ImageView.class);
        target.mPlatformsLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_platforms, "field 'mPlatformsLinearLayout'", LinearLayout.class);
        target.mIndicatorImageView = Utils.findRequiredViewAsType(source, R.id.iv_indicator, "field 'mIndicatorImageView'", ImageView.class);
        target.mScreenshotsRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_screenshots, "field 'mScreenshotsRecyclerView'", RecyclerView.class);
        target.mPriceContainerView = Utils.findRequiredView(source, R.id.vg_price, "field 'mPriceContainerView'");
        target.mCurrentPriceTextView = Utils.findRequiredViewAsType(source, R.id.tv_current_price, "field 'mCurrentPriceTextView'", TextView.class);
        target.mLowestDiscountAndPriceTextView = Utils.findRequiredViewAsType(source, R.id.tv_lowest_discount_and_price, "field 'mLowestDiscountAndPriceTextView'", TextView.class);
        target.mDiscountView = Utils.findRequiredView(source, R.id.vg_discount_sale, "field 'mDiscountView'");
        target.mMinimumPriceTextView = Utils.findRequiredViewAsType(source, R.id.tv_minimum_price, "field 'mMinimumPriceTextView'", TextView.class);
        target.mGameReviewSummaryTextView = Utils.findRequiredViewAsType(source, R.id.tv_game_review_summary, "field 'mGameReviewSummaryTextView'", TextView.class);
        target.mPositiveDescTextView = Utils.findRequiredViewAsType(source, R.id.tv_positive_desc, "field 'mPositiveDescTextView'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        target.mBottomBarLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_bottom_bar, "field 'mBottomBarLinearLayout'", LinearLayout.class);
        target.abl = Utils.findRequiredViewAsType(source, R.id.abl, "field 'abl'", AppBarLayout.class);
        target.mDownloadProgressView = Utils.findRequiredView(source, R.id.vg_download_progress, "field 'mDownloadProgressView'");
        target.mDownloadProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_download, "field 'mDownloadProgressBar'", ProgressBar.class);
        target.mDownloadProgressTextView = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mDownloadProgressTextView'", TextView.class);
        target.mDownloadBtnLeft = Utils.findRequiredViewAsType(source, R.id.tv_progress_btn_left, "field 'mDownloadBtnLeft'", TextView.class);
        target.mDownloadBtnRight = Utils.findRequiredViewAsType(source, R.id.tv_progress_btn_right, "field 'mDownloadBtnRight'", TextView.class);
        target.vg_gloud_play = Utils.findRequiredViewAsType(source, R.id.vg_gloud_play, "field 'vg_gloud_play'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameDetailsFragment target = this.target;
        // A second call finds the target already cleared and throws rather than silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The stored target is cleared before the fields, so even a call that stops partway cannot
        // be repeated.
        this.target = null;

        // Nulling each field drops the fragment's references to these views, so the old hierarchy
        // can be garbage collected while the fragment object is still held. Any later read of
        // these fields sees null.
        target.mScreenShotsLargeView = null;
        target.mVideoView = null;
        target.mVideoThumbView = null;
        target.mVideoThumbImageView = null;
        target.mVideoPlayImageView = null;
        target.mPlatformsLinearLayout = null;
        target.mIndicatorImageView = null;
        target.mScreenshotsRecyclerView = null;
        target.mPriceContainerView = null;
        target.mCurrentPriceTextView = null;
        target.mLowestDiscountAndPriceTextView = null;
        target.mDiscountView = null;
        target.mMinimumPriceTextView = null;
        target.mGameReviewSummaryTextView = null;
        target.mPositiveDescTextView = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mBottomBarLinearLayout = null;
        target.abl = null;
        target.mDownloadProgressView = null;
        target.mDownloadProgressBar = null;
        target.mDownloadProgressTextView = null;
        target.mDownloadBtnLeft = null;
        target.mDownloadBtnRight = null;
        target.vg_gloud_play = null;
    }
}
