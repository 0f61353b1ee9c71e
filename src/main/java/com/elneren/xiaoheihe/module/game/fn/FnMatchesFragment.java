/*
 * Shows one player's matches as a paged list: a title row followed by match cards, with
 * pull-to-refresh reloading the first page and load-more fetching the next. The player id travels
 * in the arguments from newInstance to onViewInflated. The offset field is shared by the
 * listeners, loadMatches and showMatches: it is set before each request and read again when the
 * result arrives, to decide whether to replace or append. Results are handled on the main thread
 * and go into the same list object the adapter wraps.
 */
package com.elneren.xiaoheihe.module.game.fn;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.MultiLayoutRecyclerAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.fn.FnContentMatchObj;
import com.elneren.xiaoheihe.bean.game.fn.FnMatchesResultObj;
import com.elneren.xiaoheihe.module.game.pubg.click.PubgCardBinder;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FnMatchesFragment extends BaseFragment2 {

    private static final String TAG = FnMatchesFragment.class.getSimpleName();
    /**
     * Bundle key that newInstance writes and onViewInflated reads the player id from.
     */
    private static final String ARG_PLAYER_ID = "ARG_PLAYER_ID";

    /**
     * Stays null when the fragment was created without arguments.
     */
    private String playerId;

    @BindView(R.id.rv)
    RecyclerView mRvList;

    @BindView(R.id.srl)
    SmartRefreshLayout mSmartRefreshLayout;

    private MultiLayoutRecyclerAdapter<FnContentMatchObj> adapter;

    /**
     * Created once and handed to the adapter, so showMatches clears and refills this list instead
     * of replacing it; a new list would not be seen by the adapter.
     */
    private List<FnContentMatchObj> matches;

    /**
     * Index of the first match to request, moving in steps of the page size 30: 0 at first, then
     * 30 and 60 after two load-mores.
     */
    private int offset = 0;

    public FnMatchesFragment() {
        matches = new ArrayList<>();
    }

    /**
     * Requests 30 matches starting at offset on the IO scheduler and handles the response on the
     * main thread; the subscription is handed to addDisposable. Every callback returns at once
     * when the fragment is no longer active, so no view is touched after it has gone.
     */
    private void loadMatches() {
        addDisposable(ApiClient.getApi().getFnPlayerMatches(playerId, offset, 30)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<FnMatchesResultObj>>() {
                    @Override
                    public void onNext(Result<FnMatchesResultObj> result) {
                        if (!isActive()) {
                            return;
                        }
                        // A null response shows the error view; otherwise its body is passed on
                        // without a null check here.
                        if (result != null) {
                            showMatches(result.getResult());
                        } else {
                            showErrorView();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) {
                            return;
                        }
                        // Both indicators are stopped because this one request serves either
                        // gesture; a delay of 0 ends them at once.
                        if (mSmartRefreshLayout != null) {
                            mSmartRefreshLayout.finishRefresh(0);
                            mSmartRefreshLayout.finishLoadMore(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        if (mSmartRefreshLayout != null) {
                            mSmartRefreshLayout.finishRefresh(0);
                            mSmartRefreshLayout.finishLoadMore(0);
                        }
                        // The base observer's error handling runs before the error view is shown.
                        super.onError(e);
                        showErrorView();
                        e.printStackTrace();
                    }
                }));
    }

    public static FnMatchesFragment newInstance(String player_id) {
        FnMatchesFragment fnMatchesFragment = new FnMatchesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PLAYER_ID, player_id);
        fnMatchesFragment.setArguments(args);
        return fnMatchesFragment;
    }

    /**
     * Refresh replaces and load-more appends: with offset 0 the list is cleared first, and with
     * offset 30 the next page goes after the first 30 items. A page with no matches adds nothing,
     * but the adapter is still notified.
     */
    private void showMatches(FnMatchesResultObj result) {
        showContent();
        if (matches != null) {
            if (offset == 0) {
                matches.clear();
            }
            if (!StringUtils.isEmptyList(result.getMatches())) {
                matches.addAll(result.getMatches());
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewInflated(View view) {
        setContentLayout(R.layout.layout_sample_refresh_rv);
        unbinder = ButterKnife.bind(this, view);
        if (getArguments() != null) {
            playerId = getArguments().getString(ARG_PLAYER_ID);
        }
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setBackgroundResource(R.color.appbar_bg_color);
        titleBar.applyDefaultStyle();
        titleBar.setTitle(ResourceUtils.getString(R.string.match_news));
        // The adapter adds one title row at position 0, so data item i is drawn at row i + 1; with
        // 3 matches there are 4 rows.
        adapter = new MultiLayoutRecyclerAdapter<FnContentMatchObj>(getContext(), matches) {

            @Override
            public int getItemCount() {
                // one extra row for the title header
                return super.getItemCount() + 1;
            }

            @Override
            public int getItemViewType(int position) {
                // getItemLayoutId looks only at the index, so null stands in for the item, and the
                // view type is the layout id itself.
                return getItemLayoutId(position, null);
            }

            @Override
            public void onBindViewHolder(BaseRecyclerAdapter.ViewHolder holder, int position, List<Object> payloads) {
                // Row 0 has no data and gets null; every other row reads the item one position
                // earlier.
                bindItem(holder, position == 0 ? null : mDataList.get(position - 1));
            }

            @Override
            public void bindItem(BaseRecyclerAdapter.ViewHolder holder, FnContentMatchObj item) {
                switch (holder.getLayoutId()) {
                    case R.layout.item_fn_matches:
                        // The last-row flag is computed against the count that includes the title:
                        // with 3 matches, row 3 equals 4 - 1 and is marked last.
                        PubgCardBinder.bindFnMatchItem((ViewGroup) holder.getItemView(), item,
                                holder.getAdapterPosition() == getItemCount() - 1, playerId);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public int getItemLayoutId(int index, FnContentMatchObj item) {
                return index == 0 ? R.layout.item_fn_matches_title : R.layout.item_fn_matches;
            }
        };
        mRvList.setAdapter(adapter);
        mRvList.setLayoutManager(new LinearLayoutManager(getContext()));
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 0 makes showMatches clear the list, so a refresh replaces it.
                offset = 0;
                loadMatches();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The offset is advanced before the request, so the result that arrives is
                // appended.
                offset += 30;
                loadMatches();
            }
        });
        // The first load shows the loading view; later refresh and load-more requests rely on the
        // layout's own indicators.
        showLoadingView();
        loadMatches();
    }

    @Override
    protected void onRetry() {
        offset = 0;
        showLoadingView();
        loadMatches();
    }
}
