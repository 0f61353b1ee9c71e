/*
 * Screen that shows a paged list of game achievements for one account. initView reads the two ids
 * from the arguments, picks the title, wires the adapter and the refresh and load-more listeners,
 * then calls initViews. initViews fetches one page of 30 on an IO thread and passes it on the main
 * thread to onAchievementsLoaded. That method clears or extends the shared mAchievements list
 * depending on mPage. onVisible restarts the list from page 0.
 */
package com.elneren.xiaoheihe.module.account;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment;
import com.elneren.xiaoheihe.base.adapter.BaseListAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.account.GameAchievementObj;
import com.elneren.xiaoheihe.module.account.utils.AccountUtils;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class AchievementFragment extends BaseFragment {
    private static final String TAG = "AchievementFragment";
    /**
     * newInstance writes these argument keys and initView reads them, so the two must use the same
     * strings.
     */
    private static final String IXRILIN_ID_KEY = "ixrilinId";
    private static final String STEAM_ID_KEY = "steamId";

    @BindView(R.id.rv_achievement_list)
    RecyclerView mRvList;
    @BindView(R.id.srl_achievement_list_wrapper)
    SmartRefreshLayout mSmartRefreshLayout;

    private BaseListAdapter<GameAchievementObj> mAdapter;

    private List<GameAchievementObj> mAchievements = new ArrayList<>();

    /**
     * These "-1" defaults stay in place when there are no arguments, and initView restores them
     * when a key is missing.
     */
    private String mIxrilinId = "-1";
    String mSteamId = "-1";
    /**
     * mPage is reset to 0 on refresh and advanced on load-more. Page 0 replaces the list; later
     * pages append to it.
     */
    int mPage = 0;

    @Override
    public void initView(View view) {
        setCustomView(R.layout.fragment_achievement);
        unbinder = ButterKnife.bind(this, view);

        if (getArguments() != null) {
            mIxrilinId = getArguments().getString(IXRILIN_ID_KEY);
            mSteamId = getArguments().getString(STEAM_ID_KEY);

            // getString returns null for a missing key, so each id falls back to "-1" before it is
            // used in the title check and the request.
            mIxrilinId = mIxrilinId != null ? mIxrilinId : "-1";
            mSteamId = mSteamId != null ? mSteamId : "-1";
        }

        titleBar.setVisibility(View.VISIBLE);
        titleBar.setBackgroundResource(R.color.appbar_bg_color);
        titleBar.showNavigationBack();
        // getUserType returning 1 selects the "my" title; any other value selects the "his" title.
        if (AccountUtils.getUserType(mIxrilinId) == 1) {
            titleBar.setTitle(getString(R.string.my_achievement));
        } else {
            titleBar.setTitle(getString(R.string.his_achievement));
        }
        titleBarDivider.setVisibility(View.VISIBLE);

        // The adapter is built over the mAchievements list object itself, so rows added or cleared
        // there appear after notifyDataSetChanged.
        mAdapter = new BaseListAdapter<GameAchievementObj>(getContext(), mAchievements, R.layout.view_my_friend_card) {
            @Override
            public void onBindViewHolder(ViewHolder viewHolder, GameAchievementObj data) {

            }
        };

        mRvList.setAdapter(mAdapter);

        mRvList.setLayoutManager(new LinearLayoutManager(getContext()));

        // Refresh reloads page 0; load-more requests the next page.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPage = 0;
                initViews();
            }
        });

        mSmartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mPage++;
                initViews();
            }
        });

        // The loading view stays up until a non-null response reaches showContent in
        // onAchievementsLoaded.
        showLoading();

        initViews();
    }

    public void initViews() {

        // Requests page mPage with 30 items for mSteamId and mIxrilinId, subscribing on the IO
        // scheduler and observing on the main thread. The subscription is handed to addDisposable.
        addDisposable(ApiClient.getApi().getAchievements(mSteamId, mPage, 30, mIxrilinId).subscribeOn(
                io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnTerminate(new io.reactivex.functions.Action() {
            @Override
            public void run() {
                // doOnTerminate runs on both completion and error, so the refresh and load-more
                // indicators are finished on either outcome.
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();
            }
        }).subscribeWith(new ResultObserver<Result<List<GameAchievementObj>>>() {
            @Override
            public void onNext(Result<List<GameAchievementObj>> result) {
                // A null result skips onAchievementsLoaded, so the list is left unchanged and
                // showContent is not called.
                if (result != null) {
                    onAchievementsLoaded(result.getResult());
                }
            }
        }));
    }

    public void onAchievementsLoaded(List<GameAchievementObj> achievements) {
        // showContent runs before any check, so the loading view is dismissed even when no rows
        // are added.
        showContent();
        if (mAchievements == null) {
            return;
        }
        // This case covers the first load, a refresh, and onVisible. For example, after a refresh
        // the old rows are dropped before the new page is added, while a load-more with mPage 2
        // keeps them.
        if (mPage == 0) {
            mAchievements.clear();
        }
        mAchievements.addAll(achievements);
        // A full notify is used because one call may both remove and add rows.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Opens MineActivity for the given ids through its createIntent factory.
     */
    final void openMineActivity(String ixrilinId, String steamId) {
        Intent intent = MineActivity.createIntent(getContext(), ixrilinId, steamId);
        startActivity(intent);
    }

    /**
     * Stores both ids in the arguments bundle under the keys that initView reads back; a null id
     * becomes "-1" there.
     */
    public static AchievementFragment newInstance(String ixrilinId, String steamId) {
        AchievementFragment fragment = new AchievementFragment();

        Bundle args = new Bundle();
        args.putString(IXRILIN_ID_KEY, ixrilinId);
        args.putString(STEAM_ID_KEY, steamId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void onVisible() {
        // Each time the fragment becomes visible, it resets to page 0 and shows loading, so the
        // next response replaces the list.
        mPage = 0;
        showLoading();
        initViews();
    }
}
