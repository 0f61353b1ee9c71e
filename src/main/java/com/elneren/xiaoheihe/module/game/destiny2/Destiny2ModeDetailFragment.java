/*
 * Shows one account's Destiny 2 stats for a mode and season. It reads those values from its
 * arguments, requests a stats detail object, and binds it into a mode header, an overview grid, a
 * stats list, a trend line chart and a match list. bindStats runs the update steps in a fixed
 * order; updateModes goes first because later steps read the filter state it sets, and it may
 * switch to another mode and start a new load. Tapping the mode row opens a filter popup; a choice
 * checks that entry in filtersObj, switches mode and reloads. A sequence counter makes callbacks
 * from superseded requests do nothing.
 */
package com.elneren.xiaoheihe.module.game.destiny2;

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
import com.elneren.xiaoheihe.bean.game.destiny2.Destiny2MatchObj;
import com.elneren.xiaoheihe.bean.game.destiny2.Destiny2StatsDetailObj;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGDataObj;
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements FilterSelectListener so the popup's adapter can report a chosen mode back to
 * onFilterSelected(CompoundButton, KeyDescObj).
 */
public class Destiny2ModeDetailFragment extends BaseFragment2 implements FilterAdapter.FilterSelectListener {

    /**
     * Request parameters, filled by readArguments; mode can later be replaced by updateModes or by
     * a filter choice, and each loadStats call sends whatever values are current.
     */
    private String accountId;
    private String season;
    private String mode;

    @BindView(R.id.ll_mode)
    LinearLayout ll_mode;
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_mode)
    TextView tv_mode;
    @BindView(R.id.iv_arrow)
    ImageView iv_arrow;
    @BindView(R.id.tv_match_count)
    TextView tv_match_count;
    @BindView(R.id.rv_overview)
    RecyclerView rv_overview;
    /**
     * Shared with overviewAdapter: it is cleared and refilled in place so the adapter sees new
     * items after notifyDataSetChanged.
     */
    List<PUBGDataObj> overviewData = new ArrayList<>();
    private PUBGDataAdapter overviewAdapter;

    @BindView(R.id.rv_stats)
    RecyclerView rv_stats;
    List<PUBGStatsObj> statsData = new ArrayList<>();
    private BaseRecyclerAdapter<PUBGStatsObj> statsAdapter;

    @BindView(R.id.vg_trend)
    View mTrendView;
    @BindView(R.id.tv_trend_desc)
    TextView mTrendDescTextView;
    @BindView(R.id.tl_trend)
    SegmentTabLayout mTrendTabLayout;
    @BindView(R.id.line_chart_trend)
    LineChart mTrendLineChart;

    @BindView(R.id.cv_matches)
    View cv_matches;
    @BindView(R.id.rv_matches)
    RecyclerView rv_matches;
    private BaseRecyclerAdapter<Destiny2MatchObj> matchAdapter;
    private List<Destiny2MatchObj> matchData = new ArrayList<>();

    /**
     * Last bound response; updateModes, updateOverview, updateStats and updateTrend read it
     * without a null check, while updateMatches tolerates null.
     */
    private Destiny2StatsDetailObj statsObj;
    GridView filterGridView;
    PopupWindow filterPopup;
    /**
     * modeList is rebuilt from each response and handed to filtersObj, so the popup and the
     * checked flags work on the same KeyDescObj instances.
     */
    List<KeyDescObj> modeList = new ArrayList<>();
    FiltersObj filtersObj = new FiltersObj();
    /**
     * Incremented by every loadStats call; callbacks compare it with the value they captured.
     */
    private int loadSeq;

    private void loadStats() {
        // Example: a pull-to-refresh starts request 1 (loadSeq 1), then a mode pick starts request
        // 2 (loadSeq 2); when request 1 answers, seq 1 != 2, so its onNext, onComplete and onError
        // all return early.
        final int seq = ++loadSeq;
        addDisposable(ApiClient.getApi().getDestiny2StatsDetail(accountId, mode, season)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<Destiny2StatsDetailObj>>() {
                    @Override
                    public void onNext(Result<Destiny2StatsDetailObj> result) {
                        // isActive is also checked so a response arriving after the fragment stops
                        // being active does not touch its views.
                        if (!isActive() || seq != loadSeq) {
                            return;
                        }

                        bindStats(result.getResult());
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive() || seq != loadSeq) {
                            return;
                        }
                        // finishRefresh(0) closes the pull-to-refresh header without delay; it is
                        // needed for both pull-to-refresh and ordinary loads, hence the null guard
                        // only.
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh(0);
                        }
                        // Content is shown on completion, after onNext has bound the data.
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
                        // The base observer handles the error first, then the error view replaces
                        // the content; onRetry runs loadStats again.
                        super.onError(e);
                        showErrorView();
                    }
                }));
    }

    /**
     * Keys must match those written by newInstance; without arguments the three fields stay null.
     */
    private void readArguments() {
        if (getArguments() != null) {
            accountId = getArguments().getString("accountid");
            season = getArguments().getString("season");
            mode = getArguments().getString("mode");
        }
    }

    /**
     * Returns the value of the first entry whose key equals keyDescObj's key, parsed by
     * NumberUtils.toFloat, or 0 when values is null or no key matches. Example: key "kd" over
     * [{kills,"12"},{kd,"1.5"}] gives 1.5. keyDescObj and its key must be non-null.
     */
    private float getTrendValue(KeyDescObj keyDescObj, CODWZTrendObj trendObj) {
        float res = 0;
        if (trendObj.getValues() == null) {
            return res;
        }
        for (KeyDescObj obj: trendObj.getValues()) {
            if (keyDescObj.getKey().equals(obj.getKey())) {
                res = NumberUtils.toFloat(obj.getValue());
                break;
            }
        }
        return  res;
    }

    /**
     * Must run after ButterKnife binding and readArguments, since the overview adapter is created
     * with the current mode.
     */
    private void initViews5() {
        // The column count 4 passed to the adapter matches the GridLayoutManager span of 4 below.
        overviewAdapter = new PUBGDataAdapter(activity, overviewData, 4, mode, "csgo5e");

        rv_overview.setLayoutManager(new GridLayoutManager(activity, 4));
        rv_overview.setAdapter(overviewAdapter);


        statsAdapter = new BaseRecyclerAdapter<PUBGStatsObj>(activity, statsData, R.layout.item_pubg_stats) {
            @Override
            public void convert(ViewHolder holder, PUBGStatsObj item) {
                RecyclerView rv_data = (RecyclerView) holder.getView(R.id.rv_data);
                TextView tv_score = (TextView) holder.getView(R.id.tv_score);
                TextView tv_score_desc = (TextView) holder.getView(R.id.tv_score_desc);
                // Recycled holders keep their nested layout manager and adapter, so these are
                // created only once and later binds just swap in the item's overview list.
                if (rv_data.getLayoutManager() == null) {
                    // A three-column nested grid with vertical scrolling off, so it does not
                    // scroll on its own inside the outer list.
                    rv_data.setLayoutManager(new GridLayoutManager(activity, 3) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });
                }
                if (rv_data.getAdapter() == null) {
                    rv_data.setAdapter(new PUBGDataAdapter(activity, item.getOverview(), -1));
                } else {
                    ((PUBGDataAdapter) rv_data.getAdapter()).updateItems(item.getOverview());
                }
                // The description's left margin is set to 10dp on every bind.
                RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) ((TextView) holder.getView(R.id.tv_desc)).getLayoutParams();
                llp.leftMargin = DisplayUtils.dp2px(activity, 10);
                holder.setText(R.id.tv_desc, item.getDesc());
                // Score and its caption are shown or hidden together; a non-blank score is tinted
                // with the color PUBGColorHelper gives for the current mode.
                if (!StringUtils.isBlank(item.getScore_value())) {
                    tv_score.setVisibility(View.VISIBLE);
                    tv_score_desc.setVisibility(View.VISIBLE);
                    tv_score.setText(item.getScore_value());
                    tv_score.setTextColor(PUBGColorHelper.getColor(mode));
                } else {
                    tv_score.setVisibility(View.GONE);
                    tv_score_desc.setVisibility(View.GONE);
                }
                ((ImageView)holder.getView(R.id.iv_icon)).setVisibility(View.GONE);
            }
        };
        // Vertical scrolling is off here and for the match list, so neither list scrolls on its
        // own inside the page.
        rv_stats.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv_stats.setAdapter(statsAdapter);

        matchAdapter = new BaseRecyclerAdapter<Destiny2MatchObj>(activity, matchData, R.layout.item_destiny2_match_preview) {
            @Override
            public void convert(ViewHolder holder, Destiny2MatchObj obj) {
                Destiny2Links.bindMatch(holder, obj);
            }
        };
        rv_matches.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv_matches.setAdapter(matchAdapter);

        // Only pull-to-refresh is enabled; it reloads with the current account, mode and season.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadStats();
            }

        });
    }

    /**
     * Stores the parameters under the keys readArguments expects.
     */
    public static Destiny2ModeDetailFragment newInstance(String accountId, String mode, String season) {
        Destiny2ModeDetailFragment fragment = new Destiny2ModeDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("accountid", accountId);
        bundle.putString("mode", mode);
        bundle.putString("season", season);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A null statsObj or null match list leaves the list empty; the adapter is notified either
     * way.
     */
    private void updateMatches() {
        matchData.clear();
        if (statsObj != null && statsObj.getMatches() != null) {
            matchData.addAll(statsObj.getMatches());
        }
        matchAdapter.notifyDataSetChanged();
    }


    /**
     * mode must be non-null; returns true if any entry of modeList has that key.
     */
    private boolean hasModeKey() {
        for (KeyDescObj obj: modeList) {
            if (mode.equals(obj.getKey())) {
                return true;
            }
        }
        return false;
    }
    /**
     * If the current mode is not in the response's modes and at least one mode exists, switches to
     * the first mode's key and calls onFirstLoad, which shows the loading view and requests again;
     * filtersObj is left unchanged until that response. Example: mode "pvp" with modes [gambit,
     * raid] becomes "gambit". Otherwise the matching entry fills the header and is checked, and
     * the list becomes the filter list; an empty list still replaces the filters.
     */
    private void updateModes() {
        modeList.clear();
        List<KeyDescObj> modes = statsObj.getModes();
        if (!StringUtils.isEmpty(modes)) {
            modeList.addAll(modes);
        }
        if (!hasModeKey() && modeList.size() > 0) {
            mode = modeList.get(0).getKey();
            overviewAdapter.setColorKey(mode);
            onFirstLoad();
            return;
        } else {
            for (KeyDescObj obj: modeList) {
                if (mode.equals(obj.getKey())) {
                    tv_mode.setText(obj.getValue());
                    tv_mode.setTextColor(ResourceUtils.parseColor(obj.getColor()));
                    tv_match_count.setText(obj.getMatch_count());
                    // The checked flag is what findCheckedFilter later reads for accent and
                    // selection colors.
                    obj.setChecked(true);
                }
            }
            filtersObj.setFilters(modeList);
        }
    }

    /**
     * Returns the first checked filter, or null for a null object, a null list or no checked
     * entry.
     */
    private KeyDescObj findCheckedFilter(FiltersObj obj) {
        if (obj != null && obj.getFilters() != null) {
            List<KeyDescObj> filters = obj.getFilters();
            for (KeyDescObj item : filters) {
                if (item.isChecked()) {
                    return item;
                }
            }
        }
        return null;
    }


    private void updateOverview() {
        overviewData.clear();
        List<PUBGDataObj> overview = statsObj.getOverview();
        if (!StringUtils.isEmpty(overview)) {
            overviewData.addAll(overview);
        }

        // The grid is hidden when the response has no overview items.
        if (StringUtils.isEmpty(overviewData)) {
            rv_overview.setVisibility(View.GONE);
        } else {
            rv_overview.setVisibility(View.VISIBLE);
        }

        // Depends on updateModes having already set filtersObj and the checked flag, which is why
        // bindStats calls it first; with no checked filter the previous accent color stays.
        KeyDescObj checkedFilter = findCheckedFilter(filtersObj);

        if (checkedFilter != null) {
            overviewAdapter.setAccentColor(ResourceUtils.parseColor(checkedFilter.getColor()));
        }

        overviewAdapter.notifyDataSetChanged();
    }

    private void updateStats() {
        statsData.clear();
        List<PUBGStatsObj> stats = statsObj.getStats();
        if (!StringUtils.isEmpty(stats)) {
            statsData.addAll(stats);
        }
        statsAdapter.notifyDataSetChanged();
    }

    /**
     * Hides the trend card when there is no trend or no data points. Otherwise it checks the first
     * attribute, styles the chart, draws it, and builds one tab per attribute; selecting a tab
     * checks that attribute and redraws. attrs must be non-null when data is present.
     */
    private void updateTrend() {
        if (statsObj.getMatch_trend() == null || StringUtils.isEmpty(statsObj.getMatch_trend().getData())) {
            mTrendView.setVisibility(View.GONE);
        } else {
            mTrendView.setVisibility(View.VISIBLE);

            final List<KeyDescObj> attrs = statsObj.getMatch_trend().getAttrs();
            final List<CODWZTrendObj> data = statsObj.getMatch_trend().getData();
            // Checking an attribute first guarantees drawTrendChart finds a checked item.
            if (attrs.size() > 0) {
                ResourceUtils.setCheckedItem(attrs, attrs.get(0));
            }
            ChartStyler.setupLineChart(mTrendLineChart, 6, false, false);
            mTrendLineChart.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return NumberUtils.formatNumber(value);
                }
            });
            // X-axis labels are left blank; each point's time is kept in its entry's KeyDescObj
            // instead.
            mTrendLineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return "";
                }
            });
            if (attrs.size() > 0) {
                drawTrendChart(attrs, data);
            }


            if (attrs.size() > 0) {
                mTrendTabLayout.setVisibility(View.VISIBLE);
                String tabTitles[] = new String[attrs.size()];
                for (int i = 0; i < tabTitles.length; i++) {
                    tabTitles[i] = attrs.get(i).getDesc();
                }
                mTrendTabLayout.setTabData(tabTitles);
                // The listener captures this response's attrs and data; the next updateTrend
                // installs a new listener over the new lists.
                mTrendTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                    @Override
                    public void onTabSelect(int position) {
                        ResourceUtils.setCheckedItem(attrs, attrs.get(position));
                        drawTrendChart(attrs, data);
                    }

                    @Override
                    public void onTabReselect(int position) {

                    }
                });
            } else {
                mTrendTabLayout.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Order matters: modes set the checked filter used by the overview, and every step reads
     * statsObj assigned here.
     */
    private void bindStats(Destiny2StatsDetailObj result) {
        statsObj = result;
        updateModes();
        updateOverview();
        updateTrend();
        updateStats();
        updateMatches();
    }

    /**
     * Also used to reload after a mode change, so the loading view covers the old mode's data.
     */
    @Override
    protected void onFirstLoad() {
        showLoadingView();
        loadStats();
    }


    /**
     * Binding must precede readArguments and initViews5 because initViews5 uses the bound views
     * and the mode from the arguments.
     */
    @Override
    public void onViewInflated(View view) {
        setContentLayout(R.layout.fragment_destiny2_mode_detail);
        unbinder = ButterKnife.bind(this, view);
        readArguments();
        initViews5();
        // When a load is pending the loading view is shown right away.
        if (needsLoad) {
            showLoadingView();
        }
    }

    /**
     * Retry reloads without showing the loading view.
     */
    @Override
    protected void onRetry() {
        loadStats();
    }

    @Override
    public void onBindViews() {
        // The click opens the mode filter popup anchored to the tapped row.
        ll_mode.setOnClickListener(new ModeClickListener(this));

    }

    /**
     * Returns early if the host activity is finishing. Builds a filter grid whose adapter
     * highlights the checked filter in its color, dismisses any earlier popup, and shows a
     * full-screen focusable popup under the anchor; tapping outside the grid dismisses it through
     * FilterClickListener. The arrow switches to the collapse icon while open and back to expand
     * on dismiss. Nothing is shown when anchor is null.
     */
    final void showFilterPopup(Context mContext, View anchor, List<KeyDescObj> list, FilterAdapter.FilterSelectListener listener) {
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_filter, null);
        View divider=contentView.findViewById(R.id.divider_top);

        filterGridView = (GridView) contentView.findViewById(R.id.gv_filter);
        divider.setVisibility(View.VISIBLE);

        KeyDescObj checkedFilter = findCheckedFilter(filtersObj);

        PUBGFilterAdapter adapter = new PUBGFilterAdapter(mContext, "csgo5e", list, checkedFilter, listener);
        if (checkedFilter != null) {
            adapter.setSelectedColor(ResourceUtils.parseColor(checkedFilter.getColor()));
        }

        filterGridView.setAdapter(adapter);
        if (filterPopup != null) {
            filterPopup.dismiss(); // Dismiss any previous popup.
        }
        filterPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        contentView.setOnClickListener(new FilterClickListener(this,mContext));
        filterPopup.setTouchable(true);
        filterPopup.setBackgroundDrawable(new BitmapDrawable());
        filterPopup.setAnimationStyle(0);
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv_arrow.setImageResource(R.drawable.list_expand);
            }
        });
        if (!filterPopup.isShowing() && anchor != null) {
            DisplayUtils.showAsDropDown(filterPopup, anchor);
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.filter_slide_in);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    filterGridView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            filterGridView.startAnimation(animation);
            iv_arrow.setImageResource(R.drawable.list_collapse);
        }
    }

    /**
     * Checks the filter whose key equals the chosen key and unchecks all others; an entry with a
     * null key is always unchecked. Example: [a, b, c] with b chosen leaves only b checked. Then
     * mode and the adapter's color key take the chosen key.
     */
    private void onFilterSelected(FiltersObj filters, KeyDescObj desc) {
        if (filters != null && desc != null) {
            List<KeyDescObj> list = filters.getFilters();


            if (list != null) {
                for (KeyDescObj filter : list) {
                    if (filter.getKey() != null && filter.getKey().equals(desc.getKey())) {
                        filter.setChecked(true);
                    } else {
                        filter.setChecked(false);
                    }
                }
            }
        }
        mode = desc.getKey();
        overviewAdapter.setColorKey(mode);
    }

    /**
     * Plots one point per trend entry: x is the index, y is the checked attribute's value or 0
     * when missing. Example: values 1.2, missing, 2 give points (0,1.2), (1,0), (2,2). Each entry
     * carries a KeyDescObj with time, attribute description and value for the marker view. A
     * checked attribute must exist.
     */
    private void drawTrendChart(List<KeyDescObj> attrs, List<CODWZTrendObj> data) {
        KeyDescObj attr = ResourceUtils.getCheckedItem(attrs);
        // The previous data is cleared before the new data set is attached.
        mTrendLineChart.clear();

        List<ILineDataSet> dataSets = new ArrayList<>();
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            CODWZTrendObj trendObj = data.get(i);
            float value = getTrendValue(attr, trendObj);
            KeyDescObj obj = new KeyDescObj();
            obj.setKey(trendObj.getTime());
            obj.setDesc(attr.getDesc());
            obj.setValue(value + "");
            entries.add(new Entry(i, value, obj));
        }
        final LineDataSet dataSet = new LineDataSet(entries, attr.getDesc());
        dataSet.setLineWidth(1.5f);
        dataSet.setColor(getResources().getColor(R.color.codwz_blue));
        dataSet.setCircleColor(getResources().getColor(R.color.codwz_blue));
        dataSet.setCircleRadius(3f);
        dataSet.setCircleHoleRadius(1.5f);

        dataSet.setDrawValues(false);
        dataSet.setDrawHighlightIndicators(false);
        dataSets.add(dataSet);
        LineData lineData = new LineData(dataSets);

        mTrendLineChart.setData(lineData);

        MarkerView mv = new CSGOB5TrendMarkerView(activity);
        mv.setChartView(mTrendLineChart);
        mTrendLineChart.setMarker(mv);

        mTrendLineChart.invalidate();

        mTrendDescTextView.setText(R.string.recent_match_trend);
    }

    /**
     * mode is updated before onFirstLoad, so the reload requests the newly chosen mode while the
     * popup animates out.
     */
    @Override
    public void onFilterSelected(CompoundButton view, KeyDescObj obj) {
        onFilterSelected(filtersObj, obj);
        dismissFilterPopup(activity, filterPopup, filterGridView);
        onFirstLoad();
    }

    /**
     * Does nothing if the activity is finishing or the popup is null or not showing. Otherwise
     * slides the grid out and dismisses the popup only when the animation ends, using the passed
     * popup and grid rather than the fields.
     */
    public void dismissFilterPopup(Context mContext, final PopupWindow filterPopup, final GridView gridView) {
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        if (filterPopup != null && filterPopup.isShowing()) {
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.filter_slide_out);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationEnd(Animation animation) {
                    gridView.setVisibility(View.GONE);
                    filterPopup.dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationStart(Animation animation) {

                }
            });
            gridView.startAnimation(animation);
        }
    }
}
