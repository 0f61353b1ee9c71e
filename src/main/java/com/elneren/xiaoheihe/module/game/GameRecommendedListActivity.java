/*
 * Shows a paged list of recommended games for one show type passed in by intent, with
 * pull-to-refresh and load-more. Each request asks the API for 30 items starting at the current
 * offset; the call runs on an IO thread and its result is handled on the main thread. Refresh
 * resets offset to 0 and load-more adds 30. showResult replaces the list when offset is 0 and
 * appends otherwise, then picks the content view or the empty view. A failed load-more rolls
 * offset back, so the next attempt asks for the same page.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.AllRecommendGameCategoryObj;
import com.elneren.xiaoheihe.bean.game.RecommendGameListItemObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GameRecommendedListActivity extends BaseActivity {
    private final static String EXTRA_TITLE = "title";
    private final static String EXTRA_SHOW_TYPE = "show_type";
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    private String title;
    private String showType;
    /**
     * Start index of the next page request. It moves only in steps of 30 or back to 0.
     */
    private int offset = 0;
    private BaseRecyclerAdapter<RecommendGameListItemObj> adapter;
    /**
     * Passed to the adapter; showResult changes it in place and then notifies the adapter.
     */
    private List<RecommendGameListItemObj> items = new ArrayList<>();

    public static Intent createIntent(Context context, String title, String showType) {
        Intent intent = new Intent(context, GameRecommendedListActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_SHOW_TYPE, showType);
        return intent;
    }

    @Override
    public void bindListeners() {
        showLoading();
        loadList();
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_refresh_rv);
        ButterKnife.bind(this);

        title = getIntent().getStringExtra(EXTRA_TITLE);
        showType = getIntent().getStringExtra(EXTRA_SHOW_TYPE);

        mTitleBar.setTitle(title);
        mTitleBarDivider.setVisibility(View.VISIBLE);
        mRefreshLayout.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                // Example: 12dp on a 3x density screen gives 36px on the left, right and bottom of
                // every row, and on the top only for the first row, so the gap between two rows is
                // not doubled.
                int itemSpacing = DisplayUtils.dp2px(context, 12.0F);
                int top = position == 0 ? itemSpacing : 0;
                int bottom = itemSpacing;
                int left = itemSpacing;
                int right = itemSpacing;
                outRect.set(left, top, right, bottom);
            }
        });
        adapter = new BaseRecyclerAdapter<RecommendGameListItemObj>(context, items, R.layout.component_game_small_pic128x64) {
            @Override
            public void convert(BaseRecyclerAdapter.ViewHolder helper, RecommendGameListItemObj item) {
                GameCardBinder.bindGameItemDefault(helper, GameCardBinder.fromRecommendItem(item), "discount", true);
            }
        };
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 0 makes showResult clear the list before adding the new first page.
                offset = 0;
                loadList();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: after the pages at 0 and 30 have loaded, the next load asks for items
                // 60 to 89.
                offset += 30;
                loadList();
            }
        });

        showLoading();
        loadList();
    }

    private void loadList() {
        // Captured so the callbacks can tell whether offset has moved on, for example through a
        // refresh, while this request was in flight.
        final int requestOffset = offset;
        addDisposable(ApiClient.getApi().getAllRecommendGames(showType, offset, 30).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<Result<AllRecommendGameCategoryObj>>() {
            @Override
            public void onNext(Result<AllRecommendGameCategoryObj> result) {
                // Results that arrive after the activity is no longer active are dropped, so no
                // view is touched.
                if (!isActive()) {
                    return;
                }
                super.onNext(result);
                // showResult reads the live offset, not requestOffset, to decide between replacing
                // and appending.
                showResult(result.getResult());
            }

            @Override
            public void onError(Throwable e) {
                if (!isActive()) {
                    return;
                }
                super.onError(e);
                // Rolls back only a load-more page that is still the latest. Example: a request at
                // 30 fails, offset returns to 0, and the next load-more asks for 30 again. A
                // failed first page or a superseded request leaves offset alone.
                if (requestOffset > 0 && offset == requestOffset) {
                    offset -= 30;
                }
                showError();
                // Both are ended with no delay, because the failed call may have come from either
                // gesture.
                mRefreshLayout.finishRefresh(0);
                mRefreshLayout.finishLoadMore(0);
            }

            @Override
            public void onComplete() {
                if (!isActive()) {
                    return;
                }
                super.onComplete();
                mRefreshLayout.finishRefresh(0);
                mRefreshLayout.finishLoadMore(0);
            }
        }));

    }

    private void showResult(AllRecommendGameCategoryObj categoryObj) {
        // A null body or list changes nothing, but the empty check below still runs.
        if (categoryObj != null && categoryObj.getList() != null) {
            if (offset == 0) {
                items.clear();
            }
            items.addAll(categoryObj.getList());
            adapter.notifyDataSetChanged();
        }
        // Emptiness is judged on the whole list, so an empty later page keeps the content shown.
        if (items.size() > 0) {
            showContentView();
        } else {
            showEmptyView();
        }
    }
}
