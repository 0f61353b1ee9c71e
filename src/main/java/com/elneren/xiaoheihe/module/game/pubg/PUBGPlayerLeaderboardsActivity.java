/*
 * Shows a PUBG rating leaderboard: a vertical list of ranked players under one header that holds
 * filter tabs, a horizontal bar chart of the rating distribution and a detail bubble for a tapped
 * bar. installViews builds the adapters and the header. loadData sends the checked value of each
 * filter as request parameters, and bindData fills the chart and player list from the response.
 * Filter choices are stored in the FiltersObj value lists as checked flags, and setFilters accepts
 * the server's filters only once, so later responses keep the user's choices. Bar colours and axis
 * markers depend on maxRatingIndex and startLabels, which bindData computes before it notifies the
 * chart adapter.
 */
package com.elneren.xiaoheihe.module.game.pubg;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.DividerItemDecoration;
import com.elneren.xiaoheihe.base.adapter.RVHeaderFooterAdapter;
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
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.hbutils.utils.ViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 绝地求生战力榜
 */

public class PUBGPlayerLeaderboardsActivity extends BaseActivity implements FilterAdapter.FilterSelectListener {
    /**
     * Returns a plain intent with no extras, because every piece of data on this screen comes from
     * the leaderboard request.
     */
    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, PUBGPlayerLeaderboardsActivity.class);
        return intent;
    }

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Backing list of playerAdapter. bindData refills it in place so the adapter keeps the same
     * list reference.
     */
    private List<PlayerInfoObj> players = new ArrayList<>();
    /**
     * Backing list of ratingAdapter, one entry per bar. bindData clears and refills it in place.
     */
    private List<PUBGRatingDistributionObj> ratingDistributions = new ArrayList<>();
    private BaseRecyclerAdapter<PlayerInfoObj> playerAdapter;
    private BaseRecyclerAdapter<PUBGRatingDistributionObj> ratingAdapter;
    /**
     * Wraps playerAdapter so the header view comes before the players. bindData notifies this
     * wrapper, not playerAdapter, after the player list changes.
     */
    private RVHeaderFooterAdapter headerAdapter;

    LinearLayout filterLayout;
    View ratingDistributionLayout;
    RecyclerView ratingRecyclerView;
    TextView boardValueDescView;
    View ratingDetailView;
    TextView ratingStartEndView;
    TextView ratingPercentileView;
    TextView ratingTopView;

    /**
     * The filter whose popup was opened last. onFilterSelected writes the chosen value into it,
     * and the popup's dismiss listener reads it back to relabel the tab.
     */
    private FiltersObj selectedFilter;
    private PopupWindow filterPopup;
    private GridView filterGrid;
    /**
     * Adapter position of the highlighted bar, or -1 when none is highlighted. bindData resets it
     * whenever a new distribution arrives, because the old index may not exist in the new data.
     */
    private int selectedRatingIndex = -1;
    /**
     * Assigned once by setFilters. While it is null, loadData sends no filter parameters.
     */
    private List<FiltersObj> filters;
    /**
     * Largest parsed bar height. It is used only to find maxRatingIndex, the first bar with that
     * height, which is the peak of the colour gradient.
     */
    private float maxRatingHeight;
    private int maxRatingIndex;
    /**
     * Start values of up to five bars picked in bindData. RatingDecoration draws a labelled dashed
     * marker at every bar whose start equals one of these values.
     */
    private List<String> startLabels = new ArrayList<>();

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_refresh_rv);
        ButterKnife.bind(this);
        mTitleBar.setTitle(getString(R.string.rank));
        mTitleBarDivider.setVisibility(View.VISIBLE);

        // The bottom padding, together with clipToPadding false, lets the last row scroll into the
        // 4 dp padding instead of being clipped at it.
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setClipChildren(false);
        mRecyclerView.setPadding(0, 0, 0, DisplayUtils.dp2px(mContext, 4.0F));

        // Each row shows rank, avatar, nickname and value. Tapping a row opens that player's
        // overview, looked up by nickname.
        playerAdapter = new BaseRecyclerAdapter<PlayerInfoObj>(mContext, players, R.layout.item_player_leaderboards_pubg) {
            @Override
            public void convert(ViewHolder holder, final PlayerInfoObj f) {
                TextView tv_rank = (TextView) holder.getView(R.id.tv_rank);
                ImageView iv_delta = (ImageView) holder.getView(R.id.iv_delta);
                ImageView iv_avatar = (ImageView) holder.getView(R.id.iv_avatar);
                TextView tv_nickname = (TextView) holder.getView(R.id.tv_nickname);
                TextView tv_value = (TextView) holder.getView(R.id.tv_value);

                tv_rank.setText(f.getRank());
                ImageLoader.loadImageWithPlaceholder(f.getAvatar(), iv_avatar, -1);
                tv_nickname.setText(f.getNickname());
                tv_value.setText(f.getValue());

                // 详情
                final String playerName = f.getNickname();
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PUBGPlayerLeaderboardsActivity.this.mContext.startActivity(PUBGPlayerOverViewActivity.newIntent(PUBGPlayerLeaderboardsActivity.this.mContext, playerName));
                    }
                });


            }
        };

        ratingAdapter = new BaseRecyclerAdapter<PUBGRatingDistributionObj>(mContext, ratingDistributions, R.layout.item_rating_distribution_pubg) {
            @Override
            public void convert(ViewHolder holder, PUBGRatingDistributionObj f) {
                // The data object is stored as the view tag because RatingDecoration reads it back
                // from each child view to decide where to draw markers.
                holder.itemView.setTag(f);

                TextView tv_value = (TextView) holder.getView(R.id.tv_value);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_value.getLayoutParams();
                // Each bar is 20 px wide. Its height is the chart height minus 144 px, scaled by
                // the item's height string parsed as a float. For example, a height of "0.5" on a
                // 400 px chart gives (400 - 144) * 0.5 = 128 px.
                params.width = 20;
                params.height = (int) ((DisplayUtils.getViewHeight(ratingRecyclerView) - 12 * 12) * NumberUtils.parseFloat(f.getHeight()));
                // The colour depends on the bar's distance from the peak bar; see getRatingColor.
                tv_value.setBackgroundColor(getRatingColor(holder.getAdapterPosition(), getItemCount()));
                tv_value.setLayoutParams(params);

                // Only the selected bar shows the check marker. The click handler calls
                // notifyDataSetChanged, so every visible bar rebinds and the previously checked
                // bar clears.
                if (holder.getAdapterPosition() == selectedRatingIndex) {
                    holder.getView(R.id.view_checked).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.view_checked).setVisibility(View.GONE);
                }
            }
        };
        ratingAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int position) {
                // Ignores taps on the bar that is already selected and on negative or out-of-range
                // positions.
                if (position == selectedRatingIndex || position < 0 || position >= ratingDistributions.size()) {
                    return;
                }
                // The selection is stored before notifying, so the rebind moves the check marker
                // to the new bar.
                selectedRatingIndex = position;
                ratingAdapter.notifyDataSetChanged();
                PUBGRatingDistributionObj data = ratingDistributions.get(position);

                // View elevation is only available from Lollipop onward.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ratingDetailView.setElevation(10f);
                }

                ratingDetailView.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    // Rightmost x at which the bubble is placed: the screen width less 260 px, 16
                    // px and an 8 dp margin. On a 1080 px screen where 8 dp is 24 px, that is 1080
                    // - 260 - 16 - 24 = 780. A bar whose right edge is at 900 gets the bubble at
                    // 780, and one at 500 gets it at 500.
                    int startX = DisplayUtils.getScreenWidth(mContext) - 260 - 16 - DisplayUtils.dp2px(mContext, 8.0F);
                    if (view.getRight() > startX) {
                        ratingDetailView.setTranslationX(startX);
                    } else {
                        ratingDetailView.setTranslationX(view.getRight());
                    }
                    ratingDetailView.setTranslationY(80.0F);
                }
                // Shows start and end on two lines, with a dash in front of the end value.
                ratingStartEndView.setText(data.getStart() + "\n-" + data.getEnd());
                ratingPercentileView.setText(data.getPercentile());
                ratingTopView.setText(data.getTop());

            }
        });

        headerAdapter = new RVHeaderFooterAdapter(playerAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DisplayUtils.dp2px(mContext, 4.0F), DisplayUtils.dp2px(mContext, 4.0F));
        dividerItemDecoration.setDividerColor(getResources().getColor(R.color.divider_color));
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        View header = layoutInflater.inflate(R.layout.item_player_leaderboards_header_pubg, mRecyclerView, false);

        filterLayout = (LinearLayout) header.findViewById(R.id.vg_filter);
        ratingDistributionLayout = header.findViewById(R.id.vg_rating_distribution);
        ratingRecyclerView = (RecyclerView) header.findViewById(R.id.rv_rating_distribution);
        boardValueDescView = (TextView) header.findViewById(R.id.tv_board_value_desc);
        ratingDetailView = header.findViewById(R.id.vg_rating_detail);
        ratingStartEndView = (TextView) header.findViewById(R.id.tv_rating_start_end);
        ratingPercentileView = (TextView) header.findViewById(R.id.tv_rating_percentile);
        ratingTopView = (TextView) header.findViewById(R.id.tv_rating_top);

        ratingRecyclerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ratingRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Draws the gridlines and markers behind the bars, and adds the space around them that the
        // marker labels and the bar heights rely on.
        ratingRecyclerView.addItemDecoration(new RatingDecoration());
        ratingRecyclerView.setAdapter(ratingAdapter);
        // Keeps the open bubble next to its bar while the chart scrolls, by shifting it the
        // opposite way by the scroll delta.
        ratingRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (ratingDetailView.getVisibility() == View.VISIBLE) {
                    ratingDetailView.offsetLeftAndRight(-dx);
                }
            }
        });

        headerAdapter.addHeaderView(R.layout.item_player_leaderboards_header_pubg, header);
        mRecyclerView.setAdapter(headerAdapter);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData();
            }
        });

        // Only pull-to-refresh is enabled, because the whole board arrives in a single response.
        mRefreshLayout.setEnableLoadMore(false);

        // The loading state shown here is replaced by showContentView in bindData, or by showError
        // if the request fails.
        showLoading();
        loadData();
    }

    /**
     * For each filter, sends the key of its checked value under the filter's own key. For example,
     * a filter with key k whose checked value has key v adds k=v. Before the first response the
     * filters field is null, so the request carries no parameters.
     */
    private void loadData() {
        Map<String, String> params = new HashMap<>();
        if (filters != null) {
            for (FiltersObj f : filters) {
                String key = f.getKey();
                KeyDescObj keyDescObj = getCheckedValue(f);
                if (keyDescObj != null) {
                    params.put(key, keyDescObj.getKey());
                }
            }
        }

        // The request runs on the io scheduler and its results arrive on the main thread. The
        // subscription is passed to addDisposable.
        addDisposable((io.reactivex.disposables.Disposable) ApiClient.getApi().getPubgPlayerLeaderboards(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<PlayerLeaderboardsObj>>() {
                    @Override
                    public void onNext(Result<PlayerLeaderboardsObj> result) {
                        // Each callback does nothing once the activity is no longer active, so
                        // views are not touched after that point.
                        if (isActive()) {
                            super.onNext(result);
                            bindData(result.getResult());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isActive()) {
                            super.onError(e);
                            showError();
                            // Both the error path and the completion path stop the refresh
                            // indicator with no delay, so the indicator stops however the request
                            // ends.
                            mRefreshLayout.finishRefresh(0);
                            mRefreshLayout.finishLoadMore(0);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (isActive()) {
                            super.onComplete();
                            mRefreshLayout.finishRefresh(0);
                            mRefreshLayout.finishLoadMore(0);
                        }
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
        if (result.getFilter() != null) {
            // Only the first non-null filter list is used; setFilters ignores later ones.
            setFilters(result.getFilter());
        }
        boardValueDescView.setText(result.getBoard_value_desc());

        if (result.getRating_distribution() != null && result.getRating_distribution().size() > 0) {
            ratingDistributionLayout.setVisibility(View.VISIBLE);
            // Hides the bubble and clears the selection, because the old bar may not exist in the
            // new data.
            ratingDetailView.setVisibility(View.GONE);
            selectedRatingIndex = -1;

            maxRatingHeight = 0;
            maxRatingIndex = 0;
            ratingDistributions.clear();
            ratingDistributions.addAll(result.getRating_distribution());
            int count = ratingDistributions.size();
            // Finds the tallest bar. With ties, the first bar wins. If no height parses above 0,
            // the index stays 0.
            for (int i = 0; i < count; i++) {
                PUBGRatingDistributionObj dist = ratingDistributions.get(i);
                if (NumberUtils.parseFloat(dist.getHeight()) > maxRatingHeight) {
                    maxRatingHeight = NumberUtils.parseFloat(dist.getHeight());
                    maxRatingIndex = i;
                }
            }

            // Picks the starts of the first, quarter, half, three-quarter and last bars. With 10
            // bars these are indices 0, 2, 5, 7 and 9. With 5 or fewer bars the list is not
            // cleared and keeps its earlier contents.
            if (count > 5) {
                startLabels.clear();
                startLabels.add(ratingDistributions.get(0).getStart());
                startLabels.add(ratingDistributions.get(count / 4).getStart());
                startLabels.add(ratingDistributions.get(count / 2).getStart());
                startLabels.add(ratingDistributions.get(count * 3 / 4).getStart());
                startLabels.add(ratingDistributions.get(count - 1).getStart());
            }

            ratingAdapter.notifyDataSetChanged();
            // Allows about 32 px per bar, then scrolls to half the overflow. On a 1080 px screen
            // with 60 bars, visibleCount is min(33, 60) = 33 and grap is (60 - 33) / 2 = 13.
            int visibleCount = Math.min(DisplayUtils.getScreenWidth(mContext) / 32, count);
            int grap = (count - visibleCount) / 2;
            ratingRecyclerView.scrollToPosition(grap);
        } else {
            ratingDistributionLayout.setVisibility(View.GONE);
        }

        // A null board keeps the previous player list.
        if (result.getBoard() != null) {
            players.clear();
            players.addAll(result.getBoard());
            headerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * per rises from 0 at the first bar to 1 at the peak, then falls toward 0 at the end. For
     * example, with the peak at 10 of 40 bars, position 5 gives per = 0.5 and position 25 gives
     * per = 1 - 15/30 = 0.5. When the peak is at 0, the first branch is skipped and position 0
     * gets per = 1.
     */
    private int getRatingColor(int position, int count) {
        float per = 1;
        if (position <= maxRatingIndex && maxRatingIndex != 0) {
            per = 1.0f * position / maxRatingIndex;
        } else if (count - maxRatingIndex != 0) {
            per = 1.0f - (position * 1.0f - maxRatingIndex) / (count - maxRatingIndex);
        }
        // Each channel is moved by per and rounded by adding 0.5 before truncation. per = 0 gives
        // rgb(90, 205, 215), per = 0.5 gives rgb(84, 178, 224), and per = 1 gives rgb(77, 150,
        // 233).
        int red = (int) (90 + (-13 * per + 0.5));
        int green = (int) (205 + (-55 * per + 0.5));
        int blue = (int) (215 + (per * 18 + 0.5));
        return Color.rgb(red, green, blue);
    }

    @Override
    protected void reloadData() {
        showLoading();
        loadData();
    }

    @Override
    public void onFilterSelected(CompoundButton button, KeyDescObj keyDescObj) {
        checkValue(selectedFilter, keyDescObj);
        dismissFilterPopup(mContext, filterPopup, filterGrid);
        loadData();
    }

    public void setFilters(List<FiltersObj> data) {
        // Filters are accepted only once, so later responses do not overwrite the checked flags
        // the user has set.
        if (data == null || filters != null) {
            return;
        }
        filters = data;
        buildFilters();
    }

    /**
     * Builds one equal-width tab per filter, with a 1 x 16 dp divider between neighbouring tabs
     * and none after the last tab.
     */
    private void buildFilters() {
        if (filters == null) {
            return;
        }
        filterLayout.removeAllViews();
        filterLayout.setOrientation(LinearLayout.HORIZONTAL);
        filterLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        for (int i = 0; i < filters.size(); i++) {
            LinearLayout.LayoutParams mlpara1;

            final List<KeyDescObj> values = filters.get(i).getValues();
            if (values != null) {
                for (int m = 0; m < values.size(); m++) {
                    values.get(m).setIndex(m);
                    values.get(m).setDesc(values.get(m).getValue());
                    // Checks the first value of each filter. Values after the first keep whatever
                    // checked flag they arrived with.
                    if (m == 0) {
                        values.get(m).setChecked(true);
                    }
                }
            }

            final TextView filterView = new TextView(mContext);
            filterView.setTextColor(mContext.getResources().getColor(R.color.text_secondary_color));
            filterView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_size_12));
            ViewUtils.setFont(filterView, 0);
            filterView.setGravity(Gravity.CENTER);
            mlpara1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            mlpara1.weight = 1;
            filterView.setLayoutParams(mlpara1);
            if (values != null && values.size() > 0) {
                // The tab label is the first value, a space and a fixed glyph. The dismiss
                // listener rewrites it in the same form from the checked value.
                filterView.setText(values.get(0).getValue() + " " + "\uF0D7");
            }

            // The index is captured per tab, so each click listener opens the popup for its own
            // filter.
            final int filterIndex = i;
            filterView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedFilter = filters.get(filterIndex);
                    showFilterPopup(mContext, filterView, selectedFilter.getValues(), PUBGPlayerLeaderboardsActivity.this);
                }
            });
            filterLayout.addView(filterView);

            if (filters.size() > 1 && i != filters.size() - 1) {
                View divider = new View(mContext);
                mlpara1 = new LinearLayout.LayoutParams(DisplayUtils.dp2px(mContext, 1.0F), DisplayUtils.dp2px(mContext, 16.0F));
                mlpara1.gravity = Gravity.CENTER;
                divider.setLayoutParams(mlpara1);

                divider.setBackgroundColor(mContext.getResources().getColor(R.color.tab_layout_divider_color));
                filterLayout.addView(divider);
            }
        }
    }

    /**
     * Does nothing while the activity is finishing. Otherwise it builds a new full-screen
     * focusable popup on each call and dismisses any previous one. The grid adapter receives the
     * checked value of selectedFilter so that value can be highlighted.
     */
    private void showFilterPopup(final Context context, final View anchor, final List<KeyDescObj> data, FilterAdapter.FilterSelectListener listener) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_filter, null);
        View background = contentView.findViewById(R.id.divider_top);
        filterGrid = (GridView) contentView.findViewById(R.id.gv_filter);
        background.setVisibility(View.VISIBLE);
        filterGrid.setAdapter(new FilterAdapter(context, data, getCheckedValue(selectedFilter), listener));
        if (filterPopup != null) {
            filterPopup.dismiss();
        }
        filterPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        // A tap on the popup content outside the grid animates the popup out instead of dismissing
        // it at once.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissFilterPopup(context, filterPopup, filterGrid);
            }
        });

        filterPopup.setTouchable(true);
        // A non-null background drawable is set on the PopupWindow, which lets it close on an
        // outside touch or the back key.
        filterPopup.setBackgroundDrawable(new BitmapDrawable());
        filterPopup.setAnimationStyle(0);
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (anchor != null && anchor instanceof TextView) {
                    TextView effectiveAnchor = (TextView) anchor;
                    effectiveAnchor.setTextColor(context.getResources().getColor(R.color.text_secondary_color));
                    KeyDescObj keyDescObj = getCheckedValue(selectedFilter);
                    if (keyDescObj != null) {
                        effectiveAnchor.setText(keyDescObj.getValue() + " " + "\uF0D7");
                    }
                }
            }
        });
        // A freshly built popup is not yet showing, so in practice this depends only on anchor
        // being non-null. While the popup is open, the tab text uses the primary colour; the
        // dismiss listener restores the secondary colour.
        if (!filterPopup.isShowing() && anchor != null) {
            DisplayUtils.showPopupWindow(filterPopup, anchor);
            final Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.filter_slide_in);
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

            if (anchor instanceof TextView) {
                TextView effectiveAnchor = (TextView) anchor;
                effectiveAnchor.setTextColor(context.getResources().getColor(R.color.text_primary_color));
            }
        }
    }

    /**
     * Does nothing if the activity is finishing or the popup is null or not showing. The popup is
     * dismissed only when the slide-out animation ends, so it stays on screen while the animation
     * runs.
     */
    public void dismissFilterPopup(final Context context, final PopupWindow filterPopup, final GridView filterGrid) {
        if ((context instanceof Activity && ((Activity) context).isFinishing())
                || filterPopup == null
                || !filterPopup.isShowing()) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.filter_slide_out);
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

    /**
     * Returns the first value with its checked flag set. Returns null when the filter or its value
     * list is null or when no value is checked.
     */
    private KeyDescObj getCheckedValue(FiltersObj filter) {
        if (filter == null) {
            return null;
        }
        List<KeyDescObj> values = filter.getValues();
        if (values == null) {
            return null;
        }

        for (KeyDescObj k : values) {
            if (k.isChecked()) {
                return k;
            }
        }
        return null;
    }

    /**
     * Checks every value whose key equals the chosen key and unchecks all the others. A value with
     * a null key is never checked.
     */
    private void checkValue(FiltersObj filter, KeyDescObj keyDescObj) {
        if (filter == null || keyDescObj == null) {
            return;
        }
        List<KeyDescObj> values = filter.getValues();
        if (values == null) {
            return;
        }

        for (KeyDescObj k : values) {
            String key1 = k.getKey();
            String key2 = keyDescObj.getKey();
            if (key1 != null && key1.equals(key2)) {
                k.setChecked(true);
            } else {
                k.setChecked(false);
            }
        }
    }

    /**
     * Draws behind the bars: five horizontal gridlines, plus a dashed vertical marker with a
     * numeric label at each bar whose start is in startLabels. getItemOffsets reserves 84 px above
     * and 40 px below every bar, and 40 px at each end of the chart.
     */
    class RatingDecoration extends RecyclerView.ItemDecoration {
        private Paint linePaint;
        private Paint textPaint;
        private PathEffect dashEffect;

        public RatingDecoration() {
            linePaint = new Paint();
            textPaint = new Paint();
            // Dashes are 5 px on and 5 px off, with a phase of 1.
            dashEffect = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
            linePaint.setAntiAlias(true);
            textPaint.setAntiAlias(true);
        }

        @Override
        public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            // draw grid line
            int left = parent.getLeft();
            // The grid band starts 84 px down and ends 40 px above the bottom, matching the item
            // offsets. It is split into four equal gaps, giving five lines. With a top of 0 and a
            // height of 400, the lines fall at 84, 153, 222, 291 and 360.
            int top = parent.getTop();
            int right = parent.getRight();
            int bottom = parent.getHeight();
            top += 84;
            bottom -= 40;
            int space = (int) ((bottom - top) / 4f);
            for (int i = 0; i < 5; i++) {
                // The outer two lines are solid and 2 px wide. The three inner lines are 1 px wide
                // with half alpha.
                if (i == 0 || i == 4) {
                    linePaint.setPathEffect(null);
                    linePaint.setStyle(Paint.Style.STROKE);
                    linePaint.setColor(0xffe1e6eb);
                    linePaint.setStrokeWidth(2f);
                } else {
                    linePaint.setPathEffect(null);
                    linePaint.setStyle(Paint.Style.STROKE);
                    linePaint.setColor(0x7fe1e6eb);
                    linePaint.setStrokeWidth(1f);
                }
                canvas.drawLine(left, top + i * space, right, top + i * space, linePaint);
            }

            // draw dash line
            int count = parent.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                PUBGRatingDistributionObj dist = (PUBGRatingDistributionObj) child.getTag();
                boolean needDraw = false;
                // The loop keeps running after a match; needDraw only stays true once it is set.
                for (String s : startLabels) {
                    needDraw = s.equals(dist.getStart()) || needDraw;
                }
                if (needDraw) {
                    int startValue = NumberUtils.parseInt(dist.getStart());
                    int endValue = NumberUtils.parseInt(dist.getEnd());
                    // The label is the bar's midpoint, using integer division. Start 1000 and end
                    // 1100 give 1050, and start 1000 and end 1099 give 1049.
                    int drawValue = startValue + (endValue - startValue) / 2;
                    // draw text
                    int lineLeft = child.getLeft();
                    textPaint.setColor(Color.BLACK);
                    textPaint.setTextSize(18);
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    // The label is drawn at a fixed y of 60, inside the 84 px top offset. It is
                    // centred on the same x as the dashed line drawn below it.
                    canvas.drawText(String.valueOf(drawValue), lineLeft + 16, 60, textPaint);

                    linePaint.setPathEffect(dashEffect);
                    linePaint.setStyle(Paint.Style.STROKE);
                    linePaint.setColor(0xffe1e6eb);
                    linePaint.setStrokeWidth(2f);
                    canvas.drawLine(lineLeft + 16, top, lineLeft + 16, bottom, linePaint);
                }
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The first bar gets a 40 px left margin and the last bar a 40 px right margin. With a
            // single bar, only the first branch runs, so there is no right margin.
            int position = parent.getChildAdapterPosition(view);
            int count = parent.getAdapter().getItemCount();
            if (position == 0) {
                outRect.set(40, 84, 0, 40);
            } else if (position == count - 1) {
                outRect.set(0, 84, 40, 40);
            } else {
                outRect.set(0, 84, 0, 40);
            }
        }
    }
}
