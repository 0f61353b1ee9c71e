package com.elneren.xiaoheihe.module.game;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj;
import com.elneren.xiaoheihe.bean.PlayerInfoObj;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.bbs.WikiObj;
import com.elneren.xiaoheihe.bean.game.GameListObj;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.network.ApiCallback;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * One page of the search screen: the search type it was made for (SearchActivity.TYPE_*), searched
 * with the text of the search box. Games are searched with game/search/: the game pages list them,
 * the "all" page shows them in its game section; the other types list nothing yet.
 */
public class SearchFragment extends BaseFragment {
    private static final String TYPE_KEY = "type";
    private static final String PICK_ONLY_KEY = "pick_only";
    private static final String TOPIC_ID_KEY = "topic_id";
    private static final String SOURCE_KEY = "source";
    private static final String PARAMS_KEY = "params";
    private static final String WIKI_KEY = "wiki";
    private static final int LIMIT = 30;

    /** The search screen that hosts the pages. */
    public interface SearchPageListener {
        void clearSearchFocus();

        void setCurrentPage(int type);

        String getSearchText();

        void setLastSuggestQuery(String query);
    }

    /** Switches the search screen to another of its pages (the "all" page's "more" links). */
    interface TabController {
        void selectTab(int page);
    }

    /** The hosting screen, for the result rows that open pages. */
    android.app.Activity context;
    TabController tabController;
    /** The game tag the results are narrowed to (its list opens from the tag row); null for none. */
    KeyDescObj gameTag;

    /** What the result rows of other search pages report to their page. */
    public interface SearchListener {
    }

    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;
    LinearLayout mNoResultLinearLayout;
    SmartRefreshLayout mRefreshLayoutAll;
    NestedScrollView mNestedScrollViewAll;
    CardView mRecommendCardView;
    RecyclerView mRecommendRecyclerView;
    CardView mChannelsCardView;
    RecyclerView mChannelsRecyclerView;
    CardView mAccountCardView;
    View mAccountTitleView;
    RecyclerView mAccountRecyclerView;
    CardView mGameCardView;
    ViewGroup vg_game_tag_info;
    View mGameTitleView;
    RecyclerView mGameRecyclerView;
    View mHashtagTitleView;
    RecyclerView mHashtagRecyclerView;
    CardView mWikiCardView;
    RecyclerView mWikiRecyclerView;
    CardView mGoodsCardView;
    View mGoodsTitleView;
    RecyclerView mGoodsRecyclerView;
    CardView mNewsCardView;
    View mNewsTitleView;
    RecyclerView mNewsRecyclerView;
    CardView mChannelCardView;
    CardView mHashtagCardView;
    View mChannelTitleView;
    RecyclerView mChannelRecyclerView;
    CardView mPostCardView;
    View mPostTitleView;
    RecyclerView mPostRecyclerView;
    View mDivider_channels;
    View mDivider_recommend;
    View mDivider_game;
    View mDivider_goods;
    View mDivider_hashtag;

    private int searchType;
    private boolean pickOnly;
    private String query;
    private int offset;
    private final List<GameObj> games = new ArrayList<>();
    private BaseRecyclerAdapter<GameObj> gameAdapter;

    public static SearchFragment newInstance(int type, boolean pickOnly) {
        return newSourceInstance(type, pickOnly, null, null, null, null);
    }

    public static SearchFragment newTopicInstance(int type, boolean pickOnly, String topicId, WikiObj wiki) {
        return newSourceInstance(type, pickOnly, topicId, null, null, wiki);
    }

    public static SearchFragment newParamsInstance(int type, boolean pickOnly, String topicId, Object params, WikiObj wiki) {
        return newSourceInstance(type, pickOnly, topicId, null, params, wiki);
    }

    public static SearchFragment newSourceInstance(int type, boolean pickOnly, String topicId, String source, Object params, WikiObj wiki) {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE_KEY, type);
        args.putBoolean(PICK_ONLY_KEY, pickOnly);
        args.putString(TOPIC_ID_KEY, topicId);
        args.putString(SOURCE_KEY, source);
        if (params instanceof Serializable) {
            args.putSerializable(PARAMS_KEY, (Serializable) params);
        }
        args.putSerializable(WIKI_KEY, wiki);
        fragment.setArguments(args);
        return fragment;
    }

    public int getSearchType() {
        return searchType;
    }

    @Override
    public void initView(View view) {
        setCustomView(R.layout.fragment_search);
        unbinder = ButterKnife.bind(this, view);
        context = mContext;
        if (getActivity() instanceof SearchPageListener) {
            tabController = ((SearchPageListener) getActivity())::setCurrentPage;
        }
        searchType = getArguments().getInt(TYPE_KEY);
        pickOnly = getArguments().getBoolean(PICK_ONLY_KEY);
        gameAdapter = new BaseRecyclerAdapter<GameObj>(mContext, games, R.layout.item_game) {
            @Override
            public void convert(ViewHolder holder, GameObj game) {
                GameCardBinder.bindGameItemDetailed(holder, game, null, false);
                holder.getItemView().setOnClickListener(v -> mContext.startActivity(GameDetailsActivity.buildChannelIntent(mContext, game.getH_src(),
                        GameCardBinder.getGameAppId(game), game.getGame_type(), null, UserUtils.getSteamId(), UserUtils.getUserId(), null)));
            }
        };
        boolean allPage = searchType == SearchActivity.TYPE_ALL;
        RecyclerView list = allPage ? mGameRecyclerView : mRecyclerView;
        list.setLayoutManager(new LinearLayoutManager(mContext));
        list.setAdapter(gameAdapter);
        mRefreshLayoutAll.setVisibility(allPage ? View.VISIBLE : View.GONE);
        mRefreshLayout.setVisibility(allPage ? View.GONE : View.VISIBLE);
        mRefreshLayout.setOnRefreshListener(layout -> search(query));
        mRefreshLayout.setOnLoadMoreListener(layout -> loadGames(offset));
        mRefreshLayoutAll.setOnRefreshListener(layout -> search(query));
        if (getActivity() instanceof SearchPageListener) {
            String text = ((SearchPageListener) getActivity()).getSearchText();
            if (!StringUtils.isEmpty(text)) {
                search(text);
            }
        }
    }

    /** Forgets the query and its results. */
    void clearSearchState() {
        query = null;
        offset = 0;
        games.clear();
        if (gameAdapter != null) {
            gameAdapter.notifyDataSetChanged();
        }
    }

    void updateSearchTag(KeyDescObj tag) {
        gameTag = tag;
    }

    /** Only the game pages and the "all" page search in this build. */
    public boolean canSearch() {
        return isGameSearch() || searchType == SearchActivity.TYPE_ALL;
    }

    private boolean isGameSearch() {
        return searchType == SearchActivity.TYPE_GAME || searchType == SearchActivity.TYPE_ALL_GAME;
    }

    public void search(String text) {
        query = text;
        if (gameAdapter == null || StringUtils.isEmpty(text)) {
            if (mRefreshLayout != null) {
                mRefreshLayout.finishRefresh();
                mRefreshLayoutAll.finishRefresh();
            }
            return;
        }
        showContent();
        loadGames(0);
    }

    private void loadGames(final int start) {
        if (!canSearch() || StringUtils.isEmpty(query)) {
            finishLoading();
            return;
        }
        addDisposable(ApiClient.getApi().searchGames(query, null, start, LIMIT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback<Result<GameListObj>>() {
                    @Override
                    public void onNext(Result<GameListObj> result) {
                        if (!isActive()) {
                            return;
                        }
                        finishLoading();
                        if (start == 0) {
                            games.clear();
                        }
                        if (result.getResult() != null && result.getResult().getGames() != null) {
                            games.addAll(result.getResult().getGames());
                        }
                        offset = games.size();
                        gameAdapter.notifyDataSetChanged();
                        mGameCardView.setVisibility(games.isEmpty() ? View.GONE : View.VISIBLE);
                        mNoResultLinearLayout.setVisibility(games.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        finishLoading();
                        showError();
                    }
                }));
    }

    private void finishLoading() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        mRefreshLayoutAll.finishRefresh();
    }

    @Override
    protected void onRefresh() {
        search(query);
    }

    /** Players found by a game-data search; a row opens the player's data. */
    static class PlayerListAdapter extends BaseRecyclerAdapter<PlayerInfoObj> {
        final SearchFragment fragment;
        final String appid;

        PlayerListAdapter(SearchFragment fragment, List<PlayerInfoObj> players, String appid) {
            super(fragment.mContext, players, R.layout.item_search_player);
            this.fragment = fragment;
            this.appid = appid;
        }

        @Override
        public void convert(ViewHolder holder, PlayerInfoObj player) {
            ((TextView) holder.getView(R.id.tv_name)).setText(player.getName());
            holder.itemView.setOnClickListener(new PlayerClickListener(this, player.getId(), player.getName()));
        }
    }

    static class CSGOPlayerListAdapter extends PlayerListAdapter {
        CSGOPlayerListAdapter(SearchFragment fragment, List<PlayerInfoObj> players) {
            super(fragment, players, "730");
        }

        @Override
        public void convert(ViewHolder holder, PlayerInfoObj player) {
            ((TextView) holder.getView(R.id.tv_name)).setText(player.getName());
            holder.itemView.setOnClickListener(new CSGOPlayerClickListener(this, player));
        }
    }

    static class CSGOB5PlayerListAdapter extends PlayerListAdapter {
        CSGOB5PlayerListAdapter(SearchFragment fragment, List<PlayerInfoObj> players) {
            super(fragment, players, "730");
        }

        @Override
        public void convert(ViewHolder holder, PlayerInfoObj player) {
            ((TextView) holder.getView(R.id.tv_name)).setText(player.getName());
            holder.itemView.setOnClickListener(new CSGOB5PlayerClickListener(this, player));
        }
    }

    static class CODWZPlayerListAdapter extends PlayerListAdapter {
        CODWZPlayerListAdapter(SearchFragment fragment, List<PlayerInfoObj> players) {
            super(fragment, players, "900005849");
        }

        @Override
        public void convert(ViewHolder holder, PlayerInfoObj player) {
            ((TextView) holder.getView(R.id.tv_name)).setText(player.getName());
            holder.itemView.setOnClickListener(new CodwzPlayerClickListener(this, player));
        }
    }

    /** Recommended posts of the "all" page. */
    static class RecommendListAdapter extends BaseRecyclerAdapter<BBSLinkObj> {
        final SearchFragment fragment;
        final String appid;

        RecommendListAdapter(SearchFragment fragment, List<BBSLinkObj> links, String appid) {
            super(fragment.mContext, links, R.layout.item_search_player);
            this.fragment = fragment;
            this.appid = appid;
        }

        @Override
        public void convert(ViewHolder holder, BBSLinkObj link) {
            ((TextView) holder.getView(R.id.tv_name)).setText(link.getTitle());
            holder.itemView.setOnClickListener(new RecommendClickListener(this, link));
        }
    }
}
