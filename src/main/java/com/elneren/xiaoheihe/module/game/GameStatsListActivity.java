package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * A game stats list page (a player's matches, weapons, the banned players): the rows of the
 * server's answer under the page's title; pull to reload, and, for a paged list, scroll to the end
 * for the next 30. Each page names its request, where its rows stand in the answer, and how a row
 * is bound. Extras: "account_id", "season", "mode".
 */
public abstract class GameStatsListActivity<A, T> extends BaseActivity {
    protected static final int PAGE_SIZE = 30;

    protected String accountId;
    protected String season;
    protected String mode;
    private SmartRefreshLayout refreshLayout;
    private final List<T> items = new ArrayList<>();
    private BaseRecyclerAdapter<T> adapter;
    private int offset;

    protected static Intent listIntent(Context context, Class<? extends GameStatsListActivity> page, String accountId, String season, String mode) {
        Intent intent = new Intent(context, page);
        intent.putExtra("account_id", accountId);
        intent.putExtra("season", season);
        intent.putExtra("mode", mode);
        return intent;
    }

    protected abstract int getPageTitle();

    /** The answer of one page of rows from offset (a list that is not paged ignores it). */
    protected abstract Observable<Result<A>> request(int offset);

    protected abstract List<T> getRows(A answer);

    protected abstract int getRowLayout();

    protected abstract void bindRow(BaseRecyclerAdapter.ViewHolder holder, T row);

    protected boolean isPaged() {
        return true;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_game_stats_list);
        accountId = getIntent().getStringExtra("account_id");
        season = getIntent().getStringExtra("season");
        mode = getIntent().getStringExtra("mode");
        mTitleBar.showNavigationBack();
        mTitleBar.setTitle(getString(getPageTitle()));
        adapter = new BaseRecyclerAdapter<T>(this, items, getRowLayout()) {
            @Override
            public void convert(ViewHolder holder, T row) {
                bindRow(holder, row);
            }
        };
        RecyclerView list = findViewById(R.id.rv);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        refreshLayout = findViewById(R.id.srl);
        refreshLayout.setOnRefreshListener(layout -> load(0));
        refreshLayout.setEnableLoadMore(isPaged());
        refreshLayout.setOnLoadMoreListener(layout -> load(offset + PAGE_SIZE));
        showLoading();
        load(0);
    }

    @Override
    protected void reloadData() {
        load(0);
    }

    private void load(final int from) {
        addDisposable(request(from)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<A>>() {
                    @Override
                    public void onNext(Result<A> result) {
                        if (!isActive()) return;
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        offset = from;
                        if (from == 0) items.clear();
                        List<T> rows = result.getResult() != null ? getRows(result.getResult()) : null;
                        if (rows != null) items.addAll(rows);
                        adapter.notifyDataSetChanged();
                        if (items.isEmpty()) {
                            showEmptyView();
                        } else {
                            showContentView();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) return;
                        super.onError(e);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (items.isEmpty()) showError();
                    }
                }));
    }
}
