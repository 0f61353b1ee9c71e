/*
 * Shows the link ranking list with pull-to-refresh and reloads it by itself once the data is two
 * hours old. onViewInflated binds the views and builds the row adapter. onFirstLoad, onRetry and
 * refresh all call loadLinks; on success it writes the list into the links field and stores the
 * time in preferences. resumeFragment reads that time to decide on an automatic refresh, and
 * onResume sets noImageMode from preferences for rows bound afterwards.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkListResultObj;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class LinkRankingFragment extends BaseFragment2 {
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    private BaseRecyclerAdapter<BBSLinkObj> adapter;

    private List<BBSLinkObj> links = new ArrayList<BBSLinkObj>();

    /**
     * The row adapter reads this on every bind. It stays true until the first onResume reads the
     * preference.
     */
    boolean noImageMode = true;

    private void loadLinks() {
        addDisposable(ApiClient.getApi().getLinkRankingList().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<BBSLinkListResultObj>>() {

                    @Override
                    public void onNext(Result<BBSLinkListResultObj> result) {
                        if (!isActive()) {
                            return;
                        }
                        super.onNext(result);
                        // A missing result body becomes a null list, and showLinks keeps the
                        // current rows for a null list.
                        showLinks(result.getResult() != null ? result.getResult().getLinks() : null);
                        // The time is saved as milliseconds in a string, and only after a
                        // successful response, so a failed load does not reset the two-hour timer.
                        PrefsUtils.putString("link_rank_list_refresh_time", System.currentTimeMillis() + "");
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        super.onError(e);
                        showErrorView();
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) {
                            return;
                        }
                        super.onComplete();
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }
                }));
    }

    /**
     * The content is shown first. A null list leaves links as it was, and if links ends up empty,
     * the empty view replaces the content.
     */
    private void showLinks(List<BBSLinkObj> linkList) {
        showContent();
        if (linkList != null) {
            links.clear();
            links.addAll(linkList);
            adapter.notifyDataSetChanged();
        }
        if (StringUtils.isEmpty(links)) {
            showEmptyView();
        }
    }

    public void scrollToTopAndRefresh() {
        if (isActive()) {
            mRecyclerView.scrollToPosition(0);
            // autoRefresh fires the refresh listener, which calls loadLinks.
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onViewInflated(View view) {
        setContentLayout(R.layout.layout_sample_refresh_rv);
        unbinder = ButterKnife.bind(this, view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new Adapter(this, activity, links, R.layout.item_hot_links);
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadLinks();
            }
        });
        // Only the loading view is shown here; the request itself starts in onFirstLoad.
        if (needsLoad) {
            showLoadingView();
        }
    }

    @Override
    protected void onRetry() {
        showLoadingView();
        loadLinks();
    }

    @Override
    protected void onFirstLoad() {
        showLoadingView();
        loadLinks();
    }

    @Override
    public void resumeFragment() {
        super.resumeFragment();
        final String refresh_time = PrefsUtils.getString("link_rank_list_refresh_time", "");
        // A missing stored time counts as 0, so the list is always past the limit. For example, a
        // stored time of 1000000 and a current time of 8200000 give an age of 7200000, exactly two
        // hours, so the list refreshes.
        long lastRefreshTime = TextUtils.isEmpty(refresh_time) ? 0 : Long.parseLong(refresh_time);
        // Nothing happens while needsLoad is true, the same flag that shows the loading view in
        // onViewInflated.
        long curTime = System.currentTimeMillis();
        // refresh automatically once the list is two hours old
        if (!needsLoad && curTime - lastRefreshTime >= 7200000L) {
            scrollToTopAndRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The new mode applies to rows bound from now on; rows already on screen keep their images
        // until they are bound again.
        noImageMode = !PrefsUtils.isLoadImageEnabled(activity);
    }
}
