/*
 * Lists the user ranking for one game and user, with pull-to-refresh. onViewInflated binds the
 * views, reads the ids from the arguments, installs an adapter whose row 0 is a title, then calls
 * loadRankData; refresh and retry clear the bound-position set and load again. Each response
 * refills rankList in place, which the adapter shares, and may prepend the user's own rank,
 * recorded in hasUserRank. Callbacks run on the main thread and return early once the fragment is
 * no longer active.
 */
package com.elneren.xiaoheihe.module.game;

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
import com.elneren.xiaoheihe.bean.account.IxrilinRankObj;
import com.elneren.xiaoheihe.bean.game.GamePlayStatObj;
import com.elneren.xiaoheihe.module.account.utils.AccountViewUtils;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class GamePlayerRankFragment extends BaseFragment2 {
    private static String LOG_TAG = "GamePlayerRankFragment";
    private static String ARG_APP_ID = "ArgAppId";
    private static String ARG_USER_ID = "ArgUserId";
    @BindView(R.id.srl_friend_ranking_list_wrapper)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.rv_friend_ranking_list)
    RecyclerView mRvList;
    private MultiLayoutRecyclerAdapter<IxrilinRankObj> adapter;
    private String appId;
    private String userId;
    /**
     * True only when the first data row is the current user's own rank; it is read when binding
     * adapter position 1.
     */
    private boolean hasUserRank = false;
    /**
     * This is the same list instance the adapter was built on, so it is cleared and refilled
     * rather than replaced.
     */
    private List<IxrilinRankObj> rankList = new ArrayList<>();
    // adapter positions that have already been bound once
    private  HashSet<Integer> boundPositions = new HashSet<>();

    private void loadRankData() {
        // The request is passed to addDisposable, runs on an io thread and delivers on the main
        // thread, so the callbacks can touch views.
        addDisposable(ApiClient.getApi().getGameIxrilinRank(appId, userId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<GamePlayStatObj>>() {
                    @Override
                    public void onNext(Result<GamePlayStatObj> result) {
                        if (!isActive()) {
                            return;
                        }

                        if (result != null) {
                            // The list and the flag are reset together, so a refresh cannot keep
                            // rows or the highlight from a previous response.
                            rankList.clear();
                            hasUserRank = false;
                            GamePlayStatObj obj = result.getResult();
                            if (obj != null) {
                                if (obj.getIxrilin_rank() != null) {
                                    rankList.addAll(obj.getIxrilin_rank());
                                }
                                // The user's rank goes on top unless the fetched ranking holds
                                // exactly one entry; for example, 5 ranks plus a user rank give 6
                                // rows, with the user at data index 0.
                                if (rankList.size() != 1 && obj.getUser_rank() != null) {
                                    IxrilinRankObj userObj = obj.getUser_rank();
                                    userObj.setSteamid_info(userObj.getSteam_info());
                                    rankList.add(0,userObj);
                                    hasUserRank = true;
                                }
                            }
                            refreshAdapter();
                        } else {
                            // A null result shows the error view and leaves the list untouched.
                            showErrorView();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) {
                            return;
                        }
                        mSmartRefreshLayout.finishRefresh(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        mSmartRefreshLayout.finishRefresh(0);
                        mSmartRefreshLayout.finishLoadMore(0);
                        super.onError(e);
                        showErrorView();
                        e.printStackTrace();
                    }
                }));
    }

    /**
     * The ids travel as fragment arguments set through p4. onViewInflated reads them back via
     * getArguments(), and they stay null if the arguments are missing.
     */
    public static GamePlayerRankFragment newInstance(String appId, String userId) {
        GamePlayerRankFragment fragment = new GamePlayerRankFragment();
        Bundle args = new Bundle();
        args.putString(ARG_APP_ID, appId);
        args.putString(ARG_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    private void refreshAdapter() {
        showContent();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewInflated(View rootView) {
        setContentLayout(R.layout.fragment_friend_ranking);
        unbinder = ButterKnife.bind(this, rootView);
        if (getArguments() != null) {
            appId = getArguments().getString(ARG_APP_ID);
            userId = getArguments().getString(ARG_USER_ID);
        }
        titleBar.setVisibility(View.GONE);
        titleDivider.setVisibility(View.GONE);
        adapter = new MultiLayoutRecyclerAdapter<IxrilinRankObj>(getContext(), rankList) {
            // one extra item for the title row at position 0
            @Override
            public int getItemCount() {
                // Position 0 is the title row, so data item i sits at position i + 1. For example,
                // 3 ranks give 4 items, and position 3 binds mDataList.get(2).
                return super.getItemCount() + 1;
            }

            @Override
            public int getItemViewType(int position) {
                // Position 0 maps to the title layout id and every other position to the rank row
                // layout id, and that id serves as the view type.
                return getItemLayoutId(position, null);
            }

            @Override
            public void onBindViewHolder(BaseRecyclerAdapter.ViewHolder holder, int position, List<Object> payloads) {
                // The payloads are ignored, so partial updates rebind the whole row, and position
                // 0 binds with a null object.
                bindItem(holder, position == 0 ? null : mDataList.get(position - 1));
            }

            @Override
            public void bindItem(BaseRecyclerAdapter.ViewHolder holder, IxrilinRankObj obj) {
                if (holder.getLayoutId() == R.layout.item_friend_ranking_x) {
                    // Flags passed in order: the user highlight for position 1 when hasUserRank is
                    // set, the last-row flag for the final position, false, and a flag that is
                    // true only the first time this position is bound since the set was last
                    // cleared. With a user rank and 3 data rows, getItemCount is 4, so position 1
                    // is highlighted and position 3 is marked last.
                    AccountViewUtils.bindFriendRankView((ViewGroup) holder.itemView, obj, holder.getAdapterPosition() == 1 && hasUserRank, holder.getAdapterPosition() == getItemCount() - 1, false, !boundPositions.contains(holder.getAdapterPosition()));
                    // The flag above is computed before the position is recorded, so the first
                    // bind sees true and later rebinds from scrolling see false.
                    if(!boundPositions.contains(holder.getAdapterPosition())){
                        boundPositions.add(holder.getAdapterPosition());
                    }
                }
            }

            @Override
            public int getItemLayoutId(int viewType, IxrilinRankObj ranking2StatItem) {
                return viewType == 0 ? R.layout.item_friend_ranking_title_x : R.layout.item_friend_ranking_x;
            }
        };
        mRvList.setAdapter(adapter);
        mRvList.setLayoutManager(new LinearLayoutManager(getContext()));
        mSmartRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Clearing before the request lets the rows bound from the new data report a first
                // bind again.
                boundPositions.clear();
                loadRankData();
            }
        });
        // The ranking arrives in one request with no paging, so only pull-to-refresh is enabled.
        mSmartRefreshLayout.setEnableLoadMore(false);
        showLoadingView();
        loadRankData();
    }

    @Override
    protected void onRetry() {
        // Same reset as pull-to-refresh, with the loading view shown while the request runs.
        boundPositions.clear();
        showLoadingView();
        loadRankData();
    }
}
