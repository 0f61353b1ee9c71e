/*
 * Shows activities in two linked lists, a side index of group names and a main list, both backed
 * by the same mActivityGroups list. mSelectedIndex is the shared selection: tapping an index row
 * scrolls the main list to that group, and scrolling the main list reports a position that moves
 * the index highlight. Data is fetched on view creation, on reload and on pull-to-refresh, and a
 * non-empty response replaces the list and refreshes both adapters. AutoService registers the
 * class as a LittleProgramFragmentFactory that creates new instances.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.SpacingItemDecoration;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.account.ActivityGroupObj;
import com.elneren.xiaoheihe.bean.account.ActivityListObj;
import com.elneren.xiaoheihe.module.littleprogram.LittleProgramFragment;
import com.elneren.xiaoheihe.module.littleprogram.LittleProgramFragmentFactory;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.LogUtils;
import com.elneren.xiaoheihe.utils.ShareUtils;
import com.elneren.xiaoheihe.utils.StatusBarUtils;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.view.callback.OnRecyclerViewOnScrollListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.auto.service.AutoService;

@AutoService(LittleProgramFragmentFactory.class)
public class MyActivityFragment extends LittleProgramFragment implements LittleProgramFragmentFactory {
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Package-visible so IndexClickListener can rebind the index after a tap.
     */
    BaseRecyclerAdapter<ActivityGroupObj> mIndexAdapter;
    @BindView(R.id.rv_index)
    RecyclerView rv_index;

    private BaseRecyclerAdapter<ActivityGroupObj> mActivityAdapter;
    /**
     * Shared by both adapters and changed only in place with clear and addAll, so the adapters
     * always see the current data.
     */
    private List<ActivityGroupObj> mActivityGroups = new ArrayList<>();

    /**
     * Highlighted group index, starting at 0; written by the scroll listener and
     * IndexClickListener, read by IndexAdapter.
     */
    int mSelectedIndex;
    /**
     * Kept in a field so IndexClickListener can scroll the main list.
     */
    LinearLayoutManager mLayoutManager;

    public static MyActivityFragment newInstance() {
        MyActivityFragment fragment = new MyActivityFragment();
        return fragment;
    }


    @Override
    public boolean isLoadEnabled() {
        return true;
    }


    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        setContentLayout(R.layout.fragment_my_activity);
        mUnbinder = ButterKnife.bind(this, view);

        View statusView = StatusBarUtils.createStatusBarView(getActivity(), getResources().getColor(R.color.appbar_bg_color));
        getAppBar().addView(statusView, 0);

        mTitleBar.setTitle(getString(R.string.thematic));
        mTitleRight.setVisibility(View.VISIBLE);
        initRecyclerViews();

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadActivities();
            }
        });
        // Pull-to-refresh only; loadActivities takes no page argument.
        mRefreshLayout.setEnableLoadMore(false);

        loadInitialData();
        loadActivities();
    }

    @Override
    public void reload() {
        loadInitialData();
        loadActivities();
    }

    private void initRecyclerViews() {
        rv_index.setLayoutManager(new LinearLayoutManager(mContext));
        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(mContext, 0, 0);
        spacingItemDecoration.setDividerColor(getResources().getColor(R.color.divider_color));
        rv_index.addItemDecoration(spacingItemDecoration);
        mLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Both adapters get the same list instance, so a single update feeds both lists.
        mIndexAdapter = new IndexAdapter(this, mContext, mActivityGroups, R.layout.item_activity_group);
        rv_index.setAdapter(mIndexAdapter);
        mActivityAdapter = new MyActivityFragmentAdapter(this, mContext, mActivityGroups, R.layout.item_activity);
        mRecyclerView.setAdapter(mActivityAdapter);
        mRecyclerView.setOnScrollListener(new OnRecyclerViewOnScrollListener() {
            @Override
            public void onPosition(int p) {
                LogUtils.printLog("TopicListFragment", "onPosition==" + p);
                // A negative position is clamped to 0, so -1 highlights the first group.
                if (p < 0) {
                    p = 0;
                }
                // Rebinds the index only when the selection really changes, not on every scroll
                // callback.
                if (mSelectedIndex != p) {
                    mSelectedIndex = p;
                    mIndexAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void loadActivities() {
        addDisposable(ApiClient
                .getApi()
                .getActivityList()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<ActivityListObj>>() {
                    @Override
                    public void onNext(Result<ActivityListObj> result) {
                        // Responses arriving after the fragment stops being active are dropped, so
                        // no views are touched then.
                        if (!isActive()) {
                            return;
                        }
                        // An empty or missing result keeps any groups already shown; the empty
                        // view appears only when nothing was loaded before.
                        if (result == null || result.getResult() == null || StringUtils.isEmptyList(result.getResult().getActivity_list())) {
                            if (mActivityGroups.isEmpty()) {
                                showEmptyView();
                            }
                        } else {
                            showActivities(result.getResult());
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) {
                            return;
                        }
                        // The refresh indicator is finished on completion and on error alike.
                        mRefreshLayout.finishRefresh(0);
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (!isActive()) {
                            return;
                        }
                        mRefreshLayout.finishRefresh(0);
                        // ResultObserver's own error handling runs before the empty-view check.
                        super.onError(t);
                        if (mActivityGroups.isEmpty()) {
                            showEmptyView();
                        }
                    }
                }));
    }

    private void showActivities(ActivityListObj obj) {
        // Loading ends before the null check, so it stops even when nothing is shown.
        hideLoading();
        if (obj == null) {
            return;
        }
        // The whole list is replaced in place, and both adapters are notified because they share
        // it.
        if (!StringUtils.isEmptyList(obj.getActivity_list())) {
            mActivityGroups.clear();
            mActivityGroups.addAll(obj.getActivity_list());
            mIndexAdapter.notifyDataSetChanged();
            mActivityAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void openActivityPage() {
        ShareUtils.showEmptyShareDialog(mContext);
    }

    @NonNull
    @Override
    public Fragment createFragment(@NonNull Map<String, ?> map) {
        // The map is ignored; each call returns a new instance.
        return newInstance();
    }
}
