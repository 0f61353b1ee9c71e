/*
 * Searches games by keyword in pages shown in a pull-to-refresh list, and shows the saved search
 * history instead when the keyword is empty. The host activity must implement SelectPageListener:
 * onLazyLoad reads the current keyword from it, and tapping a history entry sends that keyword
 * back. searchPage stores keyword, offset and pageSize in fields, and requestSearch then reads
 * them. Only one of the result list, the no-result view and the history card is shown at a time.
 * History is a string set stored in GroupInfoCache, and the current keyword is added to it in
 * onStop.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.os.Bundle;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.utils.GroupInfoCache;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.base.BaseFragment;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.GameListObj;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.module.game.adapter.GameListAdapter;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class GameSearchFragment extends BaseFragment {
    private SelectPageListener listener;
    @BindView(R.id.cv_search_history)
    CardView mSearchHistoryCardView;
    @BindView(R.id.ll_search_history)
    LinearLayout mSearchHistoryLinearLayout;
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_no_result)
    LinearLayout mNoResultLinearLayout;

    private String keyword;
    private BaseRecyclerAdapter<GameObj> adapter;
    /**
     * Start index of the page last requested; it is set in searchPage before the request is sent.
     */
    private int offset = 0;
    private int pageSize = 30;
    private List<GameObj> results = new ArrayList<>();

    public static GameSearchFragment newInstance() {
        GameSearchFragment fragment = new GameSearchFragment();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SelectPageListener) {
            this.listener = (SelectPageListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement SelectPageListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void initView(View v) {
        setCustomView(R.layout.fragment_game_search);
        unbinder = ButterKnife.bind(this, v);

        adapter = new GameListAdapter(mContext, results, null, "search");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh repeats the current keyword from the first page; with an empty keyword
                // searchPage shows the history instead.
                searchPage(keyword, 0, pageSize);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // With offset 0 and pageSize 30, load-more requests results starting at 30.
                searchPage(keyword, offset + pageSize, pageSize);
            }
        });
    }

    @Override
    protected void onLazyLoad() {
        if (listener != null) {
            // Searches only when the host's keyword differs from the last one, ignoring case; on
            // the first load keyword is null, so equalsIgnoreCase returns false and the search
            // runs.
            if (!StringUtils.isEmpty(listener.getSearchKeyword())) {
                if (!listener.getSearchKeyword().equalsIgnoreCase(keyword)) {
                    keyword = listener.getSearchKeyword();
                    search(keyword);
                }
            } else {
                // An empty keyword from the host clears the stored keyword and shows the history.
                keyword = "";
                showSearchHistory();
            }
        }
    }

    @Override
    public void onStop() {
        // Adds the last searched keyword to history; an empty keyword is ignored by
        // saveSearchHistory.
        saveSearchHistory(keyword);
        super.onStop();
    }

    public void search(String keyword) {
        // Always starts at offset 0 with 30 results, whatever pageSize held before.
        searchPage(keyword, 0, 30);
    }

    public void searchPage(String keyword, int offset, int pageSize) {
        // An empty keyword clears the stored keyword and shows the history without sending any
        // request.
        if (!StringUtils.isEmpty(keyword)) {
            this.keyword = keyword;
            this.offset = offset;
            this.pageSize = pageSize;
            requestSearch();
        } else {
            this.keyword = "";
            showSearchHistory();
        }
    }

    private void requestSearch() {
        addDisposable(ApiClient.getApi().searchGames(keyword, null, offset, pageSize)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<GameListObj>>() {
                    @Override
                    public void onError(Throwable e) {
                        if (isActive()) {
                            super.onError(e);
                            mRefreshLayout.finishRefresh(0);
                            mRefreshLayout.finishLoadMore(0);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (isActive()) {
                            super.onComplete();
                            mRefreshLayout.finishRefresh(0);
                            mRefreshLayout.finishLoadMore(0);
                        }
                    }

                    @Override
                    public void onNext(Result<GameListObj> gameListObjResult) {
                        if (isActive()) {
                            super.onNext(gameListObjResult);
                            // A null result or a null game list leaves results as they were, but
                            // the views are still updated below.
                            if (gameListObjResult.getResult() != null && gameListObjResult
                                    .getResult()
                                    .getGames() != null) {
                                // A first-page response replaces the list; later pages are
                                // appended.
                                if (offset == 0) {
                                    results.clear();
                                }
                                results.addAll(gameListObjResult.getResult().getGames());
                            }
                            updateResultView();
                        }
                    }
                })
        );
    }

    /**
     * 更新搜索结果区域View
     */
    private void updateResultView() {
        // Decides from the whole accumulated list, so a later empty page does not hide results
        // that are already shown.
        adapter.notifyDataSetChanged();
        if (results.isEmpty()) {
            showNoResult();
        } else {
            mRefreshLayout.setVisibility(View.VISIBLE);

            mNoResultLinearLayout.setVisibility(View.GONE);
            mSearchHistoryCardView.setVisibility(View.GONE);
        }
    }

    /**
     * 展示历史搜索词
     */
    public void showSearchHistory() {
        // Skipped when the fragment is not added, because the bound views and the inflater are not
        // usable then.
        if (isAdded()) {
            mRefreshLayout.setVisibility(View.GONE);
            mNoResultLinearLayout.setVisibility(View.GONE);
            mSearchHistoryCardView.setVisibility(View.VISIBLE);

            // Rebuilds the card from scratch on every call, which is what lets the delete and
            // clear handlers simply call this method again to redraw.
            mSearchHistoryLinearLayout.removeAllViews();

            Set<String> searchHistory = getSearchHistory();
            // An empty or null history leaves the card visible but without rows.
            if (searchHistory != null && searchHistory.size() > 0) {
                final int size = searchHistory.size();
                int i = 0;

                View vgAll = layoutInflater.inflate(R.layout.layout_all, mSearchHistoryLinearLayout, false);
                TextView tvLayoutAllTitle = (TextView) vgAll.findViewById(R.id.tv_layout_all_title);
                View llLayoutAllAction = vgAll.findViewById(R.id.ll_layout_all_action);
                tvLayoutAllTitle.setText(getString(R.string.search_history));
                llLayoutAllAction.setVisibility(View.GONE);
                mSearchHistoryLinearLayout.addView(vgAll);

                View divider = layoutInflater.inflate(R.layout.divider, mSearchHistoryLinearLayout, false);
                mSearchHistoryLinearLayout.addView(divider);

                // Rows follow the set's iteration order; a divider goes between rows but not after
                // the last, so 3 entries get 2 dividers.
                for (final String historyItem : searchHistory) {
                    View vgSearchHistory = layoutInflater.inflate(R.layout.item_search_history, mSearchHistoryLinearLayout, false);
                    TextView tvSearchHistory = (TextView) vgSearchHistory.findViewById(R.id.tv_search_history);
                    ImageButton ibDelete = (ImageButton) vgSearchHistory.findViewById(R.id.ib_delete);
                    tvSearchHistory.setText(historyItem);
                    ibDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            removeSearchHistory(historyItem);
                            showSearchHistory();
                        }
                    });
                    vgSearchHistory.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                // Tapping a row hands the keyword to the host activity.
                                listener.selectKeyword(historyItem);
                            }
                        }
                    });
                    mSearchHistoryLinearLayout.addView(vgSearchHistory);
                    if (i != size - 1) {
                        View divider2 = layoutInflater.inflate(R.layout.divider, mSearchHistoryLinearLayout, false);
                        mSearchHistoryLinearLayout.addView(divider2);
                    }
                    i++;
                }

                View vgClearSearchHistory = layoutInflater.inflate(R.layout.item_clear_search_history, mSearchHistoryLinearLayout, false);
                vgClearSearchHistory.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clearSearchHistory();
                        showSearchHistory();
                    }
                });
                mSearchHistoryLinearLayout.addView(vgClearSearchHistory);
            }
        }
    }

    /**
     * 展示无搜索结果
     */
    public void showNoResult() {
        if (isAdded()) {
            mRefreshLayout.setVisibility(View.GONE);
            mSearchHistoryCardView.setVisibility(View.GONE);
            mNoResultLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    public Set<String> getSearchHistory() {
        return GroupInfoCache.getStringSet("search_history_game");
    }

    public void saveSearchHistory(String keyword) {
        if (!StringUtils.isEmpty(keyword)) {
            // Works on a copy, so the set returned by the cache is never changed in place. Adding
            // a duplicate has no effect, but the same word in a different case is stored as a
            // separate entry.
            Set<String> searchHistorySet = new HashSet<>(getSearchHistory());
            searchHistorySet.add(keyword);
            GroupInfoCache.putStringSet("search_history_game", searchHistorySet);
        }
    }

    public void removeSearchHistory(String keyword) {
        if (!StringUtils.isEmpty(keyword)) {
            Set<String> searchHistorySet = new HashSet<>(getSearchHistory());
            Iterator<String> searchHistoryItemIter = searchHistorySet.iterator();
            while (searchHistoryItemIter.hasNext()) {
                String searchHistoryItem = searchHistoryItemIter.next();
                // Removal ignores case, so removing "dota" also removes "Dota" if both are stored.
                if (searchHistoryItem != null && searchHistoryItem.equalsIgnoreCase(keyword)) {
                    searchHistoryItemIter.remove();
                }
            }
            GroupInfoCache.putStringSet("search_history_game", searchHistorySet);
        }
    }

    public void clearSearchHistory() {
        // Writes an empty set in place of all history entries.
        GroupInfoCache.putStringSet("search_history_game", new HashSet<String>());
    }
}
