/*
 * Shows a paged list of Eclipse matches for one account and season, fetched thirty at a time.
 * installViews reads the account and season from the launch intent, wraps the item adapter in a
 * header adapter, wires pull-to-refresh and load-more, then starts the first fetch. Both gestures
 * and reloadData only adjust the shared offset before calling loadMatches, whose observer stores
 * the download URL and hands the page to showMatches. showMatches replaces the list when offset is
 * 0 and appends otherwise, so offset must be set before each request.
 */
package com.elneren.xiaoheihe.module.game.eclipse;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.RVHeaderFooterAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.eclipse.EclipseMatchObj;
import com.elneren.xiaoheihe.bean.game.eclipse.EclipsePlayerOverviewObj;
import com.elneren.xiaoheihe.module.game.pubg.click.PubgCardBinder;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class EclipseMatchesActivity extends BaseActivity {
    private static final String TAG = "EclipseMatchesActivity";
    @BindView(R.id.rv)
    RecyclerView mRvList;
    @BindView(R.id.srl)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Binds each match row from the matches list, so rows change by mutating that list and then
     * notifying headerAdapter.
     */
    private BaseRecyclerAdapter<EclipseMatchObj> adapter;
    private RVHeaderFooterAdapter headerAdapter;
    /**
     * Start index of the next page to request; 0 means the next result replaces the list, and any
     * other value means it is appended.
     */
    private int offset = 0;

    /**
     * Backing list shared by reference with adapter; it is cleared and refilled in place and never
     * reassigned.
     */
    private List<EclipseMatchObj> matches = new ArrayList<>();
    /**
     * Taken from the latest response and passed to every row bound afterwards, so rows bound after
     * a refresh use the newest value.
     */
    private String downloadUrl;

    /**
     * Keys shared by createIntent and installViews, so both sides read and write the same extras.
     */
    private static final String EXTRA_ACCOUNT_ID = "ARG_ACCOUNT_ID";
    private static final String EXTRA_SEASON = "ARG_SEASON";

    private String accountId;
    private String season;

    public EclipseMatchesActivity() {
    }

    public static Intent createIntent(Context context, String accountId, String season) {
        Intent intent = new Intent(context, EclipseMatchesActivity.class);
        intent.putExtra(EXTRA_ACCOUNT_ID, accountId);
        intent.putExtra(EXTRA_SEASON, season);
        return intent;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_refresh_rv);
        // Binding has to happen before mRvList or mSmartRefreshLayout are used below, since both
        // stay null until then.
        unbinder = ButterKnife.bind(this);
        accountId = getIntent().getStringExtra(EXTRA_ACCOUNT_ID);
        season = getIntent().getStringExtra(EXTRA_SEASON);
        mTitleBar.setTitle("对局列表");
        adapter = new BaseRecyclerAdapter<EclipseMatchObj>(mContext, matches, R.layout.item_eclipse_match) {
            @Override
            public void convert(final ViewHolder holder, EclipseMatchObj obj) {
                // the last flag is true for the final data item, header rows excluded
                PubgCardBinder.bindEclipseMatch((ViewGroup) holder.itemView, obj, downloadUrl,
                        (holder.getAdapterPosition() - headerAdapter.getHeaderCount() == getItemCount() - 1));
            }
        };
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        // The RecyclerView gets this wrapper rather than adapter, so one header row comes before
        // the matches and every adapter position is shifted by getHeaderCount.
        headerAdapter = new RVHeaderFooterAdapter(adapter);
        View headerView = layoutInflater.inflate(R.layout.item_eclipse_matches_title, mRvList, false);
        headerAdapter.addHeaderView(R.layout.item_eclipse_heroes_title, headerView);
        mRvList.setAdapter(headerAdapter);
        mSmartRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // A refresh restarts at the first page so that showMatches drops the old rows.
                offset = 0;
                loadMatches();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Advances by the page size of 30 before fetching; for example, after two
                // load-mores offset is 60 and the request asks for the 30 matches starting at 60.
                offset += 30;
                loadMatches();
            }
        });
        showLoading();
        loadMatches();
    }

    private void loadMatches() {
        // Requests one page of 30 at the current offset on an io thread and handles it on the main
        // thread; addDisposable registers the subscription with the base class.
        addDisposable(ApiClient.getApi().getEclipsePlayerMatches(accountId, offset, 30, season).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<EclipsePlayerOverviewObj>>() {
                    @Override
                    public void onNext(Result<EclipsePlayerOverviewObj> result) {
                        // Responses that arrive once the activity is no longer active are dropped
                        // instead of touching views.
                        if (!isActive()) return;
                        if (result != null) {
                            // The URL is stored before showMatches notifies the adapter, so rows
                            // rebound by that notification see the new value.
                            downloadUrl = result.getResult().getDownload_url();
                            showMatches(result.getResult().getMatch());
                        } else {
                            showError();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) return;
                        // Both spinners are closed with no delay because either a refresh or a
                        // load-more may have started this request; the null check covers views
                        // that were already unbound.
                        if (mSmartRefreshLayout != null) {
                            mSmartRefreshLayout.finishRefresh(0);
                            mSmartRefreshLayout.finishLoadMore(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) return;
                        if (mSmartRefreshLayout != null) {
                            mSmartRefreshLayout.finishRefresh(0);
                            mSmartRefreshLayout.finishLoadMore(0);
                        }
                        super.onError(e);
                        showError();
                        e.printStackTrace();
                    }
                })
        );
    }

    private void showMatches(List<EclipseMatchObj> matches) {
        showContentView();
        if (this.matches != null) {
            // Offset 0 marks a first page, from the initial load, a refresh or reloadData, so the
            // previous rows are discarded.
            if (offset == 0) {
                this.matches.clear();
            }
            if (!StringUtils.isEmpty(matches))
                this.matches.addAll(matches);
            // Notifies the wrapper rather than adapter because the RecyclerView observes
            // headerAdapter.
            headerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same first-page reset as pull-to-refresh, but it shows the loading state instead of relying
     * on the refresh spinner.
     */
    @Override
    protected void reloadData() {
        offset = 0;
        showLoading();
        loadMatches();
    }
}
