package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.GameListHeaderObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;

/**
 * The game collections (game/game_compilation/), page by page; a collection opens its detail page.
 */
public class GameCompilationActivity extends BaseActivity {
    private static final String EXTRA_HEADER = "header";
    private static final int LIMIT = 30;

    private final List<GameListHeaderObj> compilations = new ArrayList<>();
    private BaseRecyclerAdapter<GameListHeaderObj> adapter;
    private SmartRefreshLayout mRefreshLayout;

    public static Intent newIntent(Context context, GameListHeaderObj header) {
        return new Intent(context, GameCompilationActivity.class).putExtra(EXTRA_HEADER, header);
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_refresh_rv);
        GameListHeaderObj header = (GameListHeaderObj) getIntent().getSerializableExtra(EXTRA_HEADER);
        mTitleBar.setTitle(header != null && header.getTitle() != null ? header.getTitle() : getString(R.string.game_compilation));
        mRefreshLayout = findViewById(R.id.srl);
        RecyclerView recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseRecyclerAdapter<GameListHeaderObj>(this, compilations, R.layout.item_game_compilation) {
            @Override
            public void convert(ViewHolder h, GameListHeaderObj compilation) {
                ImageLoader.loadImage(compilation.getBg_img(), h.getView(R.id.iv_img));
                h.setText(R.id.tv_title, compilation.getTitle());
                h.setText(R.id.tv_desc, compilation.getDesc());
                h.itemView.setOnClickListener(v -> startActivity(GameCompilationDetailActivity.newIntent(mContext, compilation)));
            }
        };
        recyclerView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(layout -> load(0));
        mRefreshLayout.setOnLoadMoreListener(layout -> load(compilations.size()));
        showLoading();
        load(0);
    }

    private void load(final int offset) {
        addDisposable(ApiClient.getApi().getGameCompilations(offset, LIMIT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<List<GameListHeaderObj>>>() {
                    @Override
                    public void onNext(Result<List<GameListHeaderObj>> result) {
                        if (!isActive()) return;
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        showContentView();
                        if (offset == 0) compilations.clear();
                        if (result.getResult() != null) compilations.addAll(result.getResult());
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) return;
                        super.onError(e);
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (compilations.isEmpty()) showError();
                    }
                }));
    }

    @Override
    protected void reloadData() {
        showLoading();
        load(0);
    }
}
