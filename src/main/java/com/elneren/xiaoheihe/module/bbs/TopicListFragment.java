/*
 * Shows the forum topic page: a left index list of categories and a right list of groups, both
 * built on the same topicList so that positions match between them. loadTopics gets the topic
 * index on an IO thread and handles it on the main thread; showTopics replaces topicList and
 * refreshes both adapters. selectedIndex links the two lists. Scrolling the group list sets it
 * through onPosition, tapping an index row sets it through IndexClickListener, and
 * TopicIndexAdapter reads it to highlight a row. The views must be bound and setupViews run in
 * onViewInflated before any load result or click arrives.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.SpacingItemDecoration;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicCategoryObj;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicIndexObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.LogUtils;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.view.callback.OnRecyclerViewOnScrollListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题页入口
 */
public class TopicListFragment extends BaseFragment2 {

    @BindView(R.id.et_search_topic)
    EditText et_search_topic;

    @BindView(R.id.ll_manager)
    ViewGroup ll_manager;

    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    @BindView(R.id.iv_write_post)
    ImageView mWritePostImageView;

    @BindView(R.id.rv_index)
    RecyclerView rv_index;

    /**
     * Package-visible because IndexClickListener refreshes it after changing selectedIndex.
     */
    BaseRecyclerAdapter<BBSTopicCategoryObj> indexAdapter;
    private BaseRecyclerAdapter<BBSTopicCategoryObj> groupAdapter;

    /**
     * Kept as a field so IndexClickListener can scroll the group list to a chosen position.
     */
    LinearLayoutManager listLayoutManager;

    /**
     * A single list instance handed to both adapters. It is only ever cleared and refilled, never
     * replaced, so both adapters keep seeing the current data.
     */
    private List<BBSTopicCategoryObj> topicList = new ArrayList<>();


    /**
     * Position of the highlighted index row and of the group shown at the top. It is written by
     * the scroll listener and by IndexClickListener, and read by TopicIndexAdapter.
     */
    int selectedIndex = 0;


    private void setupViews() {
        rv_index.setLayoutManager(new LinearLayoutManager(activity));
        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(activity, 0, 0);
        spacingItemDecoration.setColor(getResources().getColor(R.color.divider_color));
        rv_index.addItemDecoration(spacingItemDecoration);
        listLayoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(listLayoutManager);


        // Both adapters are built on topicList before any load, so a later showTopics only needs
        // to notify them.
        indexAdapter = new TopicIndexAdapter(this, activity, topicList, R.layout.item_topic_index);
        rv_index.setAdapter(indexAdapter);

        groupAdapter = new TopicGroupAdapter(this, activity, topicList, R.layout.item_bbs_topic_group);
        mRecyclerView.setAdapter(groupAdapter);


        mRecyclerView.setOnScrollListener(new OnRecyclerViewOnScrollListener() {
            @Override
            public void onPosition(int position) {
                LogUtils.printLog("TopicListFragment", "onPosition==" + position);
                // A negative position is clamped to 0, so the first index row stays highlighted
                // instead of none.
                if (position < 0) {
                    position = 0;
                }
                // The index list is refreshed only when the position actually changes, which
                // avoids a full rebind on every scroll callback.
                if (selectedIndex != position) {
                    selectedIndex = position;
                    indexAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    private void loadTopics() {
        // The disposable is handed to addDisposable, and each callback returns early when
        // isActive() is false, so a late reply cannot touch views after the fragment is gone.
        addDisposable(ApiClient.getApi().getTopicIndex("list", null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<Result<BBSTopicIndexObj>>() {
            @Override
            public void onNext(Result<BBSTopicIndexObj> result) {
                if (!isActive()) return;
                // A null result, or a reply with an empty topics list, counts as a failure. The
                // error view is shown only when getViewState() is not 0, and the current list is
                // left as it is.
                if (result == null || result.getResult() == null || StringUtils.isEmptyList(result.getResult().getTopics_list())) {
                    if (getViewState() != 0) {
                        showErrorView();
                    }
                } else {
                    showTopics(result.getResult());
                }
            }

            @Override
            public void onComplete() {
                if (!isActive()) return;
                // Ends a pull-to-refresh with no delay. This also runs for the first load, which
                // is not started by the refresh layout.
                mRefreshLayout.finishRefresh(0);
            }

            @Override
            public void onError(Throwable t) {
                if (!isActive()) return;
                // The refresh is ended before the error is passed to ResultObserver.onError, so
                // the spinner stops even if that handling fails.
                mRefreshLayout.finishRefresh(0);
                super.onError(t);
                if (getViewState() != 0) {
                    showErrorView();
                }
            }
        }));

    }

    private void showTopics(BBSTopicIndexObj result) {
        // Content is shown before the null check, so a null result still leaves the loading view.
        showContent();
        if (result == null) {
            return;
        }
        // Only non-empty notices are stored, so an empty field keeps the value saved by an earlier
        // load.
        if (!StringUtils.isEmpty(result.getNotify())) {
            PrefsUtils.putString("write_post_notify", result.getNotify());
        }
        if (!StringUtils.isEmpty(result.getTitle_notify())) {
            PrefsUtils.putString("write_post_title_notify", result.getTitle_notify());
        }


        // An empty topics list leaves the old data and selection on screen.
        if (!StringUtils.isEmptyList(result.getTopics_list())) {
            topicList.clear();
            topicList.addAll(result.getTopics_list());
            indexAdapter.notifyDataSetChanged();
            groupAdapter.notifyDataSetChanged();
        }

    }


    @Override
    protected void onFirstLoad() {
        showLoadingView();
        loadTopics();
    }


    @Override
    public void onViewInflated(View view) {
        // The layout is set before binding because ButterKnife.bind looks up each @BindView id in
        // the view passed to it, and setupViews then uses those bound views.
        setContentLayout(R.layout.fragment_topic_list);
        unbinder = ButterKnife.bind(this, view);

        setupViews();


        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadTopics();

            }
        });
        mRefreshLayout.setEnableLoadMore(false);
        // needsLoad is used here only to show the loading view early; the request itself starts in
        // onFirstLoad.
        if (needsLoad) {
            showLoadingView();
        }
    }


    @Override
    protected void onRetry() {
        showLoadingView();
        loadTopics();
    }

    @Override
    public void onBindViews() {

        ll_manager.setOnClickListener(new MineEntryClickListener(this));


        mWritePostImageView.setOnClickListener(new WritePostClickListener(this));

        // Without focus the EditText opens no keyboard, so a tap reaches SearchClickListener as a
        // plain click.
        et_search_topic.setFocusable(false);
        et_search_topic.setOnClickListener(new SearchClickListener(this));
    }
}
