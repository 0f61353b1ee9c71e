/*
 * Shows detailed stats for one account, mode and season. The view is inflated first, then
 * arguments are read and the recycler adapters are built over lists the fragment owns. loadDetail
 * fetches a PUBGStatsDetailObj off the main thread, and bindDetail refills the mode filter,
 * overview grid, trend chart, stats cards and match list from that one response. A mode popup
 * opened from ll_mode lets the user pick another mode; selectFilter updates mode and the checked
 * flags, and a fresh load follows. A sequence counter makes callbacks from superseded requests
 * return early, so only the newest load touches the views.
 */
package com.elneren.xiaoheihe.module.game.csgob5;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
 * Implementing FilterSelectListener lets the popup's adapter report a picked mode back here
 * through onFilterSelected, since FilterOpenClickListener passes this fragment as the listener.
 */
public class CSGOB5ModeDetailFragment extends BaseFragment2 implements FilterAdapter.FilterSelectListener {
    /**
     * These lists are handed to the adapters in setupRecyclerViews and the update methods clear
     * and refill them in place rather than assigning new lists.
     */
    List<PUBGDataObj> overviewItems = new ArrayList<>();
    List<PUBGStatsObj> statsItems = new ArrayList<>();
    List<KeyDescObj> modeItems = new ArrayList<>();
    /**
     * Holds the mode list with its checked flags; the popup is built from it and getCheckedFilter
     * reads the current mode from it.
     */
    FiltersObj filtersObj = new FiltersObj();
    @BindView(R.id.line_chart_trend)
    LineChart mTrendLineChart;
    @BindView(R.id.tv_trend_desc)
    TextView mTrendDescTextView;
    @BindView(R.id.vg_trend)
    View mTrendView;
    @BindView(R.id.tl_trend)
    SegmentTabLayout mTrendTabLayout;
    @BindView(R.id.tv_match_count)
    TextView tv_match_count;
    @BindView(R.id.tv_mode)
    TextView tv_mode;
    @BindView(R.id.rv_overview)
    RecyclerView rv_overview;
    @BindView(R.id.rv_stats)
    RecyclerView rv_stats;
    @BindView(R.id.rv_matches)
    RecyclerView rv_matches;
    @BindView(R.id.cv_matches)
    View cv_matches;
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_mode)
    LinearLayout ll_mode;
    @BindView(R.id.iv_arrow)
    ImageView iv_arrow;
    /**
     * Package-visible so the click listeners can pass them to dismissFilterPopup; both are
     * replaced each time showFilterPopup runs.
     */
    GridView filterGrid;
    PopupWindow filterPopup;
    private List<CSGOB5MatchObj> matchItems = new ArrayList<>();
    private String accountId;
    private String season;
    /**
     * Starts from the arguments but is reassigned by updateModes and selectFilter, and each new
     * request sends its current value.
     */
    private String mode;
    /**
     * Latest response, set by bindDetail before any update method reads it.
     */
    private PUBGStatsDetailObj statsDetail;
    private PUBGDataAdapter overviewAdapter;
    private BaseRecyclerAdapter<PUBGStatsObj> statsAdapter;
    private BaseRecyclerAdapter<CSGOB5MatchObj> matchAdapter;

    /**
     * The bundle keys written here must match the ones readArguments reads back.
     */
    public static CSGOB5ModeDetailFragment newInstance(String accountid, String mode, String season) {
        CSGOB5ModeDetailFragment fragment = new CSGOB5ModeDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("accountid", accountid);
        bundle.putString("mode", mode);
        bundle.putString("season", season);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * When no arguments bundle is present the three fields keep their previous values, which are
     * null on a fresh instance.
     */
    private void readArguments() {
        if (getArguments() != null) {
            accountId = getArguments().getString("accountid");
            season = getArguments().getString("season");
            mode = getArguments().getString("mode");
        }
    }

    /**
     * Incremented by every loadDetail call. For example, a pull-to-refresh while the first load is
     * pending gives that load seq 1 and the refresh seq 2, so when the first response arrives
     * loadSeq is 2 and its callbacks return without touching the views.
     */
    private int loadSeq;

    private void loadDetail() {
        final int seq = ++loadSeq;
        // The request runs on the RxJava io scheduler, its callbacks are delivered on the main
        // thread, and the subscription is registered through addDisposable.
        addDisposable(ApiClient.getApi().getCsgoStatsDetail(accountId, mode, season)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<PUBGStatsDetailObj>>() {
                    @Override
                    public void onNext(Result<PUBGStatsDetailObj> result) {
                        // Skips stale or late results: the fragment must still be active and this
                        // must be the most recent request.
                        if (!isActive() || seq != loadSeq) {
                            return;
                        }
                        bindDetail(result.getResult());
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive() || seq != loadSeq) {
                            return;
                        }
                        // Ends the pull-to-refresh indicator with no delay; the same call covers
                        // loads started from onFirstLoad or onRetry.
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh(0);
                        }
                        // Runs after onNext has bound the data, so the content view appears
                        // already filled.
                        showContent();
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive() || seq != loadSeq) {
                            return;
                        }
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh(0);
                        }
                        // The base observer's error handling runs before the error view replaces
                        // the content.
                        super.onError(e);
                        showErrorView();
                    }
                }));
    }

    private void setupRecyclerViews() {

        // Four columns, matching the span count of the grid below; mode is the initial colour key
        // and is updated through setColorKey whenever mode changes.
        overviewAdapter = new PUBGDataAdapter(activity, overviewItems, 4, mode, "csgob5");
        rv_overview.setLayoutManager(new GridLayoutManager(activity, 4));
        rv_overview.setAdapter(overviewAdapter);

        // Each stats card holds its own nested grid of PUBGDataObj values taken from
        // obj.getOverview().
        statsAdapter = new BaseRecyclerAdapter<PUBGStatsObj>(activity, statsItems, R.layout.item_pubg_stats) {
            @Override
            public void convert(ViewHolder holder, PUBGStatsObj obj) {
                RecyclerView rv_data = (RecyclerView) holder.getView(R.id.rv_data);
                TextView tv_score = (TextView) holder.getView(R.id.tv_score);
                TextView tv_score_desc = (TextView) holder.getView(R.id.tv_score_desc);
                // A recycled holder already has its layout manager and adapter, so they are
                // created only on its first bind; later binds push the new card's items through
                // updateItems.
                if (rv_data.getLayoutManager() == null) {
                    // Three columns with vertical scrolling turned off, so the nested grid does
                    // not scroll on its own.
                    rv_data.setLayoutManager(new GridLayoutManager(activity, 3) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });
                }
                if (rv_data.getAdapter() == null) {
                    rv_data.setAdapter(new PUBGDataAdapter(activity, obj.getOverview(), -1));
                } else {
                    ((PUBGDataAdapter) rv_data.getAdapter()).updateItems(obj.getOverview());
                }

                ((RelativeLayout.LayoutParams) holder.getView(R.id.tv_desc).getLayoutParams()).leftMargin = DisplayUtils.dp2px(activity, 10f);

                holder.setText(R.id.tv_desc, obj.getDesc());


                // The score and its label are shown or hidden together, and a shown score takes
                // its colour from the current mode through PUBGColorHelper.
                if (!StringUtils.isEmpty(obj.getScore_value())) {
                    tv_score.setVisibility(View.VISIBLE);
                    tv_score_desc.setVisibility(View.VISIBLE);
                    tv_score.setText(obj.getScore_value());
                    tv_score.setTextColor(PUBGColorHelper.getColor(mode));
                } else {
                    tv_score.setVisibility(View.GONE);
                    tv_score_desc.setVisibility(View.GONE);
                }

                ImageView iv_icon = (ImageView) holder.getView(R.id.iv_icon);
                // The icon is hidden on every bind.
                iv_icon.setVisibility(View.GONE);
            }
        };
        // Vertical scrolling is turned off here, as it is for rv_matches below, so neither list
        // scrolls on its own.
        rv_stats.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv_stats.setAdapter(statsAdapter);

        // Row binding is delegated to CSGOB5ItemBinder.bindMatch.
        matchAdapter = new BaseRecyclerAdapter<CSGOB5MatchObj>(activity, matchItems, R.layout.item_match_csgob5) {
            @Override
            public void convert(ViewHolder holder, CSGOB5MatchObj item) {
                CSGOB5ItemBinder.bindMatch(holder, item);
            }
        };
        rv_matches.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv_matches.setAdapter(matchAdapter);

        // Load-more is off. Pull-to-refresh calls loadDetail directly, so the old content stays
        // visible until finishRefresh runs.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                loadDetail();
            }
        });
    }

    /**
     * Order matters: updateModes can switch mode and start a new load, and it sets the checked
     * flag that updateOverview reads through getCheckedFilter. When a switch happens, the
     * remaining updates still run with this response while the new load is pending.
     */
    private void bindDetail(PUBGStatsDetailObj obj) {
        statsDetail = obj;
        updateModes();
        updateOverview();
        updateTrend();
        updateStats();
        updateMatches();
    }

    /**
     * A null or empty stats list leaves the cards empty.
     */
    private void updateStats() {
        statsItems.clear();
        List<PUBGStatsObj> stats = statsDetail.getStats();
        if (!StringUtils.isEmptyList(stats)) {
            statsItems.addAll(stats);
        }
        statsAdapter.notifyDataSetChanged();
    }

    /**
     * Null matches, or a null statsDetail, produce an empty list.
     */
    private void updateMatches() {
        matchItems.clear();
        if (statsDetail != null) {
            if (statsDetail.getMatches() != null) {
                matchItems.addAll(statsDetail.getMatches());
            }
        }
        matchAdapter.notifyDataSetChanged();
    }

    /**
     * For example, if mode is "x" and the response offers keys "a" and "b", mode becomes "a", the
     * overview colour key follows and a reload starts; filtersObj is left unchanged on this pass,
     * and the next response finds "a" and fills the labels.
     */
    private void updateModes() {
        modeItems.clear();
        List<KeyDescObj> modes = this.statsDetail.getModes();
        if (!StringUtils.isEmptyList(modes)) {
            this.modeItems.addAll(modes);
        }
        // fall back to the first mode and reload when the current mode is not offered
        if (!containsMode() && modeItems.size() > 0) {
            mode = modeItems.get(0).getKey();
            overviewAdapter.setColorKey(mode);
            onFirstLoad();
            return;
        }
        // Only the item whose key equals mode gets its name, colour and match count shown and its
        // checked flag set; the other items keep whatever flag they arrived with.
        for (KeyDescObj item : modeItems) {
            if (mode.equals(item.getKey())) {
                tv_mode.setText(item.getValue());
                tv_mode.setTextColor(ResourceUtils.parseColor(item.getColor()));
                tv_match_count.setText(item.getMatch_count());
                item.setChecked(true);
            }
        }
        // Publishes the mode list so the popup and getCheckedFilter see this response's modes.
        filtersObj.setFilters(modeItems);
    }

    /**
     * Exact key comparison; returns false for an empty list.
     */
    private boolean containsMode() {
        for (KeyDescObj mode : modeItems) {
            if (this.mode.equals(mode.getKey())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The grid is hidden when there is nothing to show, and its accent colour comes from the mode
     * that updateModes just marked as checked.
     */
    private void updateOverview() {
        overviewItems.clear();
        List<PUBGDataObj> overviews = statsDetail.getOverview();
        if (!StringUtils.isEmptyList(overviews)) {
            overviewItems.addAll(overviews);
        }
        if (StringUtils.isEmptyList(overviewItems)) {
            rv_overview.setVisibility(View.GONE);
        } else {
            rv_overview.setVisibility(View.VISIBLE);
        }
        KeyDescObj mode = getCheckedFilter(filtersObj);
        if (mode != null) {
            overviewAdapter.setAccentColor(ResourceUtils.parseColor(mode.getColor()));
        }
        overviewAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the first checked item, or null when filters or their list is null or nothing is
     * checked.
     */
    private KeyDescObj getCheckedFilter(FiltersObj filters) {
        if (filters != null && filters.getFilters() != null) {
            for (KeyDescObj obj : filters.getFilters()) {
                if (obj.isChecked()) {
                    return obj;
                }
            }
        }
        return null;
    }

    private void updateTrend() {
        // The whole trend section is shown only when match_trend exists and has data points.
        if (statsDetail.getMatch_trend() != null && !StringUtils.isEmptyList(statsDetail.getMatch_trend().getData())) {
            mTrendView.setVisibility(View.VISIBLE);
            final List<KeyDescObj> attrs = statsDetail.getMatch_trend().getAttrs();
            final List<CODWZTrendObj> trendItems = statsDetail.getMatch_trend().getData();
            // The first attribute is checked on every bind, so the chart starts from the first
            // attribute after each load.
            if (attrs.size() > 0) {
                ResourceUtils.setCheckedItem(attrs, attrs.get(0));
            }
            ChartStyler.setupLineChart(mTrendLineChart, 6, false, false);

            // Left-axis values go through NumberUtils.formatNumber; x-axis labels are blanked
            // because x holds the point index, and the point's time is carried in the entry tag
            // instead.
            mTrendLineChart.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return NumberUtils.formatNumber(value);
                }
            });

            mTrendLineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return "";
                }
            });

            // The chart is drawn only when at least one attribute exists; otherwise it is cleared.
            if (attrs.size() > 0) {
                drawTrendChart(attrs, trendItems);
            } else {
                mTrendLineChart.clear();
            }

            if (attrs.size() > 0) {
                mTrendTabLayout.setVisibility(View.VISIBLE);
                // Tab titles follow the order of attrs, so a tab position indexes straight into
                // attrs.
                String[] tabArray = new String[attrs.size()];
                for (int i = 0; i < tabArray.length; i++) {
                    tabArray[i] = attrs.get(i).getDesc();
                }
                mTrendTabLayout.setTabData(tabArray);

                // The listener holds this response's attrs and trendItems and is replaced on the
                // next bind.
                mTrendTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                    @Override
                    public void onTabSelect(int position) {
                        ResourceUtils.setCheckedItem(attrs, attrs.get(position));
                        drawTrendChart(attrs, trendItems);
                    }

                    @Override
                    public void onTabReselect(int position) {
                    }
                });
            } else {
                mTrendTabLayout.setVisibility(View.GONE);
            }
        } else {
            mTrendView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one line whose x is the point index and whose y is the selected attribute's value.
     * For example, with attribute key "k" and a point at index 0 holding value "1.2" for "k", the
     * entry is (0, 1.2) and its tag carries the time, the attribute name and "1.2" for
     * CSGOB5TrendMarkerView.
     */
    private void drawTrendChart(List<KeyDescObj> attrs, List<CODWZTrendObj> trendItems) {
        // Relies on an attribute already being checked, which updateTrend and onTabSelect do
        // before calling this.
        KeyDescObj selectedAttr = ResourceUtils.getCheckedItem(attrs);
        // Clears the old dataset before the new one is set, so switching tabs replaces the line
        // rather than adding one.
        mTrendLineChart.clear();
        ArrayList<ILineDataSet> datasets = new ArrayList<>();
        ArrayList<Entry> entryList = new ArrayList<>();
        for (int i = 0; i < trendItems.size(); i++) {
            CODWZTrendObj item = trendItems.get(i);
            float value = getTrendValue(selectedAttr, item);
            KeyDescObj tag = new KeyDescObj();
            tag.setKey(item.getTime());
            tag.setDesc(selectedAttr.getDesc());
            tag.setValue(value + "");
            entryList.add(new Entry(i, value, tag));
        }

        LineDataSet dataSet = new LineDataSet(entryList, selectedAttr.getDesc());
        dataSet.setLineWidth(1.5f);
        dataSet.setColor(this.getResources().getColor(R.color.codwz_blue_light));
        dataSet.setCircleColor(this.getResources().getColor(R.color.codwz_blue_light));
        dataSet.setCircleRadius(3f);
        dataSet.setCircleHoleRadius(1.5f);
        dataSet.setDrawValues(false);
        dataSet.setDrawHighlightIndicators(false);

        datasets.add(dataSet);

        LineData data = new LineData(datasets);
        mTrendLineChart.setData(data);
        // A new marker is created and attached to the chart on each redraw.
        MarkerView mv = new CSGOB5TrendMarkerView(activity);
        mv.setChartView(mTrendLineChart);
        mTrendLineChart.setMarker(mv);
        mTrendLineChart.invalidate();

        mTrendDescTextView.setText(R.string.recent_match_trend);
    }

    /**
     * Returns the first value whose key matches the attribute, parsed with NumberUtils.parseFloat;
     * a point with no values or no matching key plots as 0.
     */
    private float getTrendValue(KeyDescObj attr, CODWZTrendObj item) {
        if (item.getValues() == null) {
            return 0;
        }
        for (KeyDescObj obj : item.getValues()) {
            if (attr.getKey().equals(obj.getKey())) {
                return NumberUtils.parseFloat(obj.getValue());
            }
        }
        return 0;
    }

    /**
     * Applies the pick, runs the animated dismiss, then reloads behind the loading view with the
     * new mode.
     */
    @Override
    public void onFilterSelected(CompoundButton parentView, KeyDescObj bean) {
        selectFilter(filtersObj, bean);
        dismissFilterPopup(activity, filterPopup, filterGrid);

        onFirstLoad();
    }


    /**
     * Checks the one item whose non-null key equals the bean's key and unchecks all others,
     * including items with null keys; mode is then taken from the bean even when no item matched.
     */
    private void selectFilter(FiltersObj filters, KeyDescObj bean) {
        if (filters != null && bean != null) {
            List<KeyDescObj> itemList = filters.getFilters();
            if (itemList != null) {
                for (KeyDescObj obj : itemList) {
                    if (obj.getKey() != null && obj.getKey().equals(bean.getKey())) {
                        obj.setChecked(true);

                    } else {
                        obj.setChecked(false);
                    }
                }
            }
        }
        mode = bean.getKey();
        overviewAdapter.setColorKey(mode);
    }

    /**
     * Shows the loading view before fetching; it is also the reload path after a mode change.
     */
    @Override
    protected void onFirstLoad() {
        showLoadingView();
        loadDetail();
    }

    /**
     * The content layout must be set before ButterKnife binds the views, and readArguments must
     * run before setupRecyclerViews because the overview adapter takes mode.
     */
    @Override
    public void onViewInflated(View view) {
        setContentLayout(R.layout.fragment_csgob5_mode_detail);
        unbinder = ButterKnife.bind(this, view);
        readArguments();

        setupRecyclerViews();

        if (needsLoad) {
            showLoadingView();
        }
    }

    /**
     * A retry refetches without showing the loading view first.
     */
    @Override
    protected void onRetry() {
        loadDetail();
    }

    /**
     * Taps on the mode row go through FilterOpenClickListener, which calls showFilterPopup.
     */
    @Override
    public void onBindViews() {
        ll_mode.setOnClickListener(new FilterOpenClickListener(this));
    }


    /**
     * Does nothing while the activity is finishing. Otherwise it builds a new grid adapter that
     * marks the current mode in that mode's colour, closes any popup still open, and shows a
     * full-screen focusable popup (-1 is MATCH_PARENT) whose background taps run the animated
     * dismiss.
     */
    final void showFilterPopup(Context context, View parentView, List<KeyDescObj> filters, final FilterAdapter.FilterSelectListener listener) {
        if (context instanceof Activity) {//check life cycle.
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_filter, null);
        View divider = contentView.findViewById(R.id.divider_top);
        // Replaces the field, so a later dismiss animates this popup's grid.
        filterGrid = contentView.findViewById(R.id.gv_filter);
        divider.setVisibility(View.VISIBLE);
        KeyDescObj keyDescObj = getCheckedFilter(filtersObj);
        PUBGFilterAdapter filterAdapter = new PUBGFilterAdapter(context, "csgob5", filters, keyDescObj, listener);
        if (keyDescObj != null) {
            filterAdapter.setSelectedColor(ResourceUtils.parseColor(keyDescObj.getColor()));
        }
        filterGrid.setAdapter(filterAdapter);
        if (filterPopup != null) {
            filterPopup.dismiss();
        }
        filterPopup = new PopupWindow(contentView, -1, -1, true);
        contentView.setOnClickListener(new FilterDismissClickListener(this, context));
        filterPopup.setTouchable(true);
        filterPopup.setBackgroundDrawable(new BitmapDrawable());
        filterPopup.setAnimationStyle(0);
        // The arrow returns to the expand icon however the popup closes.
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv_arrow.setImageResource(R.drawable.list_expand);
            }
        });
        // The grid is revealed when the slide-in animation starts, and the arrow switches to the
        // collapse icon.
        if (!filterPopup.isShowing() && parentView != null) {
            DisplayUtils.showAsDropDown(filterPopup, parentView);

            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.filter_slide_in);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    filterGrid.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            filterGrid.startAnimation(animation);
            iv_arrow.setImageResource(R.drawable.list_collapse);
        }
    }

    /**
     * The parameters shadow the fields of the same name. Nothing happens while the activity is
     * finishing or when the popup is null or not showing; otherwise the grid slides out and the
     * popup is dismissed only when the animation ends.
     */
    public void dismissFilterPopup(final Context context, final PopupWindow filterPopup, final GridView filterGrid) {
        if (context instanceof Activity) {//check life cycle.
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        if (filterPopup != null && filterPopup.isShowing()) {
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.filter_slide_out);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    filterGrid.setVisibility(View.GONE);
                    filterPopup.dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            filterGrid.startAnimation(animation);
        }
    }
}
