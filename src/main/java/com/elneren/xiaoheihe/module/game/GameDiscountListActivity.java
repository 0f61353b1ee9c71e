package com.elneren.xiaoheihe.module.game;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.router.RouterPaths;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.GameDiscountListObj;
import com.elneren.xiaoheihe.bean.game.GameDiscountListResultObj;
import com.elneren.xiaoheihe.module.game.adapter.GameDiscountListAdapter;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/** 游戏特惠: the discounts grouped by time (GameDiscountListAdapter), page by page from the last one's timestamp. */
@RouterUri(path = RouterPaths.GAME_DISCOUNT_LIST)
public class GameDiscountListActivity extends BaseActivity {
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    private final List<GameDiscountListObj> groups = new ArrayList<>();
    private GameDiscountListAdapter adapter;
    /** The next page's start; null asks for the first page. */
    private String lastTimestamp;

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_refresh_rv);
        mRefreshLayout = findViewById(R.id.srl);
        mRecyclerView = findViewById(R.id.rv);
        mTitleBar.setTitle(getString(R.string.game_discount_list));
        adapter = new GameDiscountListAdapter(this, groups);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            lastTimestamp = null;
            loadDiscounts();
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadDiscounts());
        showLoading();
        loadDiscounts();
    }

    @Override
    protected void reloadData() {
        showLoading();
        lastTimestamp = null;
        loadDiscounts();
    }

    private void loadDiscounts() {
        final boolean firstPage = lastTimestamp == null;
        addDisposable(ApiClient.getApi().getDiscountMessages(lastTimestamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<GameDiscountListResultObj>>() {
                    @Override
                    public void onNext(Result<GameDiscountListResultObj> result) {
                        showContentView();
                        if (firstPage) {
                            groups.clear();
                        }
                        GameDiscountListResultObj page = result.getResult();
                        if (page != null) {
                            if (page.getList() != null) {
                                groups.addAll(page.getList());
                            }
                            lastTimestamp = page.getLast_timestamp();
                        }
                        // The last page gives no next start.
                        mRefreshLayout.setEnableLoadMore(lastTimestamp != null);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (firstPage) {
                            showError();
                        }
                    }

                    @Override
                    public void onComplete() {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                }));
    }
}
