package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.GameCompilationDetailObj;
import com.elneren.xiaoheihe.bean.game.GameListHeaderObj;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.module.game.adapter.GameListAdapter;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;

/**
 * A game collection: its title and its games from game/game_compilation_detail/, page by page; a
 * game opens its page.
 */
public class GameCompilationDetailActivity extends BaseActivity {
    private static final String EXTRA_HEADER = "header";
    private static final int LIMIT = 30;

    private final List<GameObj> games = new ArrayList<>();
    private GameListAdapter adapter;
    private SmartRefreshLayout mRefreshLayout;
    private String compilationId;

    public static Intent newIntent(Context context, GameListHeaderObj header) {
        return new Intent(context, GameCompilationDetailActivity.class).putExtra(EXTRA_HEADER, header);
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_refresh_rv);
        GameListHeaderObj header = (GameListHeaderObj) getIntent().getSerializableExtra(EXTRA_HEADER);
        compilationId = header != null ? header.getCompilation_id() : null;
        mTitleBar.setTitle(header != null && header.getTitle() != null ? header.getTitle() : getString(R.string.game_compilation));
        mRefreshLayout = findViewById(R.id.srl);
        RecyclerView recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GameListAdapter(this, games, null, "compilation");
        recyclerView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(layout -> load(0));
        mRefreshLayout.setOnLoadMoreListener(layout -> load(games.size()));
        showLoading();
        load(0);
    }

    private void load(final int offset) {
        addDisposable(ApiClient.getApi().getGameCompilationDetail(compilationId, offset, LIMIT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<GameCompilationDetailObj>>() {
                    @Override
                    public void onNext(Result<GameCompilationDetailObj> result) {
                        if (!isActive()) return;
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        showContentView();
                        if (offset == 0) games.clear();
                        if (result.getResult() != null && result.getResult().getGames() != null) games.addAll(result.getResult().getGames());
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) return;
                        super.onError(e);
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (games.isEmpty()) showError();
                    }
                }));
    }

    @Override
    protected void reloadData() {
        showLoading();
        load(0);
    }
}
