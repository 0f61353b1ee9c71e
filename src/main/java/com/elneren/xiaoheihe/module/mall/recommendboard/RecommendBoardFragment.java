package com.elneren.xiaoheihe.module.mall.recommendboard;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.AllRecommendGameCategoryObj;
import com.elneren.xiaoheihe.bean.game.RecommendGameListItemObj;
import com.elneren.xiaoheihe.module.game.GameCardBinder;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The wall of recommended game reviews (安利墙): the reviews from game/all_recommend/game_comments/,
 * 30 a page; a review opens its post, its game the game page.
 */
public class RecommendBoardFragment extends BaseFragment {
    private final List<RecommendGameListItemObj> items = new ArrayList<>();
    private BaseRecyclerAdapter<RecommendGameListItemObj> adapter;
    private SmartRefreshLayout mRefreshLayout;
    private int offset;

    @Override
    public void initView(View rootView) {
        setCustomView(R.layout.layout_sample_refresh_rv);
        mRefreshLayout = rootView.findViewById(R.id.srl);
        RecyclerView recyclerView = rootView.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BaseRecyclerAdapter<RecommendGameListItemObj>(mContext, items, R.layout.component_game_recommend_h126) {
            @Override
            public void convert(BaseRecyclerAdapter.ViewHolder holder, RecommendGameListItemObj item) {
                GameCardBinder.bindRecommendItem(holder, item);
            }
        };
        recyclerView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            offset = 0;
            loadList();
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            offset += 30;
            loadList();
        });
        showLoading();
        loadList();
    }

    @Override
    protected void onRefresh() {
        showLoading();
        offset = 0;
        loadList();
    }

    private void loadList() {
        addDisposable(ApiClient.getApi().getAllRecommendGameComments(offset, 30).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<AllRecommendGameCategoryObj>>() {
                    @Override
                    public void onNext(Result<AllRecommendGameCategoryObj> result) {
                        if (!isActive()) return;
                        super.onNext(result);
                        if (offset == 0) items.clear();
                        if (result.getResult() != null && result.getResult().getList() != null) {
                            items.addAll(result.getResult().getList());
                        }
                        adapter.notifyDataSetChanged();
                        if (items.isEmpty()) showEmptyView(); else showContent();
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) return;
                        super.onError(e);
                        showError();
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }
                }));
    }
}
