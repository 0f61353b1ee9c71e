/*
 * Shows the game developers that one user follows, as a pull-to-refresh list that loads more rows
 * as the user scrolls. The user id comes from the launching intent. loadDevelopers fetches one
 * page off the main thread, and showDevelopers merges it into the list the adapter also holds, so
 * a notify redraws the new rows. pageOffset is the shared state that ties these together: a
 * refresh resets it to zero, which makes the next result replace the list, while load-more sets it
 * to the current size so the results are appended.
 */
package com.elneren.xiaoheihe.module.account;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.account.FollowingGameDevelopersObj;
import com.elneren.xiaoheihe.bean.game.GameDeveloperObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FollowingGameDevelopersActivity extends BaseActivity {

    /**
     * createIntent writes this extra key and installViews reads it back, so both must use the same
     * key.
     */
    private static final String USER_ID_KEY = "user_id";

    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    private String userId;
    private List<GameDeveloperObj> developers = new ArrayList<>();
    private BaseRecyclerAdapter<GameDeveloperObj> adapter;

    /**
     * Offset of the first item to request; zero marks a fresh load that clears the old rows.
     */
    private int pageOffset;

    private void loadDevelopers() {
        // Requests up to 30 developers starting at pageOffset. The call runs on an IO thread and
        // the callbacks run on the main thread, because the callbacks touch views.
        addDisposable(ApiClient.getApi().getFollowingDevelopers(userId, pageOffset, 30)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<FollowingGameDevelopersObj>>() {
                    @Override
                    public void onNext(Result<FollowingGameDevelopersObj> result) {
                        // Results that arrive after the screen is no longer active are dropped, so
                        // no view is touched on a closed screen.
                        if (!isActive()) {
                            return;
                        }
                        super.onNext(result);
                        showDevelopers(result.getResult());
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) {
                            return;
                        }
                        super.onComplete();
                        // Both indicators are stopped with no delay, because the same request
                        // serves either a refresh or a load-more and this code does not track
                        // which one started it.
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        super.onError(e);
                        // An error leaves the current list as it was and shows the error view
                        // instead.
                        showError();
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }
                }));
    }


    public static Intent createIntent(Context context, String userId) {
        Intent intent = new Intent(context, FollowingGameDevelopersActivity.class);
        intent.putExtra(USER_ID_KEY, userId);
        return intent;
    }

    private void showDevelopers(FollowingGameDevelopersObj response) {
        // The content view is shown even for a null response; in that case the list is left
        // unchanged.
        showContentView();
        if (response != null) {
            if (pageOffset == 0) {
                developers.clear();
            }
            if (response.getDeveloper_following() != null) {
                developers.addAll(response.getDeveloper_following());
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void reloadData() {
        // This keeps the current pageOffset, so a reload after a failed load-more retries that
        // same page.
        showLoading();
        loadDevelopers();
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_refresh_rv);
        ButterKnife.bind(this);
        // This must be read before the first loadDevelopers call below, which sends this id.
        userId = getIntent().getStringExtra(USER_ID_KEY);
        mTitleBar.setTitle(R.string.followed_game_developers);
        mTitleBarDivider.setVisibility(View.VISIBLE);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter gets the same list object that showDevelopers fills, so its changes appear
        // after notifyDataSetChanged.
        mRecyclerView.setAdapter(adapter = new FollowingGameDevelopersAdapter(this, mContext, developers, R.layout.item_game_developer));
        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Zero makes showDevelopers clear the list before it adds the first page.
                pageOffset = 0;
                loadDevelopers();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                // For example, after two full pages 60 items are shown, so this request asks for the
                // items starting at 60.
                pageOffset = developers.size();
                loadDevelopers();
            }
        });

        showLoading();
        loadDevelopers();
    }
}
