/*
 * Displays review posts of one game in a refreshable list drawn by LinkListAdapter. The game id
 * arrives through fragment arguments set by newInstance. onViewInflated reads it, sets up the
 * recycler view and the refresh and load-more listeners, and starts the first load. Refresh sets
 * offset to 0 and load-more adds 30. showPosts replaces the list when offset is 0 and appends
 * otherwise.
 */
package com.elneren.xiaoheihe.module.game;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj;
import com.elneren.xiaoheihe.module.bbs.adapter.LinkListAdapter;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class GameReviewsFragment extends BaseFragment2 {
    private static final String ARG_GAME_ID = "game_id";

    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    private String gameId;
    private int offset = 0;

    private LinkListAdapter adapter;
    /**
     * Passed to the adapter when it is created; showPosts edits it in place and then notifies the
     * adapter.
     */
    private List<BBSLinkObj> posts = new ArrayList<>();

    public static GameReviewsFragment newInstance(String gameId) {
        GameReviewsFragment fragment = new GameReviewsFragment();

        Bundle args = new Bundle();
        args.putString(ARG_GAME_ID, gameId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onViewInflated(View v) {
        setContentLayout(R.layout.layout_sample_refresh_rv);
        unbinder = ButterKnife.bind(this, v);

        // Without arguments, gameId stays null.
        if (getArguments() != null) {
            gameId = getArguments().getString(ARG_GAME_ID);
        }

        adapter = new LinkListAdapter(activity, posts, "game_reviews_posts");
        // With clipping turned off and 4dp of padding at the top and bottom, items scroll through
        // the padding area, so the gap shows only at the ends of the list.
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setClipChildren(false);
        mRecyclerView.setPadding(0, DisplayUtils.dp2px(activity, 4.f), 0, DisplayUtils.dp2px(activity, 4.f));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setAdapter(adapter);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                offset = 0;
                loadPosts();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                offset += 30;
                loadPosts();
            }
        });

        showLoadingView();
        loadPosts();
    }

    private void loadPosts() {
    }

    private void showPosts(List<BBSLinkObj> linkList) {
        // The content view is shown even when linkList is null, and the earlier posts stay in
        // place.
        showContent();
        if (linkList != null) {
            if (offset == 0) {
               posts.clear();
            }
            posts.addAll(linkList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onRetry() {
        // Retry reloads at the current offset, so a failed page is asked for again.
        showLoadingView();
        loadPosts();
    }
}
