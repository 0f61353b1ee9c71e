/*
 * Shows one player's Eclipse stats for a single mode and season, with a dropdown to switch mode.
 * loadStats fetches the detail off the main thread, and bindDetail passes the response to
 * updateModes, updateOverview and updateStats, which refill the lists behind the adapters built in
 * setupViews. The mode field is shared state: each request sends it, it colors the views, and both
 * a filter pick and the fallback in updateModes change it and reload. A request counter lets only
 * the newest load touch the views.
 */
package com.elneren.xiaoheihe.module.game.eclipse;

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

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.FiltersObj;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGDataObj;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGStatsDetailObj;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGStatsObj;
import com.elneren.xiaoheihe.module.game.adapter.FilterAdapter;
import com.elneren.xiaoheihe.module.game.pubg.PUBGDataAdapter;
import com.elneren.xiaoheihe.module.game.pubg.PUBGFilterAdapter;
import com.elneren.xiaoheihe.module.game.pubg.click.PUBGColorHelper;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class EclipseModeDetailFragment extends BaseFragment2 implements FilterAdapter.FilterSelectListener {
    /**
     * Read from the arguments in readArguments; mode must be non-null once stats arrive, because
     * containsMode calls equals on it.
     */
    private String accountId;
    private String season;
    private String mode;
    
    @BindView(R.id.srl) SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_mode) TextView tv_mode;
    @BindView(R.id.tv_match_count) TextView tv_match_count;
    @BindView(R.id.iv_arrow) ImageView iv_arrow;
    @BindView(R.id.ll_mode) LinearLayout ll_mode;
    @BindView(R.id.rv_stats) RecyclerView rv_stats;
    @BindView(R.id.rv_overview) RecyclerView rv_overview;
    
    /**
     * Holds the mode entries shown in the popup; their checked flags mark the selected mode for
     * findCheckedFilter.
     */
    FiltersObj filters = new FiltersObj();
    /**
     * Replaced on each showFilterPopup call and read by both dismiss paths.
     */
    GridView filterGrid;
    PopupWindow filterPopup;
    
    List<PUBGDataObj> overviewList = new ArrayList<>();
    private PUBGDataAdapter overviewAdapter;
    
    List<PUBGStatsObj> statsList = new ArrayList<>();
    private BaseRecyclerAdapter<PUBGStatsObj> statsAdapter;
    
    List<KeyDescObj> modeList = new ArrayList<>();
    
    private PUBGStatsDetailObj statsDetail;
    
    /**
     * Raised by each loadStats call; a callback whose captured id differs from it belongs to an
     * older request.
     */
    private int statsRequestId;
    
    private boolean containsMode() {
        // Matches on key only; with an empty modeList this returns false.
        for (KeyDescObj mode : modeList) {
            if (this.mode.equals(mode.getKey())) {
                return true;
            }
        }
        return false;
    }
    
    public static EclipseModeDetailFragment newInstance(String accountId, String mode, String season) {
        EclipseModeDetailFragment f = new EclipseModeDetailFragment();
        Bundle args = new Bundle();
        // These keys must match the ones readArguments reads back.
        args.putString("accountid", accountId);
        args.putString("mode", mode);
        args.putString("season", season);
        f.setArguments(args);
        return f;
    }
    
    @Override
    protected void onFirstLoad() {
        // Also called to reload after a mode change, so every mode switch shows the loading view
        // again.
        showLoadingView();
        loadStats();
    }
    
    @Override
    public void onViewInflated(View view) {
        // The layout is set before binding so ButterKnife can find the views; the arguments are
        // read before setupViews because the adapters take mode.
        setContentLayout(R.layout.fragment_eclipse_mode_detail);
        unbinder = ButterKnife.bind(this, view);
        readArguments();
        setupViews();
        if (needsLoad) {
            showLoadingView();
        }
    }
    
    @Override
    protected void onRetry() {
        loadStats();
    }
    
    private void readArguments() {
        if (getArguments() != null) {
            accountId = getArguments().getString("accountid");
            season = getArguments().getString("season");
            mode = getArguments().getString("mode");
        }
    }
    
    private void setupViews() {
        // Four-column grid; the adapter gets the starting mode as its color key, which setColorKey
        // changes later.
        overviewAdapter = new PUBGDataAdapter(activity, overviewList, 4, mode, "eclipse");
        rv_overview.setLayoutManager(new GridLayoutManager(activity, 4));
        rv_overview.setAdapter(overviewAdapter);
        
        statsAdapter = new BaseRecyclerAdapter<PUBGStatsObj>(activity, statsList, R.layout.item_pubg_stats) {
            
            @Override
            public void convert(ViewHolder holder, PUBGStatsObj item) {
                RecyclerView rv_data = (RecyclerView) holder.getView(R.id.rv_data);
                TextView tv_score = (TextView) holder.getView(R.id.tv_score);
                
                // Rows are recycled, so the nested grid and its adapter are created once per
                // holder; later binds only swap in the row's overview items.
                if (rv_data.getLayoutManager() == null) {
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
                ((RelativeLayout.LayoutParams) ((TextView) holder.getView(R.id.tv_desc)).getLayoutParams()).leftMargin = DisplayUtils.dp2px(activity, 10.0F);
                holder.setText(R.id.tv_desc, item.getDesc());
                // The accent color follows mode at bind time, so rows rebound after a mode switch
                // pick up the new color.
                tv_score.setText(item.getScore_value());
                tv_score.setTextColor(PUBGColorHelper.getAccentColor(mode));
                holder.getView(R.id.iv_icon).setVisibility(View.GONE);
            }
        };
        // Vertical scrolling is turned off for this list and for each row's nested grid.
        rv_stats.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv_stats.setAdapter(statsAdapter);
        
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull refresh reloads without the loading view; the request callbacks close the
                // refresh indicator.
                loadStats();
            }
        });
    }
    
    private void updateModes() {
        // Cleared first, so a response with no modes leaves the list empty.
        modeList.clear();
        List<KeyDescObj> modes = statsDetail.getModes();
        if (!StringUtils.isListEmpty(modes)) {
            modeList.addAll(modes);
        }
        // The requested mode is not offered: fall back to the first one and reload
        if (!containsMode() && modeList.size() > 0) {
            mode = modeList.get(0).getKey();
            overviewAdapter.setColorKey(mode);
            onFirstLoad();
            return;
        }
        // Every entry whose key equals mode is checked and shown; if keys repeat, the texts of the
        // last match remain.
        for (KeyDescObj k : modeList) {
            if (mode.equals(k.getKey())) {
                tv_mode.setText(k.getValue());
                tv_match_count.setText(k.getMatch_count());
                k.setChecked(true);
            }
        }
        filters.setFilters(modeList);
        tv_mode.setTextColor(PUBGColorHelper.getFilterColor("eclipse", mode));
    }
    
    private void updateOverview() {
        overviewList.clear();
        List<PUBGDataObj> overview = statsDetail.getOverview();
        if (!StringUtils.isListEmpty(overview)) {
            overviewList.addAll(overview);
        }
        // The grid is hidden when the response has no overview items.
        if (StringUtils.isListEmpty(overviewList)) {
            rv_overview.setVisibility(View.GONE);
        } else {
            rv_overview.setVisibility(View.VISIBLE);
        }
        overviewAdapter.notifyDataSetChanged();
    }
    
    private void updateStats() {
        statsList.clear();
        List<PUBGStatsObj> stats = statsDetail.getStats();
        if (!StringUtils.isListEmpty(stats)) {
            statsList.addAll(stats);
        }
        statsAdapter.notifyDataSetChanged();
    }
    
    /**
     * Sends mode and season as they are at call time. Every callback returns early once the
     * fragment is no longer active or a newer load has started.
     */
    private void loadStats() {
        // Example: a pull refresh takes id 1 and a filter pick then takes id 2; when response 1
        // arrives, 1 != 2, so it is dropped and the refresh indicator waits for request 2.
        final int requestId = ++statsRequestId;
        addDisposable(ApiClient.getApi()
                .getEclipseStatsDetail(accountId, mode, season)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<PUBGStatsDetailObj>>() {
                    
                    @Override
                    public void onNext(Result<PUBGStatsDetailObj> obj) {
                        if (!isActive() || requestId != statsRequestId) {
                            return;
                        }
                        bindDetail(obj.getResult());
                    }
                    
                    @Override
                    public void onComplete() {
                        if (!isActive() || requestId != statsRequestId) {
                            return;
                        }
                        // unbind nulls this field, hence the null check; a zero delay closes the
                        // refresh indicator at once.
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh(0);
                        }
                        // The loading view gives way to the content only after the stream
                        // completes, by which point onNext has already bound the data.
                        showContent();
                        super.onComplete();
                    }
                    
                    @Override
                    public void onError(Throwable e) {
                        if (!isActive() || requestId != statsRequestId) {
                            return;
                        }
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh(0);
                        }
                        super.onError(e);
                        // The error view appears after the base observer handles the error;
                        // onRetry then calls loadStats again.
                        showErrorView();
                    }
                }));
    }
    
    private void bindDetail(PUBGStatsDetailObj obj) {
        // Modes come first so that a fallback recolors the overview adapter before updateOverview
        // notifies it.
        statsDetail = obj;
        updateModes();
        updateOverview();
        updateStats();
    }
    
    @Override
    public void onBindViews() {
        // A click on the mode bar opens the filter popup through FilterClickListener, which gates
        // it with ClickFilter.
        ll_mode.setOnClickListener(new FilterClickListener(this));
    }
    
    final void showFilterPopup(final Context mContext, View anchor, List<KeyDescObj> filters,
                               FilterAdapter.FilterSelectListener listener) {
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        View popupContent = LayoutInflater.from(mContext).inflate(R.layout.layout_filter, null);
        View divider_top = popupContent.findViewById(R.id.divider_top);
        // A new grid is inflated on every call and stored, so later dismissals animate this grid.
        filterGrid = (GridView) popupContent.findViewById(R.id.gv_filter);
        divider_top.setVisibility(View.VISIBLE);
        
        // The list parameter fills the grid, while the preselected item comes from the fragment's
        // own filters field, which the parameter shadows.
        filterGrid.setAdapter(new PUBGFilterAdapter(mContext, "eclipse", filters, findCheckedFilter(this.filters), listener));
        
        // The previous popup is closed before the field is overwritten.
        if (filterPopup != null) {
            filterPopup.dismiss();
        }
        // Fills the screen in both directions and is focusable. A tap on the
        // background area dismisses it.
        filterPopup = new PopupWindow(popupContent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // DismissClickListener reads filterPopup at click time, so it closes this popup.
        popupContent.setOnClickListener(new DismissClickListener(this, mContext));
        filterPopup.setTouchable(true);
        
        filterPopup.setBackgroundDrawable(new BitmapDrawable());
        // Window animations are off, so only the grid's own slide animation plays.
        filterPopup.setAnimationStyle(0);
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            
            @Override
            public void onDismiss() {
                // The arrow returns to the expand icon on every dismissal, whatever caused it.
                iv_arrow.setImageResource(R.drawable.list_expand);
            }
        });
        
        // A newly built window is not yet showing, so this only checks that an anchor was given;
        // without one the popup is built but never shown.
        if (!filterPopup.isShowing() && anchor != null) {
            DisplayUtils.showAsDropDown(filterPopup, anchor);
            final Animation animation = AnimationUtils.loadAnimation(activity, R.anim.filter_slide_in);
            animation.setAnimationListener(new Animation.AnimationListener() {
                
                @Override
                public void onAnimationStart(Animation arg0) {
                    filterGrid.setVisibility(View.VISIBLE);
                }
                
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
                
                @Override
                public void onAnimationEnd(Animation animation) {
                }
            });
            filterGrid.startAnimation(animation);
            // The arrow shows the collapse icon while the popup is open.
            iv_arrow.setImageResource(R.drawable.list_collapse);
        }
    }
    
    /**
     * Returns the first checked entry, or null when filters, its list, or any checked entry is
     * missing.
     */
    private KeyDescObj findCheckedFilter(FiltersObj filters) {
        if (filters != null) {
            List<KeyDescObj> filterList = filters.getFilters();
            if (filterList != null) {
                for (KeyDescObj obj : filterList) {
                    if (obj.isChecked()) {
                        return obj;
                    }
                }
            }
        }
        return null;
    }
    
    /**
     * Checks exactly the entries whose non-null key equals checkOne's key and unchecks all others;
     * a null filters or checkOne leaves every flag unchanged.
     */
    private static void selectFilter(FiltersObj filters, KeyDescObj checkOne) {
        if (filters != null && checkOne != null) {
            List<KeyDescObj> filterList = filters.getFilters();
            if (filterList != null) {
                for (KeyDescObj obj : filterList) {
                    if (obj.getKey() != null && obj.getKey().equals(checkOne.getKey())) {
                        obj.setChecked(true);
                    } else {
                        obj.setChecked(false);
                    }
                }
            }
        }
    }
    
    // FilterSelectListener
    @Override
    public void onFilterSelected(CompoundButton btn, KeyDescObj selectedFilter) {
        // The checks are updated and mode is set before the reload so the request matches the
        // popup state; selectedFilter must be non-null.
        selectFilter(filters, selectedFilter);
        mode = selectedFilter.getKey();
        overviewAdapter.setColorKey(mode);
        dismissFilterPopup(activity, filterPopup, filterGrid);
        // The mode label and match count change only when the new response reaches updateModes.
        onFirstLoad();
    }
    
    /**
     * The animation listener captures the popup and grid passed in, so the window dismissed is the
     * one given here even if filterPopup is replaced meanwhile.
     */
    public void dismissFilterPopup(final Context mContext, final PopupWindow popup, final GridView gridView) {
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        // A popup that is null or already closed needs nothing; otherwise the grid slides out and
        // the window is dismissed when the animation ends.
        if (popup != null && popup.isShowing()) {
            final Animation animation = AnimationUtils.loadAnimation(activity, R.anim.filter_slide_out);
            animation.setAnimationListener(new Animation.AnimationListener() {
                
                @Override
                public void onAnimationStart(Animation animation) {
                }
                
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
                
                @Override
                public void onAnimationEnd(Animation animation) {
                    gridView.setVisibility(View.GONE);
                    popup.dismiss();
                }
            });
            gridView.startAnimation(animation);
        }
    }
    
}
