/*
 * Shows one user's links in a pull-to-refresh list, fetched from the API 30 at a time. initView
 * reads the user id and tag from the arguments, builds the adapter over the shared `links` list,
 * attaches the refresh and load-more listeners, and registers a broadcast receiver. `onLazyLoad`,
 * `onVisible` and that receiver each start `loadLinks`. `showLinks` merges a result into `links`:
 * it replaces the list when `page` is 0 and appends otherwise. Link actions picked in the adapter
 * are posted through `onLinkAction` with the link and action passed to their observer, and
 * `notifyAdapter` redraws the list after changes.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj;
import com.elneren.xiaoheihe.module.bbs.adapter.LinkAdapter;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.util.LinkJsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class UserLinkListFragment extends BaseFragment implements LinkAdapter.LinkActionListener {
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    private LinkAdapter adapter;
    /**
     * Page index sent with every request; `showLinks` clears the old items only while it is 0, so
     * any other value makes a result append.
     */
    int page;
    /**
     * The adapter is given this very list instance, so it must be changed in place with `clear`
     * and `addAll`. If it were reassigned, the adapter would keep showing the old list.
     */
    private List<BBSLinkObj> links = new ArrayList<>();
    private String userId;
    private String linkTag;
    private static final String USER_ID_KEY = "user_id";
    private static final String LINK_TAG_KEY = "link_tag";

    /**
     * Stores the user id and tag in the arguments bundle; `initView` reads them back under the
     * same two keys.
     */
    public static UserLinkListFragment newInstance(String userId, String linkTag) {
        UserLinkListFragment fragment = new UserLinkListFragment();
        Bundle args = new Bundle();
        args.putString(USER_ID_KEY, userId);
        args.putString(LINK_TAG_KEY, linkTag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view) {
        setCustomView(R.layout.layout_sample_refresh_rv);
        unbinder = ButterKnife.bind(this, view);

        if (getArguments() != null) {
            userId = getArguments().getString(USER_ID_KEY);
            linkTag = getArguments().getString(LINK_TAG_KEY);
        }

        adapter = new LinkAdapter(activity, links, null);
        adapter.setActionListener(this);
        // With clipping turned off and 4dp of top and bottom padding, items can scroll into the
        // padded strip instead of being cut at its edge.
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setClipChildren(false);
        mRecyclerView.setPadding(0, DisplayUtils.dp2px(activity, 4.0F), 0, DisplayUtils.dp2px(activity, 4.0F));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setAdapter(adapter);

        mRefreshLayout.setOnRefreshListener(new UserLinkRefreshListener(this));

        mRefreshLayout.setOnLoadMoreListener(new LoadMoreListener(this));

        if (needLoad) {
            showLoading();
        }

        // Registered here and unregistered in `onDestroyView`, so the receiver lives only as long
        // as the view.
        refreshReceiver = new RefreshReceiver();
        registerReceiver(refreshReceiver, "com.elneren.xiaoheihe.REFRESH_USER_LINK_LIST");
    }

    @Override
    protected void onLazyLoad() {
        showLoading();
        loadLinks();
    }

    @Override
    protected void onVisible() {
        showLoading();
        loadLinks();
    }

    /**
     * Requests 30 links for `userId`, the current `page` and `linkTag` on the IO scheduler and
     * delivers them on the main thread. The subscription goes into `addDisposable` so the base
     * class can dispose of it.
     */
    final void loadLinks() {
        addDisposable(ApiClient.getApi().getUserLinkList(userId, page, 30, linkTag, null, null).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new LinksLoadObserver(this)));
    }

    /**
     * A null list leaves the current items alone but still runs the empty check. For example, at
     * page 0 a reply of 5 links replaces everything, and at page 1 the same reply appends to make
     * 35. An empty reply at page 0 clears the list and shows the empty state.
     */
    void showLinks(List<BBSLinkObj> list) {
        showContent();

        if (list != null) {
            if (page == 0) {
                links.clear();
            }
            links.addAll(list);
            adapter.notifyDataSetChanged();
        }

        if (links.isEmpty()) {
            showEmpty(R.drawable.def_tag_ixrilin, R.string.no_feedback);
        }
    }

    @Override
    public void onLinkClick(BBSLinkObj linkBean) {

    }

    @Override
    public void onLinkLongClick(BBSLinkObj linkBean) {

    }

    @Override
    public void onLinkAction(BBSLinkObj linkBean, String action) {
        // Sends the link id, the action and the whole link serialized to JSON; the observer gets
        // the same link and action for handling the result.
        addDisposable(ApiClient.getApi().postLinkAction(null, linkBean.getLinkid(), action, LinkJsonUtils.toJson(linkBean))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new LinkActionObserver(this, linkBean, action)));
    }

    final void notifyAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast is ignored while the fragment is not active. A reload reuses the
            // current `page`, so at a page other than 0 it appends rather than replaces.
            if ("com.elneren.xiaoheihe.REFRESH_USER_LINK_LIST".equals(intent.getAction()) && isActive()) {
                loadLinks();
            }
        }
    }

    private UserLinkListFragment.RefreshReceiver refreshReceiver;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterReceiver(refreshReceiver);
    }
}
