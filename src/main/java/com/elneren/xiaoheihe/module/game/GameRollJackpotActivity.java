/*
 * Shows a room's prize items as a three-column grid that pages 30 items at a time, with
 * pull-to-refresh and load-more. installViews configures the RecyclerView and attaches the spacing
 * decoration and the adapter over the shared items list. It then starts the first load, and the
 * gestures set or advance offset before calling loadItems. Each response goes through showItems on
 * the main thread, which replaces or extends the list and then picks the content or empty view
 * from the list size. SpacingItemDecoration is an inner class so it can read the activity's
 * context to convert dp to pixels.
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
import com.elneren.xiaoheihe.bean.game.GameRollRoomItemsObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 大奖 Activity
 */
public class GameRollJackpotActivity extends BaseActivity {
    private static final String EXTRA_ROOM_ID = "room_id";
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    /**
     * Offset of the requested page: 0 for the first load or a refresh, then 30 more per load-more.
     */
    private int offset = 0;
    private List<GameObj> items = new ArrayList<>();
    private BaseRecyclerAdapter<GameObj> adapter;
    /**
     * Kept in a field so a repeated installViews can remove the old instance before adding it
     * again.
     */
    private SpacingItemDecoration decoration;
    private String roomId;

    public static Intent createIntent(Context context, String roomId) {
        Intent intent = new Intent(context, GameRollJackpotActivity.class);
        intent.putExtra(EXTRA_ROOM_ID, roomId);

        return intent;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_refresh_rv);
        ButterKnife.bind(this);
        roomId = getIntent().getStringExtra(EXTRA_ROOM_ID);

        mTitleBar.setTitle(getString(R.string.jackpot));
        mTitleBarDivider.setVisibility(View.VISIBLE);

        ViewGroup.LayoutParams params = mRecyclerView.getLayoutParams();
        // The list wraps its content height instead of using the layout's value, and gets a white
        // background that also fills the gaps left by the item offsets.
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mRecyclerView.setLayoutParams(params);
        mRecyclerView.setBackgroundDrawable(getResources().getDrawable(R.color.white));

        // 设置列表 Layout
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));

        // 设置 Item Decoration
        if (decoration == null) {
            decoration = new SpacingItemDecoration();
        } else {
            // Adding the same decoration twice would apply its offsets twice, so an existing one
            // is removed first.
            mRecyclerView.removeItemDecoration(decoration);
        }
        mRecyclerView.addItemDecoration(decoration);

        // 设置 Adapter
        final int cardWidth = (int) ((DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext, 28)) / 3f + 0.5f);
        adapter = new BaseRecyclerAdapter<GameObj>(mContext, items, R.layout.item_coupon_preview) {
            @Override
            public void convert(ViewHolder holder, GameObj obj) {
                GameRollUtils.bindCouponView(holder, obj, null, cardWidth);
            }
        };
        mRecyclerView.setAdapter(adapter);

        // 设置下拉刷新
        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                offset = 0;
                loadItems();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                offset += 30;
                loadItems();
            }
        });

        showLoading();
        loadItems();
    }

    @Override
    protected void reloadData() {
        showLoading();
        loadItems();
    }

    private void loadItems() {
        addDisposable(ApiClient.getApi().getGameRollRoomItems(roomId, offset, 30)
            .subscribeOn(Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeWith(new ResultObserver<Result<GameRollRoomItemsObj>>() {
                @Override
                public void onNext(Result<GameRollRoomItemsObj> result) {
                    // Results that arrive after the activity is no longer active are ignored.
                    if (!isActive())
                        return;
                    super.onNext(result);

                    // getResult may be null; showItems handles that by keeping the current list.
                    showItems(result.getResult());
                }

                @Override
                public void onError(Throwable e) {
                    if (!isActive())
                        return;
                    super.onError(e);

                    // 错误显示
                    showError();

                    // Either gesture may have started this request, so both indicators are stopped
                    // with no delay.
                    mRefreshLayout.finishRefresh(0);
                    mRefreshLayout.finishLoadMore(0);
                }

                @Override
                public void onComplete() {
                    if (!isActive())
                        return;
                    super.onComplete();

                    // 刷新加载停止
                    mRefreshLayout.finishRefresh(0);
                    mRefreshLayout.finishLoadMore(0);
                }
            }));
    }

    private void showItems(GameRollRoomItemsObj itemsObj) {
        // A null response or list leaves items unchanged, and the view below is still chosen from
        // the existing size; e.g. a refresh whose result is null keeps the old rows visible.
        if (itemsObj != null && itemsObj.getList() != null) {

            if (offset == 0) {
                items.clear();
            }

            items.addAll(itemsObj.getList());
            adapter.notifyDataSetChanged();
        }

        // The empty view appears only when no rows remain in total, not when a later page is
        // empty; e.g. 30 items plus an empty second page still shows content.
        if (items.size() > 0) {
            showContentView();
        } else {
            // 显示无纪录
            showEmptyView();
        }
    }

    /**
     * 三列网格 Item 间距
     */
    class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The column is position % 3, so positions 0, 3 and 6 are the left column; the top row
            // (positions 0 to 2) also gets a top gap.
            int column3i = parent.getChildAdapterPosition(view) % 3;
            int position = parent.getChildAdapterPosition(view);
            int noneSpacing = 0;
            int spacing = DisplayUtils.dp2px(mContext, 10);
            int middleSpacing = DisplayUtils.dp2px(mContext, 4);
            int topSpacing = position < 3 ? spacing : noneSpacing;
            // With S = 10 dp and m = 4 dp as (left, top, right, bottom): position 0 gets (S, S, 0,
            // S), position 4 gets (m, 0, m, S), and position 5 gets (0, 0, S, S). A view without
            // an adapter position yields -1; -1 % 3 is -1 and (-1 + 1) % 3 is 0, so it takes the
            // right-column branch with a top gap.
            if (column3i == 0) {
                // 第一列 Item 添加左边距、上边距、下边距
                outRect.set(spacing, topSpacing, noneSpacing, spacing);
            } else if ((position + 1) % 3 == 0) {
                // 第三列 Item 添加上边距、右边距、下边距
                outRect.set(noneSpacing, topSpacing, spacing, spacing);
            } else {
                // 中间 Item 添加左右小边距、上边距、下边距
                outRect.set(middleSpacing, topSpacing, middleSpacing, spacing);
            }
        }
    }
}
