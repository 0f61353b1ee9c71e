/*
 * Shows paged news about one game, chosen by the Steam app id extra, in a pull-to-refresh list.
 * installViews binds the views, sets up the list and its listeners, and loads the first page,
 * while reloadData goes back to page 0. loadNews requests 30 items of page pageIndex and hands
 * them to GameNewsSubscriber on the main thread. showNews then merges them into newsList, which
 * the adapter shares.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.news.NewsObj;
import com.elneren.xiaoheihe.module.news.adapter.NewsListAdapter;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏相关新闻页面
 */
public class GameNewsActivity extends BaseActivity {
    private static final String EXTRA_STEAM_APPID = "steam_appid";
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    private List<NewsObj> newsList = new ArrayList<>();
    private NewsListAdapter adapter;
    private String steamAppId;
    /**
     * Set to 4 dp in pixels before NewsSpacingDecoration is created with this activity.
     */
    int paddingPx;

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_refresh_rv);
        ButterKnife.bind(this);

        // Null when the activity was started without the extra that createIntent puts in.
        steamAppId = getIntent().getStringExtra(EXTRA_STEAM_APPID);

        mTitleBar.setTitle(getString(R.string.related_articles));

        mTitleBarDivider.setVisibility(View.VISIBLE);

        // 设置RecyclerView 的属性
        paddingPx = DisplayUtils.dp2px(mContext, 4);
        mRecyclerView.addItemDecoration(new NewsSpacingDecoration(this));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new NewsListAdapter(mContext, newsList);
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(new GameNewsRefreshListener(this));
        mRefreshLayout.setOnLoadMoreListener(new GameNewsLoadMoreListener(this));
        showLoading();
        loadNews();
    }

    /**
     * Page to request; 0 makes showNews replace the list instead of appending to it.
     */
    int pageIndex;

    @Override
    protected void reloadData() {
        showLoading();
        pageIndex = 0;
        loadNews();
    }

    final void loadNews() {
        addDisposable(ApiClient.getApi()
                .getGameNews(steamAppId, pageIndex, 30)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new GameNewsSubscriber(this)));
    }

    void showNews(List<NewsObj> result) {
        showContentView();
        // A null result changes no data but still switches to the content view; a page at index 0
        // replaces the list, and later pages are appended without any check for duplicates.
        if (result != null) {
            if (pageIndex == 0) {
                newsList.clear();
            }
            newsList.addAll(result);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Puts the app id under the same extra key that installViews reads.
     */
    public static Intent createIntent(Context context, String steamAppId) {
        Intent intent = new Intent(context, GameNewsActivity.class);
        intent.putExtra(EXTRA_STEAM_APPID, steamAppId);
        return intent;
    }
}
