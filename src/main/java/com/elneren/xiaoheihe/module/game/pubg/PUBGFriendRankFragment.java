/*
 * Shows a paged list of PUBG friend rankings for one nickname, with a header holding mode, season
 * and region filters. The arguments set by newInstance give the starting nickname, season, region
 * and category. First load, pull-to-refresh, load-more and a filter pick each set offset and then
 * call loadData, which fetches 30 rows and hands the response to bindResult on the main thread.
 * bindResult replaces the filter groups, marks the values matching the current query as checked
 * and fills the header texts, passes the category values to the listener, and rebuilds or extends
 * rankList. Tapping a header item opens a popup whose choice reaches onFilterSelected, which
 * applies it, closes the popup and reloads from offset 0.
 */
package com.elneren.xiaoheihe.module.game.pubg;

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
import com.elneren.xiaoheihe.bean.account.PlayerRankObj;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGRankResultObj;
import com.elneren.xiaoheihe.module.account.utils.AccountUtils;
import com.elneren.xiaoheihe.module.game.adapter.FilterAdapter;
import com.elneren.xiaoheihe.module.game.pubg.click.PubgCardBinder;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class PUBGFriendRankFragment extends BaseFragment2 implements View.OnClickListener, FilterAdapter.FilterSelectListener {

    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    private ImageView modeArrow;
    private ImageView seasonArrow;
    private ImageView regionArrow;
    private TextView rankDescText;
    private LinearLayout modeLayout;
    private LinearLayout seasonLayout;
    private LinearLayout regionLayout;
    private TextView modeText;
    private TextView seasonText;
    private TextView regionText;
    private TextView titleText;

    private String nickname;

    /**
     * Current query values sent with every request; gameMode starts as "all", the other three come
     * from the arguments and later change through applyFilter or setCategory.
     */
    private String gameMode = "all";
    private String season;
    private String region;
    private String category;

    /**
     * Row offset of the next page; 0 marks a first page, which bindResult treats as a full
     * replace, and load-more adds 30 to match the page size sent to the API.
     */
    private int offset = 0;
    /**
     * Filter group whose popup was opened last; onFilterSelected applies the picked value to this
     * group.
     */
    private FiltersObj currentFilter;
    // adapter positions whose item has already been bound once
    private HashSet<Integer> visibleItems = new HashSet<>();

    /**
     * Backing list of the inner adapter; after a first page, index 0 holds the user's own rank and
     * the board rows follow it.
     */
    List<PlayerRankObj> rankList = new ArrayList<>();
    /**
     * Filter groups from the last response that carried any; onClick looks them up by key, so the
     * popups open only after the first such response.
     */
    private List<FiltersObj> filters = new ArrayList<>();

    private BaseRecyclerAdapter<PlayerRankObj> baseRecyclerAdapter;

    /**
     * Set in onAttach and cleared in onDetach; receives the values of the "category" group.
     */
    private OnGetSortTypesCompletedListener mListener;

    /**
     * Returns the first checked value in the group, or null when the group, its value list or a
     * checked entry is missing; the popup uses it to preselect.
     */
    private KeyDescObj getCheckedVal(FiltersObj filter) {
        List<KeyDescObj> filterVals = filter != null ? filter.getValues() : null;
        if (filterVals != null) {
            for (KeyDescObj filterVal : filterVals) {
                if (filterVal.isChecked()) {
                    return filterVal;
                }
            }
        }
        return null;
    }

    private RVHeaderFooterAdapter headerFooterAdapter;

    /**
     * Requests one page of 30 rows at the current offset with the current filters; the work runs
     * on the io scheduler, callbacks run on the main thread, and the subscription is handed to
     * addDisposable.
     */
    private void loadData() {
        addDisposable(ApiClient.getApi().getPubgPlayerFriends(offset, 30, nickname, season, gameMode, region, category)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<PUBGRankResultObj>>() {

                    @Override
                    public void onNext(Result<PUBGRankResultObj> result) {
                        // Drops responses that arrive after the fragment is no longer active, so
                        // no views are touched then.
                        if (!isActive()) {
                            return;
                        }

                        bindResult(result.getResult());
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) {
                            return;
                        }

                        // Both indicators are stopped because the same request serves refresh and
                        // load-more.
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
                        // Leaves offset unchanged, so onRetry asks for the same page again.
                        showErrorView();
                    }
                })
        );
    }

    /**
     * Scans without breaking, so with repeated keys the last match wins; returns null before any
     * filters arrive. key must not be null.
     */
    private FiltersObj getFilterByKey(String key) {
        FiltersObj result = null;
        if (!StringUtils.isEmpty(filters)) {
            for (FiltersObj filter : filters) {
                if (key.equals(filter.getKey())) {
                    result = filter;
                }
            }
        }
        return result;
    }

    private void getArgs() {
        if (getArguments() != null) {
            nickname = getArguments().getString("nickname");
            season = getArguments().getString("season");
            region = getArguments().getString("region");
            category = getArguments().getString("category");
        }
    }

    private void initHeaderView(View layout) {
        modeLayout = layout.findViewById(R.id.ll_mode);
        seasonLayout = layout.findViewById(R.id.ll_season);
        regionLayout = layout.findViewById(R.id.ll_region);
        modeText = layout.findViewById(R.id.tv_mode);
        seasonText = layout.findViewById(R.id.tv_season);
        regionText = layout.findViewById(R.id.tv_region);
        rankDescText = layout.findViewById(R.id.tv_header_rank_desc);
        titleText = layout.findViewById(R.id.textView2);
        modeArrow = layout.findViewById(R.id.iv_mode_arrow);
        seasonArrow = layout.findViewById(R.id.iv_season_arrow);
        regionArrow = layout.findViewById(R.id.iv_region_arrow);

        // A user type of 1 gives the "my friend" title, any other value the "his friend" title;
        // nickname must already be read from the arguments.
        titleText.setText(getString(AccountUtils.getUserType(nickname) == 1 ? R.string.my_friend : R.string.his_friend));
        modeLayout.setOnClickListener(this);
        seasonLayout.setOnClickListener(this);
        regionLayout.setOnClickListener(this);
    }

    private void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        View headerView = activity.getLayoutInflater().inflate(R.layout.layout_pubg_friend_rank_header, mRecyclerView, false);
        initHeaderView(headerView);
        baseRecyclerAdapter = new BaseRecyclerAdapter<PlayerRankObj>(activity, rankList, R.layout.item_friend_ranking_x) {
            @Override
            public void convert(final ViewHolder holder, PlayerRankObj iconInfoObj) {
                // Passes whether this is position 1, whether the position equals the inner item
                // count, and whether the position is bound for the first time; with one header row
                // ahead of the items, 10 rows sit at positions 1 to 10, so the two checks mark the
                // first and last row.
                PubgCardBinder.bindFriendRankItem(holder, iconInfoObj, holder.getAdapterPosition() == 1, holder.getAdapterPosition() == getItemCount(), !visibleItems.contains(holder.getAdapterPosition()));
                // Recording the position makes later rebinds of it, such as after scrolling back,
                // pass false; the set is cleared whenever the list restarts at offset 0.
                if (!visibleItems.contains(holder.getAdapterPosition())) {
                    visibleItems.add(holder.getAdapterPosition());
                }
            }
        };

        // Wraps the list adapter so the filter header scrolls as the first row.
        headerFooterAdapter = new RVHeaderFooterAdapter(baseRecyclerAdapter);
        headerFooterAdapter.addHeaderView(R.layout.layout_pubg_friend_rank_header, headerView);
        mRecyclerView.setAdapter(headerFooterAdapter);
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Restarting at offset 0 makes bindResult replace the list, and clearing
                // visibleItems lets rows be treated as first-time binds again.
                offset = 0;
                visibleItems.clear();
                loadData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(final com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Advances by the page size; bindResult then appends instead of replacing.
                offset += 30;
                loadData();
            }
        });
    }

    public PUBGFriendRankFragment() {
    }

    /**
     * Stores the four values in the arguments bundle; getArgs reads them back when the view is
     * inflated.
     */
    public static PUBGFriendRankFragment newInstance(String nickname, String season, String region, String category) {
        PUBGFriendRankFragment result = new PUBGFriendRankFragment();
        Bundle args = new Bundle();
        args.putString("nickname", nickname);
        args.putString("season", season);
        args.putString("region", region);
        args.putString("category", category);
        result.setArguments(args);
        return result;
    }

    /**
     * Views are bound before getArgs, and getArgs runs before initViews because initHeaderView
     * reads nickname for the title.
     */
    @Override
    public void onViewInflated(View view) {
        setContentLayout(R.layout.layout_sample_refresh_rv);
        unbinder = ButterKnife.bind(this, view);
        getArgs();
        initViews();
        if (needsLoad) {
            showLoadingView();
        }
    }

    @Override
    protected void onFirstLoad() {
        showLoadingView();
        offset = 0;
        visibleItems.clear();
        loadData();
    }

    /**
     * Reloads with the offset unchanged, retrying the page that failed.
     */
    @Override
    protected void onRetry() {
        loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_mode:
                currentFilter = getFilterByKey("mode");
                break;
            case R.id.ll_season:
                currentFilter = getFilterByKey("season");
                break;
            case R.id.ll_region:
                currentFilter = getFilterByKey("region");
                break;
        }
        // Null when no response with filters has arrived yet or the group key is missing, and then
        // no popup opens.
        if (currentFilter != null) {
            showFilterPopup(activity, v, currentFilter.getValues(), this);
        }
    }

    PopupWindow filterPopup;
    GridView filterGv;

    private void bindResult(PUBGRankResultObj result) {
        // Groups are replaced only when the response carries any; otherwise the earlier groups and
        // their checked flags stay.
        if (!StringUtils.isEmpty(result.getFilter())) {
            filters.clear();
            filters.addAll(result.getFilter());
            for (FiltersObj filter : filters) {
                if ("mode".equals(filter.getKey())) {
                    for (KeyDescObj desc : filter.getValues()) {
                        // Only the entry equal to the current selection is marked checked here,
                        // and its label goes to the header.
                        if (gameMode.equals(desc.getKey())) {
                            desc.setChecked(true);
                            modeText.setText(desc.getValue());
                            break;
                        }
                    }
                }
                if ("season".equals(filter.getKey())) {
                    for (KeyDescObj desc : filter.getValues()) {
                        if (season.equals(desc.getKey())) {
                            desc.setChecked(true);
                            seasonText.setText(desc.getValue());
                            break;
                        }
                    }
                }
                if ("region".equals(filter.getKey())) {
                    for (KeyDescObj desc : filter.getValues()) {
                        if (desc.getKey().equals(region)) {
                            desc.setChecked(true);
                            regionText.setText(desc.getValue());
                            break;
                        }
                    }
                }
                // The category group goes to the listener and only sets the rank description text;
                // no checked flag is set for it.
                if ("category".equals(filter.getKey())) {
                    if (mListener != null) {
                        mListener.onSortTypesCompleted(filter.getValues());
                    }
                    for (KeyDescObj desc : filter.getValues()) {
                        if (desc.getKey().equals(category)) {
                            rankDescText.setText(desc.getValue());
                            break;
                        }
                    }
                }
            }
        }

        // A first page puts the user's own rank at index 0 ahead of the board, so 30 board rows
        // give 31 items; later pages only append.
        if (offset == 0) {
            rankList.clear();
            rankList.add(result.getUser_rank());
        }

        if (result.getBoard() != null) {
            rankList.addAll(result.getBoard());
        }

        showContent();
        // Notifies the wrapper as a whole so the header and all rows rebind.
        headerFooterAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a fresh popup for the given values each time it is called; does nothing while the
     * activity is finishing.
     */
    private void showFilterPopup(final Context context, final View viewAnchor, final List<KeyDescObj> values, final FilterAdapter.FilterSelectListener listener) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_filter, null);
        View vDividerTop = layout.findViewById(R.id.divider_top);
        filterGv = layout.findViewById(R.id.gv_filter);
        vDividerTop.setVisibility(View.VISIBLE);
        filterGv.setAdapter(new FilterAdapter(context, values, getCheckedVal(currentFilter), listener, 1));
        // Any earlier popup is dismissed before the field is replaced, so only one stays open.
        if (null != filterPopup) {
            filterPopup.dismiss();
        }
        // Full-screen and focusable; the dim area around the grid is the popup's own layout.
        filterPopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Tapping the layout outside the grid runs the animated close instead of an instant
        // dismiss.
        layout.setOnClickListener(new PubgFilterDismissClickListener(PUBGFriendRankFragment.this, context));

        filterPopup.setTouchable(true);
        filterPopup.setBackgroundDrawable(new BitmapDrawable());

        filterPopup.setAnimationStyle(0);

        // Restores the anchor's secondary text color and expand arrow; it assumes child 0 of the
        // anchor is a TextView and child 1 an ImageView.
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (viewAnchor != null && viewAnchor instanceof ViewGroup) {
                    ((TextView) ((ViewGroup) viewAnchor).getChildAt(0)).setTextColor(context.getResources().getColor(R.color.text_secondary_color));
                    ((ImageView) ((ViewGroup) viewAnchor).getChildAt(1)).setImageResource(R.drawable.list_expand);
                }
            }
        });
        // The popup was just created, so it is not showing here; the grid slides in and becomes
        // visible when the animation starts.
        if (!filterPopup.isShowing() && viewAnchor != null) {
            DisplayUtils.showPopupWindow(filterPopup, viewAnchor);
            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.filter_slide_in);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    filterGv.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            filterGv.startAnimation(anim);

            // Highlights the anchor and shows the collapse arrow while the popup is open.
            if (viewAnchor instanceof ViewGroup) {
                ((TextView) ((ViewGroup) viewAnchor).getChildAt(0)).setTextColor(context.getResources().getColor(R.color.text_primary_color));
                ((ImageView) ((ViewGroup) viewAnchor).getChildAt(1)).setImageResource(R.drawable.list_collapse);
            }
        }
    }

    /**
     * Checks the entry whose key equals val's key and unchecks every other entry of the group,
     * then copies that key into gameMode, season or region and updates the header label; category
     * is not handled here, and null input changes nothing.
     */
    private void applyFilter(FiltersObj filter, KeyDescObj val) {
        if (filter == null || val == null) {
            return;
        }
        List<KeyDescObj> filterVals = filter.getValues();
        if (filterVals == null) {
            return;
        }
        for (KeyDescObj keyDescObj : filterVals) {
            if (keyDescObj.getKey() != null && keyDescObj.getKey().equals(val.getKey())) {
                keyDescObj.setChecked(true);

                if ("mode".equals(filter.getKey())) {
                    gameMode = keyDescObj.getKey();
                    modeText.setText(keyDescObj.getValue());
                } else if ("season".equals(filter.getKey())) {
                    season = keyDescObj.getKey();
                    seasonText.setText(keyDescObj.getValue());
                } else if ("region".equals(filter.getKey())) {
                    region = keyDescObj.getKey();
                    regionText.setText(keyDescObj.getValue());
                }
            } else {
                keyDescObj.setChecked(false);
            }
        }
    }

    /**
     * Only stores the value; the next loadData call sends it.
     */
    public void setCategory(String category){
        this.category = category;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getParentFragment() is tried before context. If neither implements the listener, the fragment throws at
        // once.
        if (getParentFragment() instanceof OnGetSortTypesCompletedListener) {
            mListener = (OnGetSortTypesCompletedListener) getParentFragment();
        } else if (context instanceof OnGetSortTypesCompletedListener) {
            mListener = (OnGetSortTypesCompletedListener) context;
        } else {
            throw new RuntimeException(getParentFragment()
                    + " or " + context
                    + " must implement OnGetSortTypesCompletedListener");
        }
    }

    /**
     * Plays the slide-out animation first and hides the grid and dismisses the popup only when it
     * ends; does nothing when the popup is null or not showing, or the activity is finishing.
     */
    public void dismissFilterPopup(Context context, final PopupWindow mPopupWindow, final GridView gvFilter) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (null != mPopupWindow && mPopupWindow.isShowing()) {
            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.filter_slide_out);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    gvFilter.setVisibility(View.GONE);
                    mPopupWindow.dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            gvFilter.startAnimation(anim);
        }
    }

    /**
     * Clearing the listener keeps bindResult from calling a detached parent.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Applies the pick to the group that opened the popup, closes it, and restarts the list from
     * offset 0.
     */
    @Override
    public void onFilterSelected(final CompoundButton buttonView, final KeyDescObj val) {
        applyFilter(currentFilter, val);
        dismissFilterPopup(activity, filterPopup, filterGv);
        offset = 0;
        visibleItems.clear();
        loadData();
    }

    /**
     * Receives the category values each time a response carries a "category" filter group.
     */
    public interface OnGetSortTypesCompletedListener {
        void onSortTypesCompleted(List<KeyDescObj> sortTypes);
    }
}
