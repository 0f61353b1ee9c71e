package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.GetGameHistoryListObj;
import com.elneren.xiaoheihe.bean.game.GetGameHistoryObj;
import com.elneren.xiaoheihe.module.game.adapter.GetGamesHistoryAdapter;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;

/**
 * A platform's past free games from mall/history_free_app/, grouped by time, page by page (each
 * page goes on from the offset_time of the one before); a game opens its page.
 */
public class GetGameFreeHistoryActivity extends BaseActivity {
    private static final String EXTRA_PLATFORM = "platform";

    private final List<GetGameHistoryObj> groups = new ArrayList<>();
    private GetGamesHistoryAdapter adapter;
    private SmartRefreshLayout mRefreshLayout;
    private String platform;
    private String offsetTime;

    public static Intent getIntent(Context context, String platform) {
        return new Intent(context, GetGameFreeHistoryActivity.class).putExtra(EXTRA_PLATFORM, platform);
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_refresh_rv);
        platform = getIntent().getStringExtra(EXTRA_PLATFORM);
        mTitleBar.setTitle(getString(R.string.game_free_history));
        mRefreshLayout = findViewById(R.id.srl);
        RecyclerView recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GetGamesHistoryAdapter(this, groups);
        recyclerView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(layout -> load(null));
        mRefreshLayout.setOnLoadMoreListener(layout -> load(offsetTime));
        showLoading();
        load(null);
    }

    private void load(final String offset) {
        addDisposable(ApiClient.getApi().getHistoryFreeApps(platform, offset)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<GetGameHistoryListObj>>() {
                    @Override
                    public void onNext(Result<GetGameHistoryListObj> result) {
                        if (!isActive()) return;
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        showContentView();
                        if (offset == null) groups.clear();
                        GetGameHistoryListObj page = result.getResult();
                        if (page != null && page.getList() != null) groups.addAll(page.getList());
                        if (page != null) offsetTime = page.getOffset_time();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) return;
                        super.onError(e);
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (groups.isEmpty()) showError();
                    }
                }));
    }

    @Override
    protected void reloadData() {
        showLoading();
        load(null);
    }
}
