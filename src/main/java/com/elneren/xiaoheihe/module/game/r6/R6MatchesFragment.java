/*
 * Shows one player's R6 match history as a paged list under a title bar, with pull-to-refresh and
 * load-more. onViewInflated sets up the adapter and listeners and starts the first load.
 * loadMatches fetches 30 matches at the current offset on an IO thread and delivers them on the
 * main thread, and showMatches merges them into the matches list the adapter reads. The offset
 * field is the shared state: refresh and retry set it to 0, so showMatches replaces the list,
 * while load-more advances it by 30, so the page is appended. Responses that arrive once the
 * fragment is no longer active are ignored.
 */
package com.elneren.xiaoheihe.module.game.r6;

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
import com.elneren.xiaoheihe.bean.game.r6.R6ContentMatchObj;
import com.elneren.xiaoheihe.bean.game.r6.R6MatchesResultObj;
import com.elneren.xiaoheihe.module.game.pubg.click.PubgCardBinder;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class R6MatchesFragment extends BaseFragment2 {
    private static final String TAG = "R6MatchesFragment";
    private static final String ARG_PLAYER_ID_KEY = "ARG_PLAYER_ID";

    @BindView(R.id.rv)
    RecyclerView mRvList;
    @BindView(R.id.srl)
    SmartRefreshLayout mSmartRefreshLayout;

    private MultiLayoutRecyclerAdapter<R6ContentMatchObj> matchesAdapter;

    private String playerId;
    /**
     * Start index of the next page request. It moves in steps of 30 to match the page size passed
     * in loadMatches, giving 0, 30, 60 and so on. A value of 0 also tells showMatches to clear the
     * list before adding.
     */
    private int offset = 0;
    /**
     * This same list instance is given to the adapter, so it is changed in place with clear and
     * addAll. Assigning a new list here would leave the adapter showing the old one.
     */
    private List<R6ContentMatchObj> matches = new ArrayList<>();

    /**
     * The player id is stored in the arguments bundle so it can be read back in onViewInflated.
     */
    public static R6MatchesFragment newInstance(String playerId) {
        R6MatchesFragment fragment = new R6MatchesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PLAYER_ID_KEY, playerId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewInflated(View view) {
        setContentLayout(R.layout.layout_sample_refresh_rv);

        // Fills mRvList and mSmartRefreshLayout from the view, so it must run before they are used
        // below. The Unbinder is kept in the inherited unbinder field.
        unbinder = ButterKnife.bind(this, view);

        // With no arguments, playerId stays null and is passed to the API call as it is.
        if (getArguments() != null) {
            playerId = getArguments().getString(ARG_PLAYER_ID_KEY);
        }

        titleBar.setVisibility(View.VISIBLE);
        titleBar.setBackgroundResource(R.color.appbar_bg_color);
        titleBar.applyDefaultStyle();
        titleBar.setTitle(ResourceUtils.getString(R.string.match_news));

        matchesAdapter = new MultiLayoutRecyclerAdapter<R6ContentMatchObj>(getContext(), matches) {

            // the first row is the title header
            @Override
            public int getItemCount() {
                // The extra row shifts every match down by one, so adapter position p shows
                // mDataList.get(p - 1). For example, 3 matches give 4 rows.
                return super.getItemCount() + 1;
            }

            @Override
            public int getItemViewType(int position) {
                // The layout id also serves as the view type and depends only on position, so no
                // item is needed here.
                return getItemLayoutId(position, null);
            }

            @Override
            public void onBindViewHolder(BaseRecyclerAdapter.ViewHolder holder, int position, List<Object> payloads) {
                // Position 0 binds a null item. bindItem acts only on the match layout, so that
                // null never reaches the card binder. Payloads are ignored, so every bind is a
                // full bind.
                bindItem(holder, position == 0 ? null : mDataList.get(position - 1));
            }

            @Override
            public void bindItem(BaseRecyclerAdapter.ViewHolder holder, R6ContentMatchObj obj) {
                if (holder.getLayoutId() == R.layout.item_r6_matches) {
                    // The third argument is true only for the final row. With 3 matches there are
                    // 4 rows, so only the holder at position 3 gets true.
                    PubgCardBinder.bindMatchItem((ViewGroup) holder.getItemView(), obj, holder.getAdapterPosition() == getItemCount() - 1, playerId);
                }
            }

            @Override
            public int getItemLayoutId(int position, R6ContentMatchObj item) {
                return position == 0 ? R.layout.item_r6_matches_title : R.layout.item_r6_matches;
            }
        };

        mRvList.setAdapter(matchesAdapter);
        mRvList.setLayoutManager(new LinearLayoutManager(getContext()));

        mSmartRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // A refresh starts again from the first page. showMatches then sees offset 0 and
                // replaces the whole list.
                offset = 0;
                loadMatches();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // The offset advances before the request is sent. From offset 30, for example,
                // this requests the 30 matches starting at index 60.
                offset = offset + 30;
                loadMatches();
            }
        });

        // The loading view stays up until showMatches calls showContent or an error view replaces
        // it.
        showLoadingView();
        loadMatches();
    }

    @Override
    protected void onRetry() {
        // A retry reloads from the first page, so any partial list is replaced rather than
        // appended to.
        offset = 0;
        showLoadingView();
        loadMatches();
    }

    private void loadMatches() {
        // The subscription is handed to the inherited addDisposable.
        addDisposable(ApiClient.getApi().getR6PlayerMatches(playerId, offset, 30)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<R6MatchesResultObj>>() {
                    @Override
                    public void onNext(Result<R6MatchesResultObj> result) {
                        // This check stops UI updates once the fragment is no longer active. The
                        // same check opens onComplete and onError.
                        if (!isActive()) {
                            return;
                        }
                        // A null Result shows the error view. A non-null Result passes getResult()
                        // to showMatches as it is.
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
                        // Both indicators are finished because either gesture may have started
                        // this load. The 0 argument finishes them with no delay.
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
                        // The inherited error handling runs before this fragment switches to its
                        // own error view.
                        super.onError(e);
                        showErrorView();
                        e.printStackTrace();
                    }
                }));
    }


    private void showMatches(R6MatchesResultObj result) {
        showContent();
        if (matches != null) {
            // Offset 0 means a first page, so the list is replaced. Any other offset appends the
            // new page to the matches already shown.
            if (offset == 0) {
                matches.clear();
            }
            if (!StringUtils.isListEmpty(result.getMatches())) {
                matches.addAll(result.getMatches());
            }
            // A full refresh is used because the list may have been cleared and every match row
            // sits one position past the header.
            matchesAdapter.notifyDataSetChanged();
        }
    }
}
