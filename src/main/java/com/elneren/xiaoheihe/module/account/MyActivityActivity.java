/*
 * Shows activities grouped into sections, with a tab column (rv_index) listing the groups and a
 * content column (mRecyclerView) listing each group with its cards. Both adapters are built over
 * the same activityGroups list, so refilling that list once and notifying both keeps the two
 * columns in step. selectedIndex is the shared selection: scrolling the content column sets it,
 * tapping a tab sets it and scrolls the content, and TabAdapter reads it to highlight a tab. Data
 * comes from one API call run on the io scheduler and delivered on the main thread; it is started
 * when the views are installed, on pull-to-refresh and on reload.
 */
package com.elneren.xiaoheihe.module.account;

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
import com.elneren.xiaoheihe.base.adapter.SpacingItemDecoration;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.account.ActivityGroupObj;
import com.elneren.xiaoheihe.bean.account.ActivityListObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.LogUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.view.callback.OnRecyclerViewOnScrollListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MyActivityActivity extends BaseActivity {

  @BindView(R.id.rv)
  RecyclerView mRecyclerView;
  @BindView(R.id.rv_index)
  RecyclerView rv_index;
  @BindView(R.id.srl)
  SmartRefreshLayout mRefreshLayout;

  private BaseRecyclerAdapter<ActivityGroupObj> activityAdapter;
  /**
   * These fields are package-visible because TabClickListener scrolls through layoutManager and
   * refreshes groupAdapter.
   */
  LinearLayoutManager layoutManager;
  BaseRecyclerAdapter<ActivityGroupObj> groupAdapter;
  /**
   * This single list backs both adapters. It is cleared and refilled in place and never replaced,
   * so both adapters keep seeing the current data.
   */
  private List<ActivityGroupObj> activityGroups = new ArrayList<>();
  /**
   * Index of the highlighted group, 0 until a scroll or tab tap changes it.
   */
  int selectedIndex;

  public static Intent getStartIntent(Context context) {
    return new Intent(context, MyActivityActivity.class);
  }

  private void initRecyclerViews() {
    rv_index.setLayoutManager(new LinearLayoutManager(mContext));
    SpacingItemDecoration decoration = new SpacingItemDecoration(mContext, 0, 0);
    decoration.setColor(getResources().getColor(R.color.divider_color));
    rv_index.addItemDecoration(decoration);
    layoutManager = new LinearLayoutManager(mContext);
    mRecyclerView.setLayoutManager(layoutManager);

    groupAdapter = new TabAdapter(this, mContext, activityGroups, R.layout.item_activity_group);

    rv_index.setAdapter(groupAdapter);
    activityAdapter = new ActivityAdapter(this, mContext, activityGroups, R.layout.item_activity);

    mRecyclerView.setAdapter(activityAdapter);
    final OnRecyclerViewOnScrollListener onScrollListener = new OnRecyclerViewOnScrollListener() {
      @Override
      public void onPosition(int position) {
        LogUtils.printLog("TopicListFragment", "onPosition==" + position);
        // A negative position is clamped to 0 so the first tab stays highlighted. The tab list is
        // redrawn only when the index actually changes, so scrolling within group 2 after it is
        // already selected causes no refresh.
        if (position < 0) {
          position = 0;
        }
        if (selectedIndex != position) {
          selectedIndex = position;
          groupAdapter.notifyDataSetChanged();
        }
      }
    };
    mRecyclerView.setOnScrollListener(onScrollListener);
  }

  private void loadActivities() {
    addDisposable(ApiClient.getApi()
        .getActivityList()
        .subscribeOn(Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribeWith(new ResultObserver<Result<ActivityListObj>>() {
          @Override
          public void onNext(Result<ActivityListObj> response) {
            // Each callback returns early once the activity is no longer active, so no view is
            // touched after the screen goes away.
            if (!isActive()) {
              return;
            }
            // A null response, a null result or an empty activity_list keeps the current rows and
            // switches to the empty view only when getViewState() is not 0.
            if (response != null && response.getResult() != null
                && !StringUtils.isListEmpty(response.getResult().getActivity_list())) {
              bindActivityList(response.getResult());
            } else {
              if (getViewState() != 0) {
                showEmptyView();
              }
            }
          }

          @Override
          public void onComplete() {
            if (!isActive()) {
              return;
            }
            // finishRefresh is called both on completion and on error, so the pull-to-refresh
            // indicator stops either way.
            mRefreshLayout.finishRefresh(0);
          }

          @Override
          public void onError(Throwable e) {
            if (!isActive()) {
              return;
            }
            mRefreshLayout.finishRefresh(0);
            super.onError(e);
            if (getViewState() != 0) {
              showEmptyView();
            }
          }
        }));
  }

  private void bindActivityList(ActivityListObj activityListObj) {
    // The content view is shown before the null check, so even a null object ends the loading
    // state; an empty list keeps the groups already shown.
    showContentView();
    if (activityListObj == null) {
      return;
    }
    if (!StringUtils.isListEmpty(activityListObj.getActivity_list())) {
      activityGroups.clear();
      activityGroups.addAll(activityListObj.getActivity_list());

      // Both adapters read activityGroups, so both must be notified after the refill or the two
      // columns would disagree.
      groupAdapter.notifyDataSetChanged();
      activityAdapter.notifyDataSetChanged();
    }
  }

  @Override
  protected void reloadData() {
    showLoading();
    loadActivities();
  }

  @Override
  public void installViews() {
    setContentView(R.layout.fragment_my_activity);
    // ButterKnife.bind fills the @BindView fields, so it must run before initRecyclerViews uses
    // them; the returned binder is kept in unbinder.
    unbinder = ButterKnife.bind(this);
    mTitleBar.setTitle(getString(R.string.thematic));
    mTitleBar.setVisibility(View.VISIBLE);
    initRecyclerViews();
    mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
      @Override
      public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        loadActivities();
      }
    });
    // The whole list comes from one request, so only pull-down refresh is used and loading more is
    // turned off.
    mRefreshLayout.setEnableLoadMore(false);
    showLoading();
    loadActivities();
  }
}
