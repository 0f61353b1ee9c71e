/*
 * Shows a paged friend ranking for one nickname in a list whose first row is a fixed title row.
 * loadRanking asks for 30 entries at the current offset; pull-to-refresh resets the offset to 0
 * and load-more adds 30, while a failed or empty response moves it back by 30. updateList clears
 * the shared playerList only when the offset is 0 and otherwise appends, then notifies the
 * adapter. The adapter reads that list and shifts every data position by one to make room for the
 * title row.
 */
package com.elneren.xiaoheihe.module.game.pubg;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.RecyclerViewAdapterHelper;
import com.elneren.xiaoheihe.bean.PlayerInfoObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.pubg.PlayerInfoListObj;
import com.elneren.xiaoheihe.module.game.pubg.util.PubgViewUtils;
import com.elneren.xiaoheihe.network.ApiService;
import com.elneren.xiaoheihe.network.ResultSubscriber;
import com.elneren.xiaoheihe.utils.CommonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FriendRankingFragment extends BaseFragment {
    /***************************************
     * CONSTANTS AND STATIC VARIABLE
     ***************************************/
    private static final String LOG_TAG = "FriendRankingFragment";
    private static final String NICK_NAME_ARG = "ARG_NICK_NAME";

    /***************************************
     * VARIABLES AND CONSTANTS
     ***************************************/
    private String nickName;
    @BindView(R.id.rv_friend_ranking_list) RecyclerView mRvList;
    @BindView(R.id.srl_friend_ranking_list_wrapper) SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Start index of the page being requested; it only changes in steps of 30 and never goes below
     * 0, so it takes values such as 0, 30 and 60.
     */
    private int offset = 0;
    private BaseRecyclerAdapter<PlayerInfoObj> rankingAdapter;
    private PlayerInfoListObj rankingInfo;
    /**
     * Handed to the adapter at creation; updateList changes it in place and calls
     * notifyDataSetChanged instead of replacing it.
     */
    private List<PlayerInfoObj> playerList = new ArrayList<PlayerInfoObj>();

    public static FriendRankingFragment newInstance(String nickName) {
        FriendRankingFragment fragment = new FriendRankingFragment();
        Bundle args = new Bundle();
        args.putString(NICK_NAME_ARG, nickName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View v) {
        this.setCustomView(R.layout.fragment_friend_ranking);
        this.unbinder = ButterKnife.bind(this, v);

        // Without arguments, nickName stays null and is passed to the request as is.
        if (this.getArguments() != null) {
            this.nickName = getArguments().getString(NICK_NAME_ARG);
        }

        // title
        this.titleBar.setVisibility(View.VISIBLE);
        this.titleBar.setBackgroundResource(R.color.appbar_bg_color);
        this.titleBar.showNavBack();
        this.titleBar.setTitle(CommonUtils.getString(R.string.friends_ranking));

        // list view
        this.rankingAdapter = new BaseRecyclerAdapter<PlayerInfoObj>(this.getContext(), this.playerList) {
            @Override
            public int getLayoutResId(int position, PlayerInfoObj item) {
                // Only position 0 uses the title layout; every other position is a player row.
                if (position == 0) { // 列表第一项
                    return R.layout.item_friend_ranking_title;
                }
                return R.layout.item_friend_ranking;
            }

            // 第一项为标题，数量需要额外加一
            @Override
            public int getItemCount() {
                // For example, 3 players give 4 rows: the title at 0 and the players at 1 to 3.
                return super.getItemCount() + 1;
            }

            @Override
            public void convert(RecyclerViewAdapterHelper.ItemViewHolder holder, PlayerInfoObj item) {
                switch (holder.getItemViewType()) {
                    case R.layout.item_friend_ranking:
                        // This compares against the padded count, so with 3 players only position
                        // 3 is marked last.
                        boolean isLast = holder.getAdapterPosition() == this.getItemCount() - 1;
                        PubgViewUtils.bindFriendRankingItem(holder, item, isLast);
                        break;
                    case R.layout.item_friend_ranking_title:
                        // The title row has nothing to bind and receives a null item.
                        break;
                }
            }

            @Override
            public void onBindViewHolder(RecyclerViewAdapterHelper.ItemViewHolder holder, int position, List<Object> payloads) {
                PlayerInfoObj obj;
                if (position == 0) {
                    obj = null;
                } else {
                    // The row at position p shows list entry p-1, so position 1 shows the first
                    // player.
                    obj = this.mDataList.get(position - 1);
                }
                this.convert(holder, obj);
            }

            @Override
            public int getItemViewType(int position) {
                // The view type is whatever getLayoutId returns for the position with a null item;
                // convert switches on the two layout ids.
                return getLayoutId(position, null);
            }
        };
        this.mRvList.setAdapter(this.rankingAdapter);
        this.mRvList.setLayoutManager(new LinearLayoutManager(this.getContext()));

        this.mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                offset = 0;
                loadRanking();
            }
        });

        this.mSmartRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The offset moves to the next page, for example 0 to 30, before the request; a
                // failure moves it back.
                offset += 30;

                loadRanking();
            }
        });

        // 显示loading
        this.showLoading();
        this.loadRanking();
    }

    @Override
    protected void onRefresh() {
        // Unlike the pull-to-refresh listener, this path also shows the loading view before
        // reloading the first page.
        offset = 0;
        this.showLoading();
        this.loadRanking();
    }

    private void loadRanking() {
        this.addDisposable(ApiService.getInstance().getFriendRanking(nickName, offset, 30).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultSubscriber() {
            public void onResult(Result<PlayerInfoListObj> info) {
                // super.onNext is the parent's version, not the override below, so this does not
                // loop back into onResult.
                super.onNext(info);
                rankingInfo = info.getResult();
                if (rankingInfo != null) {
                    updateList();
                } else {
                    // A null result counts as a failure, and the offset is moved back, for example
                    // 60 to 30, so the next load-more asks for the same page again; an offset of 0
                    // is never made negative.
                    if (offset > 0) {
                        offset -= 30;
                    }
                    showError();
                }
            }

            @Override
            public void onError(Throwable t) {
                // Both spinners are stopped here because RxJava never calls onComplete after
                // onError.
                mSmartRefreshLayout.finishRefresh(0);
                mSmartRefreshLayout.finishLoadMore(0);
                super.onError(t);
                if (offset > 0) {
                    offset -= 30;
                }
                showError();
                t.printStackTrace();
            }

            @Override
            public void onComplete() {
                mSmartRefreshLayout.finishRefresh(0);
                mSmartRefreshLayout.finishLoadMore(0);
            }

            @Override
            public void onNext(Object result) {
                // Casts the raw item to Result<PlayerInfoListObj> without a check and hands it to
                // onResult.
                this.onResult((Result<PlayerInfoListObj>) result);
            }
        }));
    }

    private void updateList() {
        this.showContent();
        if (playerList != null) {
            // Offset 0 means a fresh first page, so the old rows are dropped; any other offset
            // appends the page.
            if (this.offset == 0) {
                playerList.clear();
            }

            // A null friends list adds nothing, but the adapter is still notified.
            if (rankingInfo.getFriends() != null) {
                playerList.addAll(rankingInfo.getFriends());
            }

            rankingAdapter.notifyDataSetChanged();
        }
    }
}
