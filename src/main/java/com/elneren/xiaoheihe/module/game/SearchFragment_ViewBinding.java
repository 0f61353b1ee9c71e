/*
 * Binds the views of a search screen's layout to fields of SearchFragment and releases them again.
 * The constructor looks up each view by resource id in the given root view and stores it on the
 * fragment, so the fragment can use its fields only after this binding exists. unbind() sets every
 * one of those fields back to null and drops the fragment reference; it may run only once per
 * binding. The shared state is the single target reference, which is non-null exactly between
 * construction and unbind().
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled; null after unbind(), which is how a second unbind() is
     * detected.
     */
    private SearchFragment target;

    /**
     * Must run on the UI thread, as the annotation states, because it reads from the live view
     * hierarchy.
     */
    @UiThread
    public SearchFragment_ViewBinding(SearchFragment target, View source) {
        this.target = target;

        // Every lookup here is required: ButterKnife's Utils fails with an exception naming the
        // quoted field if the id is absent from source or the view has the wrong type. Lookups run
        // top to bottom, so a failure leaves the fields assigned before it set and the ones after
        // it untouched.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        target.mNoResultLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_no_result, "field 'mNoResultLinearLayout'", LinearLayout.class);
        target.mRefreshLayoutAll = Utils.findRequiredViewAsType(source, R.id.srl_all, "field 'mRefreshLayoutAll'", SmartRefreshLayout.class);
        target.mNestedScrollViewAll = Utils.findRequiredViewAsType(source, R.id.sv_all, "field 'mNestedScrollViewAll'", NestedScrollView.class);
        target.mRecommendCardView = Utils.findRequiredViewAsType(source, R.id.cv_recommend, "field 'mRecommendCardView'", CardView.class);
        target.mRecommendRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'mRecommendRecyclerView'", RecyclerView.class);
        target.mChannelsCardView = Utils.findRequiredViewAsType(source, R.id.cv_channels, "field 'mChannelsCardView'", CardView.class);
        target.mChannelsRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_channels, "field 'mChannelsRecyclerView'", RecyclerView.class);
        target.mAccountCardView = Utils.findRequiredViewAsType(source, R.id.cv_account, "field 'mAccountCardView'", CardView.class);
        // findRequiredView does no cast, so this field receives the plain View; the same holds for
        // the other title groups and the dividers below.
        target.mAccountTitleView = Utils.findRequiredView(source, R.id.vg_account_title, "field 'mAccountTitleView'");
        target.mAccountRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_account, "field 'mAccountRecyclerView'", RecyclerView.class);
        target.mGameCardView = Utils.findRequiredViewAsType(source, R.id.cv_game, "field 'mGameCardView'", CardView.class);
        // Cast to ViewGroup rather than CardView or RecyclerView, so the layout element with this
        // id must be a ViewGroup subclass.
        target.vg_game_tag_info = Utils.findRequiredViewAsType(source, R.id.vg_game_tag_info, "field 'vg_game_tag_info'", ViewGroup.class);
        target.mGameTitleView = Utils.findRequiredView(source, R.id.vg_game_title, "field 'mGameTitleView'");
        target.mGameRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_game, "field 'mGameRecyclerView'", RecyclerView.class);
        target.mHashtagTitleView = Utils.findRequiredView(source, R.id.vg_hashtag_title, "field 'mHashtagTitleView'");
        target.mHashtagRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_hashtag, "field 'mHashtagRecyclerView'", RecyclerView.class);
        target.mWikiCardView = Utils.findRequiredViewAsType(source, R.id.cv_wiki, "field 'mWikiCardView'", CardView.class);
        target.mWikiRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_wiki, "field 'mWikiRecyclerView'", RecyclerView.class);
        target.mGoodsCardView = Utils.findRequiredViewAsType(source, R.id.cv_goods, "field 'mGoodsCardView'", CardView.class);
        target.mGoodsTitleView = Utils.findRequiredView(source, R.id.vg_goods_title, "field 'mGoodsTitleView'");
        target.mGoodsRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'mGoodsRecyclerView'", RecyclerView.class);
        target.mNewsCardView = Utils.findRequiredViewAsType(source, R.id.cv_news, "field 'mNewsCardView'", CardView.class);
        target.mNewsTitleView = Utils.findRequiredView(source, R.id.vg_news_title, "field 'mNewsTitleView'");
        target.mNewsRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'mNewsRecyclerView'", RecyclerView.class);
        target.mChannelCardView = Utils.findRequiredViewAsType(source, R.id.cv_channel, "field 'mChannelCardView'", CardView.class);
        target.mHashtagCardView = Utils.findRequiredViewAsType(source, R.id.cv_hashtag, "field 'mHashtagCardView'", CardView.class);
        target.mChannelTitleView = Utils.findRequiredView(source, R.id.vg_channel_title, "field 'mChannelTitleView'");
        target.mChannelRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_channel, "field 'mChannelRecyclerView'", RecyclerView.class);
        target.mPostCardView = Utils.findRequiredViewAsType(source, R.id.cv_post, "field 'mPostCardView'", CardView.class);
        target.mPostTitleView = Utils.findRequiredView(source, R.id.vg_post_title, "field 'mPostTitleView'");
        target.mPostRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_post, "field 'mPostRecyclerView'", RecyclerView.class);
        // The five dividers are bound as plain views with no type check.
        target.mDivider_channels = Utils.findRequiredView(source, R.id.divider_channels, "field 'mDivider_channels'");
        target.mDivider_recommend = Utils.findRequiredView(source, R.id.divider_recommend, "field 'mDivider_recommend'");
        target.mDivider_game = Utils.findRequiredView(source, R.id.divider_game, "field 'mDivider_game'");
        target.mDivider_goods = Utils.findRequiredView(source, R.id.divider_goods, "field 'mDivider_goods'");
        target.mDivider_hashtag = Utils.findRequiredView(source, R.id.divider_hashtag, "field 'mDivider_hashtag'");
    }

    /**
     * CallSuper means a subclass that overrides this must still call it, or the fragment keeps its
     * view references.
     */
    @Override
    @androidx.annotation.CallSuper
    public void unbind() {
        SearchFragment target = this.target;
        // Guards against a second call: after the first unbind the target is null, so a repeated
        // call fails loudly instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so even if a later step failed the binding would
        // still count as released.
        this.target = null;

        // Nulling each field drops the fragment's strong references to the views, so the old
        // hierarchy can be collected while the fragment object lives on. Any fragment code that
        // touches these fields after this point gets null.
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mNoResultLinearLayout = null;
        target.mRefreshLayoutAll = null;
        target.mNestedScrollViewAll = null;
        target.mRecommendCardView = null;
        target.mRecommendRecyclerView = null;
        target.mChannelsCardView = null;
        target.mChannelsRecyclerView = null;
        target.mAccountCardView = null;
        target.mAccountTitleView = null;
        target.mAccountRecyclerView = null;
        target.mGameCardView = null;
        target.vg_game_tag_info = null;
        target.mGameTitleView = null;
        target.mGameRecyclerView = null;
        target.mHashtagTitleView = null;
        target.mHashtagRecyclerView = null;
        target.mWikiCardView = null;
        target.mWikiRecyclerView = null;
        target.mGoodsCardView = null;
        target.mGoodsTitleView = null;
        target.mGoodsRecyclerView = null;
        target.mNewsCardView = null;
        target.mNewsTitleView = null;
        target.mNewsRecyclerView = null;
        target.mChannelCardView = null;
        target.mHashtagCardView = null;
        target.mChannelTitleView = null;
        target.mChannelRecyclerView = null;
        target.mPostCardView = null;
        target.mPostTitleView = null;
        target.mPostRecyclerView = null;
        target.mDivider_channels = null;
        target.mDivider_recommend = null;
        target.mDivider_game = null;
        target.mDivider_goods = null;
        target.mDivider_hashtag = null;
    }
}
