/*
 * Shows one player's detailed stats for a single game mode and season, loaded through ApiClient's
 * getCod16StatsDetail, with a dropdown popup for picking the mode. onViewInflated reads the
 * arguments from newInstance and builds the adapters. onFirstLoad, pull-to-refresh and onRetry all
 * go through loadDetail, whose generation counter drops stale responses. A loaded
 * PUBGStatsDetailObj is bound in a fixed order: modes first, which may switch to the first listed
 * mode and reload, then the overview grid, then the stats list. The mode list also serves as the
 * filter list in filtersObj, and picking a filter in the popup sets mode, marks it checked and
 * reloads.
 */
package com.elneren.xiaoheihe.module.game.codwz;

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
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own FilterSelectListener, so the popup built in showFilterPopup reports the chosen
 * mode back through onFilterSelected.
 */
public class CODWZModeDetailFragment extends BaseFragment2 implements FilterAdapter.FilterSelectListener {
    
    /**
     * These views are bound by ButterKnife in onViewInflated and are null before that and after
     * unbinding, which is why the load callbacks null-check mRefreshLayout.
     */
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_mode)
    TextView tv_mode;
    @BindView(R.id.tv_match_count)
    TextView tv_match_count;
    @BindView(R.id.ll_mode)
    LinearLayout ll_mode;
    @BindView(R.id.iv_arrow)
    ImageView iv_arrow;
    @BindView(R.id.rv_stats)
    RecyclerView rv_stats;
    @BindView(R.id.rv_overview)
    RecyclerView rv_overview;
    
    /**
     * These are the request parameters from the arguments. mode is also the key matched against
     * modeList, and it changes when bindModes falls back to the first listed mode or when a filter
     * is picked.
     */
    private String accountId;
    private String season;
    private String mode;
    /**
     * The bind methods clear and refill these lists in place rather than replacing them, so the
     * lists handed to the adapters in setupViews are the ones that change.
     */
    List<PUBGDataObj> overviewList = new ArrayList<>();
    List<PUBGStatsObj> statsList = new ArrayList<>();
    /**
     * bindModes hands this same list to filtersObj as its filters, so the checked flags set on its
     * items are what findCheckedFilter and the popup read.
     */
    List<KeyDescObj> modeList = new ArrayList<>();
    private BaseRecyclerAdapter<PUBGStatsObj> statsAdapter;
    private PUBGDataAdapter overviewAdapter;
    private PUBGStatsDetailObj detailObj;
    /**
     * Each loadDetail call increments this, and each callback compares it with the value it
     * captured. Example: a refresh starts request 1 and a filter pick then starts request 2; when
     * request 1 answers, 1 != 2 and its result is dropped.
     */
    private int loadGeneration;
    FiltersObj filtersObj = new FiltersObj();
    
    /**
     * Stores the three values under the keys readArguments reads back; without them loadDetail
     * would send null account, mode and season.
     */
    public static CODWZModeDetailFragment newInstance(String accountId, String mode, String season) {
        CODWZModeDetailFragment fragment = new CODWZModeDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("accountid", accountId);
        bundle.putString("mode", mode);
        bundle.putString("season", season);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    /**
     * Matches by key using mode.equals, so mode must already be set from the arguments or an
     * earlier pick.
     */
    private boolean hasSelectedMode() {
        for (KeyDescObj item : modeList) {
            if (mode.equals(item.getKey())) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Returns the first filter flagged as checked. It returns null when filtersObj or its list is
     * null or nothing is checked. Callers use the result for accent colors.
     */
    private KeyDescObj findCheckedFilter(FiltersObj filtersObj) {
        if (filtersObj != null && filtersObj.getFilters() != null) {
            for (KeyDescObj filter : filtersObj.getFilters()) {
                if (filter.isChecked()) {
                    return filter;
                }
            }
        }
        return null;
    }

    @Override
    protected void onFirstLoad() {
        // This also serves as the reload after a mode change, so the loading view covers the old
        // mode's content while the new request runs.
        showLoadingView();
        loadDetail();
    }
    
    private void loadDetail() {
        // The incremented value is captured per request so that every callback of this request can
        // tell whether a newer one has started since.
        final int generation = ++loadGeneration;
        addDisposable(ApiClient.getApi().getCod16StatsDetail(accountId, mode, season)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<PUBGStatsDetailObj>>() {
                    @Override
                    public void onNext(Result<PUBGStatsDetailObj> result) {
                        // Results that arrive after the fragment stops being active are not bound
                        // to its views.
                        if (!CODWZModeDetailFragment.this.isActive()) return;
                        // A response superseded by a newer request is ignored.
                        if (generation != loadGeneration) return;
                        // If bindModes switches mode, it calls onFirstLoad, which bumps
                        // loadGeneration inside this very callback. This request's onComplete then
                        // returns early, and the new request finishes the refresh and shows the
                        // content.
                        onDetailLoaded(result.getResult());
                    }
                    
                    @Override
                    public void onComplete() {
                        if (!CODWZModeDetailFragment.this.isActive() || generation != loadGeneration) return;
                        // The view may already be unbound when the response arrives.
                        if (mRefreshLayout != null) {
                            // Ends the pull-to-refresh spinner right away; it is harmless when the
                            // load was not started by a pull.
                            mRefreshLayout.finishRefresh(0);
                        }
                        showContent();
                        super.onComplete();
                    }
                    
                    @Override
                    public void onError(Throwable e) {
                        // A stale or inactive failure leaves the screen alone. Otherwise the error
                        // view is shown, and onRetry can restart loadDetail from it.
                        if (!CODWZModeDetailFragment.this.isActive() || generation != loadGeneration) return;
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh(0);
                        }
                        super.onError(e);
                        showErrorView();
                    }
                }));
    }
    
    private void readArguments() {
        if (getArguments() != null) {
            accountId = getArguments().getString("accountid");
            season = getArguments().getString("season");
            mode = getArguments().getString("mode");
        }
    }
    
    private void setupViews() {
        // The overview grid uses four columns, and mode sets its initial color key; bindModes and
        // selectFilter update that key later.
        overviewAdapter = new PUBGDataAdapter(activity, overviewList, 4, mode, "cod16");
        rv_overview.setLayoutManager(new GridLayoutManager(activity, 4));
        rv_overview.setAdapter(overviewAdapter);
        
        statsAdapter = new BaseRecyclerAdapter<PUBGStatsObj>(activity, statsList, R.layout.item_pubg_stats) {
            @Override
            public void convert(BaseRecyclerAdapter.ViewHolder viewHolder, PUBGStatsObj item) {
                RecyclerView rv_data = (RecyclerView) viewHolder.getView(R.id.rv_data);
                TextView tv_score = (TextView) viewHolder.getView(R.id.tv_score);
                TextView tv_score_desc = (TextView) viewHolder.getView(R.id.tv_score_desc);
                // Row views are recycled, so the nested grid's layout manager and adapter are
                // created only the first time a view is bound. Later binds swap in the new row's
                // data through updateItems.
                if (rv_data.getLayoutManager() == null) {
                    // The nested grid does not scroll, so all of its cells are laid out inside the
                    // row instead of scrolling on their own.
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
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((TextView) viewHolder.getView(R.id.tv_desc)).getLayoutParams();
                layoutParams.leftMargin = DisplayUtils.dp2px(activity, 10.0F);
                viewHolder.setText(R.id.tv_desc, item.getDesc());
                // The score and its caption are shown or hidden together, based on whether
                // score_value is empty; the score's color follows the current mode.
                if (!StringUtils.isEmpty(item.getScore_value())) {
                    tv_score.setVisibility(View.VISIBLE);
                    tv_score_desc.setVisibility(View.VISIBLE);
                    tv_score.setText(item.getScore_value());
                    tv_score.setTextColor(PUBGColorHelper.getColor(mode));
                } else {
                    tv_score.setVisibility(View.GONE);
                    tv_score_desc.setVisibility(View.GONE);
                }
                // The row icon is hidden for every stats row.
                viewHolder.getView(R.id.iv_icon).setVisibility(View.GONE);
            }
        };
        // The outer stats list does not scroll either, so every row is laid out in full within the
        // page.
        rv_stats.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv_stats.setAdapter(statsAdapter);
        
        // Only pull-to-refresh is enabled. It reruns loadDetail without showing the loading view.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                loadDetail();
            }
        });
    }
    
    /**
     * Copies the response's modes into modeList. If the current mode is not among them and at
     * least one mode exists, it takes the first mode's key and reloads; for example, mode "x" with
     * keys ["a", "b"] becomes "a". Otherwise it labels the header from the matching mode, checks
     * that mode, and publishes modeList as the filter list.
     */
    private void bindModes() {
        modeList.clear();
        List<KeyDescObj> modes = detailObj.getModes();
        if (!StringUtils.isEmptyList(modes)) {
            modeList.addAll(modes);
        }
        
        // With an empty mode list, the else branch runs: no header label is set, and the filters
        // become an empty list.
        if (!hasSelectedMode() && modeList.size() > 0) {
            mode = modeList.get(0).getKey();
            overviewAdapter.setColorKey(mode);
            onFirstLoad();
        } else {
            for (KeyDescObj item : modeList) {
                if (mode.equals(item.getKey())) {
                    tv_mode.setText(item.getValue());
                    tv_mode.setTextColor(ResourceUtils.parseColor(item.getColor()));
                    tv_match_count.setText(item.getMatch_count());
                    item.setChecked(true);
                }
            }
            filtersObj.setFilters(modeList);
        }
    }
    
    /**
     * Hides the overview grid when the response has no overview items. It tints the grid with the
     * checked mode's color, which relies on bindModes having flagged that mode first.
     */
    private void bindOverview() {
        overviewList.clear();
        List<PUBGDataObj> data = detailObj.getOverview();
        if (!StringUtils.isEmptyList(data)) {
            overviewList.addAll(data);
        }
        
        if (StringUtils.isEmptyList(overviewList)) {
            rv_overview.setVisibility(View.GONE);
        } else {
            rv_overview.setVisibility(View.VISIBLE);
        }
        KeyDescObj selectedFilter = findCheckedFilter(filtersObj);
        if (selectedFilter != null) {
            overviewAdapter.setAccentColor(ResourceUtils.parseColor(selectedFilter.getColor()));
        }
        overviewAdapter.notifyDataSetChanged();
    }
    
    private void bindStats() {
        statsList.clear();
        List<PUBGStatsObj> data = detailObj.getStats();
        if (!StringUtils.isEmptyList(data)) {
            statsList.addAll(data);
        }
        statsAdapter.notifyDataSetChanged();
    }
    
    /**
     * The order matters: bindModes sets the checked mode that bindOverview reads for its accent
     * color.
     */
    private void onDetailLoaded(PUBGStatsDetailObj detailObj) {
        this.detailObj = detailObj;
        bindModes();
        bindOverview();
        bindStats();
    }
    
    /**
     * The current popup and its grid are kept in fields so that FilterPopupCloseListener and
     * onFilterSelected can dismiss them. Each showFilterPopup call replaces them.
     */
    PopupWindow filterPopup;
    GridView filterGridView;
    @Override
    protected void onRetry() {
        loadDetail();
    }
    
    /**
     * Builds a new popup on each call, pre-selecting and coloring the checked filter. It replaces
     * any previous popup and slides the grid in below anchorView. It does nothing while the
     * activity is finishing.
     */
    final void showFilterPopup(final Context context, View anchorView, List<KeyDescObj> filterList, FilterAdapter.FilterSelectListener listener) {
        if (context instanceof Activity && ((Activity)context).isFinishing()) {
            return;
        }
        View popupContentView = LayoutInflater.from(context).inflate(R.layout.layout_filter, null);
        View divider = (View) popupContentView.findViewById(R.id.divider_top);
        filterGridView = (GridView) popupContentView.findViewById(R.id.gv_filter);
        divider.setVisibility(View.VISIBLE);
        KeyDescObj selectedFilter = findCheckedFilter(filtersObj);
        PUBGFilterAdapter filterAdapter = new PUBGFilterAdapter(context, "cod16", filterList, selectedFilter, listener);
        if (selectedFilter != null) {
            filterAdapter.setSelectedColor(ResourceUtils.parseColor(selectedFilter.getColor()));
        }
        filterGridView.setAdapter(filterAdapter);
        // Closes the earlier popup so that only one stays on screen.
        if (filterPopup != null) {
            filterPopup.dismiss();
        }
        // The popup covers the whole screen and takes focus. A tap on its content view outside the
        // grid closes it through FilterPopupCloseListener.
        filterPopup = new PopupWindow(popupContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupContentView.setOnClickListener(new FilterPopupCloseListener(this, context));
        filterPopup.setTouchable(true);
        // PopupWindow needs a background drawable to close on outside touches and on the back key
        // in older Android versions.
        filterPopup.setBackgroundDrawable(new BitmapDrawable());
        // Turns off the window animation; the grid's own slide-in and slide-out animations are
        // used instead.
        filterPopup.setAnimationStyle(0);
        // Every way of closing the popup resets the arrow to the expand icon.
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv_arrow.setImageResource(R.drawable.list_expand);
            }
        });
        // A newly built popup is never showing, so in practice this check only requires a non-null
        // anchor.
        if (!filterPopup.isShowing() && anchorView != null) {
            DisplayUtils.showAsDropDown(filterPopup, anchorView);
            final Animation animationIn = AnimationUtils.loadAnimation(activity, R.anim.filter_slide_in);
            animationIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                }
                
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
                
                @Override
                public void onAnimationStart(Animation animation) {
                    filterGridView.setVisibility(View.VISIBLE);
                }
            });
            filterGridView.startAnimation(animationIn);
            iv_arrow.setImageResource(R.drawable.list_collapse);
        }
    }
    
    /**
     * Checks every filter whose key equals the chosen key and unchecks all the others, including
     * any with a null key. It then makes the chosen key the current mode and the overview's color
     * key.
     */
    private void selectFilter(FiltersObj filtersObj, KeyDescObj filter) {
        if (filtersObj != null && filter != null) {
            List<KeyDescObj> filters = filtersObj.getFilters();
            if (filters != null) {
                for (KeyDescObj temp : filters) {
                    if (temp.getKey() != null && temp.getKey().equals(filter.getKey())) {
                        temp.setChecked(true);
                    } else {
                        temp.setChecked(false);
                    }
                }
            }
        }
        mode = filter.getKey();
        overviewAdapter.setColorKey(mode);
    }

    @Override
    public void onFilterSelected(CompoundButton v, KeyDescObj checkedFilter) {
        selectFilter(filtersObj, checkedFilter);
        dismissFilterPopup(activity, filterPopup, filterGridView);
        onFirstLoad();
    }
    
    /**
     * Plays the slide-out animation and dismisses the popup only when the animation ends. It does
     * nothing if the popup is null or not showing, or if the activity is finishing.
     */
    public void dismissFilterPopup(Context context, final PopupWindow popupWindow, final GridView gridView) {
        if (context instanceof Activity && ((Activity)context).isFinishing()) {
            return;
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            final Animation animationOut = AnimationUtils.loadAnimation(activity, R.anim.filter_slide_out);
            animationOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }
                
                @Override
                public void onAnimationEnd(Animation animation1) {
                    gridView.setVisibility(View.GONE);
                    // Dismissing triggers the popup's dismiss listener, which resets the arrow
                    // icon.
                    popupWindow.dismiss();
                }
                
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            gridView.startAnimation(animationOut);
        }
    }

    @Override
    public void onViewInflated(View v) {
        setContentLayout(R.layout.fragment_codwz_mode_detail);
        // Binding has to come before setupViews, which uses the views. readArguments also comes
        // before setupViews because the overview adapter is built with mode.
        this.unbinder = ButterKnife.bind(this, v);
        readArguments();
        setupViews();
        if (this.needsLoad) {
            this.showLoadingView();
        }
    }

    @Override
    public void onBindViews() {
        // Tapping the mode header opens the filter popup through ModeClickListener.
        this.ll_mode.setOnClickListener(new ModeClickListener(this));
    }
}
