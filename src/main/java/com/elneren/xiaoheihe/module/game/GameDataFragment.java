/*
 * Shows a player's statistics for one game: a game info card, a player-count preview with a peak
 * chart, monthly players, the inventory or a private-inventory prompt, badges, friends and a paged
 * achievement list. Every load goes through loadGameData, and its response is stored in
 * gamePlayStat. At offset 0 the whole page is rebound through bindGameInfo, while later offsets
 * only append achievements through bindAchievements. achieveOffset, sortType and achieveTabIndex
 * are shared by the refresh and load-more listeners, the achievement tabs and the request, so each
 * change to them is followed by a new loadGameData call. An inventory refresh runs
 * requestInventoryUpdate and then pollInventoryUpdate, and canUpdate keeps at most one refresh in
 * flight; the separate click listener classes call back into the package-private methods here.
 */
package com.elneren.xiaoheihe.module.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.account.AchieveObj;
import com.elneren.xiaoheihe.bean.account.UpdateObj;
import com.elneren.xiaoheihe.bean.game.GameMonthlyPlayerInfoObj;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.bean.game.GamePeakValueObj;
import com.elneren.xiaoheihe.bean.game.GamePlayStatObj;
import com.elneren.xiaoheihe.bean.game.GameUserNumObj;
import com.elneren.xiaoheihe.constant.UrlConstants;
import com.elneren.xiaoheihe.module.account.MineActivity;
import com.elneren.xiaoheihe.module.account.utils.AccountUtils;
import com.elneren.xiaoheihe.module.account.utils.AccountViewUtils;
import com.elneren.xiaoheihe.module.common.component.chart.ChartStyler;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.DateUtils;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * @description 游戏数据
 */
public class GameDataFragment extends BaseFragment2 {
    private final static String TAG = "GameDataFragment";
    /**
     * Argument keys written by newInstance and read back in onViewInflated; both sides must use
     * the same keys.
     */
    private static final String STEAM_APPID_KEY = "steam_appid";
    private static final String STEAM_ID64_KEY = "steam_id64";
    private static final String USER_ID_KEY = "userid";

    @BindView(R.id.srl_fragment_game_data)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.vg_fragment_game_data_game_info)
    ViewGroup mVgGameInfo;
    @BindView(R.id.vg_fragment_game_data_achievement_title)
    ViewGroup mVgAchievementTitle;
    @BindView(R.id.vg_fragment_game_data_achievement)
    ViewGroup mVgAchievement;
    @BindView(R.id.vg_fragment_game_data_inventory)
    ViewGroup mVgInventory;
    @BindView(R.id.vg_fragment_game_data_badge)
    ViewGroup mVgBadge;
    @BindView(R.id.vg_fragment_game_data_friend)
    ViewGroup mVgFriend;
    @BindView(R.id.ll_monthly_player)
    LinearLayout ll_monthly_player;
    @BindView(R.id.cv_monthly_player)
    CardView cv_monthly_player;

    @BindView(R.id.ll_user_num)
    LinearLayout mUserNumLinearLayout;
    @BindView(R.id.ll_user_num_detail)
    LinearLayout mUserNumDetailLinearLayout;
    @BindView(R.id.tv_user_num_chart_desc)
    TextView mUserNumChartDescTextView;
    @BindView(R.id.lc_user_num)
    LineChart mUserNumLineChart;
    @BindView(R.id.ll_user_num_preview)
    LinearLayout mUserNumPreviewLinearLayout;

    @BindView(R.id.rv_fragment_game_data_achievement_list)
    RecyclerView mRvAchievementList;
    @BindView(R.id.vg_fragment_game_data_achievement_list)
    ViewGroup mVgAchievementList;

    /**
     * Card shown in place of mVgInventory when the inventory is private; bindGameInfo decides
     * which of the two is visible.
     */
    @BindView(R.id.vg_steam_detail_inventory_private_card)
    ViewGroup mVgPrivateInventoryCard;

    /**
     * Package-private so MonthlyPlayerClickListener can pass it to the monthly player screen.
     */
    String steamAppId;
    private String steamId64;
    private String userId;
    /**
     * Latest result from loadGameData, replaced on each response and read by bindGameInfo and
     * bindAchievements.
     */
    private GamePlayStatObj gamePlayStat;

    /**
     * Backing list of achieveAdapter. It is cleared and refilled in place, so the adapter keeps
     * the same list instance across pages.
     */
    private List<AchieveObj> achieveList = new ArrayList<>();
    private BaseRecyclerAdapter<AchieveObj> achieveAdapter;

    /**
     * Offset of the achievement page to request, moved in steps of 30 to match the page size sent
     * to the API; e.g. a refresh followed by two load-mores gives 60.
     */
    private int achieveOffset = 0;
    /**
     * Sort code sent with each request and set from the achievement tab: tab 0 uses "1", and tabs
     * 1 and 2 both use "2".
     */
    private String sortType = "1";
    /**
     * Selected achievement tab; it also decides which neighbouring rows may merge in the adapter.
     */
    private int achieveTabIndex = 0;
    /**
     * False while an inventory refresh or poll is in flight, so further taps on the
     * private-inventory card do nothing until an outcome sets it back.
     */
    private boolean canUpdate = true;

    /**
     * Stores the three ids as fragment arguments so they come back with the fragment;
     * onViewInflated reads them under the same keys.
     */
    public static GameDataFragment newInstance(String steam_id, String steam_id64, String userid) {
        GameDataFragment fragment = new GameDataFragment();
        Bundle bundle = new Bundle();
        bundle.putString(STEAM_APPID_KEY, steam_id);
        bundle.putString(STEAM_ID64_KEY, steam_id64);
        bundle.putString(USER_ID_KEY, userid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewInflated(View view) {
        setContentLayout(R.layout.fragment_game_data);
        unbinder = ButterKnife.bind(this, view);
        // Without arguments the three ids stay null.
        if (getArguments() != null) {
            steamAppId = getArguments().getString(STEAM_APPID_KEY);
            steamId64 = getArguments().getString(STEAM_ID64_KEY);
            userId = getArguments().getString(USER_ID_KEY);
        }

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at the first page, so the response rebinds the whole
                // page.
                achieveOffset = 0;
                loadGameData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more advances one page of 30, and the response then only appends
                // achievements.
                achieveOffset += 30;
                loadGameData();
            }
        });

        achieveAdapter = new BaseRecyclerAdapter<AchieveObj>(getContext(), achieveList, R.layout.item_single_achievement_x) {
            @Override
            public void convert(ViewHolder holder, final AchieveObj item) {
                // Decides whether this row merges visually with its neighbours. canCombineUpper
                // holds on tab 0 when the previous row's getAchieved and this row's sum to 1.
                // canCombineLower holds for the last row on any tab, or on tab 1 when the next
                // row's value and this one sum to 1. E.g. values [1, 1, 0] on tab 0: row 2 gets
                // canCombineUpper because 1 + 0 = 1, but row 1 does not because 1 + 1 = 2.
                int previousAdapterPos = holder.getAdapterPosition() - 1;
                int nextAdapterPos = holder.getAdapterPosition() + 1;
                boolean canCombineUpper = false;
                boolean canCombineLower = false;
                if ((previousAdapterPos >= 0 && previousAdapterPos < achieveList.size())
                        && achieveList.get(previousAdapterPos).getAchieved() + item.getAchieved() == 1 && achieveTabIndex == 0) {
                    canCombineUpper = true;
                }
                if (holder.getAdapterPosition() == achieveList.size() - 1
                        || ((nextAdapterPos >= 0 && nextAdapterPos < achieveList.size()
                        && achieveList.get(nextAdapterPos).getAchieved() + item.getAchieved() == 1)
                        && achieveTabIndex == 1)) {
                    canCombineLower = true;
                }
                // The last flag is true only for the first row, which has no previous position.
                AccountViewUtils.bindAchieveItem((ViewGroup) holder.itemView,
                        item, canCombineLower, canCombineUpper, previousAdapterPos == -1);
            }
        };

        mRvAchievementList.setAdapter(achieveAdapter);
        mRvAchievementList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvAchievementList.setNestedScrollingEnabled(false);

        // needsLoad comes from the base class; when it is set, the loading view is shown before
        // the first load starts.
        if (needsLoad) {
            showLoadingView();
        }
    }

    @Override
    protected void onFirstLoad() {
        // achieveOffset is still 0 here unless a listener has already changed it, so the response
        // goes through bindGameInfo.
        showLoadingView();
        loadGameData();
    }

    /**
     * Requests one achievement page of 30 for the current offset and sort. A non-null result
     * rebinds the list through bindAchievements, and a null result or an error hides the
     * achievement list.
     */
    private void loadGameAchievements() {
        addDisposable(ApiClient.getApi()
                .getGameAchievements(steamId64, steamAppId, achieveOffset, 30, sortType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<GameObj>>() {
                    @Override
                    public void onNext(Result<GameObj> result) {
                        // Each callback returns early once the fragment is no longer active, so no
                        // views are touched after it has gone.
                        if (!isActive()) {
                            return;
                        }
                        if (result == null) {
                            mVgAchievementList.setVisibility(View.GONE);
                        } else {
                            bindAchievements();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) {
                            return;
                        }
                        // Both finish calls are made because the same request serves refresh and
                        // load-more, and either one may be pending.
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                        e.printStackTrace();
                        mVgAchievementList.setVisibility(View.GONE);
                    }
                }));
    }

    /**
     * Single loader for the page. It fetches player stats with the current offset, a page size of
     * 30 and sortType, and routes the response by offset.
     */
    private void loadGameData() {
        addDisposable(ApiClient.getApi()
                .getGamePlayerStatsV2(userId, steamId64, steamAppId, achieveOffset, 30, sortType, "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<GamePlayStatObj>>() {
                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                        super.onError(e);
                        e.printStackTrace();
                        // A failed load replaces the page with the error view, from which onRetry
                        // reloads from the first page.
                        showErrorView();
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) {
                            return;
                        }
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                        super.onComplete();
                    }

                    @Override
                    public void onNext(Result<GamePlayStatObj> result) {
                        if (!isActive()) {
                            return;
                        }
                        // A null result is treated like a failure and shows the error view.
                        if (result == null) {
                            showErrorView();
                            return;
                        }

                        gamePlayStat = result.getResult();
                        // Offset 0 is a fresh load, so the whole page is rebound; any other offset
                        // is a further page appended to the achievement list.
                        if (achieveOffset == 0) {
                            bindGameInfo();
                        } else {
                            bindAchievements();
                        }
                    }
                }));
    }

    /**
     * Asks the server to refresh the inventory stats and acts on the returned state: "ok" reloads
     * the page, "waiting" or "updating" starts polling, and anything else shows a failure toast.
     * canUpdate is cleared first and set back on every outcome except polling, which hands that
     * job to pollInventoryUpdate.
     */
    final void requestInventoryUpdate() {
        if (canUpdate) {
            canUpdate = false;
            addDisposable(ApiClient.getApi()
                    .refreshSteamStats("inventory", null, userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new ResultObserver<Result<UpdateObj>>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            canUpdate = true;
                        }

                        @Override
                        public void onNext(Result<UpdateObj> result) {
                            UpdateObj obj = result.getResult();
                            if (obj == null) {
                                ToastUtils.show(R.string.update_fail);
                                canUpdate = true;
                                return;
                            }
                            // A null state becomes "" so the switch reaches the default failure
                            // branch; switching on a null String would throw a
                            // NullPointerException.
                            String state = obj.getState() == null ? "" : obj.getState();
                            switch (state) {
                                case "ok":
                                    loadGameData();
                                    canUpdate = true;
                                    break;
                                case "failed":
                                    ToastUtils.show(R.string.update_fail);
                                    canUpdate = true;
                                    break;
                                case "waiting":
                                case "updating":
                                    pollInventoryUpdate(1);
                                    break;
                                default:
                                    ToastUtils.show(R.string.update_fail);
                                    canUpdate = true;
                                    break;
                            }
                        }
                    }));
        }
    }

    /**
     * Checks the refresh state once per attempt. The result is delayed by (attempt - 1) * 2
     * seconds, so attempts 1 to 5 wait 0, 2, 4, 6 and 8 seconds, about 20 seconds in all. A state
     * of "ok" reloads the page, and "failed" shows a toast.
     */
    private void pollInventoryUpdate(final int attempt) {
        addDisposable(ApiClient.getApi()
                .getRefreshingState("inventory", null, userId)
                .delay((attempt - 1) * 2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<UpdateObj>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtils.show(R.string.update_fail);
                        canUpdate = true;
                    }

                    @Override
                    public void onNext(Result<UpdateObj> result) {
                        UpdateObj obj = result.getResult();
                        if (obj == null) {
                            ToastUtils.show(R.string.update_fail);
                            canUpdate = true;
                            return;
                        }
                        String state = obj.getState() == null ? "" : obj.getState();
                        switch (state) {
                            case "ok":
                                loadGameData();
                                canUpdate = true;
                                break;
                            case "failed":
                                ToastUtils.show(R.string.update_fail);
                                canUpdate = true;
                                break;
                            case "waiting":
                            case "updating":
                                // Polling stops after attempt 5, so a refresh that never finishes
                                // cannot poll forever; the fifth "waiting" or "updating" shows a
                                // failure toast and frees canUpdate.
                                if (attempt < 5) {
                                    pollInventoryUpdate(attempt + 1);
                                } else {
                                    ToastUtils.show(R.string.update_fail);
                                    canUpdate = true;
                                }
                                break;
                        }
                    }
                }));
    }

    /**
     * Fills the player-count section. The first four items go to the preview row and the rest go
     * to the detail row, and the peak chart is drawn only when there are more than four. E.g. 6
     * items give 4 preview cells, 2 detail cells and a chart, while 3 items give 3 preview cells,
     * an empty detail row and a hidden chart. A null object or an empty list hides the whole
     * section.
     */
    private void bindUserNum(GameUserNumObj userNumObj) {
        if (userNumObj != null) {
            List<KeyDescObj> descObjs = userNumObj.getGame_data();

            int margin = DisplayUtils.dp2px(activity, 2);

            if (descObjs != null && descObjs.size() > 0) {
                mUserNumLinearLayout.setVisibility(View.VISIBLE);
                int len = descObjs.size();
                if (len > 0) {
                    // Both rows are cleared before cells are added, so a refresh does not
                    // duplicate cells.
                    mUserNumPreviewLinearLayout.removeAllViews();
                    for (int i = 0, size = Math.min(len, 4); i < size; i++) {
                        KeyDescObj descObj = descObjs.get(i);
                        View view = layoutInflater.inflate(R.layout.item_expandable_grid, mUserNumPreviewLinearLayout, false);
                        //noinspection ConstantConditions
                        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                        lp.setMargins(margin, 0, margin, 0);
                        view.setLayoutParams(lp);
                        mUserNumPreviewLinearLayout.addView(view);

                        GameCardBinder.bindKeyDesc(view, descObj);
                    }
                }
                if (len > 4) {
                    mUserNumDetailLinearLayout.removeAllViews();
                    for (int i = 4; i < len; i++) {
                        KeyDescObj descObj = descObjs.get(i);
                        View view = layoutInflater.inflate(R.layout.item_expandable_grid, mUserNumDetailLinearLayout, false);
                        //noinspection ConstantConditions
                        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                        lp.setMargins(margin, 0, margin, 0);
                        view.setLayoutParams(lp);
                        mUserNumDetailLinearLayout.addView(view);

                        GameCardBinder.bindKeyDesc(view, descObj);
                    }

                    bindPeakChart(userNumObj.getPeak_values_desc(), userNumObj.getPeak_values());
                } else {
                    mUserNumDetailLinearLayout.removeAllViews();
                    bindPeakChart(null, null);
                }
            } else {
                mUserNumLinearLayout.setVisibility(View.GONE);
            }
        } else {
            mUserNumLinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the monthly-player card as a header, a divider, one row per entry with dividers
     * between rows but not after the last, and a footer that opens the full monthly player screen.
     * E.g. 3 entries add the header, a divider, 3 rows, 2 row dividers and the footer, 8 views in
     * all. When StringUtils.isEmpty reports the list empty, the card is hidden.
     */
    private void bindMonthlyPlayers(List<GameMonthlyPlayerInfoObj> monthlyPlayerInfoObjs) {
        if (!StringUtils.isEmpty(monthlyPlayerInfoObjs)) {
            cv_monthly_player.setVisibility(View.VISIBLE);
            int len = monthlyPlayerInfoObjs.size();
            ll_monthly_player.removeAllViews();

            View headerView = layoutInflater.inflate(R.layout.header_game_monthly_player_stat, ll_monthly_player, false);
            ll_monthly_player.addView(headerView);
            View divider = layoutInflater.inflate(R.layout.divider, ll_monthly_player, false);
            ll_monthly_player.addView(divider);

            for (int i = 0; i < len; i++) {
                GameMonthlyPlayerInfoObj item = monthlyPlayerInfoObjs.get(i);
                View view = layoutInflater.inflate(R.layout.item_game_monthly_player_stat, ll_monthly_player, false);
                GameCardBinder.bindMonthlyPlayerInfo(view, item);
                ll_monthly_player.addView(view);
                if (i != len - 1) {
                    View divider2 = layoutInflater.inflate(R.layout.divider, ll_monthly_player, false);
                    ((LinearLayout.LayoutParams) divider2.getLayoutParams()).setMargins(DisplayUtils.dp2px(activity, 10), 0, 0, 0);
                    ll_monthly_player.addView(divider2);
                }
            }
            View vgmore = layoutInflater.inflate(R.layout.layout_all_bottom, ll_monthly_player, false);
            vgmore.setOnClickListener(new MonthlyPlayerClickListener(this));
            ll_monthly_player.addView(vgmore);
        } else {
            cv_monthly_player.setVisibility(View.GONE);
        }
    }

    /**
     * Called from MakePublicClickListener; opens the web page at MAKE_PUBLIC_URL with the
     * make_public string as its title.
     */
    final void openMakePublic() {
        Intent intent = new Intent(getContext(), WebActionActivity.class);
        intent.putExtra("pageurl", UrlConstants.MAKE_PUBLIC_URL);
        intent.putExtra("title", ResourceUtils.getString(R.string.make_public));
        startActivity(intent);
    }

    /**
     * Called from InventoryClickListener; INVENTORY_URL is formatted with steamId64 first and
     * steamAppId second.
     */
    final void openInventory() {
        Intent intent = new Intent(getContext(), WebActionActivity.class);
        intent.putExtra("pageurl", String.format(UrlConstants.INVENTORY_URL, steamId64, steamAppId));
        intent.putExtra("title", ResourceUtils.getString(R.string.inventory));
        startActivity(intent);
    }

    /**
     * Draws the peak-value line chart, or hides the chart and its title when the list is null or
     * empty. Points are added in reverse, so the last list element sits at x = 0, and the x-axis
     * formatter undoes this with size - 1 - x to find each label's date. E.g. with 3 items, x = 0
     * shows item 2 and x = 2 shows item 0.
     */
    private void bindPeakChart(String title, final List<GamePeakValueObj> gamePeakValueObjs) {
        if (gamePeakValueObjs != null && gamePeakValueObjs.size() > 0) {
            mUserNumChartDescTextView.setVisibility(View.VISIBLE);
            mUserNumLineChart.setVisibility(View.VISIBLE);
            mUserNumChartDescTextView.setText(title);

            ChartStyler.setupLineChart(mUserNumLineChart, 6, false, false);
            mUserNumLineChart.setExtraLeftOffset(10);
            mUserNumLineChart.setExtraRightOffset(10);

            mUserNumLineChart.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return NumberUtils.formatNumber(value);
                }
            });

            mUserNumLineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // value is an entry index here, so the lookup holds only while it stays
                    // between 0 and size - 1.
                    String timeStr = gamePeakValueObjs.get(gamePeakValueObjs.size() - 1 - (int) value).getTime();
                    if (!StringUtils.isEmpty(timeStr)) {
                        return DateUtils.format(timeStr, "MM-dd");
                    }
                    return "";
                }
            });

            ArrayList<Entry> entries = new ArrayList<>();
            for (int index = 0; index < gamePeakValueObjs.size(); index++) {
                float value = NumberUtils.parseFloat(gamePeakValueObjs.get(gamePeakValueObjs.size() - 1 - index).getPeak_value());
                entries.add(new Entry(index, value));
            }

            LineDataSet dataSet = new LineDataSet(entries, "");
            dataSet.setLineWidth(1.5f);
            dataSet.setColor(getResources().getColor(R.color.interactive_color));
            dataSet.setCircleColor(getResources().getColor(R.color.interactive_color));
            dataSet.setCircleRadius(3f);
            dataSet.setCircleHoleRadius(1.5f);
            dataSet.setDrawValues(false);
            dataSet.setDrawHighlightIndicators(false);

            ArrayList<ILineDataSet> iLineDataSets = new ArrayList<>();
            iLineDataSets.add(dataSet);

            LineData lineData = new LineData(iLineDataSets);

            mUserNumLineChart.setData(lineData);
        } else {
            mUserNumChartDescTextView.setVisibility(View.GONE);
            mUserNumLineChart.setVisibility(View.GONE);
        }
    }

    /**
     * Rebinds the achievement tabs, then updates achieveList from gamePlayStat: a first page
     * replaces its contents, and later pages append to them. The list view is hidden when nothing
     * is left to show.
     */
    private void bindAchievements() {
        AccountViewUtils.bindAchieveTabs(mVgAchievementTitle, achieveTabIndex, new AccountViewUtils.OnFilterSelectedListener<Integer>() {
            @Override
            public void onSelected(Integer selectedItem) {
                // Switching tab resets to the first page and reloads, so the response rebinds the
                // whole page with the new sort.
                achieveTabIndex = selectedItem;
                switch (achieveTabIndex) {
                    case 0:
                        sortType = "1";
                        break;
                    case 1:
                        sortType = "2";
                        break;
                    case 2:
                        sortType = "2";
                        break;
                }
                achieveOffset = 0;
                loadGameData();
            }
        });

        if (achieveOffset == 0) {
            achieveList.clear();
        }
        if (gamePlayStat != null && gamePlayStat.getAchieve_list() != null) {
            achieveList.addAll(gamePlayStat.getAchieve_list());
        }
        if (achieveList != null && achieveList.size() > 0) {
            mVgAchievementList.setVisibility(View.VISIBLE);
        } else {
            mVgAchievementList.setVisibility(View.GONE);
        }
        achieveAdapter.notifyDataSetChanged();
    }

    /**
     * Rebinds every section of the page from gamePlayStat, or shows the empty view when there is
     * no result. loadGameData calls it only at offset 0, and it ends with bindAchievements, which
     * then replaces the achievement list.
     */
    private void bindGameInfo() {
        if (gamePlayStat == null) {
            showEmptyView();
            return;
        }
        showContent();

        // The game info card needs a non-empty Steam id and is_owner equal to 1; otherwise it is
        // hidden.
        if (gamePlayStat.getSteam_id_info() != null
                && !TextUtils.isEmpty(gamePlayStat.getSteam_id_info().getSteamid()) && gamePlayStat.getIs_owner() == 1) {
            AccountViewUtils.bindGameInfoCard(mVgGameInfo, gamePlayStat, userId, steamId64);
        } else {
            mVgGameInfo.setVisibility(View.GONE);
        }

        bindUserNum(gamePlayStat.getUser_num());
        bindMonthlyPlayers(gamePlayStat.getMonthly_player());

        AccountViewUtils.bindInventory(mVgInventory, gamePlayStat.getInventory_list(), gamePlayStat.getInventory_count(),
                new InventoryClickListener(this), AccountUtils.getSteamOwnership(steamId64) == 1);

        // The private-inventory card replaces the inventory section when the user type is 1, the
        // game's Hs_inventory flag is "1" and inventory_open is "0". This check runs after
        // bindInventory, so hiding mVgInventory here takes effect over whatever that call set.
        if (AccountUtils.getUserType(userId) == 1 && gamePlayStat.getGame_info() != null
                && "1".equals(gamePlayStat.getGame_info().getHs_inventory())
                && gamePlayStat.getSteam_id_info() != null && "0".equals(gamePlayStat.getSteam_id_info().getInventory_open())) {

            AccountViewUtils.bindPrivateInventoryCard(mVgPrivateInventoryCard, new MakePublicClickListener(this),
                    new PrivateInventoryClickListener(this));

            mVgPrivateInventoryCard.setVisibility(View.VISIBLE);
            mVgInventory.setVisibility(View.GONE);
        } else {
            mVgPrivateInventoryCard.setVisibility(View.GONE);
        }

        // bindBadges takes a ViewHolder, so mVgBadge is wrapped in one built with -1.
        BaseRecyclerAdapter.ViewHolder holder = new BaseRecyclerAdapter.ViewHolder(-1, mVgBadge);
        //noinspection ConstantConditions
        AccountViewUtils.bindBadges(holder, gamePlayStat.getBadge_detail(), steamId64);

        AccountViewUtils.bindFriends(mVgFriend, gamePlayStat, new AccountViewUtils.OnFilterSelectedListener<Integer>() {
            @Override
            public void onSelected(Integer selectedItem) {
                // The selected friends filter is passed on as the rank type.
                openPlayerRank(selectedItem);
            }
        });

        bindAchievements();
    }

    private void openPlayerRank(int type) {
        Intent intent = GamePlayerRankActivity.createIntent(getContext(), userId, steamAppId, type);
        getContext().startActivity(intent);
    }

    public void openInviteFriend() {
        Intent intent = new Intent(getContext(), WebActionActivity.class);
        intent.putExtra("pageurl", String.format(UrlConstants.INVITE_FRIEND_URL, userId));
        intent.putExtra("title", ResourceUtils.getString(R.string.invite_friend));
        startActivity(intent);
    }

    private void showMessage(String url, String title) {
        LinkRouter.open(getContext(), url, title).start();
    }

    private void openMine(MineActivity.FragmentType type) {
        if (getContext() instanceof Activity) {
            Intent intent = MineActivity.createIntent(getContext(), type, userId, steamId64);
            getContext().startActivity(intent);
        }
    }

    /**
     * A retry restarts from the first page, so the response rebinds the whole page.
     */
    @Override
    protected void onRetry() {
        showLoadingView();
        achieveOffset = 0;
        loadGameData();
    }
}
