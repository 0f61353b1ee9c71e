/*
 * Shows a pull-to-refresh list of the user's games, loaded from the API 30 at a time. Refresh
 * resets the offset field to zero and load-more advances it by 30; each request goes through
 * loadGameList, whose observer passes the returned games to appendGames. appendGames clears the
 * shared gameList only when the offset is zero, then appends and notifies the adapter that renders
 * that same list. Every callback returns early once the activity is inactive, and completion or
 * error closes both refresh and load-more indicators.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.account.MyGameListObj;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.module.game.GameCardBinder;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AddTopicActivity extends BaseActivity {
    @BindView(R.id.et)
    EditText mEditText;
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    // Offset of the next page to request; advances by the page size of 30.
    private int page;
    /**
     * Owned by the adapter created in installViews, which keeps this same list instance, so the
     * field must be mutated in place rather than reassigned.
     */
    private List<GameObj> gameList = new ArrayList<>();

    public static Intent createIntent(Context context) {
        return new Intent(context, AddTopicActivity.class);
    }

    /**
     * Fetches 30 games from the current offset on an IO thread and handles results on the main
     * thread; the subscription is registered through addDisposable.
     */
    private void loadGameList() {
        addDisposable(ApiClient.getApi().getMyGameList(
                "",
                page,
                30,
                null)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<MyGameListObj>>() {
                    @Override
                    public void onNext(Result<MyGameListObj> result) {
                        // Skips all view work once the activity is no longer active, so a late
                        // response cannot touch views that are gone.
                        if (!isActive()) {
                            return;
                        }
                        super.onNext(result);
                        appendGames(result.getResult().getGame_list());
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) {
                            return;
                        }
                        super.onComplete();
                        // One observer serves both refresh and load-more, so both indicators are
                        // closed; a delay of 0 closes them at once.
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
                        mRefreshLayout.finishLoadMore((0));
                    }
                }));
    }

    /**
     * For example, a refresh sets the offset to 0, so 30 returned games replace the list; a
     * following load-more at offset 30 appends 30 more, giving 60. A null list leaves the shown
     * games unchanged.
     */
    private void appendGames(List<GameObj> list) {
        showContentView();
        if (list != null) {
            // An offset of zero means a first load or a refresh, so old entries are dropped
            // instead of being duplicated.
            if (page == 0) {
                gameList.clear();
            }
            gameList.addAll(list);
            // Works because the adapter reads gameList directly; without the notify the new rows
            // would not appear.
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    protected void reloadData() {
        showLoading();
        loadGameList();
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_add_topic);
        ButterKnife.bind(this);
        mTitleBar.setTitle(R.string.add_topic);
        mTitleBarDivider.setVisibility(View.VISIBLE);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(new BaseRecyclerAdapter<GameObj>(context, gameList, R.layout.item_game) {
            @Override
            public void convert(ViewHolder holder, GameObj game) {
                GameCardBinder.bindGameItem(holder, game, (String) null);
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to zero is what makes appendGames clear the old list.
                page = 0;
                loadGameList();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The offset is advanced before the request, so the response is treated as a later
                // page and appended.
                page += 30;
                loadGameList();
            }
        });

        // First load on screen creation, with the loading view shown until appendGames switches to
        // content.
        showLoading();
        loadGameList();
    }
}
