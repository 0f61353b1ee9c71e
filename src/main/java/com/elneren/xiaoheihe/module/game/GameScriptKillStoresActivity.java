/*
 * Lists the physical stores for one game, 30 per page, in a pull-to-refresh list. installViews
 * reads the appid, binds the views and builds an adapter over the shared stores list. It also
 * wires refresh and load-more, each of which sets offset and calls loadStores. Results come back
 * on the main thread into showStores, which replaces the list when offset is 0 and appends
 * otherwise, then picks the content or empty view.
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
import com.elneren.xiaoheihe.base.adapter.SpacingItemDecoration;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.GameScriptKillStoreObj;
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

public class GameScriptKillStoresActivity extends BaseActivity {
    /**
     * Extra key written by createIntent and read back in installViews.
     */
    private static final String APPID_EXTRA_KEY = "appid";
    private String appId;

    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    /**
     * Start index of the page being fetched: 0 for first load and refresh, then 30, 60 and so on.
     */
    private int offset;

    private BaseRecyclerAdapter<GameScriptKillStoreObj> adapter;
    /**
     * Shared with the adapter by reference; it is cleared and filled in place, never reassigned.
     */
    private List<GameScriptKillStoreObj> stores = new ArrayList<>();

    public static Intent createIntent(Context context, String appId) {
        Intent intent = new Intent(context, GameScriptKillStoresActivity.class);
        intent.putExtra(APPID_EXTRA_KEY, appId);
        return intent;
    }

    private void loadStores() {
        // Runs the request off the main thread and handles it on the main thread. The page size 30
        // must match the step in onLoadMore.
        addDisposable(ApiClient.getApi().getScriptKillStoresByAppid(appId, offset, 30).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<Result<List<GameScriptKillStoreObj>>>() {
                    @Override
                    public void onNext(Result<List<GameScriptKillStoreObj>> result) {
                        // Ignores callbacks after the activity is no longer active, so no view is
                        // touched.
                        if (!isActive()) {
                            return;
                        }
                        super.onNext(result);
                        showStores(result.getResult());
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) {
                            return;
                        }
                        super.onComplete();
                        // Both indicators are finished because the request does not record which
                        // gesture started it.
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        super.onError(e);
                        GameScriptKillStoresActivity.this.showError();
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }
                }));
    }

    private void showStores(List<GameScriptKillStoreObj> result) {
        // A null result leaves the list either as just cleared or as it was.
        if (offset == 0) {
            stores.clear();
        }
        if (result != null) {
            stores.addAll(result);
        }
        adapter.notifyDataSetChanged();
        // Uses the size after merging. A refresh that returns no stores shows the empty view,
        // while an empty load-more page after 30 stores keeps the content view.
        if (stores.size() > 0) {
            showContentView();
        } else {
            showEmptyView();
        }
    }

    @Override
    protected void reloadData() {
        // Retry repeats the request with the current appId and offset.
        showLoading();
        loadStores();
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_refresh_rv);
        // Must run after setContentView and before mRefreshLayout or mRecyclerView is touched.
        ButterKnife.bind(this);
        appId = getIntent().getStringExtra(APPID_EXTRA_KEY);
        mRefreshLayout.setBackgroundColor(getResources().getColor(R.color.white));

        // mTitleBar is inherited from BaseActivity.
        mTitleBar.setTitle(getString(R.string.physical_store));
        mTitleBar.setVisibility(View.VISIBLE);

        // Each row uses the developer item layout and is filled by
        // GameCardBinder.bindScriptKillStore.
        adapter = new BaseRecyclerAdapter<GameScriptKillStoreObj>(context, stores,
                R.layout.item_game_list_developer) {

            @Override
            public void convert(ViewHolder helper, GameScriptKillStoreObj obj) {
                GameCardBinder.bindScriptKillStore(helper, obj);
            }
        };
        // With clipping off, rows can draw into the 6 dp top and bottom padding while scrolling.
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setClipChildren(false);
        mRecyclerView.setPadding(0, DisplayUtils.dp2px(context, 6),
                0, DisplayUtils.dp2px(context, 6));
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(
                context, DisplayUtils.dp2px(context, 86), 0));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(adapter);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                offset = 0;
                loadStores();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advanced before the call so that showStores appends instead of replacing.
                offset += 30;
                loadStores();
            }
        });

        showLoading();
        loadStores();
    }
}
