/*
 * Shows a paged, pull-to-refresh RecyclerView of notices, fetching 30 items per request from one
 * of three endpoints chosen by the "list_type" argument: "1" for developer messages, "2" for
 * official messages from one sender, and anything else for the user notify list. The factory
 * methods store type, title and sender id as arguments. onViewInflated reads them, sets the title
 * bar, wires the adapter and listeners, then starts the first load. Every load shares the offset
 * field and the list held by the adapter, and results arriving while the fragment is inactive are
 * dropped.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.bbs.BBSOfficialMessagesObj;
import com.elneren.xiaoheihe.bean.bbs.BBSUserNotifyObj;
import com.elneren.xiaoheihe.module.bbs.adapter.NotifyListAdapter;
import com.elneren.xiaoheihe.module.trade.TradeMsgActivity;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.LogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class NotifyListFragment extends BaseFragment2 {
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    private NotifyListAdapter adapter;
    /**
     * The same list instance is handed to NotifyListAdapter, so it is changed in place and never
     * reassigned; the adapter only redraws after notifyDataSetChanged.
     */
    private List<BBSUserNotifyObj> notifyList = new ArrayList<>();
    /**
     * Index of the first item to request. It is 0 for a fresh load and grows by 30 per load-more,
     * so the third page asks for offset 60.
     */
    private int offset;
    /**
     * Null when created through newInstance, which routes loads to the user notify list and uses
     * the app name as the title.
     */
    private String listType;
    private String senderId;

    /**
     * The request runs on the io scheduler and is delivered on the main thread. It is registered
     * through addDisposable so it is tied to the fragment's disposables.
     */
    private void loadUserNotifies() {
        // list type "1" shows the open platform notices, anything else the user notices
        addDisposable(("1".equals(listType) ? ApiClient.getApi().getDeveloperMessages(offset, 30)
                : ApiClient.getApi().getUserNotifyList(offset, 30))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<Result<List<BBSUserNotifyObj>>>() {

            @Override
            public void onNext(Result<List<BBSUserNotifyObj>> result) {
                // Guards every callback so views are not touched after the fragment stops being
                // active.
                if (!isActive()) {
                    return;
                }
                super.onNext(result);
                appendNotifies(result.getResult());
            }

            @Override
            public void onComplete() {
                if (!isActive()) {
                    return;
                }
                super.onComplete();
                // Both indicators are closed because this one request serves the first load,
                // pull-to-refresh and load-more; a delay of 0 closes them at once.
                refreshLayout.finishRefresh(0);
                refreshLayout.finishLoadMore(0);
            }

            @Override
            public void onError(Throwable e) {
                if (!isActive()) {
                    return;
                }
                super.onError(e);
                // The error view replaces the content, and onRetry later restarts from offset 0.
                showErrorView();
                refreshLayout.finishRefresh(0);
                refreshLayout.finishLoadMore(0);
            }
        }));
    }

    /**
     * Same flow as loadUserNotifies, but it sends senderId and takes the page from the messages of
     * the wrapper object, so both endpoints feed the same list.
     */
    private void loadOfficialMessages() {
        addDisposable(ApiClient.getApi().getOfficialMessages(senderId, offset, 30)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<Result<BBSOfficialMessagesObj>>() {

            @Override
            public void onNext(Result<BBSOfficialMessagesObj> result) {
                if (!isActive()) {
                    return;
                }
                LogUtils.printLog("cqtest", "ok");
                super.onNext(result);
                appendNotifies(result.getResult().getMessages());
            }

            @Override
            public void onComplete() {
                if (!isActive()) {
                    return;
                }
                super.onComplete();
                refreshLayout.finishRefresh(0);
                refreshLayout.finishLoadMore(0);
                LogUtils.printLog("cqtest", "finish");
            }

            @Override
            public void onError(Throwable e) {
                if (!isActive()) {
                    return;
                }
                super.onError(e);
                showErrorView();
                refreshLayout.finishRefresh(0);
                refreshLayout.finishLoadMore(0);
                LogUtils.printLog("cqtest", "error");
            }
        }));
    }

    /**
     * An empty bundle leaves listType and senderId null, so this instance shows user notifies
     * under the app name.
     */
    public static NotifyListFragment newInstance() {
        NotifyListFragment fragment = new NotifyListFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public static NotifyListFragment newInstanceWithType(String type) {
        NotifyListFragment fragment = new NotifyListFragment();
        Bundle b = new Bundle();
        b.putString("list_type", type);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * The title is only read when type is "2", which is also the only type that uses senderId.
     */
    public static NotifyListFragment newInstanceWithTitle(String type, String title, String senderId) {
        NotifyListFragment fragment = new NotifyListFragment();
        Bundle b = new Bundle();
        b.putString("list_type", type);
        b.putString("title", title);
        b.putString("sender_id", senderId);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * showContent runs even when the list is null, in which case the items already shown stay. At
     * offset 0 the old items are cleared first, so a refresh replaces the list while load-more at
     * offset 30 appends after the first 30.
     */
    private void appendNotifies(List<BBSUserNotifyObj> list) {
        showContent();
        if (list != null) {
            if (offset == 0)
                notifyList.clear();
            notifyList.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewInflated(View v) {
        setContentLayout(R.layout.layout_sample_refresh_rv);
        refreshLayout = v.findViewById(R.id.srl);
        recyclerView = v.findViewById(R.id.rv);
        if (getArguments() != null) {
            listType = getArguments().getString("list_type");
            senderId = getArguments().getString("sender_id");
        }
        // Type "1" uses a fixed title, type "2" the title argument, and anything else the app
        // name.
        if ("1".equals(listType)) {
            titleBar.setTitle("示例应用开放平台通知");
        } else if ("2".equals(listType)) {
            titleBar.setTitle(getArguments().getString("title"));
        } else
            titleBar.setTitle(getString(R.string.app_name));

        titleBar.setVisibility(View.VISIBLE);
        titleDivider.setVisibility(View.VISIBLE);
        // Inside TradeMsgActivity the title bar and divider are hidden; in every other host the
        // lines above leave them visible.
        if (activity instanceof TradeMsgActivity) {
            titleBar.setVisibility(View.GONE);
            titleDivider.setVisibility(View.GONE);
        }
        adapter = new NotifyListAdapter(activity, notifyList);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every item gets 14dp left and right and 7dp top and bottom, so two adjacent
                // items end up 14dp apart.
                outRect.set(DisplayUtils.dp2px(activity, 14f), DisplayUtils.dp2px(activity, 7f), DisplayUtils.dp2px(activity, 14f), DisplayUtils.dp2px(activity, 7f));
            }
        });
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Resetting offset makes appendNotifies clear the list before adding the new first
                // page.
                offset = 0;
                if ("2".equals(listType))
                    loadOfficialMessages();
                else
                    loadUserNotifies();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // The offset is advanced before the request, using the same page size of 30 that
                // both loaders ask for.
                offset += 30;
                if ("2".equals(listType))
                    loadOfficialMessages();
                else
                    loadUserNotifies();
            }
        });
        // The loading view stays until the first response calls showContent or showErrorView.
        showLoadingView();
        if ("2".equals(listType))
            loadOfficialMessages();
        else
            loadUserNotifies();
        // This call runs after the fragment's own first request has been started.
        if (activity instanceof UserNotifyListActivity)
            ((UserNotifyListActivity) activity).requestNotifyList("4");
    }

    @Override
    protected void onRetry() {
        showLoadingView();
        offset = 0;
        if ("2".equals(listType))
            loadOfficialMessages();
        else
            loadUserNotifies();
    }
}
