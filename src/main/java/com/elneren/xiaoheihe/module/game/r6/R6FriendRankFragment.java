/*
 * Shows a paged friend MMR ranking in a RecyclerView whose header holds a filter bar. Every load
 * goes through loadFriendRank, which sends the checked filter values with the current offset; the
 * first-load, refresh, filter and retry paths differ only in how they set offset beforehand.
 * onResultLoaded builds the filter bar from the first response only, forwards sort tabs to the
 * listener found in onAttach, and replaces or extends the shared friends list. A filter pick flows
 * from FilterClickListener to showFilterPopup and back through onFilterSelected, which reloads
 * page one.
 */
package com.elneren.xiaoheihe.module.game.r6;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.RVHeaderFooterAdapter;
import com.elneren.xiaoheihe.bean.FiltersObj;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.r6.R6ContentFriendObj;
import com.elneren.xiaoheihe.bean.game.r6.R6FriendRankResultObj;
import com.elneren.xiaoheihe.module.game.adapter.FilterAdapter;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.hbutils.utils.ViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Friend MMR ranking for one player and category, loaded 30 rows per page, with a row of filter
 * dropdowns in the list header. The fragment is its own FilterSelectListener, so a pick made in a
 * filter popup comes back to onFilterSelected.
 */
public class R6FriendRankFragment extends BaseFragment2 implements FilterAdapter.FilterSelectListener {
    /**
     * Wraps rankAdapter to add the filter header; change notifications go to this wrapper, not to
     * rankAdapter.
     */
    private RVHeaderFooterAdapter headerAdapter;
    private BaseRecyclerAdapter<R6ContentFriendObj> rankAdapter;

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Set once from the first response that carries filters; checked flags on its values record
     * the user's picks and are read on every load.
     */
    List<FiltersObj> filters;
    /**
     * The filter whose popup is open or was opened last; FilterClickListener sets it before the
     * popup is shown.
     */
    FiltersObj selectedFilter;
    GridView filterGrid;
    PopupWindow filterPopup;
    LinearLayout filterContainer;
    /**
     * Shared by reference with FriendRankAdapter, so changes here appear after
     * headerAdapter.notifyDataSetChanged.
     */
    List<R6ContentFriendObj> friends = new ArrayList<>();
    private String category;
    private String playerId;
    private OnGetSortTypesCompletedListener sortTypesListener;
    /**
     * Row offset of the page being requested, kept at a multiple of 30: 0 for the first page, 30
     * after one load-more, 60 after two.
     */
    private int offset = 0;
    /**
     * Number of the latest page request; a response to any earlier request is dropped.
     */
    private int requestSeq = 0;
    /**
     * Adapter positions bound so far; cleared on every reload from offset 0.
     */
    HashSet<Integer> checkedPositions = new HashSet<>();

    public static R6FriendRankFragment newInstance(String player_id, String category) {
        Bundle bundle = new Bundle();
        bundle.putString("player_id", player_id);
        bundle.putString("category", category);

        R6FriendRankFragment fragment = new R6FriendRankFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Without arguments, playerId and category stay null.
     */
    private void readArguments() {
        if (getArguments() != null) {
            playerId = getArguments().getString("player_id");
            category = getArguments().getString("category");
        }
    }

    @Override
    public void onViewInflated(View view) {
        // Views are bound before setupList, which needs mRecyclerView and mRefreshLayout, and
        // arguments are read before any load can run.
        setContentLayout(R.layout.layout_sample_refresh_rv);
        unbinder = ButterKnife.bind(this, view);
        readArguments();
        setupList();
        if (needsLoad) {
            showLoadingView();
        }
    }

    @Override
    protected void onFirstLoad() {
        showLoadingView();
        offset = 0;
        checkedPositions.clear();
        loadFriendRank();
    }

    @Override
    protected void onRetry() {
        // Keeps the current offset, so after a failed load-more the same page is requested again.
        loadFriendRank();
    }

    private void setupList() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Inflated with the RecyclerView as parent but not attached, so its layout params suit the
        // list while the header adapter places it.
        View header = activity.getLayoutInflater().inflate(R.layout.layout_r6_friend_rank_header, mRecyclerView, false);
        ((TextView) header.findViewById(R.id.tv_header_rank_desc)).setText("MMR");
        filterContainer = header.findViewById(R.id.vg_filter);
        rankAdapter = new FriendRankAdapter(this, activity, friends, R.layout.item_friend_ranking_x);
        headerAdapter = new RVHeaderFooterAdapter(rankAdapter);
        headerAdapter.addHeaderView(R.layout.layout_r6_friend_rank_header, header);

        mRecyclerView.setAdapter(headerAdapter);

        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                offset = 0;
                checkedPositions.clear();
                loadFriendRank();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advanced before the request, so from 30 a load-more asks for rows 60 to 89; the
                // step matches the limit of 30 in loadFriendRank.
                offset += 30;
                loadFriendRank();
            }
        });
    }

    /**
     * Only stores the value; it takes effect at the next load.
     */
    public void setCategory(String category) {
        this.category = category;
    }


    private void loadFriendRank() {
        Map<String, String> params = new HashMap<>();
        // Before the first response filters is null and no filter params are sent; afterwards each
        // filter adds its key with the key of its checked value, and a filter with none checked is
        // left out.
        if (filters != null) {
            for (FiltersObj filter : filters) {
                String key = filter.getKey();
                KeyDescObj checkedValue = findCheckedValue(filter);

                if (checkedValue != null) {
                    params.put(key, checkedValue.getKey());
                }
            }
        }
        // Each call bumps the counter, so only the callbacks of the most recent request act.
        final int seq = ++requestSeq;
        addDisposable(ApiClient.getApi().getR6PlayerFriends(playerId, offset, 30, category, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<R6FriendRankResultObj>>() {
                    @Override
                    public void onNext(Result<R6FriendRankResultObj> result) {
                        // A response that arrives after the fragment is no longer active, or after
                        // a newer request was sent, is dropped, so no view is touched.
                        if (!R6FriendRankFragment.this.isActive() || seq != requestSeq) {
                            return;
                        }
                        onResultLoaded(result.getResult());
                    }

                    @Override
                    public void onComplete() {
                        if (!R6FriendRankFragment.this.isActive() || seq != requestSeq) {
                            return;
                        }
                        // Both are finished because the request may have come from a
                        // pull-to-refresh or a load-more.
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!R6FriendRankFragment.this.isActive() || seq != requestSeq) {
                            return;
                        }
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                        showErrorView();
                    }
                }));
    }

    private void onResultLoaded(R6FriendRankResultObj result) {
        // setFilters keeps only the first list, so later filter lists don't rebuild the bar; an
        // empty or missing one hides the bar even if it was built before.
        if (!StringUtils.isEmpty(result.getFilter())) {
            setFilters(result.getFilter());
        } else {
            filterContainer.setVisibility(View.GONE);
        }
        // Tabs go to the listener on every response; after onDetach the listener is null and they
        // are dropped.
        if (result.getTabs() != null && sortTypesListener != null) {
            sortTypesListener.onSortTypesCompleted(result.getTabs().getValues());
        }
        // Offset 0 means a first-page load, so the old rows are replaced; any other offset appends
        // the new page.
        if (offset == 0) {
            friends.clear();
        }
        if (result.getFriends() != null) {
            friends.addAll(result.getFriends());
        }
        showContent();
        headerAdapter.notifyDataSetChanged();
    }


    /**
     * Returns the first value marked checked, or null when the filter or its values are null or
     * none is checked.
     */
    private KeyDescObj findCheckedValue(FiltersObj filter) {
        if (filter == null) {
            return null;
        }
        List<KeyDescObj> filterValues = filter.getValues();
        if (filterValues == null) {
            return null;
        }
        for (KeyDescObj value : filterValues) {
            if (value.isChecked()) {
                return value;
            }
        }
        // 没找到
        return null;
    }

    final void showFilterPopup(final Context context, final View anchor, List<KeyDescObj> items, FilterAdapter.FilterSelectListener filterSelectListener) {
        // Nothing is shown once the hosting Activity is finishing.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        View popupView = LayoutInflater.from(context).inflate(R.layout.layout_filter, null);
        View top = popupView.findViewById(R.id.divider_top);
        // Stored in a field because PopupCloseClickListener and onFilterSelected pass it to
        // dismissFilterPopup.
        filterGrid = popupView.findViewById(R.id.gv_filter);
        top.setVisibility(View.VISIBLE);
        // The adapter is told which value of selectedFilter is checked now; picks come back
        // through filterSelectListener.
        FilterAdapter adapter = new FilterAdapter(context, items, findCheckedValue(selectedFilter), filterSelectListener, 1);
        filterGrid.setAdapter(adapter);
        // Only one popup is kept: an older one is dismissed before the field is replaced.
        if (filterPopup != null) {
            filterPopup.dismiss();
        }
        // Fills the window and takes focus, so the popup root covers the screen as a backdrop.
        filterPopup = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);

        // A tap on the root, outside the grid items, closes the popup with the slide-out
        // animation.
        popupView.setOnClickListener(new PopupCloseClickListener(this, context));

        filterPopup.setTouchable(true);
        filterPopup.setBackgroundDrawable(new BitmapDrawable());
        filterPopup.setAnimationStyle(0);
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // For a ViewGroup anchor, child 0 is taken as the label and child 1 as the arrow,
                // and both are reset; a TextView anchor, as FilterClickListener passes, is left
                // unchanged.
                if (anchor != null && anchor instanceof ViewGroup) {
                    ((TextView) ((ViewGroup) anchor).getChildAt(0)).setTextColor(context.getResources().getColor(R.color.text_secondary_color));
                    ((ImageView) ((ViewGroup) anchor).getChildAt(1)).setImageResource(R.drawable.list_expand);
                }
            }
        });
        // The popup was just created, so isShowing is false here; a null anchor means nothing is
        // shown.
        if (!filterPopup.isShowing() && anchor != null) {
            DisplayUtils.showAsDropDown(filterPopup, anchor);
            Animation slide_in = AnimationUtils.loadAnimation(activity, R.anim.filter_slide_in);
            slide_in.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The grid becomes visible when the slide-in starts and is hidden again only
                    // when a slide-out ends.
                    filterGrid.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            filterGrid.startAnimation(slide_in);
            if (anchor instanceof ViewGroup) {
                ((TextView) ((ViewGroup) anchor).getChildAt(0)).setTextColor(context.getResources().getColor(R.color.text_primary_color));
                ((ImageView) ((ViewGroup) anchor).getChildAt(1)).setImageResource(R.drawable.list_collapse);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A parent fragment implementing the interface wins over the host context; if neither
        // does, attaching fails at once.
        if (this.getParentFragment() instanceof OnGetSortTypesCompletedListener) {
            sortTypesListener = (OnGetSortTypesCompletedListener) this.getParentFragment();
        } else if (context instanceof OnGetSortTypesCompletedListener) {
            sortTypesListener = (OnGetSortTypesCompletedListener) context;
        } else {
            throw new RuntimeException(this.getParentFragment() + " or " + context + " must implement OnGetSortTypesCompletedListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so responses arriving later don't call into a detached host.
        sortTypesListener = null;
    }

    @Override
    public void onFilterSelected(CompoundButton checkbox, KeyDescObj value) {
        // Marks the pick in selectedFilter's values, which are the same objects held in filters,
        // so the reload below sends it; the popup is then closed and loading starts over from the
        // first page.
        updateCheckedState(selectedFilter, value);
        dismissFilterPopup(activity, filterPopup, filterGrid);
        offset = 0;
        checkedPositions.clear();
        loadFriendRank();
    }

    private void updateCheckedState(FiltersObj distancefilter, KeyDescObj value) {
        if (distancefilter == null || value == null) {
            return;
        }

        List<KeyDescObj> values = distancefilter.getValues();

        if (values != null) {
            for (KeyDescObj keyDescObj : values) {
                // Matching is by key: picking key b among a, b and c leaves only b checked; values
                // with a null key always end unchecked.
                if (keyDescObj.getKey() != null && keyDescObj.getKey().equals(value.getKey())) {
                    keyDescObj.setChecked(true);
                } else {
                    keyDescObj.setChecked(false);
                }
            }
        }
    }

    public void dismissFilterPopup(Context context, final PopupWindow popupWindow, final GridView gridView) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // Does nothing if there is no popup or it is already closed.
        if (popupWindow != null && popupWindow.isShowing()) {
            Animation slide_out = AnimationUtils.loadAnimation(activity, R.anim.filter_slide_out);
            slide_out.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The grid is hidden and the popup dismissed only after the slide-out ends, so
                    // the animation plays; dismiss then runs the popup's OnDismissListener.
                    gridView.setVisibility(View.GONE);
                    popupWindow.dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            gridView.startAnimation(slide_out);
        }
    }

    private void buildFilterBar() {
        // A null or empty list builds nothing and leaves the bar as it is.
        if (!StringUtils.isEmpty(filters)) {
            filterContainer.setVisibility(View.VISIBLE);
            filterContainer.removeAllViews();
            filterContainer.setOrientation(LinearLayout.HORIZONTAL);
            filterContainer.setBackgroundColor(activity.getResources().getColor(R.color.white));

            for (int i = 0; i < filters.size(); i++) {
                List<KeyDescObj> filter_values = filters.get(i).getValues();
                if (filter_values != null) {
                    for (int j = 0; j < filter_values.size(); j++) {
                        // Each value gets its position as index and its value as desc; the first
                        // value is checked, which makes it the default sent by loadFriendRank,
                        // while other values keep the checked state they arrived with.
                        filter_values.get(j).setIndex(j);
                        filter_values.get(j).setDesc(filter_values.get(j).getValue());

                        if (j == 0) {
                            filter_values.get(j).setChecked(true);
                        }
                    }
                }

                TextView filterView = new TextView(activity);
                filterView.setTextColor(activity.getResources().getColor(R.color.text_secondary_color));
                filterView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.text_size_12));
                ViewUtils.setFont(filterView, 0);
                filterView.setGravity(Gravity.CENTER);
                // Width 0 with weight 1 gives every filter an equal share of the bar.
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                textParams.weight = 1;
                filterView.setLayoutParams(textParams);
                if (filter_values != null && filter_values.size() > 0) {
                    filterView.setText(filter_values.get(0).getValue() + " \uf0d7");
                }

                // The loop index ties this view to filters.get(i) in FilterClickListener.
                filterView.setOnClickListener(new FilterClickListener(this, i, filterView));

                filterContainer.addView(filterView);

                // A divider follows every filter but the last, so three filters give text,
                // divider, text, divider, text.
                if (filters.size() > 1 && i != filters.size() - 1) {
                    View divider = new View(activity);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dp2px(activity, 1), DisplayUtils.dp2px(activity, 16));
                    params.gravity = Gravity.CENTER;
                    divider.setLayoutParams(params);
                    divider.setBackgroundColor(activity.getResources().getColor(R.color.tab_layout_divider_color));
                    filterContainer.addView(divider);
                }
            }
        }
    }

    public void setFilters(List<FiltersObj> filterList) {
        // Ignored once filters is set, so the bar and the user's checked values survive refresh
        // and load-more responses.
        if (filterList != null && filters == null) {
            this.filters = filterList;
            buildFilterBar();
        }
    }

    /**
     * Implemented by the parent fragment or host context; it receives the tab values of each
     * response.
     */
    public interface OnGetSortTypesCompletedListener {
        void onSortTypesCompleted(List<KeyDescObj> sortTypes);
    }

    /**
     * Returns the last filter whose key equals key, or null when none matches or filters is empty;
     * key must not be null.
     */
    private FiltersObj findFilterByKey(String key) {
        FiltersObj targetObj = null;
        if (!StringUtils.isEmpty(filters)) {
            for (FiltersObj filtersObj : filters) {
                if (key.equals(filtersObj.getKey())) {
                    targetObj = filtersObj;
                }
            }
        }
        return targetObj;
    }


}
