/*
 * Shows news subjects in a two-column grid with pull-to-refresh and load-more, fetching pages of
 * 30 from the API. Requests run on the IO scheduler and results come back on the main thread,
 * where they replace or extend the shared subjects list that the adapter reads. pageOffset decides
 * which: zero replaces the list, anything else appends to it. onViewInflated must run first,
 * because it binds the views, sets itemSpacing and builds the adapter.
 */
package com.elneren.xiaoheihe.module.news;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.news.NewsSubjectObj;
import com.elneren.xiaoheihe.bean.news.SubjectListResult;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SubjectListFragment extends BaseFragment2 {
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    BaseRecyclerAdapter<NewsSubjectObj> adapter;
    /**
     * Owned here and handed to the adapter, which reads it directly, so every change must be
     * followed by notifyDataSetChanged.
     */
    List<NewsSubjectObj> subjects = new ArrayList<>();
    /**
     * Index of the first subject to request. Refresh resets it to 0 and each load-more adds the
     * page size of 30.
     */
    private int pageOffset = 0;
    int itemSpacing;

    private void loadSubjects() {
        addDisposable(ApiClient.getApi().getNewsTopicList(pageOffset, 30)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<SubjectListResult>>() {
                    @Override
                    public void onNext(Result<SubjectListResult> result) {
                        // Responses that arrive after the fragment is no longer active are
                        // dropped, so the views are not touched.
                        if (!isActive()) {
                            return;
                        }
                        showSubjects(result.getResult().getTopics());
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) {
                            return;
                        }
                        // Both indicators are stopped because the same request serves refresh and
                        // load-more.
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                        super.onError(e);
                        e.printStackTrace();
                        showErrorView();
                    }
                }));
    }

    public static SubjectListFragment newInstance() {
        return new SubjectListFragment();
    }

    private void showSubjects(List<NewsSubjectObj> topics) {
        showContent();
        // A null list still switches to the content view but leaves the existing items unchanged.
        if (topics == null) {
            return;
        }
        if (pageOffset == 0) {
            subjects.clear();
        }
        subjects.addAll(topics);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewInflated(View view) {
        setContentLayout(R.layout.layout_sample_refresh_rv);
        unbinder = ButterKnife.bind(this, view);
        // Must be set before the adapter is created, because SubjectAdapter reads it to size
        // images.
        itemSpacing = DisplayUtils.dp2px(activity, 4.0F);
        mRecyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                // Even positions are the left column and get spacing on both sides, while odd
                // positions get only right spacing, so there are three spacings per row. Positions
                // 0 and 1 form the first row and also get top spacing.
                if (position % 2 == 0) {
                    outRect.set(itemSpacing, position == 0 ? itemSpacing : 0, itemSpacing, itemSpacing);
                } else {
                    outRect.set(0, position == 1 ? itemSpacing : 0, itemSpacing, itemSpacing);
                }
            }
        });
        adapter = new SubjectAdapter(this, activity, subjects, R.layout.item_news_subject);
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageOffset = 0;
                loadSubjects();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The offset is advanced before the request, so showSubjects sees a non-zero value
                // and appends.
                pageOffset += 30;
                loadSubjects();
            }
        });
        showLoadingView();
        loadSubjects();
    }


    @Override
    protected void onRetry() {
        // Reloads using the current pageOffset, not from the start.
        showLoadingView();
        loadSubjects();
    }
}
