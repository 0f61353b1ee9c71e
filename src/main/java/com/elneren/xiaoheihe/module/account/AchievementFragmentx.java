/*
 * Shows a user's game achievements as a paged list with a statistics grid above it. onViewInflated
 * reads the ids, sets up the title bar, the list and the refresh callbacks, then calls
 * loadAchievements. Each response goes through appendAchievements into the list the adapter
 * shares, and through showStats into the grid. The offset field holds the paging state: refresh
 * sets it to 0 and load-more adds 30 before each request, and appendAchievements reads it to
 * decide between replacing and extending the list.
 */
package com.elneren.xiaoheihe.module.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.account.GameAchievementListObj;
import com.elneren.xiaoheihe.bean.account.GameAchievementObj;
import com.elneren.xiaoheihe.bean.account.StatsObj;
import com.elneren.xiaoheihe.module.account.utils.AccountUtils;
import com.elneren.xiaoheihe.module.account.utils.GridLayoutHelper;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class AchievementFragmentx extends BaseFragment2 {
    private static final String ARG_IXRILIN_ID = "ixrilinId";
    private static final String ARG_STEAM_ID = "steamId";
    private static final String TAG = "AchievementFragmentx";
    @BindView(R.id.rv_fragment_achievement_x)
    RecyclerView mRvList;
    @BindView(R.id.srl_fragment_achievement_x)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.vg_fragment_achievement_x_statistics)
    ViewGroup mVgStatistics;
    private BaseRecyclerAdapter<GameAchievementObj> adapter;
    /**
     * Index of the first item to request; it moves in steps of the page size 30, so it is 0, 30,
     * 60 after two load-mores.
     */
    private int offset = 0;
    private String ixrilinId;
    /**
     * Package-private so CardClickListener can read it when a card is clicked.
     */
    String steamId;
    /**
     * The adapter is built on this same list, so changes made here appear after
     * notifyDataSetChanged.
     */
    private List<GameAchievementObj> achievements = new ArrayList<>();

    /**
     * Stores both ids in the arguments Bundle under the ARG_ keys; onViewInflated reads them back.
     */
    public static AchievementFragmentx newInstance(String ixrilinId, String steamId) {

        Bundle args = new Bundle();
        args.putString(ARG_IXRILIN_ID, ixrilinId);
        args.putString(ARG_STEAM_ID, steamId);
        AchievementFragmentx fragment = new AchievementFragmentx();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Starts MineActivity for the given ids; CardClickListener calls it with steamId and the
     * card's Steam app id.
     */
    final void openProfile(String hbid, String appid) {
        Intent intent = MineActivity.newIntent(getContext(), hbid, appid);
        startActivity(intent);
    }

    public void loadAchievements() {
        // Requests 30 items starting at offset for ixrilinId on an IO thread and delivers the
        // callbacks on the main thread; addDisposable hands the subscription to the base fragment.
        addDisposable(ApiClient.getApi().getGameAchievements(offset, 30, ixrilinId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<GameAchievementListObj>>() {
                    @Override
                    public void onNext(Result<GameAchievementListObj> result) {
                        // Each callback returns early when isActive() is false, so no view is
                        // touched then.
                        if (!isActive()) {
                            return;
                        }
                        super.onNext(result);
                        // A null body or a null result object counts as a failure and shows the
                        // error view instead of list data.
                        if (result != null && result.getResult() != null) {
                            GameAchievementListObj obj = result.getResult();

                            appendAchievements(obj.getGames());
                            showStats(obj.getStats());
                        } else {
                            showErrorView();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) {
                            return;
                        }
                        // One request path serves both refresh and load-more, so both indicators
                        // are stopped, with zero delay.
                        mSmartRefreshLayout.finishRefresh(0);
                        mSmartRefreshLayout.finishLoadMore(0);
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        mSmartRefreshLayout.finishRefresh(0);
                        mSmartRefreshLayout.finishLoadMore(0);
                        super.onError(e);
                        e.printStackTrace();
                        showErrorView();
                    }
                }));
    }

    public void appendAchievements(List<GameAchievementObj> data) {
        showContent();
        if (achievements == null) {
            return;
        }
        // An offset of 0 means a first load or a refresh, so old rows are dropped; any other
        // offset appends, e.g. offset 30 adds items 30 to 59 after the first 30.
        if (offset == 0) {
            achievements.clear();
        }
        achievements.addAll(data);
        adapter.notifyDataSetChanged();
    }

    public void showStats(final StatsObj stats) {
        // A null stats object hides the grid instead of showing empty cells.
        if (stats == null) {
            mVgStatistics.setVisibility(View.GONE);
            return;
        }
        final GridLayoutHelper helper = new GridLayoutHelper()
                .setMatchWidth(true)
                .setBackgroundRes(R.color.white)
                .setParent(mVgStatistics)
                .setAdapter(new GridLayoutHelper.GridAdapter() {

                    @Override
                    public int getCount() {
                        // Four cells, in order count, progress, points and rank, matching the
                        // cases in bindItem.
                        return 4;
                    }

                    @Override
                    public View createItemView(LayoutInflater inflater, int position) {
                        // Inflated with no parent, so the layout's own params are dropped;
                        // bindItem sets them explicitly.
                        return inflater.inflate(R.layout.item_grid_layout_x, null);
                    }

                    @Override
                    public void bindItem(View v, int position) {
                        if (v == null) {
                            return;
                        }
                        // Each cell is 72dp tall, shares the row equally through weight 1 and has
                        // 2dp side margins.
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(activity, 72));
                        lp.weight = 1;
                        lp.setMargins(DisplayUtils.dp2px(activity, 2), DisplayUtils.dp2px(activity, 0), DisplayUtils.dp2px(activity, 2), DisplayUtils.dp2px(activity, 0));
                        v.setLayoutParams(lp);

                        TextView tvValue = (TextView) v.findViewById(R.id.tv_item_grid_layout_value);
                        TextView tvSubValue = (TextView) v.findViewById(R.id.tv_item_grid_layout_secondary_value);
                        TextView tvDesc = (TextView) v.findViewById(R.id.tv_item_grid_layout_desc);
                        View vDivider = v.findViewById(R.id.v_item_grid_layout_divider);

                        // Only the last cell, position 3, hides its divider.
                        if (position == getCount() - 1) {
                            vDivider.setVisibility(View.GONE);
                        } else {
                            vDivider.setVisibility(View.VISIBLE);
                        }

                        // Reset before the switch so that only the points cell shows the
                        // interactive color.
                        tvValue.setTextColor(ResourceUtils.getColor(R.color.text_primary_color));
                        switch (position) {
                            case 0:
                                tvDesc.setText(ResourceUtils.getString(R.string.achievement));
                                // A total of 0 shows "-/-"; otherwise, e.g. 12 achieved of 40, it
                                // renders 12/40 with the "/40" part in grey.
                                if (stats.getTotal_count() == 0) {
                                    tvValue.setText("-/-");
                                } else {
                                    tvValue.setText(Html.fromHtml(String.format("%s<font color=\"#8C9196\">/%s</font>", stats.getAchieved_count(), stats.getTotal_count())));
                                }
                                break;
                            case 1:
                                tvDesc.setText(ResourceUtils.getString(R.string.progress));
                                tvValue.setText(stats.getAchieved_percent());
                                break;
                            case 2:
                                tvDesc.setText(ResourceUtils.getString(R.string.achievement_point));
                                tvValue.setText(stats.getAchieved_point());
                                tvValue.setTextColor(ResourceUtils.getColor(R.color.interactive_color));
                                break;
                            case 3:
                                tvDesc.setText(ResourceUtils.getString(R.string.achievement_point_rank));
                                tvValue.setText(stats.getAchieved_rank());
                                break;
                            default:
                                break;
                        }
                    }
                });
        mVgStatistics.setBackgroundColor(ResourceUtils.getColor(R.color.white));
        helper.build();
    }

    @Override
    public void onViewInflated(View v) {
        super.onViewInflated(v);

        // The content layout is set before ButterKnife fills the @BindView fields from v.
        setContentLayout(R.layout.fragment_achievement_x);

        unbinder = ButterKnife.bind(this, v);

        // Missing ids fall back to "-1"; with no arguments at all, both stay null.
        if (getArguments() != null) {
            ixrilinId = getArguments().getString(ARG_IXRILIN_ID);
            steamId = getArguments().getString(ARG_STEAM_ID);
            if (ixrilinId == null) {
                ixrilinId = "-1";
            }
            if (steamId == null) {
                steamId = "-1";
            }
        }

        titleBar.setVisibility(View.VISIBLE);
        titleBar.setBackgroundResource(R.color.appbar_bg_color);
        titleBar.applyDefaultStyle();
        // A getUserType result of 1 picks the first-person title; any other value picks the
        // third-person one.
        if (AccountUtils.getUserType(ixrilinId) == 1) {
            titleBar.setTitle(getString(R.string.my_achievement));
        } else {
            titleBar.setTitle(getString(R.string.his_achievement));
        }
        titleDivider.setVisibility(View.VISIBLE);

        adapter = new AchievementAdapter(this, getContext(), achievements, R.layout.view_single_achievement_card);
        mRvList.setAdapter(adapter);
        mRvList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvList.setNestedScrollingEnabled(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh rewinds to the first page, so appendAchievements replaces the list.
                offset = 0;
                loadAchievements();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more moves ahead one page of 30 before requesting.
                offset += 30;
                loadAchievements();
            }
        });

        // The loading view stays until appendAchievements switches to the content through
        // showContent.
        showLoadingView();

        loadAchievements();
    }

    @Override
    protected void onRetry() {
        // Retry requests again at the current offset with the loading view shown.
        showLoadingView();
        loadAchievements();
    }
}
