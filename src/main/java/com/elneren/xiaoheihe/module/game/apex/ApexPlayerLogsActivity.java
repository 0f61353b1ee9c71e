/*
 * Shows a player's upload logs as a paged list that supports pull-to-refresh and load-more.
 * installViews reads the player id from the launching Intent, builds an adapter over the shared
 * logs list and starts the first request. Refresh, load-more and reloadData each reset or advance
 * page, then call loadLogs. loadLogs requests 30 entries at offset page off the main thread and
 * handles the reply on the main thread. There, onLogsLoaded replaces the list when page is 0 and
 * appends to it otherwise. Both completion and error stop the refresh and load-more animations.
 */
package com.elneren.xiaoheihe.module.game.apex;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.apex.ApexContentLogObj;
import com.elneren.xiaoheihe.bean.game.apex.ApexLogsResultObj;
import com.elneren.xiaoheihe.module.game.pubg.click.PubgCardBinder;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Package: com.elneren.xiaoheihe.module.game.apex
 */

public class ApexPlayerLogsActivity extends BaseActivity {
    private final static String TAG = ApexPlayerLogsActivity.class.getSimpleName();
    /**
     * Extra key written by createIntent and read back in installViews.
     */
    private final static String EXTRA_PLAYER_ID_KEY = "ARG_PLAYER_ID";

    private String playerId;
    @BindView(R.id.rv)
    RecyclerView mRvList;
    @BindView(R.id.srl)
    SmartRefreshLayout mSmartRefreshLayout;
    private BaseRecyclerAdapter<ApexContentLogObj> mAdapter;
    /**
     * Offset sent with each request. It is 0 on first load, refresh and reload, and grows by 30
     * per load-more, so after two load-mores it is 60.
     */
    private int page = 0;
    /**
     * Backing list handed to the adapter in installViews. It is changed in place and followed by
     * notifyDataSetChanged, so reassigning it would leave the adapter showing a stale list.
     */
    private List<ApexContentLogObj> logs = new ArrayList<>();

    public static Intent createIntent(Context context, String playerId) {
        Intent intent = new Intent(context, ApexPlayerLogsActivity.class);
        intent.putExtra(EXTRA_PLAYER_ID_KEY, playerId);
        return intent;
    }

    private void loadLogs() {
        // The request runs on the io scheduler and is observed on the main thread, because
        // onLogsLoaded and the refresh calls touch views.
        addDisposable(ApiClient.getApi().getApexUploadLogs(playerId, page, 30)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<ApexLogsResultObj>>() {
                    @Override
                    public void onNext(Result<ApexLogsResultObj> result) {
                        // Drops the reply once the activity is no longer active, so no view is
                        // updated after it has gone.
                        if (!ApexPlayerLogsActivity.this.isActive()) return;
                        if (result != null) {
                            onLogsLoaded(result.getResult());
                        } else {
                            ApexPlayerLogsActivity.this.showError();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (!ApexPlayerLogsActivity.this.isActive()) return;
                        // These fields are nulled by the view binding's unbind, so the callback
                        // must check them before use.
                        if (mSmartRefreshLayout != null) {
                            mSmartRefreshLayout.finishRefresh(0);
                            mSmartRefreshLayout.finishLoadMore(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!ApexPlayerLogsActivity.this.isActive()) return;
                        if (mSmartRefreshLayout != null) {
                            mSmartRefreshLayout.finishRefresh(0);
                            mSmartRefreshLayout.finishLoadMore(0);
                        }
                        // Runs ResultObserver's own error handling first, then switches the screen
                        // to the error state.
                        super.onError(e);
                        ApexPlayerLogsActivity.this.showError();
                        e.printStackTrace();
                    }
                }));
    }

    private void onLogsLoaded(ApexLogsResultObj result) {
        showContentView();
        if (logs != null) {
            // clear
            if (page == 0) {
                logs.clear();
            }
            // With an empty result nothing is appended, but the adapter is still notified. After a
            // page-0 clear, that leaves an empty list on screen.
            if (!StringUtils.isEmptyList(result.getList())) {
                logs.addAll(result.getList());
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void reloadData() {
        // Resets to the first page and shows the loading view before re-requesting.
        page = 0;
        showLoading();
        loadLogs();
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_refresh_rv);
        // Must follow setContentView so that mRvList and mSmartRefreshLayout can be found in the
        // inflated layout.
        unbinder = ButterKnife.bind(this);
        playerId = getIntent().getStringExtra(EXTRA_PLAYER_ID_KEY);
        mTitleBar.setTitle(ResourceUtils.getString(R.string.update_log));
        mAdapter = new BaseRecyclerAdapter<ApexContentLogObj>(context, logs, R.layout.item_apex_log) {
            @Override
            public void convert(ViewHolder holder, ApexContentLogObj item) {
                // The last-item flag is true only for the final row. With 3 items, only position 2
                // gets true.
                PubgCardBinder.bindLogView((ViewGroup) holder.itemView, item, holder.getAdapterPosition() == getItemCount() - 1, playerId);

            }
        };
        mRvList.setAdapter(mAdapter);
        mRvList.setLayoutManager(new LinearLayoutManager(context));
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 0;
                loadLogs();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Steps by the same 30 that loadLogs requests, so each load-more asks for the next
                // block of entries.
                page += 30;
                loadLogs();
            }
        });
        // Initial load: shows the loading view, and onLogsLoaded later swaps in the content.
        showLoading();
        loadLogs();
    }
}
