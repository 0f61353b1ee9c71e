/*
 * Shows one game's player leaderboard, chosen by the gameType extra, in a pull-to-refresh list.
 * Its header holds a filter bar and, for some games, a horizontal rating-distribution chart.
 * loadLeaderboards sends the checked filter values to the game's endpoint. bindData then feeds the
 * response through setFilters, the chart state and the player list, and PlayerLeaderboardsAdapter
 * renders the rows. Filter changes run in a loop: a label opens showFilterPopup for
 * selectedFilter, onFilterSelected checks the chosen value and reloads, and setFilters restores
 * the choices from filterSelections once the new groups arrive. State is held in fields shared
 * with the adapter and the listener classes: gameType, valueCount, headerAdapter, filterPopup and
 * filterGrid.
 */
package com.elneren.xiaoheihe.module.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.RVHeaderFooterAdapter;
import com.elneren.xiaoheihe.base.adapter.SpacingItemDecoration;
import com.elneren.xiaoheihe.bean.FiltersObj;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.PlayerInfoObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.PlayerLeaderboardsObj;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGRatingDistributionObj;
import com.elneren.xiaoheihe.module.game.adapter.FilterAdapter;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.hbutils.utils.ViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayerLeaderboardsActivity extends BaseActivity implements FilterAdapter.FilterSelectListener {
    /**
     * Intent extra key written by getStartIntent and read once in installViews.
     */
    private static final String EXTRA_GAME_TYPE = "game_type";

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Compared as an exact string throughout to pick the endpoint, header variant, row layout and
     * click target. A value matching none of them, including null, gets the pubg endpoint, header
     * and row.
     */
    String gameType;

    LinearLayout filterContainer;
    TextView boardValueDesc;
    TextView valueView0;
    TextView valueView1;
    TextView valueView2;
    /**
     * Number of value columns in normal-wrapper rows, either 2 or 3. bindData changes it only for
     * the csgo types, and PlayerLeaderboardsAdapter reads it on every bind.
     */
    int valueCount = 2;

    /**
     * Views of the chart section inside the list header, found in installViews and updated by
     * bindData and the bar click handler.
     */
    View ratingDistributionView;
    RecyclerView ratingRecyclerView;
    View ratingDetailView;
    TextView ratingStartEnd;
    TextView ratingPercentile;
    TextView ratingTop;

    /**
     * Filter groups from the last result, in server order. FilterClickListener indexes into this
     * list, and onFilterSelected treats index 0 as the main filter.
     */
    List<FiltersObj> filters;

    /**
     * the selected filters
     */
    private Map<String, String> filterSelections = new HashMap<>(16);

    /**
     * The list playerAdapter was built with. bindData refills it in place, so the adapter sees new
     * rows without being replaced.
     */
    private List<PlayerInfoObj> players = new ArrayList<>();

    private BaseRecyclerAdapter<PlayerInfoObj> playerAdapter;

    private BaseRecyclerAdapter<PUBGRatingDistributionObj> ratingAdapter;

    /**
     * Wraps playerAdapter so the header is the first list item. The row adapter subtracts its
     * header count to derive ranks.
     */
    RVHeaderFooterAdapter headerAdapter;

    /**
     * The group whose popup is open. showFilterPopup preselects from it, its dismiss listener
     * relabels from it, and onFilterSelected checks the chosen value in it.
     */
    FiltersObj selectedFilter;

    /**
     * At most one popup is kept. showFilterPopup dismisses any earlier one before it builds the
     * next.
     */
    PopupWindow filterPopup;

    GridView filterGrid;

    /**
     * Buckets backing ratingAdapter. bindData refills this list in place for each response.
     */
    private List<PUBGRatingDistributionObj> ratingDistribution = new ArrayList<>();
    /**
     * Position of the selected bar, or -1 for none. Reset to -1 on every response that has a
     * distribution.
     */
    private int checkedRatingIndex = -1;
    /**
     * Height and position of the tallest bucket. getRatingColor shades bars relative to
     * maxRatingIndex.
     */
    private float maxRatingHeight;
    private int maxRatingIndex;

    /**
     * Start values of the buckets whose axis labels RatingDistributionDecoration draws.
     */
    private List<String> rankLabels = new ArrayList<>();

    /**
     * Returns the first checked value of a group, or null when the group, its value list or any
     * checked value is missing.
     */
    private KeyDescObj getCheckedValue(FiltersObj filter) {
        if (filter != null && filter.getValues() != null) {
            List<KeyDescObj> filterValues = filter.getValues();
            for (KeyDescObj value : filterValues) {
                if (value.isChecked()) {
                    return value;
                }
            }
        }

        return null;
    }

    /**
     * Shades each bar by its distance from the tallest bucket. The ratio rises linearly from 0 at
     * index 0 to 1 at maxRatingIndex, then falls after it. With size 10 and the peak at 4, index 2
     * gives 0.5 and index 7 gives 1 - 3/6 = 0.5. When the peak is at 0, every index takes the
     * falling branch. Ratio 0 yields rgb(90, 205, 215) and ratio 1 yields rgb(77, 150, 233) after
     * the +0.5 and int truncation.
     */
    private int getRatingColor(int index, int size) {
        float ratio = 1.0f;
        if (index <= maxRatingIndex && maxRatingIndex != 0) {
            ratio = index * 1.0f / maxRatingIndex;
        } else if (size - maxRatingIndex != 0) {
            ratio = 1.0f - (index * 1.0f - maxRatingIndex) / (size - maxRatingIndex);
        }
        int r = (int) (90 + (-13 * ratio + .5));
        int g = (int) (205 + (-55 * ratio + .5));
        int b = (int) (215 + (18 * ratio + .5));
        return Color.rgb(r, g, b);
    }

    /**
     * Callers start the screen through this intent so the game type reaches installViews.
     */
    public static Intent getStartIntent(Context context, String gameType) {
        Intent i = new Intent(context, PlayerLeaderboardsActivity.class);
        i.putExtra(EXTRA_GAME_TYPE, gameType);
        return i;
    }

    /**
     * Retry path: shows the loading state and reloads with every current filter choice.
     */
    @Override
    protected void reloadData() {
        showLoading();
        loadLeaderboards(false);
    }

    /**
     * Rebuilds filterSelections, a map from group key to checked value key, from the previous
     * response's groups, then calls the endpoint for gameType. When isMainFilter is true, the loop
     * stops after the first group that has a checked value, so only that choice is sent.
     * setFilters then resets every other group to its first value. Before the first response
     * filters is null, so the map is sent as it stands.
     */
    private void loadLeaderboards(boolean isMainFilter) {
        if (filters != null) {
            // Cleared so keys of groups that are no longer present are not sent again.
            filterSelections.clear();

            for (FiltersObj item : filters) {
                String filterName = item.getKey();
                KeyDescObj filterValue = getCheckedValue(item);

                if (filterValue != null) {
                    filterSelections.put(filterName, filterValue.getKey());

                    if (isMainFilter) {
                        break;
                    }
                }
            }
        }

        // Picks the API call by exact gameType; any other value falls back to the pubg call.
        // Results are observed on the main thread because every callback touches views.
        addDisposable(("pubg".equals(gameType) ? ApiClient.getApi().getPubgPlayerLeaderboards(filterSelections)
                : "r6".equals(gameType) ? ApiClient.getApi().getR6PlayerLeaderboards(filterSelections)
                : "fn".equals(gameType) ? ApiClient.getApi().getFnPlayerLeaderboards(filterSelections)
                : "dac".equals(gameType) ? ApiClient.getApi().getDacPlayerLeaderboards(filterSelections)
                : "aco".equals(gameType) ? ApiClient.getApi().getAcoPlayerLeaderboards(filterSelections)
                : "apex".equals(gameType) ? ApiClient.getApi().getApexPlayerLeaderboards(filterSelections)
                : "ow".equals(gameType) ? ApiClient.getApi().getOwLeaderboards(filterSelections)
                : "destiny2".equals(gameType) ? ApiClient.getApi().getDestiny2PlayerLeaderboards(filterSelections)
                : "eclipse".equals(gameType) ? ApiClient.getApi().getEclipseLeaderboards(filterSelections)
                : "cod16".equals(gameType) ? ApiClient.getApi().getCod16Leaderboards(filterSelections)
                : "csgob5".equals(gameType) ? ApiClient.getApi().getCsgoB5PlayerLeaderboards(filterSelections)
                : "csgo".equals(gameType) ? ApiClient.getApi().getCsgoPlayerLeaderboards(filterSelections)
                : "csgo5e".equals(gameType) ? ApiClient.getApi().getCsgoLeaderboards(filterSelections)
                : ApiClient.getApi().getPubgPlayerLeaderboards(filterSelections))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<PlayerLeaderboardsObj>>() {
                    @Override
                    public void onNext(Result<PlayerLeaderboardsObj> result) {
                        // Each callback returns early when isActive() is false, so a late response
                        // does not touch the screen's views.
                        if (!isActive()) {
                            return;
                        }
                        super.onNext(result);
                        bindData(result.getResult());
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) {
                            return;
                        }
                        super.onComplete();
                        // Ends the pull-to-refresh spinner immediately once the response has been
                        // handled.
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        super.onError(e);

                        // A failed load switches to the error state; reloadData is the retry path
                        // from there.
                        showError();
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }
                }));
    }

    private void bindData(PlayerLeaderboardsObj result) {
        // Content is shown before the null check, so an empty result still leaves the loading
        // state.
        showContentView();

        if (result == null) {
            return;
        }

        // Normalizes the row list into board: ow rows come from boards and the list-style types
        // from player_list. The remaining types already fill board, which is the only list read
        // below.
        if ("ow".equals(gameType)) {
            result.setBoard(result.getBoards());
        } else if ("destiny2".equals(gameType) || "eclipse".equals(gameType) || "cod16".equals(gameType)
                || "csgob5".equals(gameType) || "csgo".equals(gameType) || "csgo5e".equals(gameType)) {
            result.setBoard(result.getPlayer_list());
        }

        // Filters are rebuilt first, while filterSelections still holds the keys sent with this
        // request, so the user's choices stay checked in the new groups.
        setFilters(result.getFilter());

        //rating
        if (result.getRating_distribution() != null && result.getRating_distribution().size() > 0) {
            ratingDistributionView.setVisibility(View.VISIBLE);
            ratingDetailView.setVisibility(View.GONE);

            // A new distribution clears the selected bar and hides its detail panel, since the old
            // index could now point at another bucket.
            checkedRatingIndex = -1;
            maxRatingHeight = 0;
            maxRatingIndex = 0;

            ratingDistribution.clear();
            ratingDistribution.addAll(result.getRating_distribution());

            int ratingCount = ratingDistribution.size();
            // Finds the tallest bucket. The strict > keeps the first of equal peaks, and
            // maxRatingIndex stays 0 when no height is above 0.
            for (int i = 0; i < ratingCount; i++) {
                PUBGRatingDistributionObj obj = ratingDistribution.get(i);
                if (NumberUtils.parseFloat(obj.getHeight()) > maxRatingHeight) {
                    maxRatingHeight = NumberUtils.parseFloat(obj.getHeight());
                    maxRatingIndex = i;
                }
            }

            // Labels the first, quarter, half, three-quarter and last buckets by start value; with
            // 20 buckets these are indices 0, 5, 10, 15 and 19. With five or fewer buckets the
            // labels from the previous load stay in place.
            if (ratingCount > 5) {
                rankLabels.clear();
                rankLabels.add(ratingDistribution.get(0).getStart());
                rankLabels.add(ratingDistribution.get(ratingCount / 4).getStart());
                rankLabels.add(ratingDistribution.get(ratingCount / 2).getStart());
                rankLabels.add(ratingDistribution.get(ratingCount * 3 / 4).getStart());
                rankLabels.add(ratingDistribution.get(ratingCount - 1).getStart());
            }

            ratingAdapter.notifyDataSetChanged();
            // Scrolls so a window of screenWidth / 32 buckets sits in the middle of the list. A
            // 1080 px width gives 33, and with 60 buckets it scrolls to (60 - 33) / 2 = 13.
            ratingRecyclerView.scrollToPosition((ratingCount - Math.min(DisplayUtils.getScreenWidth(mActivity) / 32, ratingCount)) / 2);
        } else {
            ratingDistributionView.setVisibility(View.GONE);
        }

        if (result.getBoard() != null) {
            // The column heading comes from board_value_desc when present, otherwise from the
            // checked value of the last filter group. If neither exists, the previous text stays.
            if (!StringUtils.isEmpty(result.getBoard_value_desc())) {
                boardValueDesc.setText(result.getBoard_value_desc());
            } else {
                if (result.getFilter() != null && result.getFilter().size() > 0) {
                    int filterSize = result.getFilter().size();
                    KeyDescObj value = getCheckedValue(result.getFilter().get(filterSize - 1));

                    if (value != null) {
                        boardValueDesc.setText(value.getValue());
                    }
                }
            }

            // For eclipse and cod16, boardValueDesc and valueView1 are the same view, so key2
            // replaces the heading just set. For the csgo types, valueView2 is the same view as
            // boardValueDesc, so key3 overwrites the heading, or the view is hidden when key3 is
            // empty.
            if ("eclipse".equals(gameType) || "cod16".equals(gameType)) {
                valueView0.setText(result.getKey1());
                valueView1.setText(result.getKey2());
            } else if ("csgob5".equals(gameType) || "csgo".equals(gameType) || "csgo5e".equals(gameType)) {
                valueView0.setVisibility(View.VISIBLE);
                valueView0.setText(result.getKey1());
                valueView1.setVisibility(View.VISIBLE);
                valueView1.setText(result.getKey2());
                if (!StringUtils.isEmpty(result.getKey3())) {
                    valueView2.setVisibility(View.VISIBLE);
                    valueView2.setText(result.getKey3());
                    // The adapter reads valueCount during the notify below, so it must be set
                    // before the rows rebind.
                    valueCount = 3;
                } else {
                    valueView2.setVisibility(View.GONE);
                    valueCount = 2;
                }
            }

            // Refilled in place and notified through headerAdapter so the header item keeps its
            // position. A null board leaves the previous rows on screen.
            players.clear();
            players.addAll(result.getBoard());
            headerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Plays the slide-out animation on the grid and dismisses the popup only when the animation
     * ends, so the popup stays up while it animates. Does nothing if the activity is finishing or
     * the popup is not showing.
     */
    public void dismissFilterPopup(final Context context, final PopupWindow filterPopup, final GridView filterGrid) {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }

        if (filterPopup != null && filterPopup.isShowing()) {
            Animation filterAnim = AnimationUtils.loadAnimation(mActivity, R.anim.filter_slide_out);
            filterAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The grid is hidden before dismiss so it does not reappear in its final
                    // frame.
                    filterGrid.setVisibility(View.GONE);

                    filterPopup.dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            filterGrid.startAnimation(filterAnim);
        }
    }

    /**
     * Builds a new full-screen popup listing one group's values, with selectedFilter's checked
     * value preselected. It replaces any open popup and slides the grid in under anchorView.
     * selectedFilter must already be the group whose values are passed, because both the
     * preselection and the label written back on dismiss read it.
     */
    final void showFilterPopup(Context context, View anchorView, List<KeyDescObj> filterValues,
                               FilterAdapter.FilterSelectListener listener) {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }

        // A fresh view is inflated each time, and filterGrid is repointed at its grid, so later
        // dismissals animate this grid.
        View popView = LayoutInflater.from(context).inflate(R.layout.layout_filter, null);
        View divider = popView.findViewById(R.id.divider_top);
        filterGrid = popView.findViewById(R.id.gv_filter);

        divider.setVisibility(View.VISIBLE);

        filterGrid.setAdapter(new FilterAdapter(context, filterValues, getCheckedValue(selectedFilter), listener,
                1));

        // The earlier popup is dismissed without animation; its own dismiss listener still
        // restores its anchor label.
        if (filterPopup != null) {
            filterPopup.dismiss();
        }

        // Created focusable and filling the screen, so taps outside the grid land on popView.
        filterPopup = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        // Tapping popView closes the popup with the slide-out animation.
        popView.setOnClickListener(new PopupCloseClickListener(this, context));

        filterPopup.setTouchable(true);

        filterPopup.setBackgroundDrawable(new BitmapDrawable());
        filterPopup.setAnimationStyle(0);

        // Runs on every dismissal path. It restores the anchor's secondary color and relabels it
        // with the group's checked value plus the same marker setFilters uses.
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            public void onDismiss() {
                // update filter view
                if (anchorView != null && anchorView instanceof TextView) {
                    TextView filterView = (TextView) anchorView;
                    filterView.setTextColor(context.getResources().getColor(R.color.text_secondary_color));

                    KeyDescObj selectedValue = getCheckedValue(selectedFilter);

                    if (selectedValue != null) {
                        // update ui
                        filterView.setText(selectedValue.getValue() + " \uF0D7");
                    }
                }
            }
        });

        // Shows the popup under anchorView and slides the grid in; the grid becomes visible when
        // the animation starts. Without an anchor, the popup is built but not shown.
        if (!filterPopup.isShowing() && anchorView != null) {
            DisplayUtils.showAsDropDown(filterPopup, anchorView);
            Animation filterAnim = AnimationUtils.loadAnimation(mActivity, R.anim.filter_slide_in);
            filterAnim.setAnimationListener(new Animation.AnimationListener() {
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
            filterGrid.startAnimation(filterAnim);

            // The anchor stays highlighted while the popup is open; onDismiss above restores its
            // color.
            if (anchorView instanceof TextView) {
                ((TextView) anchorView).setTextColor(context.getResources().getColor(R.color.text_primary_color));
            }
        }
    }

    /**
     * Checks every value whose non-null key equals selectedValue's key and unchecks the rest. If
     * no key matches, the group ends with nothing checked. Does nothing when either argument or
     * the value list is null.
     */
    private void setCheckedValue(FiltersObj filter, KeyDescObj selectedValue) {
        if (filter != null && selectedValue != null && filter.getValues() != null) {
            List<KeyDescObj> filterValues = filter.getValues();
            for (KeyDescObj item : filterValues) {
                if (item.getKey() != null && item.getKey().equals(selectedValue.getKey())) {
                    item.setChecked(true);
                } else {
                    item.setChecked(false);
                }
            }
        }
    }

    /**
     * Re-checks each group of a fresh response against filterSelections, copies the groups into
     * filters, and rebuilds the bar with one equal-width label per group. A null list hides the
     * bar and leaves filters unchanged; an empty list shows an empty bar.
     */
    public void setFilters(List<FiltersObj> filtersObjs) {
        if (filtersObjs == null) {
            filterContainer.setVisibility(View.GONE);
            return;
        }

        String currentSelect;
        List<KeyDescObj> filterValues;
        // In each group, the value whose key was last sent for that group is checked. If none
        // matches, or the group was not sent, the first value is checked. An empty value list ends
        // with nothing checked.
        for (int i = 0; i < filtersObjs.size(); i++) {
            currentSelect = filterSelections.get(filtersObjs.get(i).getKey());
            filterValues = filtersObjs.get(i).getValues();

            if (filterValues != null) {
                KeyDescObj checked = null;

                for (int j = 0; j < filterValues.size(); j++) {
                    KeyDescObj value = filterValues.get(j);
                    // Records each value's position within its group.
                    value.setIndex(j);

                    // ow values carry their label in desc, so it is copied into value, which the
                    // bar label and the heading fallback read.
                    if ("ow".equals(gameType)) {
                        value.setValue(value.getDesc());
                    }

                    // unselect value
                    value.setChecked(false);

                    if (!StringUtils.isEmpty(currentSelect) && currentSelect.equals(value.getKey())) {
                        checked = value;
                    }
                }

                // If there has no set select/checked default, then the 1st key will be selected as default
                if (checked != null) {
                    checked.setChecked(true);
                } else if (filterValues.size() > 0) {
                    filterValues.get(0).setChecked(true);
                }
            }
        }

        // Created on first use; loadLeaderboards treats a null list as no previous response.
        if (filters == null) {
            filters = new ArrayList<>();
        }

        // Filled from the response each time. FilterClickListener and onFilterSelected look groups
        // up in this list.
        filters.clear();
        filters.addAll(filtersObjs);

        // The bar is rebuilt from scratch on every response, dropping the old labels and their
        // listeners.
        filterContainer.removeAllViews();
        filterContainer.setVisibility(View.VISIBLE);
        filterContainer.setOrientation(LinearLayout.HORIZONTAL);
        filterContainer.setBackgroundColor(mActivity.getResources().getColor(R.color.white));

        for (int i = 0; i < filters.size(); i++) {
            final int pos = i;
            KeyDescObj selected = getCheckedValue(filters.get(i));
            TextView filterView = new TextView(mActivity);
            filterView.setTextColor(mActivity.getResources().getColor(R.color.text_secondary_color));
            filterView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources()
                    .getDimensionPixelSize(R.dimen.text_size_12));

            ViewUtils.setFont(filterView, 0);

            filterView.setGravity(Gravity.CENTER);
            // Width 0 with weight 1 shares the bar equally among the groups.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            filterView.setLayoutParams(layoutParams);

            // A group with nothing checked gets an empty label.
            if (selected != null) {
                filterView.setText(selected.getValue() + " \uF0D7");
            }

            // pos is a final copy of i, so each listener keeps its own group index.
            filterView.setOnClickListener(new LeaderboardFilterClickListener(this, pos, filterView));

            filterContainer.addView(filterView);


            // n groups give n - 1 dividers of 1dp by 16dp, placed only between labels.
            if (filters.size() > 1 && i != filters.size() - 1) {
                View divider = new View(mActivity);
                LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(DisplayUtils.dp2px(mActivity, 1),
                        DisplayUtils.dp2px(mActivity, 16));
                dividerLp.gravity = Gravity.CENTER;
                divider.setLayoutParams(dividerLp);

                divider.setBackgroundColor(mActivity.getResources().getColor(R.color.tab_layout_divider_color));

                filterContainer.addView(divider);
            }
        }
    }

    /**
     * Marks the tapped value in selectedFilter, closes the popup with its animation and reloads. A
     * choice from the first group counts as a main-filter change, so only that group is sent and
     * the others reset to their first values. With no selectedFilter, nothing is checked and a
     * full reload runs.
     */
    @Override
    public void onFilterSelected(CompoundButton buttonView, KeyDescObj selectedValue) {
        // select the value
        setCheckedValue(selectedFilter, selectedValue);

        dismissFilterPopup(mActivity, filterPopup, filterGrid);

        // update ui
        loadLeaderboards(selectedFilter != null && filters.indexOf(selectedFilter) == 0);
    }

    /**
     * Wires the screen in one pass. It reads gameType, picks the row layout, creates both
     * adapters, inflates the shared header and shows the variant for gameType, then sets up the
     * chart and pull-to-refresh and starts the first load. The header views must be found before
     * any response arrives, because bindData and setFilters write into them.
     */
    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_refresh_rv);
        ButterKnife.bind(this);

        gameType = getIntent().getStringExtra(EXTRA_GAME_TYPE);

        mTitleBar.setTitle(getString(R.string.rank));
        mTitleBarDivider.setVisibility(View.VISIBLE);

        // Bottom padding with clipping off lets the last row's spacing show below it.
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setClipChildren(false);
        mRecyclerView.setPadding(0, 0, 0, DisplayUtils.dp2px(mActivity, 4));

        // csgo uses the normal wrapper, which the row adapter binds with bindNormalItem. Every
        // type not named here, csgob5 and csgo5e included, uses the pubg row.
        int layoutId;
        if ("destiny2".equals(gameType)) {
            layoutId = R.layout.item_player_leaderboards_destiny2;
        } else if ("eclipse".equals(gameType) || "cod16".equals(gameType)) {
            layoutId = R.layout.item_player_leaderboards_eclipse;
        } else if ("csgo".equals(gameType)) {
            layoutId = R.layout.item_player_leaderboards_normal_wrapper;
        } else {
            layoutId = R.layout.item_player_leaderboards_pubg;
        }
        playerAdapter = new PlayerLeaderboardsAdapter(this, mActivity, players, layoutId);

        //rating distribution adapter
        ratingAdapter = new BaseRecyclerAdapter<PUBGRatingDistributionObj>(mActivity, ratingDistribution, R.layout.item_rating_distribution_pubg) {
            // Binds one chart bar from its bucket.
            @Override
            public void convert(ViewHolder holder, PUBGRatingDistributionObj obj) {
                // The tag lets RatingDistributionDecoration find each visible bar's bucket while
                // drawing.
                holder.itemView.setTag(obj);

                View barView = holder.getView(R.id.tv_value);
                RelativeLayout.LayoutParams barParams = (RelativeLayout.LayoutParams) barView.getLayoutParams();
                barParams.width = 20;
                // Bar height is the chart's height less 144 px, scaled by the bucket's height. A
                // 400 px chart and height 0.5 give (400 - 144) * 0.5 = 128 px.
                barParams.height = (int) ((DisplayUtils.getViewHeight(ratingRecyclerView) - 36 * 4) * NumberUtils.parseFloat(obj.getHeight()));
                // Colors depend on maxRatingIndex from bindData, so every notify recolors the
                // bars.
                barView.setBackgroundColor(getRatingColor(holder.getAdapterPosition(), getItemCount()));
                barView.setLayoutParams(barParams);

                // Only the bar at checkedRatingIndex shows the check marker; the full notify on
                // click moves it.
                if (holder.getAdapterPosition() == checkedRatingIndex) {
                    holder.getView(R.id.view_checked).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.view_checked).setVisibility(View.GONE);
                }
            }
        };
        ratingAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int adapterPosition) {
                // Ignores taps on the bar that is already selected and positions outside the list.
                if (adapterPosition != checkedRatingIndex && adapterPosition >= 0 && adapterPosition < ratingDistribution.size()) {
                    checkedRatingIndex = adapterPosition;
                    ratingAdapter.notifyDataSetChanged();

                    PUBGRatingDistributionObj checkedRating = ratingDistribution.get(adapterPosition);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ratingDetailView.setElevation(10);
                    }
                    ratingDetailView.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        // The detail panel starts at the tapped bar's right edge, capped at screen
                        // width minus 276 px minus 8dp. On a 1080 px screen where 8dp is 24 px,
                        // any bar ending past 780 puts the panel at 780.
                        int translationX = DisplayUtils.getScreenWidth(mActivity) - 260 - 16
                                - DisplayUtils.dp2px(mActivity, 8);
                        if (view.getRight() > translationX) {
                            ratingDetailView.setTranslationX(translationX);
                        } else {
                            ratingDetailView.setTranslationX(view.getRight());
                        }
                        ratingDetailView.setTranslationY(80);
                    }

                    // The range start and end go on two lines, with the end prefixed by a dash.
                    ratingStartEnd.setText(checkedRating.getStart() + "\n-" + checkedRating.getEnd());
                    ratingPercentile.setText(checkedRating.getPercentile());
                    ratingTop.setText(checkedRating.getTop());
                }
            }
        });

        // The header item sits above the rows and scrolls with them.
        headerAdapter = new RVHeaderFooterAdapter(playerAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        SpacingItemDecoration decoration = new SpacingItemDecoration(mActivity, DisplayUtils.dp2px(mActivity, 4),
                DisplayUtils.dp2px(mActivity, 4));
        decoration.setDividerColor(getResources().getColor(R.color.divider_color));
        mRecyclerView.addItemDecoration(decoration);

        //创建头部view
        View headerView = layoutInflater.inflate(R.layout.item_player_leaderboards_header_pubg, mRecyclerView, false);
        // Kept in fields because bindData and setFilters update these views on each response.
        filterContainer = headerView.findViewById(R.id.vg_filter);
        ratingDistributionView = headerView.findViewById(R.id.vg_rating_distribution);
        ratingRecyclerView = headerView.findViewById(R.id.rv_rating_distribution);
        ratingDetailView = headerView.findViewById(R.id.vg_rating_detail);
        ratingStartEnd = headerView.findViewById(R.id.tv_rating_start_end);
        ratingPercentile = headerView.findViewById(R.id.tv_rating_percentile);
        ratingTop = headerView.findViewById(R.id.tv_rating_top);
        TextView distributionTitle = headerView.findViewById(R.id.tv_distribution_title);
        TextView ratingDesc = headerView.findViewById(R.id.tv_rating_desc);
        ImageView ratingSpace = headerView.findViewById(R.id.iv_rating_space);

        ViewGroup pubgHeaderWrapper = headerView.findViewById(R.id.vg_pubg_header);
        ViewGroup destiny2HeaderWrapper = headerView.findViewById(R.id.vg_destiny2_header);
        ViewGroup eclipseHeaderWrapper = headerView.findViewById(R.id.vg_eclipse_header);
        ViewGroup playerHeaderWrapper = headerView.findViewById(R.id.vg_player_header);
        // Exactly one of the four header variants is shown, and boardValueDesc and the value views
        // come from it. destiny2 gets no value views, which bindData never writes for that type.
        if ("destiny2".equals(gameType)) {
            boardValueDesc = destiny2HeaderWrapper.findViewById(R.id.tv_board_value_desc);
            pubgHeaderWrapper.setVisibility(View.GONE);
            destiny2HeaderWrapper.setVisibility(View.VISIBLE);
            eclipseHeaderWrapper.setVisibility(View.GONE);
            playerHeaderWrapper.setVisibility(View.GONE);
        } else if ("eclipse".equals(gameType) || "cod16".equals(gameType)) {
            // boardValueDesc and valueView1 both point at tv_value2 here.
            boardValueDesc = eclipseHeaderWrapper.findViewById(R.id.tv_value2);
            valueView0 = eclipseHeaderWrapper.findViewById(R.id.tv_value1);
            valueView1 = eclipseHeaderWrapper.findViewById(R.id.tv_value2);
            pubgHeaderWrapper.setVisibility(View.GONE);
            eclipseHeaderWrapper.setVisibility(View.VISIBLE);
            destiny2HeaderWrapper.setVisibility(View.GONE);
            playerHeaderWrapper.setVisibility(View.GONE);
        } else if ("csgo".equals(gameType)) {
            valueView0 = playerHeaderWrapper.findViewById(R.id.tv_value0);
            valueView1 = playerHeaderWrapper.findViewById(R.id.tv_value1);
            valueView2 = playerHeaderWrapper.findViewById(R.id.tv_value2);
            // valueView2 and boardValueDesc share tv_value2 here. In the pubg variant below, both
            // point at tv_board_value_desc.
            boardValueDesc = playerHeaderWrapper.findViewById(R.id.tv_value2);
            pubgHeaderWrapper.setVisibility(View.GONE);
            destiny2HeaderWrapper.setVisibility(View.GONE);
            eclipseHeaderWrapper.setVisibility(View.GONE);
            playerHeaderWrapper.setVisibility(View.VISIBLE);
        } else {
            valueView0 = pubgHeaderWrapper.findViewById(R.id.tv_board_value_desc0);
            valueView1 = pubgHeaderWrapper.findViewById(R.id.tv_board_value_desc1);
            valueView2 = pubgHeaderWrapper.findViewById(R.id.tv_board_value_desc);
            boardValueDesc = pubgHeaderWrapper.findViewById(R.id.tv_board_value_desc);
            pubgHeaderWrapper.setVisibility(View.VISIBLE);
            destiny2HeaderWrapper.setVisibility(View.GONE);
            eclipseHeaderWrapper.setVisibility(View.GONE);
            playerHeaderWrapper.setVisibility(View.GONE);
        }

        // Only the chart title and axis caption vary by game, and only pubg shows the spacer
        // image.
        if ("pubg".equals(gameType)) {
            distributionTitle.setText(R.string.rating_distribution);
            ratingDesc.setText(R.string.rating);
            ratingSpace.setVisibility(View.VISIBLE);
        } else if ("r6".equals(gameType)) {
            distributionTitle.setText(R.string.mmr_distribution);
            ratingDesc.setText(R.string.mmr);
            ratingSpace.setVisibility(View.GONE);
        } else if ("apex".equals(gameType)) {
            distributionTitle.setText(R.string.mmr_distribution);
            ratingDesc.setText(R.string.k_avg);
            ratingSpace.setVisibility(View.GONE);
        } else if ("fn".equals(gameType)) {
            distributionTitle.setText(R.string.points_distribution);
            ratingDesc.setText(R.string.reward_points);
            ratingSpace.setVisibility(View.GONE);
        } else {
            distributionTitle.setText(R.string.rating_distribution);
            ratingDesc.setText(R.string.rating);
            ratingSpace.setVisibility(View.GONE);
        }

        // The chart, including the decoration's dashed label lines, is drawn on a software layer.
        ratingRecyclerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ratingRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ratingRecyclerView.addItemDecoration(new RatingDistributionDecoration());
        ratingRecyclerView.setAdapter(ratingAdapter);
        // While the detail panel is visible, it is shifted by each horizontal scroll step so it
        // stays over its bar.
        ratingRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (ratingDetailView.getVisibility() == View.VISIBLE) {
                    ratingDetailView.offsetLeftAndRight(-dx);
                }
            }
        });
        //添加头部view
        headerAdapter.addHeaderView(R.layout.item_player_leaderboards_header_pubg, headerView);
        //绑定数据
        mRecyclerView.setAdapter(headerAdapter);
        // Pull-to-refresh reloads with every current filter choice.
        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                loadLeaderboards(false);
            }
        });
        mRefreshLayout.setEnableLoadMore(false);

        // First load, taking the same path as reloadData.
        showLoading();
        loadLeaderboards(false);
    }

    /**
     * Draws the chart grid under the bars. It draws five horizontal lines across the plot band,
     * and a dashed vertical line with the bucket's midpoint above it for each visible bar whose
     * start is a rank label. The band matches the 84 px top and 40 px bottom item offsets.
     */
    class RatingDistributionDecoration extends RecyclerView.ItemDecoration {
        private Paint linePaint = new Paint();
        private Paint textPaint = new Paint();
        /**
         * Dashes of 5 px with 5 px gaps, starting 1 px into the pattern.
         */
        private PathEffect effect = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);

        public RatingDistributionDecoration() {
            linePaint.setAntiAlias(true);
            textPaint.setAntiAlias(true);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // count is the last adapter position. With a single bar it is also 0, so only the
            // first-item branch applies.
            int count = parent.getAdapter().getItemCount() - 1;

            if (position == 0) {
                // The first and last bars get 40 px of outer margin. Every bar gets 84 px above
                // for the labels and 40 px below.
                outRect.set(40, 84, 0, 40);
            } else if (position == count){
                outRect.set(0, 84, 40, 40);
            } else {
                outRect.set(0, 84, 0, 40);
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int left;
            int right;
            // On Lollipop and newer with clipToPadding set, lines span the padded area and drawing
            // is clipped to it; otherwise they span the full width.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && parent.getClipToPadding()) {
                left = parent.getPaddingLeft();
                right = parent.getWidth() - parent.getPaddingRight();
                c.clipRect(left, parent.getPaddingTop(), right,
                        parent.getHeight() - parent.getPaddingBottom());
            } else {
                left = 0;
                right = parent.getWidth();
            }

            // The band runs from 84 px below top to 40 px above the bottom, matching
            // getItemOffsets.
            int top = parent.getTop();
            int bottom = parent.getHeight();
            int startLinePos = top + 84;
            int endLinePos = bottom - 40;

            // Four equal gaps give five lines. A 400 px view at top 0 yields lines at 84, 153,
            // 222, 291 and 360.
            int splitPos = (int) ((endLinePos - startLinePos) / 4f);
            for (int i = 0; i < 5; i++) {
                if (i == 0 || i == 4) {
                    // The path effect is cleared for each grid line because the label loop below
                    // leaves the dash effect on the shared linePaint. The outer lines are opaque
                    // and 2 px wide, the inner ones half-transparent and 1 px.
                    linePaint.setPathEffect(null);
                    linePaint.setStyle(Paint.Style.STROKE);
                    linePaint.setColor(0xFFE1E6EB);
                    linePaint.setStrokeWidth(2);
                }else {
                    linePaint.setPathEffect(null);
                    linePaint.setStyle(Paint.Style.STROKE);
                    linePaint.setColor(0x7FE1E6EB);
                    linePaint.setStrokeWidth(1);
                }

                c.drawLine(left, startLinePos + i * splitPos, right,
                        startLinePos + i * splitPos, linePaint);
            }

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                // The bucket comes from the tag set in ratingAdapter.convert.
                PUBGRatingDistributionObj obj = (PUBGRatingDistributionObj) view.getTag();

                boolean isLabel = false;
                // Labels match by start string, so any bucket sharing a labelled start value is
                // labelled too.
                for (String labelItem : rankLabels) {
                    if (labelItem.equals(obj.getStart())) {
                        isLabel = true;
                    }
                }
                if (!isLabel) {
                    continue;
                }

                int start = NumberUtils.parseInt(obj.getStart());
                int end = NumberUtils.parseInt(obj.getEnd());
                // Integer midpoint of the bucket: start 1000 and end 1100 give 1050.
                int avg = start + (end - start) / 2;

                int lineLeft = view.getLeft();
                textPaint.setColor(Color.BLACK);
                textPaint.setTextSize(18f);
                textPaint.setTextAlign(Paint.Align.CENTER);
                // The text is centred 16 px into the bar at a fixed y of 60, inside the 84 px top
                // margin. The dashed line below uses the same x.
                c.drawText(avg + "", lineLeft + 16, 60, textPaint);

                linePaint.setPathEffect(effect);
                linePaint.setStyle(Paint.Style.STROKE);
                linePaint.setColor(0xFFE1E6EB);
                linePaint.setStrokeWidth(2);

                c.drawLine(lineLeft + 16, startLinePos, lineLeft + 16,
                        endLinePos, linePaint);
            }
        }
    }
}
