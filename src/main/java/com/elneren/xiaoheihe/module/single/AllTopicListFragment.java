/*
 * Shows a single page of forum topics in a RecyclerView under a pull-to-refresh layout. initView
 * binds the views, builds TopicAdapter over the shared topics list and installs the refresh
 * listener. Lazy load and each later return to visibility show the loading state and fetch the
 * "all" topic index. Each request runs on an IO thread, delivers on the main thread to a callback,
 * and is tracked through addDisposable. showTopics then replaces the list contents in place and
 * notifies the adapter. Category and search queries feed their own callbacks in the same way.
 */
package com.elneren.xiaoheihe.module.single;

import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment;
import com.elneren.xiaoheihe.base.adapter.BaseListAdapter;
import com.elneren.xiaoheihe.base.adapter.DividerItemDecoration;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicIndexObj;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AllTopicListFragment extends BaseFragment {
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;

    private LinearLayoutManager layoutManager;

    private BaseListAdapter<BBSTopicObj> adapter;
    /**
     * This instance is handed to TopicAdapter and is only cleared and refilled, never reassigned,
     * so the adapter and showTopics work on the same list.
     */
    List<BBSTopicObj> topics = new ArrayList<>();

    private void setupRecyclerView() {
        DividerItemDecoration itemDecoration = new DividerItemDecoration(activity, 0, 0);
        itemDecoration.setDividerColor(getResources().getColor(R.color.divider_color));

        layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);

        adapter = new TopicAdapter(this, activity, topics, R.layout.layout_item_topic);

        mRecyclerView.setAdapter(adapter);
    }

    /**
     * The second argument of getTopicIndex is passed as null, and the subscription is kept through
     * addDisposable together with the fragment's other requests.
     */
    final void loadTopics() {
        Disposable d = ApiClient.getApi().getTopicIndex("all", null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new TopicIndexCallback(this));

        addDisposable(d);
    }

    /**
     * Only sends the broadcast; nothing in this class listens for it.
     */
    final void sendRefreshBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.ixrilin.refresh.topic");
        activity.sendBroadcast(intent);
    }

    @Override
    protected void onLazyLoad() {
        showLoading();
        loadTopics();
    }

    @Override
    protected void onVisible() {
        // This reloads every time the fragment becomes visible, not only on first load, so the
        // list is refetched on each return.
        showLoading();
        loadTopics();
    }

    @Override
    public void initView(View view) {
        setCustomView(R.layout.layout_sample_refresh_rv);

        unbinder = ButterKnife.bind(this, view);

        setupRecyclerView();

        mRefreshLayout.setOnRefreshListener(new TopicRefreshListener(this));
        // Load-more is turned off because the index request returns one complete page and has no
        // paging.
        mRefreshLayout.setEnableLoadMore(false);

        // needLoad comes from the base class; the loading state is shown here so it is already up
        // before the lazy load starts the request.
        if (needLoad) {
            showLoading();
        }
    }

    public void loadTopicsByCategory(String category) {
        Disposable d = ApiClient.getApi().getTopicsByCategory(category)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new TopicListCallback(this));

        addDisposable(d);
    }

    public void searchTopics(String query) {
        Disposable d = ApiClient.getApi().searchTopics(query, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new TopicSearchCallback(this));

        addDisposable(d);
    }

    void showTopics(BBSTopicIndexObj index) {
        // showContent runs before the checks so the loading state ends even when the result is
        // null or empty.
        showContent();

        if (index == null) {
            return;
        }

        // A missing or empty children list returns early, so the topics already on screen stay
        // rather than being cleared.
        if (StringUtils.isEmpty(index.getTopics().getChildren())) {
            return;
        }

        topics.clear();
        topics.addAll(index.getTopics().getChildren());
        adapter.notifyDataSetChanged();
    }
}
