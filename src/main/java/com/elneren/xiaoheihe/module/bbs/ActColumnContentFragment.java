package com.elneren.xiaoheihe.module.bbs;

import com.elneren.xiaoheihe.module.bbs.adapter.LinkAdapter;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.bbs.ActColumnObj;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * One tab of an activity column: its posts from bbs/app/actcol/link/list (pull to refresh, load
 * more from the answer's lastval); a post opens its page, the top button scrolls up and refreshes.
 */
public class ActColumnContentFragment extends BaseFragment {
    static final int LIMIT = 30;
    private static final String ARG_COLUMN_ID = "column_id";
    private static final String ARG_TAB_ID = "tab_id";

    public RecyclerView mRecyclerView;
    public SmartRefreshLayout mRefreshLayout;
    private final List<BBSLinkObj> links = new ArrayList<>();
    private String lastval;

    public static ActColumnContentFragment newInstance(String columnId, String tabId) {
        ActColumnContentFragment fragment = new ActColumnContentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_COLUMN_ID, columnId);
        args.putString(ARG_TAB_ID, tabId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View rootView) {
        setTitleBarVisible(false);
        setCustomView(R.layout.fragment_act_column_content);
        mRecyclerView = customView.findViewById(R.id.rv);
        mRefreshLayout = customView.findViewById(R.id.srl);
        customView.findViewById(R.id.tv_to_top).setOnClickListener(new ScrollToTopClickListener(this));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(new LinkAdapter(activity, links, null));
        mRefreshLayout.setOnRefreshListener(layout -> load(false));
        mRefreshLayout.setOnLoadMoreListener(layout -> load(true));
    }

    @Override
    public void initData() {
        showLoading();
        load(false);
    }

    private void load(boolean more) {
        addDisposable(ApiClient.getApi().getActColumnLinks(getArguments().getString(ARG_COLUMN_ID), getArguments().getString(ARG_TAB_ID),
                        more ? links.size() : 0, LIMIT, more ? lastval : null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<ActColumnObj>>() {
                    @Override
                    public void onNext(Result<ActColumnObj> result) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (!more) {
                            links.clear();
                        }
                        if (result.getResult() != null && result.getResult().getLinks() != null) {
                            links.addAll(result.getResult().getLinks());
                            lastval = result.getResult().getLastval();
                        }
                        mRecyclerView.getAdapter().notifyDataSetChanged();
                        showContent();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        showError();
                    }
                }));
    }
}
