/*
 * Shows a player's detailed statistics for one game mode, with a mode picker, an overview grid, a
 * trend chart, a stats list and recent matches. Account, season and mode come from the fragment
 * arguments. Each load fetches the stats detail on an IO thread and, on the main thread, passes
 * the result to the five refresh methods through applyStatsDetail. A popup over the shared
 * `filters` list lets the user pick another mode; a pick marks that mode checked, updates
 * `modeKey` and starts a new load. `loadSeq` tags every request so that only the newest request's
 * callbacks change the views.
 */
package com.elneren.xiaoheihe.module.game.csgo5e;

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
 * 功能描述：CSGO5E 个人详情 详细统计数据fragment
 */
public class CSGO5EModeDetailFragment extends BaseFragment2 implements FilterAdapter.FilterSelectListener {
    /**
     * List owned by overviewAdapter; each load clears and refills it in place, so the adapter
     * keeps the same reference.
     */
    List<PUBGDataObj> overviewList = new ArrayList<PUBGDataObj>();
    List<PUBGStatsObj> statsList = new ArrayList<PUBGStatsObj>();

    /**
     * Modes from the latest response. After refreshModes this same list object becomes the list
     * held by `filters`, so the checked flags set on its items are what the popup and the accent
     * colour read.
     */
    List<KeyDescObj> modeList = new ArrayList<KeyDescObj>();
    @BindView(R.id.ll_mode)
    LinearLayout ll_mode;
    @BindView(R.id.tv_mode)
    TextView tv_mode;
    @BindView(R.id.iv_arrow)
    ImageView iv_arrow;
    @BindView(R.id.tv_match_count)
    TextView tv_match_count;
    @BindView(R.id.rv_overview)
    RecyclerView rv_overview;
    @BindView(R.id.rv_stats)
    RecyclerView rv_stats;
    @BindView(R.id.rv_matches)
    RecyclerView rv_matches;
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_trend_desc)
    TextView mTrendDescTextView;
    @BindView(R.id.tl_trend)
    SegmentTabLayout mTrendTabLayout;
    @BindView(R.id.vg_trend)
    View mTrendView;
    @BindView(R.id.line_chart_trend)
    LineChart mTrendLineChart;
    @BindView(R.id.cv_matches)
    View cv_matches;
    /**
     * Holds the mode list shown in the popup; it stays without filters until a response lists the
     * requested mode.
     */
    FiltersObj filters = new FiltersObj();

    private PUBGDataAdapter overviewAdapter;
    /**
     * The popup currently in use; each opening dismisses the previous popup and replaces this
     * reference.
     */
    PopupWindow filterPopup;
    private BaseRecyclerAdapter<PUBGStatsObj> statsAdapter;

    private String accountId;
    /**
     * The mode to request. It is replaced by the user's pick, or by the first listed mode when a
     * response does not contain it.
     */
    private String modeKey;
    private String season;
    private PUBGStatsDetailObj statsDetail;
    private BaseRecyclerAdapter<CSGOB5MatchObj> matchAdapter;
    private List<CSGOB5MatchObj> matchList = new ArrayList<>();
    /**
     * Grid of the most recently built popup, read by both dismiss paths to run the slide-out
     * animation.
     */
    GridView filterGridView;

    /**
     * Linear scan comparing keys with modeKey; an empty modeList gives false.
     */
    private boolean containsModeKey() {
        for (KeyDescObj k : modeList) {
            if (modeKey.equals(k.getKey())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first checked item, or null when the object, its list, or any checked item is
     * absent.
     */
    private KeyDescObj findCheckedFilter(FiltersObj filtersObj) {
        if (filtersObj != null && filtersObj.getFilters() != null) {
            List<KeyDescObj> filters = filtersObj.getFilters();
            for (KeyDescObj k : filters) {
                if (k.isChecked()) {
                    return k;
                }
            }
        }
        return null;
    }

    /**
     * Incremented by every loadStats call. Each observer captures its own value and ignores its
     * callbacks once a newer request has started. For example, a refresh gets seq 1 and a mode
     * pick gets seq 2, so late callbacks from request 1 are dropped.
     */
    private int loadSeq;

    private void loadStats() {
        final int seq = ++loadSeq;
        // The request runs on an IO thread and its callbacks run on the main thread; the
        // subscription is added to the fragment's disposables.
        addDisposable(ApiClient.getApi().getCsgo5eStatsDetail(accountId, modeKey, season).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<Result<PUBGStatsDetailObj>>() {

            @Override
            public void onNext(Result<PUBGStatsDetailObj> result) {
                // Ignore results that arrive after the fragment is inactive or after a newer
                // request has started.
                if (!isActive() || seq != loadSeq) {
                    return;
                }
                applyStatsDetail(result.getResult());

            }

            @Override
            public void onError(Throwable e) {
                if (!isActive() || seq != loadSeq) {
                    return;
                }
                // Stops the pull-to-refresh indicator with no delay before the error view is
                // shown.
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh(0);
                }

                super.onError(e);
                // The error view replaces the content; onRetry then calls loadStats again.
                showErrorView();
            }

            @Override
            public void onComplete() {
                if (!isActive() || seq != loadSeq) {
                    return;
                }
                // 刷新完成
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh(0);
                }
                // Content is shown only on completion, after onNext has already applied the data.
                showContent();
                super.onComplete();
            }

        }));
    }

    /**
     * Reads the three keys written by newInstance; without a bundle, all three fields stay null.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            accountId = getArguments().getString("accountid");
            season = getArguments().getString("season");
            modeKey = getArguments().getString("mode");
        }
    }

    /**
     * Returns the parsed value whose key equals the attribute's key, or 0 when the point has no
     * values or no match. For example, attr key "x" with values [{x, "1.5"}] gives 1.5f.
     */
    private float getTrendValue(KeyDescObj attr, CODWZTrendObj obj) {
        if (obj.getValues() == null) {
            return 0f;
        }
        for (KeyDescObj v : obj.getValues()) {
            if (attr.getKey().equals(v.getKey())) {
                return NumberUtils.parseFloat(v.getValue());
            }
        }
        return 0f;
    }

    /**
     * Creates the three adapters over the field lists and wires pull-to-refresh. It runs after
     * readArguments because the overview adapter takes modeKey as its colour key.
     */
    private void initViews4() {
        // Four-column overview grid; the adapter also gets the mode key and the "csgo5e" tag.
        overviewAdapter = new PUBGDataAdapter(activity, overviewList, 4, modeKey, "csgo5e");
        rv_overview.setLayoutManager(new GridLayoutManager(activity, 4));
        rv_overview.setAdapter(overviewAdapter);

        statsAdapter = new BaseRecyclerAdapter<PUBGStatsObj>(activity, statsList, R.layout.item_pubg_stats) {

            @Override
            public void convert(ViewHolder holder, PUBGStatsObj item) {
                RecyclerView rv = (RecyclerView) holder.getView(R.id.rv_data);
                TextView tv_score = (TextView) holder.getView(R.id.tv_score);
                TextView tv_score_desc = (TextView) holder.getView(R.id.tv_score_desc);
                // Rows are recycled, so the nested layout manager and adapter are created only on
                // a row's first bind. Later binds pass the new item's overview to updateItems. The
                // nested grid has three columns and its own vertical scrolling is turned off.
                if (rv.getLayoutManager() == null) {
                    rv.setLayoutManager(new GridLayoutManager(activity, 3) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });
                }
                if (rv.getAdapter() == null) {
                    rv.setAdapter(new PUBGDataAdapter(activity, item.getOverview(), -1));
                } else {
                    ((PUBGDataAdapter) rv.getAdapter()).updateItems(item.getOverview());
                }
                TextView desc = (TextView) holder.getView(R.id.tv_desc);
                // Sets a fixed 10dp left margin on the description on every bind.
                RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) desc.getLayoutParams();
                lp3.leftMargin = DisplayUtils.dp2px(activity, 10f);
                holder.setText(R.id.tv_desc, item.getDesc());
                // The score and its label appear only when the score value is non-empty; the score
                // text takes the current mode's colour.
                if (!StringUtils.isEmpty(item.getScore_value())) {
                    tv_score.setVisibility(View.VISIBLE);
                    tv_score_desc.setVisibility(View.VISIBLE);
                    tv_score.setText(item.getScore_value());
                    tv_score.setTextColor(PUBGColorHelper.getColor(modeKey));
                } else {
                    tv_score.setVisibility(View.GONE);
                    tv_score_desc.setVisibility(View.GONE);
                }
                ImageView iv = (ImageView) holder.getView(R.id.iv_icon);
                iv.setVisibility(View.GONE);
            }
        };
        // Turns off the list's own vertical scrolling; the matches list below is set up the same
        // way.
        rv_stats.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv_stats.setAdapter(statsAdapter);

        matchAdapter = new BaseRecyclerAdapter<CSGOB5MatchObj>(activity, matchList, R.layout.item_match_csgob5) {

            @Override
            public void convert(ViewHolder holder, CSGOB5MatchObj item) {
                // Match row binding is shared through CSGOB5ItemBinder.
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

        // There is no paging; pulling down reloads with the current modeKey and season.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                loadStats();
            }
        });
    }

    /**
     * Stores the keys that readArguments reads back; keyF is the initial mode key.
     */
    public static CSGO5EModeDetailFragment newInstance(String accountid, String keyF, String seasonF) {
        CSGO5EModeDetailFragment fragment = new CSGO5EModeDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("accountid", accountid);
        bundle.putString("mode", keyF);
        bundle.putString("season", seasonF);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * When there is no detail or no matches, the list is left empty and the adapter still redraws.
     */
    private void refreshMatches() {
        matchList.clear();
        if (statsDetail != null) {
            if (statsDetail.getMatches() != null) {
                matchList.addAll(statsDetail.getMatches());
            }
        }
        matchAdapter.notifyDataSetChanged();
    }

    /**
     * Copies the response's modes and then selects the current mode in the header. The early
     * return leaves only refreshModes, so applyStatsDetail still runs the other refreshes on this
     * response.
     */
    private void refreshModes() {
        modeList.clear();

        List<KeyDescObj> modes = statsDetail.getModes();
        if (!StringUtils.isEmptyList(modes)) {
            modeList.addAll(modes);
        }
        // 如果没有此模式，选中一个
        if (!containsModeKey() && modeList.size() > 0) {
            KeyDescObj temp = modeList.get(0);
            // 选中
            modeKey = temp.getKey();
            overviewAdapter.setColorKey(modeKey);
            onFirstLoad();
            return;
        }
        // For the mode matching modeKey, sets the header name, colour and match count, and marks
        // the mode checked.
        for (KeyDescObj k : modeList) {
            if (modeKey.equals(k.getKey())) {
                tv_mode.setText(k.getValue());
                tv_mode.setTextColor(ResourceUtils.parseColor(k.getColor()));
                tv_match_count.setText(k.getMatch_count());
                k.setChecked(true);
            }
        }
        // `filters` now shares modeList, so later changes to the checked flags show up in both.
        filters.setFilters(modeList);
    }

    /**
     * Hides the grid when the overview is empty. It uses the checked mode's colour as the accent,
     * which works because refreshModes has already run and set the checked flag.
     */
    private void refreshOverview() {
        overviewList.clear();
        List<PUBGDataObj> overview = statsDetail.getOverview();
        if (!StringUtils.isEmptyList(overview)) {
            overviewList.addAll(overview);
        }

        if (StringUtils.isEmptyList(overviewList)) {
            rv_overview.setVisibility(View.GONE);
        } else {
            rv_overview.setVisibility(View.VISIBLE);
        }

        KeyDescObj checkedFilter = findCheckedFilter(filters);
        if (checkedFilter != null) {
            overviewAdapter.setAccentColor(ResourceUtils.parseColor(checkedFilter.getColor()));
        }
        overviewAdapter.notifyDataSetChanged();

    }

    /**
     * Replaces the stats rows with the response's stats, or clears them when there are none.
     */
    private void refreshStats() {
        statsList.clear();
        List<PUBGStatsObj> stats = statsDetail.getStats();
        if (!StringUtils.isEmptyList(stats)) {
            statsList.addAll(stats);
        }
        statsAdapter.notifyDataSetChanged();
    }

    /**
     * The trend block shows only when trend data and attrs are non-empty, because the first item
     * of attrs is read right away.
     */
    private void refreshTrend() {
        if (statsDetail.getMatch_trend() != null && !StringUtils.isEmptyList(statsDetail.getMatch_trend().getData())
                && !StringUtils.isEmptyList(statsDetail.getMatch_trend().getAttrs())) {
            mTrendView.setVisibility(View.VISIBLE);
            List<KeyDescObj> attrs = statsDetail.getMatch_trend().getAttrs();
            final List<CODWZTrendObj> data = statsDetail.getMatch_trend().getData();
            // Every refresh starts the chart on the first attribute.
            ResourceUtils.setCheckedItem(attrs, attrs.get(0));
            ChartStyler.setupLineChart(mTrendLineChart, 6, false, false);
            mTrendLineChart.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return NumberUtils.formatNumber(value);
                }
            });
            // 设置自定义X坐标值
            mTrendLineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return "";
                }
            });
            drawTrendChart(attrs, data);
            if (attrs.size() > 0) {
                mTrendTabLayout.setVisibility(View.VISIBLE);
                // One tab per attribute, titled by its desc, so a tab position equals the index
                // into attrs.
                String[] mTitles = new String[attrs.size()];
                for (int i = 0; i < mTitles.length; i++) {
                    mTitles[i] = attrs.get(i).getDesc();
                }
                mTrendTabLayout.setTabData(mTitles);
                mTrendTabLayout.setOnTabSelectListener(new OnTabSelectListener() {

                    @Override
                    public void onTabSelect(int position) {
                        // Marks the tapped tab's attribute checked and redraws from the data
                        // captured for this response.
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

        } else {
            mTrendView.setVisibility(View.GONE);
        }

    }

    /**
     * Order matters: refreshModes sets the checked mode and `filters`, which refreshOverview reads
     * for its accent colour. The other refreshes do not depend on each other.
     */
    private void applyStatsDetail(PUBGStatsDetailObj result) {
        statsDetail = result;
        refreshModes();
        refreshOverview();
        refreshTrend();
        refreshStats();
        refreshMatches();

    }

    @Override
    protected void onFirstLoad() {
        showLoadingView();
        loadStats();
    }

    @Override
    public void onBindViews() {
        // Tapping the mode header opens the mode popup.
        ll_mode.setOnClickListener(new ShowFilterClickListener(this));
    }

    @Override
    public void onViewInflated(View view) {
        // The layout is set before ButterKnife binds the @BindView fields. readArguments must run
        // before initViews4, because initViews4 uses modeKey.
        setContentLayout(R.layout.fragment_csgob5_mode_detail);
        unbinder = ButterKnife.bind(this, view);
        readArguments();
        initViews4();
        // needsLoad is a base-class flag; when it is set, the loading view is shown right away.
        if (needsLoad) {
            showLoadingView();
        }
    }

    @Override
    protected void onRetry() {
        loadStats();
    }

    /**
     * Does nothing if the activity is finishing. Otherwise it inflates a full-screen focusable
     * popup whose grid lists filterList, with the checked mode preselected in its colour. Tapping
     * the popup background runs DismissClickListener, and the arrow icon switches between collapse
     * and expand as the popup opens and closes.
     */
    final void showFilterPopup(final Context context, final View view, List<KeyDescObj> filterList, FilterAdapter.FilterSelectListener listener) {

        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }

        View mPopupView = LayoutInflater.from(context).inflate(R.layout.layout_filter, null);
        View divider = (View) mPopupView.findViewById(R.id.divider_top);
        filterGridView = (GridView) mPopupView.findViewById(R.id.gv_filter);

        divider.setVisibility(View.VISIBLE);
        KeyDescObj kdobj = findCheckedFilter(filters);
        PUBGFilterAdapter mFilterAdapter = new PUBGFilterAdapter(context, "csgo5e", filterList, kdobj, listener);
        if (kdobj != null) {
            mFilterAdapter.setSelectedColor(ResourceUtils.parseColor(kdobj.getColor()));
        }
        filterGridView.setAdapter(mFilterAdapter);

        // Dismisses the old popup before the reference is replaced, so it does not stay on screen.
        if (filterPopup != null) {
            filterPopup.dismiss();
        }
        filterPopup = new PopupWindow(mPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupView.setOnClickListener(new DismissClickListener(this, context));
        filterPopup.setTouchable(true);
        filterPopup.setBackgroundDrawable(new BitmapDrawable());
        filterPopup.setAnimationStyle(0);
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv_arrow.setImageResource(R.drawable.list_expand);

            }
        });
        // The popup created above is not yet showing, so in practice this branch depends on the
        // anchor view being non-null.
        if (!filterPopup.isShowing() && view != null) {
            DisplayUtils.showAsDropDown(filterPopup, view);
            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.filter_slide_in);
            anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation arg0) {
                    // The grid becomes visible as the slide-in starts.
                    filterGridView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                }
            });
            filterGridView.startAnimation(anim);
            iv_arrow.setImageResource(R.drawable.list_collapse);

        }
    }

    /**
     * Checks the item whose key equals f's key and unchecks the others; items with a null key are
     * unchecked. It then stores f's key as modeKey and as the overview colour key.
     */
    private void selectFilter(FiltersObj filters, KeyDescObj f) {
        if (filters != null && f != null) {
            if (filters.getFilters() != null) {
                for (KeyDescObj keyDescObj : filters.getFilters()) {
                    if (keyDescObj.getKey() != null && keyDescObj.getKey().equals(f.getKey())) {
                        keyDescObj.setChecked(true);
                    } else {
                        keyDescObj.setChecked(false);
                    }
                }
            }
        }
        // 选中
        modeKey = f.getKey();
        overviewAdapter.setColorKey(modeKey);

    }

    @Override
    public void onFilterSelected(CompoundButton buttonView, KeyDescObj f) {
        selectFilter(filters, f);

        dismissFilterPopup(activity, filterPopup, filterGridView);
        // 刷新
        onFirstLoad();
    }

    /**
     * Plays the slide-out and only at its end hides the grid and dismisses the popup. It does
     * nothing when the activity is finishing or the popup is null or not showing.
     */
    public void dismissFilterPopup(final Context context, final PopupWindow popup, final GridView gv) {

        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (popup != null && popup.isShowing()) {
            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.filter_slide_out);
            anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation arg0) {

                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    gv.setVisibility(View.GONE);
                    popup.dismiss();

                }
            });
            gv.startAnimation(anim);
        }
    }

    /**
     * Builds one entry per data point, with x as its index and y as the checked attribute's value.
     * A point missing that attribute plots 0. Example: values 2, (absent), 5 give entries (0,2),
     * (1,0) and (2,5). Each entry carries a KeyDescObj with the time as key, the attribute desc,
     * and the value as a string, for the marker view.
     */
    private void drawTrendChart(List<KeyDescObj> attrs, List<CODWZTrendObj> dates) {

        KeyDescObj checked = ResourceUtils.getCheckedItem(attrs);
        // Clears the previous data set before the new one is added.
        mTrendLineChart.clear();
        ArrayList<ILineDataSet> lineDataSets = new ArrayList<ILineDataSet>();
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        for (int i = 0; i < dates.size(); i++) {
            CODWZTrendObj o = dates.get(i);
            float value = getTrendValue(checked, o);
            KeyDescObj obj = new KeyDescObj();
            obj.setKey(o.getTime());
            obj.setDesc(checked.getDesc());
            obj.setValue(value + "");
            yVals.add(new Entry(i, value, obj));
        }
        LineDataSet set1 = new LineDataSet(yVals, checked.getDesc());
        set1.setLineWidth(1.5f);
        // Single red line with hollow point circles; values and highlight lines are not drawn.
        set1.setColor(getResources().getColor(R.color.dac_red));
        set1.setCircleColor(getResources().getColor(R.color.dac_red));
        set1.setCircleRadius(3f);
        set1.setCircleHoleRadius(1.5f);
        set1.setDrawValues(false);
        set1.setDrawHighlightIndicators(false);
        lineDataSets.add(set1);
        LineData lineData = new LineData(lineDataSets);
        mTrendLineChart.setData(lineData);
        // A fresh marker is created and attached on every redraw.
        MarkerView mv = new CSGOB5TrendMarkerView(activity);
        mv.setChartView(mTrendLineChart);
        mTrendLineChart.setMarker(mv);
        mTrendLineChart.invalidate();
        mTrendDescTextView.setText(R.string.recent_match_trend);
    }

}
