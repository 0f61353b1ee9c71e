/*
 * Shows a room's winners in a paged list with pull-to-refresh and load-more. installViews reads
 * the room id from the launch intent, wires the refresh gestures, builds the adapter and starts
 * the first load. Each gesture sets the shared offset before calling loadWinList. Results are
 * fetched on the io scheduler and handled on the main thread, where appendItems either replaces
 * the list (offset 0) or extends it. The adapter holds the same items list, so changes go into
 * that list and are followed by notifyDataSetChanged.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.GameRollEarnInfoObj;
import com.elneren.xiaoheihe.bean.game.GameRollEarnResultObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 中奖详情 Activity
 */
public class GameRollEarnItemDetailActivity extends BaseActivity {
    /**
     * Key shared by createIntent and installViews; both must use it for the room id to arrive.
     */
    private static final String EXTRA_ROOM_ID = "room_id";
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Start index of the page being requested; pages are 30 long, so it steps 0, 30, 60 and goes
     * back to 0 on refresh.
     */
    private int offset = 0;
    private List<GameRollEarnInfoObj> items = new ArrayList<>();
    private BaseRecyclerAdapter<GameRollEarnInfoObj> adapter;
    private String roomId;

    public static Intent createIntent(Context context, String roomId) {
        Intent intent = new Intent(context, GameRollEarnItemDetailActivity.class);
        intent.putExtra(EXTRA_ROOM_ID, roomId);

        return intent;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_refresh_rv);
        ButterKnife.bind(this);
        // Null if the intent lacks the extra; the value is passed as is to the API call and to the
        // row binder.
        roomId = getIntent().getStringExtra(EXTRA_ROOM_ID);

        mTitleBar.setTitle(R.string.earn_item_detail);
        mTitleBarDivider.setVisibility(View.VISIBLE);

        // 设置下拉刷新
        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                offset = 0;
                loadWinList();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advance by the page size so the request asks for the next 30 entries, e.g. from
                // 30 after the first page.
                offset += 30;
                loadWinList();
            }
        });

        // 设置列表
        setupRecyclerView();

        // The loading state is shown before the first request and stays until a result or an error
        // replaces it.
        showLoading();
        loadWinList();
    }

    @Override
    protected void reloadData() {
        showLoading();
        loadWinList();
    }

    @Override
    public void bindListeners() {

    }

    /**
     * Loads one page of up to 30 winners from the current offset. The list changes only when a
     * non-empty page arrives. An empty or null result leaves it as it was, and at offset 0 the
     * content view is shown.
     */
    private void loadWinList() {
        addDisposable(ApiClient.getApi().getRollRoomWinInfo(roomId, offset, 30)
            .subscribeOn(Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeWith(new ResultObserver<Result<GameRollEarnResultObj>>() {
                @Override
                public void onNext(Result<GameRollEarnResultObj> result) {
                    if (result.getResult() != null) {
                        GameRollEarnResultObj resultObj = result.getResult();
                        if (!StringUtils.isEmptyList(resultObj.getWin_list())) {
                            appendItems(resultObj.getWin_list());
                            // Returning here skips the offset check below, since appendItems has
                            // already shown the content view.
                            return;
                        }
                    }
                    if (offset == 0) {
                        showContentView();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Views are touched only while the activity is still active; otherwise the
                    // error is dropped.
                    if (!isActive())
                        return;
                    super.onError(e);

                    // 错误显示
                    showError();

                    // Both indicators are finished because the request may have come from either
                    // gesture; 0 means no delay.
                    mRefreshLayout.finishRefresh(0);
                    mRefreshLayout.finishLoadMore(0);
                }

                // Runs after onNext on success; it and onError are exclusive ends of the stream,
                // so each one stops the indicators itself.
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

    private void setupRecyclerView() {
        // 设置列表 Layout
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // Width of one of three cards across after 28 dp of total margins, rounded to the nearest
        // pixel; e.g. on a 1080 px screen where 28 dp is 84 px, (1080 − 84) / 3 + 0.5 = 332.5,
        // truncated to 332.
        int cardWidth = (int) ((DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext, 28)) / 3f + 0.5f);

        // 设置 Adapter
        adapter = new BaseRecyclerAdapter<GameRollEarnInfoObj>(mContext, items, R.layout.item_game_roll_earn_info) {
            @Override
            public void convert(ViewHolder holder, GameRollEarnInfoObj obj) {

                View v_divider = holder.getView(R.id.divider);
                // The last row hides its divider; since appendItems calls notifyDataSetChanged,
                // every row is rebound, so the former last row shows its divider again after a new
                // page.
                if (holder.getAdapterPosition() == getItemCount() - 1) {
                    v_divider.setVisibility(View.GONE);
                } else {
                    v_divider.setVisibility(View.VISIBLE);
                }
                GameRollUtils.bindRollEarnView(holder, obj, null, roomId, cardWidth);
            }
        };
        mRecyclerView.setAdapter(adapter);
    }

    private void appendItems(List<GameRollEarnInfoObj> coupons) {
        showContentView();

        // A first page replaces the old rows, as after a refresh; later pages are appended in
        // order.
        if (offset == 0) {
            items.clear();
        }

        items.addAll(coupons);
        adapter.notifyDataSetChanged();
    }

}
