/*
 * Shows a list of games for a link group, user and content type passed in through the launching
 * intent. newIntent packs the three values as extras, and installViews reads them back, binds the
 * views, sets up the list and starts the first request. Every load, whether at start, on
 * pull-to-refresh or on retry, goes through loadMoments. Its results replace the contents of the
 * moments list that the adapter draws from. The download controller given to the adapter lives as
 * long as the activity and is released in onDestroy.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.bbs.BBSFollowedMomentObj;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.module.game.adapter.GameListAdapter;
import com.elneren.xiaoheihe.module.game.SimpleDownloadController;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class LinkMomentsActivity extends BaseActivity {
    private final static String GROUP_ID_EXTRA = "group_id";
    private final static String USER_ID_EXTRA = "user_id";
    private final static String CONTENT_TYPE_EXTRA = "content_type";

    private GameListAdapter adapter;
    /**
     * The adapter draws from this same list, so it is changed in place and never replaced.
     */
    private List<GameObj> moments = new ArrayList<GameObj>();
    private SimpleDownloadController gameDataManager = new SimpleDownloadController();
    private String groupId;
    private String userId;
    private String contentType;

    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    /**
     * Any of the three values may be null; the request receives them as read back from the extras.
     */
    public static Intent newIntent(Context context, String groupId, String userId, String contentType) {
        Intent intent = new Intent(context, LinkMomentsActivity.class);
        intent.putExtra(GROUP_ID_EXTRA, groupId);
        intent.putExtra(USER_ID_EXTRA, userId);
        intent.putExtra(CONTENT_TYPE_EXTRA, contentType);
        return intent;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_refresh_rv);
        // Binding must happen before the refresh layout and recycler view are used below, or they
        // are still null.
        ButterKnife.bind(this);
        groupId = getIntent().getStringExtra(GROUP_ID_EXTRA);
        userId = getIntent().getStringExtra(USER_ID_EXTRA);
        contentType = getIntent().getStringExtra(CONTENT_TYPE_EXTRA);
        mTitleBar.setTitle(getString(R.string.game));

        mTitleBarDivider.setVisibility(View.VISIBLE);
        adapter = new GameListAdapter(mActivity, moments, gameDataManager, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadMoments();
            }
        });
        // Only pull-to-refresh is offered; this screen does not page.
        mRefreshLayout.setEnableLoadMore(false);
        showLoading();
        loadMoments();
    }

    private void loadMoments() {
        // The request runs on the IO scheduler and its callbacks run on the main thread, and the
        // subscription is registered through addDisposable. Each callback returns early once the
        // activity is no longer active, so no view is touched after that.
        addDisposable(ApiClient.getApi().getLinkMoments(groupId, userId, contentType, null).subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<BBSFollowedMomentObj>>() {

                    @Override
                    public void onNext(Result<BBSFollowedMomentObj> result) {
                        if (!isActive()) {
                            return;
                        }
                        super.onNext(result);
                        showMoments(result.getResult());
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) {
                            return;
                        }
                        super.onComplete();
                        // Both finish calls run with no delay and end the spinner, whichever
                        // gesture started it.
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        super.onError(e);
                        showError();
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }
                }));
    }

    /**
     * The content view is shown even for a null result, and the old list then stays on screen.
     * Only a result with non-null items replaces the list.
     */
    private void showMoments(BBSFollowedMomentObj momentsResult) {
        showContentView();
        if (momentsResult != null && momentsResult.getItems() != null) {
            moments.clear();
            moments.addAll(momentsResult.getItems());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The controller is released after the superclass has finished its own teardown.
        gameDataManager.release();
    }

    @Override
    protected void reloadData() {
        // A retry shows the loading view first, the same way the initial load does.
        showLoading();
        loadMoments();
    }
}
