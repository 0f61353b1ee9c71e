package com.elneren.xiaoheihe.module.bbs;

import com.elneren.xiaoheihe.module.bbs.adapter.LinkAdapter;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkListResultObj;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A channel's posts from bbs/app/link/list/v2 (pull to refresh, load more by offset); a post opens
 * its page. A parent fragment that is a {@link LinkListListener} hears of each loaded page and
 * each scroll.
 */
public class LinkListV2Fragment extends BaseFragment {
    static final int LIMIT = 30;
    private static final String ARG_H_SRC = "h_src";
    private static final String ARG_TOPIC_ID = "topic_id";
    private static final String ARG_SORT_FILTER = "sort_filter";

    /** The host of a post list. */
    public interface LinkListListener {
        void onScrolled(View recyclerView, int dx, int dy);

        void onLinkListLoaded(BBSLinkListResultObj result);

        String getListTag();
    }

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private final List<BBSLinkObj> links = new ArrayList<>();

    public static LinkListV2Fragment newInstance(String hSrc, String topicId, String sortFilter) {
        LinkListV2Fragment fragment = new LinkListV2Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_H_SRC, hSrc);
        args.putString(ARG_TOPIC_ID, topicId);
        args.putString(ARG_SORT_FILTER, sortFilter);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View rootView) {
        setTitleBarVisible(false);
        setCustomView(R.layout.fragment_link_list_v2);
        mRecyclerView = customView.findViewById(R.id.rv);
        mRefreshLayout = customView.findViewById(R.id.srl);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(new LinkAdapter(activity, links, null));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (getParentFragment() instanceof LinkListListener) {
                    ((LinkListListener) getParentFragment()).onScrolled(recyclerView, dx, dy);
                }
            }
        });
        mRefreshLayout.setOnRefreshListener(layout -> load(false));
        mRefreshLayout.setOnLoadMoreListener(layout -> load(true));
    }

    @Override
    public void initData() {
        showLoading();
        load(false);
    }

    /** Back to the top of the list, loaded again. */
    public void refresh() {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
            load(false);
        }
    }

    private void load(boolean more) {
        Bundle args = getArguments();
        addDisposable(ApiClient.getApi().getLinkListV2(args.getString(ARG_H_SRC), more ? links.size() : 0, LIMIT, null,
                        args.getString(ARG_TOPIC_ID), null, args.getString(ARG_SORT_FILTER))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<BBSLinkListResultObj>>() {
                    @Override
                    public void onNext(Result<BBSLinkListResultObj> result) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (!more) {
                            links.clear();
                        }
                        if (result.getResult() != null && result.getResult().getLinks() != null) {
                            links.addAll(result.getResult().getLinks());
                        }
                        mRecyclerView.getAdapter().notifyDataSetChanged();
                        if (links.isEmpty()) {
                            showEmptyView();
                        } else {
                            showContent();
                        }
                        if (getParentFragment() instanceof LinkListListener) {
                            ((LinkListListener) getParentFragment()).onLinkListLoaded(result.getResult());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (!more) {
                            showError();
                        }
                    }
                }));
    }
}
