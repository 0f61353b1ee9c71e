/*
 * Shows a paged friend ranking list for one app, 30 entries per request. newInstance stores the
 * app and user ids as arguments, and onViewInflated reads them back. It then builds an adapter
 * whose position 0 is a title row and whose later positions map to rankList shifted by one, and
 * starts the first load. loadFriendRanking fetches a page at the current offset on the io
 * scheduler and delivers it on the main thread, where refreshList rebuilds or extends rankList.
 * Pull-to-refresh and retry reset offset, userRankAdded and boundPositions to zero or empty before
 * reloading, while load-more only advances offset.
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
import com.elneren.xiaoheihe.bean.account.FriendListObj;
import com.elneren.xiaoheihe.bean.account.IxrilinRankObj;
import com.elneren.xiaoheihe.module.account.utils.AccountViewUtils;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 游戏 排行 - 好友
 */
public class GameFriendRankFragment extends BaseFragment2 {
    private static String TAG = "GameFriendRankFragment";
    private static String ARG_APP_ID = "ArgAppId";
    private static String ARG_USER_ID = "ArgUserId";
    @BindView(R.id.rv_friend_ranking_list)
    RecyclerView mRvList;
    @BindView(R.id.srl_friend_ranking_list_wrapper)
    SmartRefreshLayout mSmartRefreshLayout;
    private String appId;
    private String userId;
    private MultiLayoutRecyclerAdapter<IxrilinRankObj> adapter;
    private IxrilinRankObj userRank;
    private FriendListObj friendListObj;
    /**
     * True once userRank has been put at the head of rankList for the current first page; binding
     * uses it to treat adapter position 1 as the user's own row.
     */
    private boolean userRankAdded = false;
    /**
     * Adapter positions bound at least once: the first bind of a position passes true as the last
     * argument to bindFriendRankView and later rebinds pass false. It is cleared on refresh and
     * retry so a reloaded list counts as unbound.
     */
    private HashSet<Integer> boundPositions = new HashSet<>();
    /**
     * Shared by reference with the adapter, so changes here show after a notify; data index i
     * appears at adapter position i + 1 because of the title row.
     */
    private List<IxrilinRankObj> rankList = new ArrayList<>();
    /**
     * Request offset in entries. Each load-more adds 30, the page size passed to getFriendList, so
     * the third page requests offset 60.
     */
    private int offset = 0;

    /**
     * 加载好友排行榜
     */
    private void loadFriendRanking() {
        addDisposable(ApiClient.getApi().getFriendList(userId, offset, 30, appId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<FriendListObj>>() {
                    @Override
                    public void onNext(com.elneren.xiaoheihe.bean.Result<FriendListObj> result) {
                        // Drops the response once the fragment is inactive so no view is touched
                        // after teardown.
                        if (!GameFriendRankFragment.this.isActive()){
                            return;
                        }
                        super.onNext(result);
                        // A null result shows the error view and leaves rankList as it was.
                        friendListObj = result.getResult();
                        if (friendListObj != null) {
                            userRank = friendListObj.getUser_rank();
                            refreshList();
                        } else {
                            GameFriendRankFragment.this.showErrorView();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (!GameFriendRankFragment.this.isActive()){
                            return;
                        }
                        // Both indicators are stopped because this one loader serves both the
                        // refresh and the load-more gestures.
                        mSmartRefreshLayout.finishRefresh(0);
                        mSmartRefreshLayout.finishLoadMore(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!GameFriendRankFragment.this.isActive()){
                            return;
                        }
                        // RxJava never calls onComplete after onError, so the indicators must be
                        // stopped here too.
                        mSmartRefreshLayout.finishRefresh(0);
                        mSmartRefreshLayout.finishLoadMore(0);
                        super.onError(e);
                        GameFriendRankFragment.this.showErrorView();
                        e.printStackTrace();
                    }
                }));
    }

    /**
     * Ids go into the arguments Bundle rather than fields, so they survive fragment recreation and
     * are read back in onViewInflated.
     */
    public static GameFriendRankFragment newInstance(String appId, String userId) {
        Bundle args = new Bundle();
        args.putString(ARG_APP_ID, appId);
        args.putString(ARG_USER_ID, userId);
        GameFriendRankFragment fragment = new GameFriendRankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void refreshList() {
        showContent();
        // Only the first page clears the list; later pages append. The user's own rank is
        // prepended only when it exists, has not been added yet, and the friends list is non-null
        // with a size other than 1, so a one-entry list shows no separate user row.
        if (offset == 0) {
            rankList.clear();
            if (!userRankAdded && friendListObj != null && friendListObj.getFriends() != null && friendListObj.getFriends().size() != 1 && userRank != null) {
                userRank.setSteamid_info(userRank.getSteam_info());
                rankList.add(userRank);
                userRankAdded = true;
            }
        }
        // friendListObj is non-null here because refreshList is called only from onNext after that
        // check.
        if (friendListObj.getFriends() != null) {
            AccountViewUtils.convertRankList(friendListObj.getFriends())
                    .subscribe(new Consumer<List<IxrilinRankObj>>() {
                        @Override
                        public void accept(@NonNull List<IxrilinRankObj> ixrilinRankObjList) throws Exception {
                            rankList.addAll(ixrilinRankObjList);
                        }
                    });
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewInflated(View view) {
        // The content layout is set before ButterKnife binds, so the bound ids resolve against it.
        setContentLayout(R.layout.fragment_friend_ranking);
        unbinder = ButterKnife.bind(this, view);
        if (getArguments() != null) {
            appId = getArguments().getString(ARG_APP_ID);
            userId = getArguments().getString(ARG_USER_ID);
        }
        titleBar.setVisibility(View.GONE);
        titleDivider.setVisibility(View.GONE);
        adapter = new MultiLayoutRecyclerAdapter<IxrilinRankObj>(this.getContext(), rankList) {
            // 额外一行用于标题
            @Override
            public int getItemCount() {
                // One extra row for the title, so an empty rankList still shows one row.
                return super.getItemCount() + 1;
            }

            @Override
            public int getItemViewType(int position) {
                // The view type is the layout id itself; position alone decides it, so no item is
                // needed.
                return getItemLayoutId(position, null);
            }

            @Override
            public void onBindViewHolder(BaseRecyclerAdapter.ViewHolder holder, int position, List<Object> payloads) {
                // Position 0 binds a null item; any other position p binds mDataList entry p - 1.
                // Payloads are ignored.
                bindItem(holder, position == 0 ? null : mDataList.get(position - 1));
            }

            @Override
            public void bindItem(BaseRecyclerAdapter.ViewHolder holder, IxrilinRankObj item) {
                // Only ranking rows get data; the title row is left as inflated.
                if (holder.getLayoutId() == R.layout.item_friend_ranking_x) {
                    AccountViewUtils.bindFriendRankView((ViewGroup) holder.itemView, item,
                            (holder.getAdapterPosition() == 1 && userRankAdded),
                            false, true, !boundPositions.contains(holder.getAdapterPosition()));
                    if (!boundPositions.contains(holder.getAdapterPosition())) {
                        boundPositions.add(holder.getAdapterPosition());
                    }
                }
            }

            @Override
            public int getItemLayoutId(int position, IxrilinRankObj item) {
                if (position == 0) {
                    return R.layout.item_friend_ranking_title_x;
                } else {
                    return R.layout.item_friend_ranking_x;
                }
            }
        };
        mRvList.setAdapter(adapter);
        mRvList.setLayoutManager(new LinearLayoutManager(getContext()));
        mSmartRefreshLayout.setOnRefreshListener((new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Refresh restarts from the first page and allows the user row to be prepended
                // again.
                userRankAdded = false;
                offset = 0;
                boundPositions.clear();
                loadFriendRanking();
            }
        }));
        mSmartRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // offset is advanced before the request so loadFriendRanking fetches the next
                // page.
                offset += 30;
                loadFriendRanking();
            }
        });
        // The loading view stays until onNext calls showContent or an error shows the error view.
        showLoadingView();
        loadFriendRanking();
    }

    @Override
    protected void onRetry() {
        // Same reset as pull-to-refresh, plus the loading view, since retry comes from the error
        // state.
        userRankAdded = false;
        boundPositions.clear();
        offset = 0;
        showLoadingView();
        loadFriendRanking();
    }
}
