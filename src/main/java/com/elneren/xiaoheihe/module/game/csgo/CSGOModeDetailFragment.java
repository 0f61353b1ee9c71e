/*
 * Loads one account's statistics for a season and game mode and shows them as an overview grid,
 * stat group rows, a switchable trend line chart and a recent-match list. onViewInflated reads the
 * arguments and builds adapters over lists the fragment owns. onFirstLoad, pull-to-refresh and
 * retry all go through loadStats, whose result reaches bindData, which refills each list in a
 * fixed order. The mode row opens a popup of modes; picking one marks it checked in the shared
 * mode list, changes mode and reloads. A request counter drops responses from any request that is
 * no longer the latest.
 */
package com.elneren.xiaoheihe.module.game.csgo;

import com.elneren.xiaoheihe.module.game.csgob5.CSGOB5ItemBinder;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.FiltersObj;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.codwz.CODWZTrendObj;
import com.elneren.xiaoheihe.bean.game.csgob5.CSGOB5MatchObj;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGDataObj;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGStatsDetailObj;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGStatsObj;
import com.elneren.xiaoheihe.module.common.component.chart.ChartStyler;
import com.elneren.xiaoheihe.module.common.component.chart.CSGOB5TrendMarkerView;
import com.elneren.xiaoheihe.module.game.adapter.FilterAdapter;
import com.elneren.xiaoheihe.module.game.pubg.PUBGDataAdapter;
import com.elneren.xiaoheihe.module.game.pubg.PUBGFilterAdapter;
import com.elneren.xiaoheihe.module.game.pubg.click.PUBGColorHelper;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The detail data fragment for particular game mode.
 */
public class CSGOModeDetailFragment extends BaseFragment2 implements FilterAdapter.FilterSelectListener {

    /**
     * Four-column grid of summary values, configured in initViews3.
     */
    @BindView(R.id.rv_overview)
    RecyclerView rv_overview;

    @BindView(R.id.rv_stats)
    RecyclerView rv_stats;

    @BindView(R.id.rv_matches)
    RecyclerView rv_matches;

    @BindView(R.id.cv_matches)
    View cv_matches;

    @BindView(R.id.iv_arrow)
    ImageView iv_arrow;

    @BindView(R.id.tv_mode)
    TextView tv_mode;

    @BindView(R.id.ll_mode)
    LinearLayout ll_mode;

    @BindView(R.id.tv_match_count)
    TextView tv_match_count;

    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Backing list of overviewAdapter; updateOverview clears and refills it in place, so the
     * adapter only needs notifyDataSetChanged.
     */
    List<PUBGDataObj> overviewList = new ArrayList<>();

    private BaseRecyclerAdapter<PUBGStatsObj> statsAdapter;

    List<PUBGStatsObj> statsList = new ArrayList<>();

    /**
     * The popup currently shown, if any; showFilterPopup dismisses it before creating a new one,
     * and FilterDismissClickListener reads this field at click time.
     */
    PopupWindow filterPopup;

    GridView filterGridView;

    private PUBGDataAdapter overviewAdapter;

    /**
     * Modes returned by the server; updateModes hands this same list to filters, so checked flags
     * set on its items are what getCheckedFilter and the popup see.
     */
    List<KeyDescObj> modeList = new ArrayList<>();

    FiltersObj filters = new FiltersObj();

    private String accountId;
    /**
     * Starts from the "mode" argument and is replaced by the first server mode in updateModes or
     * by the picked key in selectFilter; the next request uses whatever value is current.
     */
    private String mode;
    private String season;

    private PUBGStatsDetailObj statsDetail;

    /**
     * True when the current mode key equals the key of some item in modeList; mode must not be
     * null here because equals is called on it.
     */
    private boolean hasSelectedMode() {
        for (KeyDescObj mode : modeList) {
            if (this.mode.equals(mode.getKey())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first item whose checked flag is set, or null when the object, its list, or
     * every item's flag says otherwise.
     */
    private KeyDescObj getCheckedFilter(FiltersObj filtersObj) {
        if (filtersObj == null) {
            return null;
        }

        List<KeyDescObj> items = filtersObj.getFilters();
        if (items == null) {
            return null;
        }

        for (KeyDescObj mode : items) {
            if (mode.isChecked()) {
                return mode;
            }
        }

        return null;
    }

    /**
     * Incremented per request; each callback compares it with the value captured at start.
     * Example: mode A starts as request 1, the user picks mode B (request 2), and A's late onNext
     * sees loadSeq 2 and returns without binding.
     */
    private int loadSeq;

    private void loadStats() {
        final int seq = ++loadSeq;
        // Runs the request on the io scheduler and delivers callbacks on the main thread, since
        // they touch views.
        addDisposable(ApiClient.getApi().getCsgoStatsDetail2(accountId, mode, season)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<PUBGStatsDetailObj>>() {
                    @Override
                    public void onNext(Result<PUBGStatsDetailObj> result) {
                        // Skips binding when the fragment is no longer active or a newer request
                        // has started.
                        if (!isActive() || seq != loadSeq) {
                            return;
                        }
                        bindData(result.getResult());
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive() || seq != loadSeq) {
                            return;
                        }
                        // Ends any pull-to-refresh animation at once, with no delay.
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh(0);
                        }
                        super.onError(e);
                        showErrorView();
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive() || seq != loadSeq) {
                            return;
                        }
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh(0);
                        }
                        // The content view is shown only when the stream completes after a current
                        // onNext.
                        showContent();
                        super.onComplete();
                    }
                }));
    }

    /**
     * Keys match the ones newInstance writes; without arguments, all three fields stay null.
     */
    private void readArguments() {
        if (getArguments() != null) {
            accountId = getArguments().getString("accountid");
            season = getArguments().getString("season");
            mode = getArguments().getString("mode");
        }
    }

    @BindView(R.id.tl_trend)
    SegmentTabLayout mTrendTabLayout;

    @BindView(R.id.line_chart_trend)
    LineChart mTrendLineChart;

    @BindView(R.id.vg_trend)
    View mTrendView;

    @BindView(R.id.tv_trend_desc)
    TextView mTrendDescTextView;


    /**
     * Looks up the value in second whose key equals first's key and parses it as a float; returns
     * 0 when second has no values or no key matches, so missing points plot at zero.
     */
    private float getTrendValue(KeyDescObj first, CODWZTrendObj second) {
        if (second.getValues() == null) {
            return 0;
        }

        for (KeyDescObj item : second.getValues()) {
            if (first.getKey().equals(item.getKey())) {
                return NumberUtils.parseFloat(item.getValue());
            }
        }
        return 0;
    }

    /**
     * Builds adapters over the fragment's lists; it must run before any bindData, because each
     * update method calls notifyDataSetChanged on these adapters.
     */
    private void initViews3() {
        // The overview adapter gets the current mode and a column count of 4, matching the grid's
        // 4 spans.
        overviewAdapter = new PUBGDataAdapter(activity, overviewList, 4, mode, "csgo");
        rv_overview.setLayoutManager(new GridLayoutManager(activity, 4));
        rv_overview.setAdapter(overviewAdapter);

        statsAdapter = new BaseRecyclerAdapter<PUBGStatsObj>(activity, statsList, R.layout.item_pubg_stats) {
            @Override
            public void convert(ViewHolder holder, PUBGStatsObj pubgStatsObj) {
                RecyclerView rv = (RecyclerView) holder.getView(R.id.rv_data);
                TextView tvScore = (TextView) holder.getView(R.id.tv_score);
                TextView tvScoreDesc = (TextView) holder.getView(R.id.tv_score_desc);
                // Recycled rows keep their layout manager and adapter, so they are created once
                // per row view and later binds only push new items through updateItems.
                if (rv.getLayoutManager() == null) {
                    // Vertical scrolling is turned off so this nested grid sizes to its content
                    // inside the outer scrolling page; the same is done for the stats and match
                    // lists below.
                    rv.setLayoutManager(new GridLayoutManager(activity, 3) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });
                }

                if (rv.getAdapter() == null) {
                    PUBGDataAdapter adapter = new PUBGDataAdapter(activity, pubgStatsObj.getOverview(), -1);
                    rv.setAdapter(adapter);
                } else {
                    ((PUBGDataAdapter) rv.getAdapter()).updateItems(pubgStatsObj.getOverview());
                }

                TextView tvDesc = (TextView) holder.getView(R.id.tv_desc);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvDesc.getLayoutParams();
                // The left margin is 10 dp converted to pixels for the current screen density.
                layoutParams.leftMargin = DisplayUtils.dp2px(activity, 10);
                holder.setText(R.id.tv_desc, pubgStatsObj.getDesc());
                // The score and its label are shown or hidden together, only when score_value is
                // not empty; the score color follows the current mode.
                if (!StringUtils.isEmpty(pubgStatsObj.getScore_value())) {
                    tvScore.setVisibility(View.VISIBLE);
                    tvScoreDesc.setVisibility(View.VISIBLE);
                    tvScore.setText(pubgStatsObj.getScore_value());
                    tvScore.setTextColor(PUBGColorHelper.getColor(mode));
                } else {
                    tvScore.setVisibility(View.GONE);
                    tvScoreDesc.setVisibility(View.GONE);
                }

                ImageView ivIcon = (ImageView) holder.getView(R.id.iv_icon);
                ivIcon.setVisibility(View.GONE);
            }
        };

        rv_stats.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv_stats.setAdapter(statsAdapter);

        matchAdapter = new BaseRecyclerAdapter<CSGOB5MatchObj>(activity, matchList, R.layout.item_match_csgo) {
            @Override
            public void convert(ViewHolder holder, CSGOB5MatchObj matchObj) {
                CSGOB5ItemBinder.bindMatch(holder, matchObj);
            }
        };

        rv_matches.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        rv_matches.setAdapter(matchAdapter);

        // Only pull-to-refresh is enabled; it re-fetches with the current account, mode and
        // season.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                loadStats();
            }
        });
    }

    /**
     * Stores the three values under the keys readArguments reads back.
     */
    public static CSGOModeDetailFragment newInstance(String userId, String mode, String season) {
        Bundle args = new Bundle();
        args.putString("accountid", userId);
        args.putString("mode", mode);
        args.putString("season", season);
        CSGOModeDetailFragment fragment = new CSGOModeDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private BaseRecyclerAdapter<CSGOB5MatchObj> matchAdapter;
    private List<CSGOB5MatchObj> matchList = new ArrayList<>();

    /**
     * Leaves the match list empty when there is no detail or no matches.
     */
    private void updateMatches() {
        matchList.clear();
        if (statsDetail != null && statsDetail.getMatches() != null) {
            matchList.addAll(statsDetail.getMatches());
        }

        matchAdapter.notifyDataSetChanged();
    }

    /**
     * Refills the mode list; if the current mode is not among the offered modes, it switches to
     * the first one and reloads. Otherwise it shows the matching mode's name, color and match
     * count and marks it checked.
     */
    private void updateModes() {
        modeList.clear();

        List<KeyDescObj> items = statsDetail.getModes();
        if (!StringUtils.isEmptyList(items)) {
            modeList.addAll(items);
        }

        if (!hasSelectedMode() && modeList.size() > 0) {
            mode = modeList.get(0).getKey();
            overviewAdapter.setColorKey(mode);
            // reload with the first available mode
            onFirstLoad();
        } else {
            for (KeyDescObj mode : modeList) {
                if (this.mode.equals(mode.getKey())) {
                    tv_mode.setText(mode.getValue());
                    tv_mode.setTextColor(ResourceUtils.parseColor(mode.getColor()));
                    tv_match_count.setText(mode.getMatch_count());
                    mode.setChecked(true);
                }
            }
            // An empty server list also lands here: nothing matches and filters gets the empty
            // list.
            this.filters.setFilters(modeList);
        }
    }

    /**
     * Hides the grid when there is no overview data; the accent color comes from the mode checked
     * in updateModes, which is why bindData runs that first.
     */
    private void updateOverview() {
        overviewList.clear();

        List<PUBGDataObj> data = statsDetail.getOverview();
        if (!StringUtils.isEmptyList(data)) {
            overviewList.addAll(data);
        }

        if (StringUtils.isEmptyList(overviewList)) {
            rv_overview.setVisibility(View.GONE);
        } else {
            rv_overview.setVisibility(View.VISIBLE);
        }

        KeyDescObj checkedItem = getCheckedFilter(filters);
        if (checkedItem != null) {
            overviewAdapter.setAccentColor(ResourceUtils.parseColor(checkedItem.getColor()));
        }

        overviewAdapter.notifyDataSetChanged();
    }

    private void updateStats() {
        statsList.clear();

        List<PUBGStatsObj> data = statsDetail.getStats();
        if (!StringUtils.isEmptyList(data)) {
            statsList.addAll(data);
        }
        statsAdapter.notifyDataSetChanged();
    }

    /**
     * Hides the whole trend section when there is no trend data or no attributes. Otherwise it
     * selects the first attribute, styles the chart, draws it and builds one tab per attribute.
     */
    private void updateTrend() {
        // trend tab
        if (statsDetail.getMatch_trend() == null || StringUtils.isEmptyList(statsDetail.getMatch_trend().getData())) {
            mTrendView.setVisibility(View.GONE);
            return;
        }

        mTrendView.setVisibility(View.VISIBLE);

        final List<KeyDescObj> attrs = statsDetail.getMatch_trend().getAttrs();
        final List<CODWZTrendObj> dataList = statsDetail.getMatch_trend().getData();
        if (StringUtils.isEmptyList(attrs)) {
            mTrendView.setVisibility(View.GONE);
            return;
        }

        // Each bind resets the selection to the first attribute, so the first drawn series is
        // always attribute 0.
        ResourceUtils.setCheckedItem(attrs, attrs.get(0));

        ChartStyler.setupLineChart(mTrendLineChart, 6, false, false);
        mTrendLineChart.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return NumberUtils.formatNumber(value);
            }
        });
        // X labels are left blank; each point's time travels in the entry's data object for the
        // marker instead.
        mTrendLineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return "";
            }
        });
        drawTrendChart(attrs, dataList);

        if (attrs.size() > 0) {
            mTrendTabLayout.setVisibility(View.VISIBLE);
            // set items
            String[] tabItems = new String[attrs.size()];
            for (int i = 0; i < tabItems.length; i++) {
                tabItems[i] = attrs.get(i).getDesc();
            }

            mTrendTabLayout.setTabData(tabItems);
            // A tab tap marks that attribute checked and redraws from the same captured data list.
            mTrendTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    ResourceUtils.setCheckedItem(attrs, attrs.get(position));
                    drawTrendChart(attrs, dataList);
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
        } else {
            mTrendTabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Every update method except updateMatches calls statsDetail directly, so obj must not be
     * null. updateModes must come before updateOverview, which reads the checked mode.
     */
    private void bindData(PUBGStatsDetailObj obj) {
        statsDetail = obj;

        updateModes();
        updateOverview();
        updateTrend();
        updateStats();
        updateMatches();
    }

    /**
     * Shows the loading view and then starts a request; used for the first load, after a mode
     * change and after an automatic switch to the first mode.
     */
    @Override
    protected void onFirstLoad() {
        showLoadingView();
        loadStats();
    }

    /**
     * Arguments are read before initViews3 because the overview adapter is built with the current
     * mode.
     */
    @Override
    public void onViewInflated(View rootView) {
        setContentLayout(R.layout.fragment_csgo_mode_detail);
        unbinder = ButterKnife.bind(this, rootView);

        readArguments();
        initViews3();
        if (needsLoad) {
            showLoadingView();
        }
    }

    /**
     * Unlike onFirstLoad, retry starts the request without showing the loading view first.
     */
    @Override
    protected void onRetry() {
        loadStats();
    }

    @Override
    public void onBindViews() {
        ll_mode.setOnClickListener(new FilterOpenClickListener(this));
    }

    /**
     * A static nested listener holding the fragment explicitly; it reads filters at click time, so
     * it always passes the latest mode list.
     */
    static class FilterOpenClickListener implements View.OnClickListener {
        final CSGOModeDetailFragment fragment;

        FilterOpenClickListener(CSGOModeDetailFragment fragment) {
            this.fragment = fragment;
        }


        @Override
        public void onClick(View v) {
            fragment.showFilterPopup(fragment.activity, v, fragment.filters.getFilters(), fragment);
        }
    }

    /**
     * Does nothing if the context is a finishing Activity. Otherwise it inflates a fresh layout,
     * builds the mode adapter with the checked mode and its color, and replaces any earlier popup
     * with a new full-screen focusable one. It then slides the grid in under the anchor and flips
     * the arrow.
     */
    final void showFilterPopup(final Context context, View anchor, List<KeyDescObj> filterModes, FilterAdapter.FilterSelectListener mFilterSelectListener) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }

        View popView = LayoutInflater.from(context).inflate(R.layout.layout_filter, null);

        View topDivider = popView.findViewById(R.id.divider_top);
        filterGridView = (GridView) popView.findViewById(R.id.gv_filter);

        topDivider.setVisibility(View.VISIBLE);
        KeyDescObj checkedMode = getCheckedFilter(filters);

        PUBGFilterAdapter adapter2 = new PUBGFilterAdapter(context, "csgo", filterModes, checkedMode, mFilterSelectListener);
        if (checkedMode != null) {
            adapter2.setSelectedColor(ResourceUtils.parseColor(checkedMode.getColor()));
        }
        filterGridView.setAdapter(adapter2);

        if (filterPopup != null) {
            filterPopup.dismiss();
        }

        filterPopup = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A tap on the area around the grid goes through dismissFilterPopup, so closing also plays
        // the slide-out animation.
        popView.setOnClickListener(new FilterDismissClickListener(this, context));
        filterPopup.setTouchable(true);
        filterPopup.setBackgroundDrawable(new BitmapDrawable());
        filterPopup.setAnimationStyle(0);
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Any dismissal of the popup restores the collapsed arrow icon.
                iv_arrow.setImageResource(R.drawable.list_expand);
            }
        });

        // The popup was just created, so it is not showing yet; whether it appears depends only on
        // the anchor being non-null.
        if (!filterPopup.isShowing() && anchor != null) {
            DisplayUtils.showAsDropDown(filterPopup, anchor);
            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.filter_slide_in);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    filterGridView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }
            });
            filterGridView.startAnimation(anim);
            iv_arrow.setImageResource(R.drawable.list_collapse);
        }
    }

    /**
     * Reads the popup and grid fields at click time rather than capturing them, so it always
     * closes the latest popup.
     */
    static class FilterDismissClickListener implements View.OnClickListener {
        final CSGOModeDetailFragment fragment;
        final Context context;

        FilterDismissClickListener(CSGOModeDetailFragment fragment, Context context) {
            this.fragment = fragment;
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            fragment.dismissFilterPopup(context, fragment.filterPopup, fragment.filterGridView);
        }
    }

    /**
     * Checks only the item whose key equals the picked key and unchecks all others, including
     * those with null keys; then adopts the picked key as mode. The picked filter must not be
     * null, since its key is read after the guard.
     */
    private void selectFilter(FiltersObj filtersObj, KeyDescObj filter) {
        if (filtersObj != null && filter != null) {
            List<KeyDescObj> items = filtersObj.getFilters();
            if (items != null) {
                for (KeyDescObj i : items) {
                    if (i.getKey() != null && i.getKey().equals(filter.getKey())) {
                        i.setChecked(true);
                    } else {
                        i.setChecked(false);
                    }
                }
            }
        }

        mode = filter.getKey();
        overviewAdapter.setColorKey(mode);
    }

    /**
     * Plots one point per trend item at x = index, so three items give x 0, 1 and 2. Each point
     * carries the item's time, the attribute name and its value as text for the marker (1.5f
     * becomes "1.5"). A checked attribute must exist, as updateTrend and the tab listener ensure.
     */
    private void drawTrendChart(final List<KeyDescObj> attrs, final List<CODWZTrendObj> dataList) {
        KeyDescObj attrSelected = ResourceUtils.getCheckedItem(attrs);
        mTrendLineChart.clear();
        List<ILineDataSet> lines = new ArrayList<>();
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            CODWZTrendObj item = dataList.get(i);
            float value = getTrendValue(attrSelected, item);
            KeyDescObj extra = new KeyDescObj();
            extra.setKey(item.getTime());
            extra.setDesc(attrSelected.getDesc());
            extra.setValue(value + "");

            Entry entry = new Entry(i, value, extra);
            entries.add(entry);
        }

        LineDataSet dataSet = new LineDataSet(entries, attrSelected.getDesc());
        int lineColor = getResources().getColor(R.color.codwz_blue_light);
        // Line and point circles use the same color.
        int accentColor = lineColor;

        dataSet.setLineWidth(1.5f);
        dataSet.setColor(lineColor);
        dataSet.setCircleColor(accentColor);
        dataSet.setCircleRadius(3f);
        dataSet.setCircleHoleRadius(1.5f);
        dataSet.setDrawValues(false);
        dataSet.setDrawHighlightIndicators(false);

        lines.add(dataSet);

        LineData data = new LineData(lines);
        mTrendLineChart.setData(data);

        // A new marker view is attached on every redraw.
        MarkerView mv = new CSGOB5TrendMarkerView(activity);
        mv.setChartView(mTrendLineChart);
        mTrendLineChart.setMarker(mv);
        mTrendLineChart.invalidate();

        mTrendDescTextView.setText(R.string.recent_match_trend);
    }

    /**
     * Order matters: selectFilter changes mode before onFirstLoad, so the new request uses the
     * picked mode.
     */
    @Override
    public void onFilterSelected(CompoundButton buttonView, KeyDescObj filter) {
        selectFilter(filters, filter);

        dismissFilterPopup(activity, filterPopup, filterGridView);

        // refresh after change the key
        onFirstLoad();
    }

    /**
     * Acts only on a popup that is showing. It plays the slide-out animation and only when that
     * ends hides the grid and dismisses the popup, so the popup stays on screen until the
     * animation finishes.
     */
    public void dismissFilterPopup(Context context, final PopupWindow filterPopup, final GridView filterGridView) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }

        if (filterPopup != null && filterPopup.isShowing()) {
            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.filter_slide_out);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    filterGridView.setVisibility(View.GONE);
                    filterPopup.dismiss();
                }
            });
            filterGridView.startAnimation(anim);
        }
    }
}
