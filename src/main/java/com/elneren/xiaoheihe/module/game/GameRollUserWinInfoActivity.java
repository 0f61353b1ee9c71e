/*
 * Shows, in a three-column grid, the items one user won in a roll room, paged from the server 30
 * at a time. installViews reads the earn info and room id from the intent, builds the grid and its
 * spacing, wires pull-to-refresh and load-more, then fires the first request. Every request goes
 * through loadWinInfo, which reads the shared pageOffset. bindWinItems then fills the same list
 * that backs the adapter.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.bean.game.GameRollEarnInfoObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Roll游戏 中奖详情
 */

public class GameRollUserWinInfoActivity extends BaseActivity {
    private final static String EARN_INFO_KEY = "earn_info";
    private final static String ROOM_ID_KEY = "room_id";
    /**
     * Both are read from the intent in installViews and must be set before loadWinInfo runs; the
     * user id sent to the server is taken from earnInfo, or sent as null when earnInfo or its user
     * is missing.
     */
    private GameRollEarnInfoObj earnInfo;
    private String roomId;

    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    private BaseRecyclerAdapter<GameObj> adapter;
    private WinItemDecoration itemDecoration;
    /**
     * Item offset of the next page, moved in steps of 30 to match the page size requested; 0 means
     * the first page.
     */
    private int pageOffset = 0;
    /**
     * Backing list given to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<GameObj> winItems = new ArrayList<>();

    public static Intent newIntent(Context context, GameRollEarnInfoObj earnInfo, String roomId) {
        Intent intent = new Intent(context, GameRollUserWinInfoActivity.class);
        intent.putExtra(EARN_INFO_KEY, earnInfo);
        intent.putExtra(ROOM_ID_KEY, roomId);
        return intent;
    }

    private void loadWinInfo() {
        String userId = null;
        if (earnInfo != null && earnInfo.getUser_info() != null) {
            userId = earnInfo.getUser_info().getUserid();
        }

        // The request runs on the io scheduler and reports on the main thread, because its
        // callbacks touch views; the subscription is handed to addDisposable.
        addDisposable(ApiClient.getApi().getRollRoomUserWinInfo(roomId, userId, pageOffset, 30)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<GameRollEarnInfoObj>>() {
                    @Override
                    public void onNext(Result<GameRollEarnInfoObj> result) {
                        // Drops the result once the activity is no longer active, so nothing is
                        // bound to views that may be gone.
                        if (!isActive()) return;

                        super.onNext(result);

                        bindWinItems(result.getResult());
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) return;

                        super.onComplete();
                        // Both are finished because either a pull-to-refresh or a load-more may
                        // have started this request; 0 ends them without delay.
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) return;

                        super.onError(e);
                        showError();
                        // A failed load-more steps back one page, so the next request asks for it again.
                        if (pageOffset >= 30) pageOffset -= 30;
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }
                }));
    }

    private void bindWinItems(GameRollEarnInfoObj result) {
        if (result != null && result.getWin_items() != null) {
            // A first-page result replaces the list and later pages append to it; a null result or
            // null item list leaves the list as it was.
            if (pageOffset == 0) winItems.clear();
            winItems.addAll(result.getWin_items());
            adapter.notifyDataSetChanged();
        }

        // Decided on the whole list, not on this page, so an empty later page keeps showing the
        // earlier items.
        if (winItems.size() > 0) {
            showContentView();
        } else {
            showEmptyView();
        }
    }

    @Override
    protected void reloadData() {
        showLoading();
        loadWinInfo();
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_refresh_rv);
        ButterKnife.bind(this);

        earnInfo = (GameRollEarnInfoObj) getIntent().getSerializableExtra(EARN_INFO_KEY);
        roomId = getIntent().getStringExtra(ROOM_ID_KEY);

        if (earnInfo != null && earnInfo.getUser_info() != null) {
            mTitleBar.setTitle(String.format(getString(R.string.the_game_somebody_got_format), earnInfo.getUser_info().getUsername()));
            mTitleBarDivider.setVisibility(View.VISIBLE);
        }

        // Height is switched to wrap content so the grid takes only the height of its rows.
        ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mRecyclerView.setLayoutParams(layoutParams);

        mRecyclerView.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));

        // Removing the old decoration before adding it again keeps a second installViews call from
        // doubling the spacing.
        if (itemDecoration == null) {
            itemDecoration = new WinItemDecoration();
        } else {
            mRecyclerView.removeItemDecoration(itemDecoration);
        }
        mRecyclerView.addItemDecoration(itemDecoration);
        // Cell width for three columns after 28dp of spacing, rounded to the nearest pixel. For
        // example, on a 1080px screen where 28dp is 84px, (1080 - 84) / 3 + 0.5 = 332.5, which
        // gives 332px.
        final int itemSize = (int)((DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext, 28f)) / 3f + 0.5f);
        adapter = new BaseRecyclerAdapter<GameObj>(mContext, winItems, R.layout.item_coupon_preview) {
            @Override
            public void convert(ViewHolder holder, GameObj obj) {
                GameRollUtils.bindCouponView(holder, obj, null, itemSize);
            }
        };
        mRecyclerView.setAdapter(adapter);

        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh starts over at offset 0, which makes bindWinItems clear the list.
                pageOffset = 0;
                loadWinInfo();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageOffset += 30;
                loadWinInfo();
            }
        });

        showLoading();
        loadWinInfo();
    }

    /**
     * Spaces the three-column grid so the horizontal gaps add up to the 28dp subtracted in
     * itemSize: 10dp on the outer side of the left and right columns, and 4dp on each side of the
     * middle one.
     */
    class WinItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int margin10 = DisplayUtils.dp2px(mContext, 10f);
            int margin4 = DisplayUtils.dp2px(mContext, 4f);

            int topOffset = 0;
            // Only the first row, positions 0 to 2, gets a top gap; every cell gets a 10dp bottom
            // gap.
            if (position < 3) {
                topOffset = margin10;
            }
            // Positions 0, 3 and 6 fall in the left column; 2, 5 and 8 satisfy (position + 1) % 3
            // == 0 and form the right column; the rest are the middle.
            if (position % 3 == 0) {
                outRect.set(margin10, topOffset, 0, margin10);
            } else if ((position + 1) % 3 == 0) {
                outRect.set(0, topOffset, margin10, margin10);
            } else {
                outRect.set(margin4, topOffset, margin4, margin10);
            }
        }
    }
}
