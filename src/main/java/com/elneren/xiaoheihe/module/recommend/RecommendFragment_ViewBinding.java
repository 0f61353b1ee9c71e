/*
 * Connects RecommendFragment's @BindView fields to views in an inflated layout and releases them
 * again. The constructor looks up each of the eleven views by ID and writes it straight into the
 * fragment's package-private field. unbind nulls the same fields and the stored target, so it can
 * be called only once. ButterKnife.bind in the fragment creates this object and returns it as the
 * Unbinder.
 */
package com.elneren.xiaoheihe.module.recommend;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;

public class RecommendFragment_ViewBinding implements Unbinder {
    private RecommendFragment target;

    @UiThread
    public RecommendFragment_ViewBinding(RecommendFragment target, View source) {
        this.target = target;

        // Each lookup requires the view to exist with the given type; the quoted field name
        // identifies the field when it does not.
        target.mRvSlide = Utils.findRequiredViewAsType(source, R.id.rv_recommend_header, "field 'mRvSlide'", RecyclerView.class);
        target.mTvGameName = Utils.findRequiredViewAsType(source, R.id.tv_recommend_header_game_name, "field 'mTvGameName'", TextView.class);
        target.mTvTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_recommend_header_game_time_title, "field 'mTvTimeTitle'", TextView.class);
        target.mTvTimeLeft = Utils.findRequiredViewAsType(source, R.id.tv_recommend_header_game_time_left, "field 'mTvTimeLeft'", TextView.class);

        target.mVgDisCountSale = Utils.findRequiredViewAsType(source, R.id.vg_discount_sale, "field 'mVgDisCountSale'", ViewGroup.class);
        target.mCvRecommendGames = Utils.findRequiredViewAsType(source, R.id.cv_recommend_games, "field 'mCvRecommendGames'", CardView.class);
        target.mRvRecommendGames = Utils.findRequiredViewAsType(source, R.id.rv_recommend_games, "field 'mRvRecommendGames'", RecyclerView.class);
        target.mCvGameBundles = Utils.findRequiredViewAsType(source, R.id.cv_game_bundles, "field 'mCvGameBundles'", CardView.class);
        target.mRvGameBundles = Utils.findRequiredViewAsType(source, R.id.rv_game_bundles, "field 'mRvGameBundles'", RecyclerView.class);
        target.mCvGameSets = Utils.findRequiredViewAsType(source, R.id.cv_game_sets, "field 'mCvGameSets'", CardView.class);
        target.mRvGameSets = Utils.findRequiredViewAsType(source, R.id.rv_game_sets, "field 'mRvGameSets'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommendFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind fail at once; the field resets below let
        // the fragment drop its views.
        this.target = null;

        target.mRvSlide = null;
        target.mTvGameName = null;
        target.mTvTimeTitle = null;
        target.mTvTimeLeft = null;

        target.mVgDisCountSale = null;
        target.mCvRecommendGames = null;
        target.mRvRecommendGames = null;
        target.mCvGameBundles = null;
        target.mRvGameBundles = null;
        target.mCvGameSets = null;
        target.mRvGameSets = null;
    }
}
