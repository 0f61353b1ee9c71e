/*
 * Lists the users who joined a room, 30 per page, with pull-to-refresh and load-more. installViews
 * reads the room id from the intent, attaches a UserAdapter over the shared users list and starts
 * the first load. The gestures reset or advance offset before calling loadUsers. Responses reach
 * showUsers on the main thread, which replaces the list on the first page, appends otherwise, and
 * then shows the content or empty view by total size. The adapter receives this activity so its
 * click listeners can open profiles with the activity's context.
 */
package com.elneren.xiaoheihe.module.game;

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
import com.elneren.basebbs.bean.BBSUserInfoObj;
import com.elneren.xiaoheihe.bean.bbs.BBSUserListObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 参加中的用户列表 Activity
 */
public class GameRollJoinedUsersActivity extends BaseActivity {
    private static final String EXTRA_ROOM_ID = "room_id";
    /**
     * Starts at 0 by default; it steps by 30 per load-more and returns to 0 on refresh.
     */
    private int offset;

    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    private List<BBSUserInfoObj> users = new ArrayList<>();
    private BaseRecyclerAdapter<BBSUserInfoObj> adapter;
    private String roomId;

    public static Intent createIntent(Context context, String roomId) {
        Intent intent = new Intent(context, GameRollJoinedUsersActivity.class);
        intent.putExtra(EXTRA_ROOM_ID, roomId);

        return intent;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_refresh_rv);
        ButterKnife.bind(this);
        roomId = getIntent().getStringExtra(EXTRA_ROOM_ID);

        mTitleBar.setTitle(getString(R.string.joined_users));
        mTitleBarDivider.setVisibility(View.VISIBLE);

        // 设置 Adapter
        adapter = new UserAdapter(this, mContext, users, R.layout.item_follow_list);
        // 设置列表 Layout
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(adapter);

        // 设置下拉刷新
        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                offset = 0;
                loadUsers();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // E.g. after the first page (entries 0 to 29) this asks for entries starting at
                // 30.
                offset += 30;
                loadUsers();
            }
        });

        showLoading();
        loadUsers();
    }

    @Override
    protected void reloadData() {
        showLoading();
        loadUsers();
    }

    private void loadUsers() {
        addDisposable(ApiClient.getApi().getRollRoomUsers(roomId, offset, 30)
            .subscribeOn(Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeWith(new ResultObserver<Result<BBSUserListObj>>() {
                @Override
                public void onNext(Result<BBSUserListObj> result) {
                    // Results are ignored once the activity is no longer active, so no views are
                    // updated after that.
                    if (!isActive())
                        return;
                    super.onNext(result);

                    showUsers(result.getResult());
                }

                @Override
                public void onError(Throwable e) {
                    if (!isActive())
                        return;
                    super.onError(e);

                    // 错误显示
                    showError();

                    // Both indicators are stopped, since either gesture may have started this
                    // request.
                    mRefreshLayout.finishRefresh(0);
                    mRefreshLayout.finishLoadMore(0);
                }

                @Override
                public void onComplete() {
                    if (!isActive())
                        return;
                    super.onComplete();

                    // 刷新加载停止
                    mRefreshLayout.finishRefresh(0);
                    mRefreshLayout.finishLoadMore(0);
                }
            }));
    }

    private void showUsers(BBSUserListObj userListObj) {
        // A null result or list keeps the current users; the branch below still decides between
        // the content and empty view from what is already shown.
        if (userListObj != null && userListObj.getList() != null) {

            if (offset == 0) {
                users.clear();
            }

            users.addAll(userListObj.getList());
            adapter.notifyDataSetChanged();
        }

        // Only an empty total list shows the empty view; an empty later page keeps the content.
        if (users.size() > 0) {
            showContentView();
        } else {
            // 显示无纪录
            showEmptyView();
        }
    }
}
