/*
 * Loads one player's statistics overview from the API and builds the whole page from it. The
 * statistics header, the expandable detail grid, a stack of content cards, the follow button and
 * the credit-score popup are all bound from that response. `onFirstLoad`, `onRetry` and
 * pull-to-refresh all go through `loadOverview`, which stores the response in `overview` and calls
 * `bindData`. `bindData` rebuilds `vg_content_list` from scratch and starts the follow-up
 * requests: `loadCalendar`, `loadFollowStatus` and, through `refreshFriendStatus`,
 * `cacheGameNames`. The expand flags (`dataExpanded`, `animateCalendar`, `trendExpanded`) are
 * flipped by listener classes and then applied by the matching `toggle...` method, which uses the
 * current label text to tell whether a collapse needs animating. Sharing renders the data
 * container into bitmaps that the share listener recycles once sharing ends.
 */
package com.elneren.xiaoheihe.module.game.ac;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.elneren.xiaoheihe.base.adapter.MultiLayoutRecyclerAdapter;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.PlayerInfoObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.Resultx;
import com.elneren.xiaoheihe.bean.SteamNativeListObj;
import com.elneren.xiaoheihe.bean.account.ActivityObj;
import com.elneren.xiaoheihe.bean.account.SteamNativeObj;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.bean.game.ac.AcContentMenuObj;
import com.elneren.xiaoheihe.bean.game.ac.DACBuffStatsObj;
import com.elneren.xiaoheihe.bean.game.ac.DACCalendarObj;
import com.elneren.xiaoheihe.bean.game.ac.DACChessStatsObj;
import com.elneren.xiaoheihe.bean.game.ac.DACMatchObj;
import com.elneren.xiaoheihe.bean.game.ac.DACPlayerOverviewObj;
import com.elneren.xiaoheihe.bean.game.ac.DACPlayerStatsObj;
import com.elneren.xiaoheihe.bean.game.ow.OWSeasonObj;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.account.GameBindingFragment;
import com.elneren.xiaoheihe.module.account.utils.AccountViewUtils;
import com.elneren.xiaoheihe.module.common.component.ListSectionHeader;
import com.elneren.xiaoheihe.module.common.component.chart.ChartStyler;
import com.elneren.xiaoheihe.module.common.component.chart.CSGOB5TrendMarkerView;
import com.elneren.xiaoheihe.view.ezcalendarview.EZCalendarView;
import com.elneren.xiaoheihe.module.game.GameIntentFactory;
import com.elneren.xiaoheihe.module.game.pubg.click.PubgCardBinder;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.DateUtils;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.ShareUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.hbutils.utils.ViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Also serves as the callback for the embedded account-binding fragment, though the callbacks
 * below do nothing. Every network subscription goes through `addDisposable`, so `disposeAll` on
 * refresh cancels any response still pending.
 */
public class AcGameDataFragment extends BaseFragment2 implements GameBindingFragment.BindingCallback, GameIntentFactory.GameBindingCallback {

    private static final String PLAYER_ID_KEY = "player_id";
    private static final String USER_ID_KEY = "user_id";
    private static final String TAG = "R6GameDataFragment";
    /**
     * Player id sent with every request after the overview. It may start null and then be filled
     * from the overview response in `bindData`. Other classes in the package read it, so it is
     * package-private.
     */
    String playerId;
    /**
     * Optional account id from the arguments. It is only sent to the overview request when the
     * page is not the current user's own.
     */
    private String userId;
    /**
     * Computed once in `onViewInflated`. It decides whether ids are sent with the overview
     * request, whether the follow button and binding card appear, and whether the follow status is
     * loaded.
     */
    private boolean isSelf;
    /**
     * Season sent with each request. It stays null until the first overview response supplies its
     * season list, and then holds the first season unless a season menu listener changes it.
     */
    OWSeasonObj selectedSeason;

    /**
     * Child fragment shown in `vg_bind_card_container` when the user views their own page and has
     * no player info. It is looked up again before creating a new one, so repeated binds reuse a
     * single instance.
     */
    private GameBindingFragment bindingFragment;

    /**
     * The header and detail adapters are built once and keep the same backing lists. `bindData`
     * refills those lists in place and then notifies the adapters.
     */
    private MultiLayoutRecyclerAdapter<KeyDescObj> headerAdapter;
    private MultiLayoutRecyclerAdapter<KeyDescObj> detailAdapter;
    /**
     * Replaced by a new instance each time the menu card is rebuilt. The first instance from
     * `initAdapters` is never attached to a view here.
     */
    private BaseRecyclerAdapter<AcContentMenuObj> menuAdapter;
    private List<AcContentMenuObj> menuItems = new ArrayList<>();
    private List<KeyDescObj> detailItems = new ArrayList<>();
    private List<KeyDescObj> headerItems = new ArrayList<>();
    /**
     * True when the detail grid should be shown expanded. `bindData` resets it to false on every
     * load, and `FlagToggleClickListener` is bound to flip it before calling `toggleExpandedData`.
     */
    boolean dataExpanded;
    /**
     * Measured height of `ll_expanded_data`, taken again on every toggle. It is the end value when
     * expanding and the start value when collapsing.
     */
    private int expandedHeight;

    // Week match counts
    LinearLayout weekCountLayout;

    // Month calendar and rank trend chart, expanded on click
    View calendarContainer;
    View lineChartContainer;
    EZCalendarView calendarView;
    View prevMonthButton;
    TextView currentMonthText;
    View nextMonthButton;
    TextView calendarExpandText;
    TextView trendExpandText;

    /**
     * Measured heights of the week row and the month calendar, taken right after the calendar card
     * is added. `toggleWeekCalendar` animates between these two values and does nothing unless 0 <
     * week < month.
     */
    private int weekCollapsedHeight;
    private int monthCalendarHeight;
    /**
     * Target height for the trend chart container, set from the computed chart height rather than
     * from a measurement.
     */
    private int trendChartHeight;
    /**
     * True when the month calendar should be shown instead of only the week row. It is read by
     * `toggleWeekCalendar` and persists across reloads, since `bindData` does not reset it.
     */
    boolean animateCalendar;
    /**
     * Expand state of the rank trend chart, read by `toggleTrendChart`. Like `animateCalendar`, it
     * is not reset when the page reloads.
     */
    boolean trendExpanded;

    /**
     * Latest overview response. It is replaced only when a response arrives with a non-null
     * result, and the follow, share and card logic read it afterwards.
     */
    DACPlayerOverviewObj overview;
    /**
     * Built lazily on the first `showCreditPopup` call and reused afterwards, so its text is
     * whatever description was passed that first time.
     */
    private PopupWindow creditPopup;

    @BindView(R.id.iv_dac_data_img1)
    ImageView iv_dac_data_img1;
    @BindView(R.id.iv_dac_data_img2)
    ImageView iv_dac_data_img2;
    @BindView(R.id.ll_expanded_data)
    View ll_expanded_data;
    @BindView(R.id.view_radar_chart)
    ViewGroup mRadarChartWarpper;
    @BindView(R.id.rl_message)
    ViewGroup mVgMessage;
    @BindView(R.id.rv_expanded_data)
    RecyclerView rv_expanded_data;
    @BindView(R.id.rv_header_data)
    RecyclerView rv_header_data;
    @BindView(R.id.tv_data_expand)
    TextView tv_data_expand;
    @BindView(R.id.tv_dac_data_desc1)
    TextView tv_dac_data_desc1;
    @BindView(R.id.tv_dac_data_desc2)
    TextView tv_dac_data_desc2;
    @BindView(R.id.tv_dac_data_main1)
    TextView tv_dac_data_main1;
    @BindView(R.id.tv_dac_data_main2)
    TextView tv_dac_data_main2;
    @BindView(R.id.iv_dac_data_head_image)
    ImageView mIvHeadImage;
    @BindView(R.id.vg_data_container)
    View mDataContainer;
    @BindView(R.id.iv_fragment_dac_data_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_fragment_dac_data_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_fragment_dac_data_update_text)
    TextView mUpdateDescTextView;
    @BindView(R.id.vg_content_list)
    ViewGroup vg_content_list;
    @BindView(R.id.vg_dac_data_player_info_wrapper)
    ViewGroup mVgPlayerInfoWrapper;
    @BindView(R.id.bottom_space)
    View mBottomSpaceView;
    @BindView(R.id.tv_credit_score)
    TextView mCreditScoreTextView;
    @BindView(R.id.cv_player_info)
    CardView mPlayerInfoCardView;
    @BindView(R.id.tv_follow)
    TextView mFollowTextView;
    @BindView(R.id.tv_season)
    TextView tv_season;
    @BindView(R.id.tv_season_arrow)
    TextView tv_season_arrow;
    @BindView(R.id.vg_season)
    ViewGroup vg_season;
    @BindView(R.id.srl_fragment_dac_data)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Compared by player id in `refreshFriendStatus` and, by index, against the rows of the follow
     * matches card. Nothing in this class fills it, so it stays empty unless another class adds to
     * it.
     */
    List<DACMatchObj> recentMatches = new ArrayList<>();
    /**
     * Both card references are read by `onShare`, to trim their height from the captured image,
     * and by `refreshFriendStatus`. Each `bindData` call points them at newly inflated views.
     */
    View friendsCardView;
    /**
     * Inflated hidden on every bind and added as the last card. `refreshFriendStatus` writes
     * status text into its `ll_follow_matches_container` rows.
     */
    View followMatchesCardView;

    /**
     * Runs before any data is loaded. It binds the views, reads the arguments, decides `isSelf`
     * and prepares the adapters. The first request is left to `onFirstLoad`.
     */
    @Override
    public void onViewInflated(View view) {
        setContentLayout(R.layout.fragment_ac_game_data);
        // `unbinder` is kept so the base class can release the ButterKnife bindings when the view
        // is destroyed.
        unbinder = ButterKnife.bind(this, view);
        if (getArguments() != null) {
            playerId = getArguments().getString(PLAYER_ID_KEY);
            userId = getArguments().getString(USER_ID_KEY);
        }
        // There are three ways to be on one's own page. Both ids are empty, or the player id
        // equals the logged-in account's id, or the user id is the current user's. For example, a
        // player id of another account with no user id makes `isSelf` false.
        isSelf = (StringUtils.isEmpty(playerId) && StringUtils.isEmpty(userId))
                || (!StringUtils.isEmpty(playerId) && playerId.equals(UserUtils.getSteamId()))
                || (!StringUtils.isEmpty(userId) && UserUtils.isCurrentUser(userId));
        // Pull-to-refresh reloads the overview with the season currently selected, and the rebuild
        // happens in `bindData`.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Cancelling every pending request first stops an older overview or calendar
                // response from binding over the fresh one.
                disposeAll();
                loadOverview();
            }
        });

        initAdapters();

        // `needsLoad` comes from the base class. When it is set, the loading view shows at once,
        // before `onFirstLoad` starts the request.
        if (needsLoad) {
            showLoadingView();
        }
    }

    @Override
    protected void onRetry() {
        loadOverview();
    }

    /**
     * The first visible load shows the loading view, requests the overview and reports a fixed
     * analytics event id.
     */
    @Override
    protected void onFirstLoad() {
        showLoadingView();
        loadOverview();
        ClickFilter.reportEvent("10008");
    }

    /**
     * All three grids turn off vertical scrolling. This lets them lay out in full inside the
     * page's outer scroll container instead of scrolling on their own.
     */
    private void initAdapters() {
        rv_expanded_data.setLayoutManager(new GridLayoutManager(activity, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv_header_data.setLayoutManager(new GridLayoutManager(activity, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Each detail cell gets a fixed 50dp height and 5dp margins on all sides. The key goes in
        // the description view and the value in the value view.
        detailAdapter = new MultiLayoutRecyclerAdapter<KeyDescObj>(activity, detailItems) {
            @Override
            public int getItemLayoutId(int position, KeyDescObj item) {
                return R.layout.item_grid_layout;
            }

            @Override
            public void bindItem(BaseRecyclerAdapter.ViewHolder holder, KeyDescObj item) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        DisplayUtils.dp2px(AcGameDataFragment.this.getContext(), 50f));
                params.setMargins(
                        DisplayUtils.dp2px(AcGameDataFragment.this.getContext(), 5f),
                        DisplayUtils.dp2px(AcGameDataFragment.this.getContext(), 5f),
                        DisplayUtils.dp2px(AcGameDataFragment.this.getContext(), 5f),
                        DisplayUtils.dp2px(AcGameDataFragment.this.getContext(), 5f));
                holder.itemView.setLayoutParams(params);
                TextView tv_value = (TextView) holder.getView(R.id.tv_item_grid_layout_value);
                TextView tv_desc = (TextView) holder.getView(R.id.tv_item_grid_layout_desc);
                tv_value.setText(item.getV());
                tv_desc.setText(item.getK());
            }
        };
        // Header cells draw a divider between columns. The cell at adapter position 3, the fourth
        // and last column of the four-column grid, hides it. Every other cell shows it, so
        // recycled holders are reset too.
        headerAdapter = new MultiLayoutRecyclerAdapter<KeyDescObj>(activity, headerItems) {
            @Override
            public int getItemLayoutId(int position, KeyDescObj item) {
                return R.layout.item_grid_layout_x;
            }

            @Override
            public void bindItem(BaseRecyclerAdapter.ViewHolder holder, KeyDescObj item) {
                View divider = holder.getView(R.id.v_item_grid_layout_divider);
                divider.setBackgroundColor(ResourceUtils.getColor(R.color.divider_color_alpha_20));
                if (holder.getAdapterPosition() == 3) {
                    divider.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                }
                TextView tv_value = (TextView) holder.getView(R.id.tv_item_grid_layout_value);
                TextView tv_desc = (TextView) holder.getView(R.id.tv_item_grid_layout_desc);
                tv_value.setText(item.getV());
                tv_desc.setText(item.getK());
            }
        };
        rv_header_data.setAdapter(headerAdapter);
        rv_expanded_data.setAdapter(detailAdapter);
        // This initial menu adapter is later replaced in `bindData` when the menu card is built.
        menuAdapter = new ContentMenuAdapter(this, activity, menuItems, R.layout.item_menu);
    }

    /**
     * Returning false leaves the bind click to the binding fragment's own handling. The success
     * and failure callbacks below take no action here.
     */
    @Override
    public boolean onBindClick(String input, View view, EditText editText) {
        return false;
    }

    @Override
    public void onBindSuccess(String gameName) {
    }

    @Override
    public void onBindFailed(String message, Throwable throwable) {
    }

    /**
     * Requests the overview for the selected season, or with no season when none is chosen yet.
     * Callbacks that arrive after the fragment is inactive are ignored. A success binds the page;
     * an empty result or an error shows the error view.
     */
    void loadOverview() {
        // On the user's own page both ids are sent as null, even when a player id was passed in
        // the arguments.
        Observable<Result<DACPlayerOverviewObj>> call = isSelf
                ? ApiClient.getApi().getDacPlayerOverview(null, null, selectedSeason != null ? selectedSeason.getSeason() : null)
                : ApiClient.getApi().getDacPlayerOverview(playerId, userId, selectedSeason != null ? selectedSeason.getSeason() : null);
        addDisposable(call
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<DACPlayerOverviewObj>>() {
                    @Override
                    public void onNext(Result<DACPlayerOverviewObj> o) {
                        if (!isActive()) return;
                        // A response with no result body counts as a failure. `overview` keeps its
                        // previous value and nothing is rebound.
                        if (o == null || o.getResult() == null) {
                            showErrorView();
                        } else {
                            overview = o.getResult();
                            // Sync season: update selectedSeason from server response if not set
                            if (selectedSeason == null) {
                                // The first response fills in the season. Later responses keep the
                                // season already chosen, so a refresh stays on it.
                                if (!StringUtils.isEmptyList(overview.getSeasons())) {
                                    selectedSeason = (OWSeasonObj) overview.getSeasons().get(0);
                                }
                            }
                            bindData();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) return;
                        // Both completion and error stop the refresh indicator after a 500 ms
                        // delay. An `onNext` followed by `onComplete` therefore finishes the
                        // pull-to-refresh animation as well.
                        mSmartRefreshLayout.finishRefresh(500);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) return;
                        super.onError(e);
                        mSmartRefreshLayout.finishRefresh(500);
                        showErrorView();
                        e.printStackTrace();
                    }
                }));
    }

    /**
     * Builds the fragment with only a player id, so `userId` stays null. `isSelf` then depends on
     * whether the id matches the logged-in account.
     */
    public static AcGameDataFragment newInstance(String playerId) {
        Bundle bundle = new Bundle();
        AcGameDataFragment fragment = new AcGameDataFragment();
        bundle.putString(PLAYER_ID_KEY, playerId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Either id may be null. When both are null, the fragment treats the page as the current
     * user's own.
     */
    public static AcGameDataFragment newInstanceWithUser(String playerId, String userId) {
        Bundle bundle = new Bundle();
        AcGameDataFragment fragment = new AcGameDataFragment();
        bundle.putString(PLAYER_ID_KEY, playerId);
        bundle.putString(USER_ID_KEY, userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Holds every bitmap made by `onShare` until a share callback recycles them. A null entry can
     * be added when rendering fails, and the recycle loop skips it.
     */
    private ArrayList<Bitmap> shareBitmaps = new ArrayList<>();

    /**
     * Success, failure and cancel all recycle the captured bitmaps. A share that never reaches one
     * of these callbacks leaves them in the list until the next share finishes.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtils.show(getString(R.string.share_success));
            recycleShareBitmaps();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.show(R.string.share_fail);
            recycleShareBitmaps();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            recycleShareBitmaps();
        }
    };

    /**
     * Results are forwarded to the share SDK, which needs this call to deliver outcomes from the
     * share targets it launched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Renders the data container into a bitmap at screen width. That image is placed into a share
     * layout, and the share layout is rendered into a second bitmap that is sent to the share
     * dialog.
     */
    @Override
    public void onShare() {
        int width = DisplayUtils.getScreenWidth(activity);
        // The measured height covers every card, and the friend and follow-match cards are cut off
        // the bottom below. For example, a 3000px container with a visible 600px friends card at
        // 4dp = 12px captures 2388px.
        int height = mDataContainer.getMeasuredHeight();
        // Adjust height if friends card / follow matches card is shown
        if (friendsCardView != null && friendsCardView.getVisibility() == View.VISIBLE && friendsCardView.getHeight() > 0) {
            height -= friendsCardView.getHeight() + DisplayUtils.dp2px(activity, 4f);
        }
        if (followMatchesCardView != null && followMatchesCardView.getVisibility() == View.VISIBLE && followMatchesCardView.getHeight() > 0) {
            height -= followMatchesCardView.getHeight() + DisplayUtils.dp2px(activity, 4f);
        }
        // If the subtractions push the height below zero, the full measured height is used
        // instead.
        if (height < 0) {
            height = mDataContainer.getMeasuredHeight();
        }
        // Only the top part of the container, up to `height`, is rendered. That is why the trimmed
        // cards must be the last ones in the list.
        Bitmap dacBitmap = ImageLoader.viewToBitmap(mDataContainer, width, height);
        if (dacBitmap != null) {
            shareBitmaps.add(dacBitmap);
            // Inflated with the content view as parent but not attached, so its layout params
            // resolve without adding it to the screen.
            RelativeLayout dacShareLayout = (RelativeLayout) layoutInflater.inflate(R.layout.layout_share_dac, (ViewGroup) getContentView(), false);
            ImageView shareImage = (ImageView) dacShareLayout.findViewById(R.id.iv_share_image);
            shareImage.setImageBitmap(dacBitmap);
            // UNSPECIFIED in both directions, so the share layout takes
            // its wrap-content size around the captured image.
            dacShareLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            Bitmap shareBitmap = ImageLoader.viewToBitmap(dacShareLayout, dacShareLayout.getMeasuredWidth(), dacShareLayout.getMeasuredHeight());
            // Added before the null check, so a failed render leaves a null entry that
            // `recycleShareBitmaps` skips.
            shareBitmaps.add(shareBitmap);
            if (shareBitmap != null) {
                UMImage uMImage = new UMImage(activity, shareBitmap);
                ShareUtils.showShareDialog(activity, titleBar, true, true, null, null, null, uMImage, null, shareListener);
            } else {
                ToastUtils.show(getString(R.string.fail));
            }
        } else {
            ToastUtils.show(getString(R.string.fail));
        }
    }

    /**
     * Recycles every non-null bitmap that is not yet recycled, empties the list and requests a
     * garbage collection. It is safe to call more than once.
     */
    public void recycleShareBitmaps() {
        for (Bitmap b : shareBitmaps) {
            if (b != null && !b.isRecycled()) {
                b.recycle();
            }
        }
        shareBitmaps.clear();
        System.gc();
    }

    /**
     * Sends a follow ("1") or unfollow (any other value) request for `playerId`. The button is not
     * redrawn on success here.
     */
    void requestFollow(String isFollow) {
        addDisposable(ApiClient.getApi().followDacPlayer(this.playerId, isFollow).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<Result>() {
            @Override
            public void onNext(Result result) {
                if (!AcGameDataFragment.this.isActive()) {
                    return;
                }
                super.onNext(result);
                if (AcGameDataFragment.this.overview != null) {
                    // The cached overview records the new state, so a later `bindFollowButton`
                    // shows it. `"1"` gives true and anything else false.
                    AcGameDataFragment.this.overview.setIs_follow("1".equals(isFollow));
                }
                // A server message takes priority over the generic success text.
                if (StringUtils.isEmpty(result.getMsg())) {
                    ToastUtils.show(AcGameDataFragment.this.getString(R.string.success));
                } else {
                    ToastUtils.show(result.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (!AcGameDataFragment.this.isActive()) {
                    return;
                }
                super.onError(e);
                // Rebinding from `overview` restores the button to the last state that was
                // recorded, undoing any change shown before the request.
                AcGameDataFragment.this.bindFollowButton();
            }
        }));
    }

    /**
     * Fetches follow-match data for the selected season. `PlayerOverviewSubscriber` handles the
     * result, and `bindData` only calls this for a logged-in user on their own page.
     */
    private void loadFollowStatus() {
        addDisposable(ApiClient.getApi().getDacFollowMatches(playerId, selectedSeason != null ? selectedSeason.getSeason() : null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new PlayerOverviewSubscriber(this)));
    }

    /**
     * `appIds` is a comma-separated list of game ids. Each name that comes back is added to the
     * shared in-memory map, and the whole map is then saved to preferences.
     */
    private void cacheGameNames(String appIds) {
        addDisposable(ApiClient.getApi().getGamesByAppIds(appIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<List<GameObj>>>() {
                    @Override
                    public void onNext(Result<List<GameObj>> result) {
                        if (!isActive()) return;
                        super.onNext(result);
                        List<GameObj> list = result.getResult();
                        if (list != null) {
                            for (GameObj obj : list) {
                                // Duplicate ids overwrite the same key, so the map holds one name
                                // per id.
                                AccountViewUtils.gameNameMap.put(obj.getSteam_appid(), obj.getName());
                            }
                            // 持久化缓存
                            SharedPreferences.Editor editor = PrefsUtils.getPreferences("game_id_name_map").edit();
                            // Every cached entry is written, not only the new ones, so the
                            // preference file mirrors the whole in-memory map.
                            for (Map.Entry<String, String> entry : AccountViewUtils.gameNameMap.entrySet()) {
                                editor.putString(entry.getKey(), entry.getValue());
                            }
                            // `apply` writes to disk in the background, so the map is already
                            // updated when this returns but the file may not be yet.
                            editor.apply();
                        }
                    }
                }));
    }

    /**
     * Both bounds are seconds strings. The response's calendar entries become day styles on the
     * month calendar, colored and counted the same way as the week row.
     */
    private void loadCalendar(String startTime, String endTime) {
        addDisposable(ApiClient.getApi().getDacPlayerCalendar(playerId, startTime, endTime, selectedSeason != null ? selectedSeason.getSeason() : null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<DACPlayerOverviewObj>>() {
                    @Override
                    public void onNext(Result<DACPlayerOverviewObj> o) {
                        if (!isActive()) return;
                        // The calendar view can be null when the current overview had no calendar
                        // card.
                        if (calendarView != null && o.getResult() != null) {
                            List<DACCalendarObj> calendarData = o.getResult().getCalendar();
                            if (calendarData != null && calendarData.size() > 0) {
                                // Old styles are cleared only when new data has arrived, so an
                                // empty response leaves the current marks in place.
                                calendarView.clearDayStyles();
                                for (DACCalendarObj item : calendarData) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("style", 7);
                                    bundle.putInt("style_color", AcCardHelper.getCountColor(activity, item.getCount()));
                                    bundle.putInt("style_count", NumberUtils.parseInt(item.getCount()));
                                    // Day times are epoch seconds and are turned into milliseconds
                                    // for the calendar view. An unparsable value goes through
                                    // `NumberUtils.parseLong` unchanged.
                                    long day = NumberUtils.parseLong(item.getDaytime()) * 1000L;
                                    calendarView.setDayStyle(day, bundle);
                                }
                            }
                        }
                    }
                }));
    }

    /**
     * `ids` is a comma-separated list of player ids. Each returned summary updates the online
     * state and current game of every match entry with the same id. Game ids whose names are not
     * cached are then requested, and the status labels on the follow-match rows are redrawn.
     */
    void refreshFriendStatus(String ids) {
        addDisposable(ApiClient.getSteamApi(false).getPlayerSummaries(ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Resultx<SteamNativeListObj>>() {
                    @Override
                    public void onNext(Resultx<SteamNativeListObj> SteamNativeListResultx) {
                        if (!isActive()) return;
                        if (SteamNativeListResultx != null && SteamNativeListResultx.getResponse() != null &&
                                SteamNativeListResultx.getResponse().getPlayers() != null) {
                            List<SteamNativeObj> steamNativeObjs = SteamNativeListResultx.getResponse().getPlayers();
                            StringBuilder sb = new StringBuilder("");
                            // Uncached game ids are joined with commas and not deduplicated. Two
                            // players in the same uncached game give "A,A", which only rewrites
                            // the same map key.
                            for (SteamNativeObj obj : steamNativeObjs) {
                                if (recentMatches != null && recentMatches.size() > 0) {
                                    for (DACMatchObj match : recentMatches) {
                                        // More than one match can belong to the same player, so
                                        // every matching entry is updated, not just the first.
                                        if (match.getPlayer_id().equals(obj.getSteamid())) {
                                            match.setState(obj.getPersonastate());
                                            match.setGameId(obj.getGameid());
                                        }
                                    }
                                }
                                // 收集未缓存的游戏ID
                                String gameId = obj.getGameid();
                                if (!StringUtils.isEmpty(gameId) && !AccountViewUtils.gameNameMap.containsKey(gameId)) {
                                    if (sb.length() > 0) {
                                        sb.append(",");
                                    }
                                    sb.append(gameId);
                                }
                            }
                            // 请求未缓存的游戏名称
                            if (sb.length() > 0) {
                                cacheGameNames(sb.toString());
                            }
                            // Update user status
                            LinearLayout ll = null;
                            if (followMatchesCardView != null) {
                                ll = followMatchesCardView.findViewById(R.id.ll_follow_matches_container);
                            }
                            int c = ll != null ? ll.getChildCount() : 0;
                            // Rows and `recentMatches` are paired by index. That only holds when
                            // the counts match, so with a different count, or zero rows, no status
                            // is written.
                            if (c == recentMatches.size() && c > 0) {
                                for (int i = 0; i < c; i++) {
                                    TextView tv_status = ll.getChildAt(i).findViewById(R.id.tv_user_status);
                                    DACMatchObj match = recentMatches.get(i);
                                    AccountViewUtils.setUserStatus(tv_status, match.getState(), match.getGameId());
                                }
                            }
                        }
                    }
                }));
    }

    /**
     * A message counts as new only when its text is non-empty and its time is strictly later than
     * the stored `dac_message_time`. A missing stored value counts as 0.
     */
    private boolean hasNewMessage(DACPlayerOverviewObj o) {
        String time = PrefsUtils.getString("dac_message_time", "");
        long lastTime = 0;
        if (!StringUtils.isEmpty(time)) {
            // The stored value is the raw message_time, so it is parsed the same way.
            lastTime = (long) Double.parseDouble(time);
        }
        long messageTime = 0;
        if (!StringUtils.isEmpty(o.getMessage_time())) {
            // message_time may carry a fraction. It is parsed as a double and truncated, so "12.9"
            // compares as 12.
            messageTime = (long) Double.parseDouble(o.getMessage_time());
        }
        // Both sides are truncated to whole numbers. A stored "100" against a new "100.5" compares
        // 100 < 100, which is false, so the message stays hidden.
        return !StringUtils.isEmpty(o.getMessage()) && lastTime < messageTime;
    }

    /**
     * Draws the button from `overview.isIs_follow()` and attaches a new click listener. Without an
     * overview it does nothing.
     */
    private void bindFollowButton() {
        if (overview == null) {
            return;
        }
        updateFollowButton(overview.isIs_follow());
        mFollowTextView.setOnClickListener(new FollowClickListener(this));
    }

    /**
     * The font must be set before the text, because the texts start with glyph characters that
     * need it. Followed and not followed use different labels and background colors.
     */
    void updateFollowButton(boolean follow) {
        ViewUtils.setFont(mFollowTextView, 0);
        String str4 = "\uf067 " + getString(R.string.follow);
        String str5 = "\uf00c " + getString(R.string.has_followed);
        if (follow) {
            mFollowTextView.setText(str5);
            mFollowTextView.setBackgroundColor(getResources().getColor(R.color.dac_pink));
            return;
        }
        mFollowTextView.setText(str4);
        mFollowTextView.setBackgroundColor(getResources().getColor(R.color.dac_red));
    }

    /**
     * Shows the season selector with the selected season's description. It is hidden when no
     * season is known.
     */
    private void updateSeasonView() {
        if (selectedSeason != null) {
            tv_season.setText(selectedSeason.getDesc());
            ViewUtils.setFont(tv_season_arrow, 0);
            tv_season_arrow.setText("\uf0d7");
            vg_season.setVisibility(View.VISIBLE);
            // The click listener is attached only once, so later rebinds keep the same listener on
            // this view.
            if (!vg_season.hasOnClickListeners()) {
                vg_season.setOnClickListener(new SeasonMenuClickListener(this));
            }
        } else {
            vg_season.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the credit description below the credit score label. The call is ignored if the
     * activity is gone or finishing, or if the description is empty. It also does nothing while
     * the popup is already showing.
     */
    void showCreditPopup(String credit_desc) {
        if (activity == null || activity.isFinishing() || StringUtils.isEmpty(credit_desc)) {
            return;
        }
        ImageView arrow = new ImageView(activity);
        int sizeArrow = DisplayUtils.dp2px(activity, 10f);
        // The arrow and text are built only on the first call. Later calls reuse `creditPopup` and
        // keep the first description.
        if (creditPopup == null) {
            LinearLayout parent = new LinearLayout(activity);
            parent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            parent.setOrientation(LinearLayout.VERTICAL);
            // Elevation exists only from API 21 up, so older versions get no shadow.
            if (Build.VERSION.SDK_INT >= 21) {
                parent.setElevation(DisplayUtils.dp2px(activity, 2f));
            }
            arrow.setLayoutParams(new LinearLayout.LayoutParams(sizeArrow, DisplayUtils.dp2px(activity, 6f)));
            arrow.setImageDrawable(DisplayUtils.getTriangleDrawable(sizeArrow, DisplayUtils.dp2px(activity, 6f), 1, getResources().getColor(R.color.text_primary_color_alpha90)));
            parent.addView(arrow);

            TextView content = new TextView(activity);
            content.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            content.setPadding(sizeArrow, sizeArrow, sizeArrow, sizeArrow);
            content.setBackgroundDrawable(DisplayUtils.getRoundRectDrawable(DisplayUtils.dp2px(activity, 4f), getResources().getColor(R.color.text_primary_color_alpha90), getResources().getColor(R.color.text_primary_color_alpha90)));
            content.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.text_size_11));
            content.setTextColor(activity.getResources().getColor(R.color.text_hint_color));
            content.setText(credit_desc);
            parent.addView(content);
            int widthPx = DisplayUtils.getViewWidth(content);
            // Popup height is the text block plus the 6dp arrow above it. Width is the measured
            // width of the text.
            int hightPx = DisplayUtils.getViewHeight(content) + DisplayUtils.dp2px(activity, 6f);

            // A focusable popup that also has a background drawable gets dismissed by touches
            // outside it, which is how this popup closes.
            creditPopup = new PopupWindow(parent, widthPx, hightPx, true);
            creditPopup.setTouchable(true);
            creditPopup.setBackgroundDrawable(new BitmapDrawable());
            creditPopup.setAnimationStyle(R.style.DropDownPopupWindowAnimation);
        }
        if (!creditPopup.isShowing()) {
            int[] location = new int[2];
            mCreditScoreTextView.getLocationOnScreen(location);
            int widthIcon = DisplayUtils.getViewWidth(mCreditScoreTextView);
            int heightIcon = DisplayUtils.getViewHeight(mCreditScoreTextView);
            // The popup's left edge is set from the label's right edge, backed off by three arrow
            // widths and 25dp. At density 3, a label at x = 500 with width 200 gives 700 − 90 − 75
            // = 535.
            int offsetX = widthIcon + location[0] - sizeArrow * 3 - DisplayUtils.dp2px(activity, 25f);
            int offsetY = heightIcon + location[1] + DisplayUtils.dp2px(activity, 2f);
            // Shifts the arrow right by three arrow widths, to match the three widths taken off
            // `offsetX`.
            arrow.setTranslationX(sizeArrow * 3);
            creditPopup.showAtLocation(mCreditScoreTextView, Gravity.NO_GRAVITY, offsetX, offsetY);
        }
    }

    /**
     * Rebuilds every part of the page from `overview`. It sets the header, messages, player info,
     * credit, follow button and statistics, then clears `vg_content_list` and appends cards in a
     * fixed order: menu, rank trend, matches, activity, calendar, two five-slot lists, friends and
     * finally the hidden follow-match card.
     */
    private void bindData() {
        showContent();
        // When no player id was passed, it comes from the returned player info. If that is empty
        // too and this is the user's own page, the logged-in account's id is used.
        if (playerId == null && overview.getPlayer_info() != null) {
            if (!StringUtils.isEmpty(overview.getPlayer_info().getSteamid())) {
                playerId = overview.getPlayer_info().getSteamid();
            } else if (isSelf) {
                playerId = UserUtils.getSteamId();
            }
        }
        // Match header image height to the player info block
        ViewGroup.LayoutParams headerParams = mIvHeadImage.getLayoutParams();
        // The background head image is sized to cover the player info block, the expand label and
        // the header grid combined.
        headerParams.height = DisplayUtils.getViewHeight(mVgPlayerInfoWrapper) + DisplayUtils.getViewHeight(tv_data_expand)
                + DisplayUtils.getViewHeight(rv_header_data);
        mIvHeadImage.setLayoutParams(headerParams);
        if (overview == null) {
            return;
        }
        // Update season view
        updateSeasonView();
        // The dismiss listener gets this message's time, so the time can be compared by
        // `hasNewMessage` on later loads.
        if (hasNewMessage(overview)) {
            mVgMessage.setVisibility(View.VISIBLE);
            ((TextView) mVgMessage.findViewById(R.id.tv_content)).setText(overview.getMessage());
            ImageView iv = (ImageView) mVgMessage.findViewById(R.id.iv_cancel);
            final String messageTime = overview.getMessage_time();
            iv.setOnClickListener(new DismissMessageClickListener(this, messageTime));
        } else {
            mVgMessage.setVisibility(View.GONE);
        }
        // bind player info
        if (overview.getPlayer_info() != null) {
            // With player info the binding card is hidden. Without it, the info views are hidden
            // and, on the user's own page, the binding fragment is shown so an account can be
            // linked.
            mPlayerInfoCardView.setVisibility(View.VISIBLE);
            mIvHeadImage.setVisibility(View.VISIBLE);
            ImageLoader.loadRoundedImage(
                    overview.getPlayer_info().getAvatar(), mIvAvatar,
                    DisplayUtils.dp2px(getContext(), 2f),
                    R.drawable.common_default_game_avatar_74x74
            );
            mTvNickname.setText(overview.getPlayer_info().getNickname());
            mUpdateDescTextView.setVisibility(View.VISIBLE);
            mUpdateDescTextView.setText(String.format(getString(R.string.steam_id_format), overview.getPlayer_info().getSteam_id32()));
            rootView.findViewById(R.id.vg_bind_card_container).setVisibility(View.GONE);
        } else {
            mPlayerInfoCardView.setVisibility(View.GONE);
            mIvHeadImage.setVisibility(View.GONE);
            mUpdateDescTextView.setVisibility(View.GONE);
            if (isSelf) {
                rootView.findViewById(R.id.vg_bind_card_container).setVisibility(View.VISIBLE);
                // The existing child fragment is looked up by its container first, so reloads do
                // not stack a second binding fragment.
                bindingFragment = (GameBindingFragment) getChildFragmentManager().findFragmentById(R.id.vg_bind_card_container);
                if (bindingFragment == null) {
                    bindingFragment = GameBindingFragment.newInstance("dac");
                    // `commitAllowingStateLoss` lets the transaction go through even if the
                    // response arrives after the fragment's state was saved.
                    getChildFragmentManager().beginTransaction()
                            .add(R.id.vg_bind_card_container, bindingFragment)
                            .commitAllowingStateLoss();
                }
            }
        }
        String credit_desc = overview.getCredit_desc();
        String credit_score = overview.getCredit_score();
        // The credit label shows only when a score is present. Its click passes the description to
        // `DataTypeClickListener`.
        if (!StringUtils.isEmpty(credit_score)) {
            mCreditScoreTextView.setVisibility(View.VISIBLE);
            mCreditScoreTextView.setText(String.format(getString(R.string.credit_score_format), credit_score));
            mCreditScoreTextView.setOnClickListener(new DataTypeClickListener(this, credit_desc));
        } else {
            mCreditScoreTextView.setVisibility(View.GONE);
        }
        // Other players' pages show the follow button. On the user's own page it is hidden, though
        // `bindFollowButton` at the end still binds it.
        if (isSelf) {
            mFollowTextView.setVisibility(View.GONE);
        } else {
            mFollowTextView.setVisibility(View.VISIBLE);
            bindFollowButton();
        }
        // An already active binding fragment is asked to refresh, so it matches the new overview.
        if (bindingFragment != null && bindingFragment.isActive()) {
            bindingFragment.refresh();
        }
        // Fills the main figures, the optional icons (tinted white), the header and detail grids
        // and the radar chart. A missing image URL hides that icon.
        if (overview.getStats() != null) {
            DACPlayerStatsObj statsObj = overview.getStats();
            tv_dac_data_main1.setText(statsObj.getMain1());
            tv_dac_data_main2.setText(statsObj.getMain2());
            if (!StringUtils.isEmpty(statsObj.getImg1())) {
                iv_dac_data_img1.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(statsObj.getImg1(), iv_dac_data_img1);
                iv_dac_data_img1.setColorFilter(getResources().getColor(R.color.white));
            } else {
                iv_dac_data_img1.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(statsObj.getImg2())) {
                iv_dac_data_img2.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(statsObj.getImg2(), iv_dac_data_img2);
                iv_dac_data_img2.setColorFilter(getResources().getColor(R.color.white));
            } else {
                iv_dac_data_img2.setVisibility(View.GONE);
            }
            tv_dac_data_desc1.setText(statsObj.getDesc1());
            tv_dac_data_desc2.setText(statsObj.getDesc2());
            detailItems.clear();
            detailItems.addAll(statsObj.getDetails());
            headerItems.clear();
            headerItems.addAll(statsObj.getHeaders());
            headerAdapter.notifyDataSetChanged();
            detailAdapter.notifyDataSetChanged();
            PubgCardBinder.bindRadarChart(mRadarChartWarpper, statsObj.getRadar());
            // Each load starts collapsed. Calling the toggle with the flag false animates the grid
            // closed if the label still says fold, and otherwise snaps it to zero height.
            dataExpanded = false;
            tv_data_expand.setVisibility(View.VISIBLE);
            ViewUtils.setFont(tv_data_expand, 0);
            tv_data_expand.setOnClickListener(new FlagToggleClickListener(this));
            toggleExpandedData();
        } else {
            toggleExpandedData();
            tv_data_expand.setVisibility(View.GONE);
        }
        // bind content list
        vg_content_list.removeAllViews();
        // The menu card holds a horizontal, non-scrolling-vertically list of menu entries from the
        // overview.
        if (!StringUtils.isEmptyList(overview.getMenu())) {
            View content = LayoutInflater.from(activity).inflate(R.layout.layout_list_content_cardview, vg_content_list, false);
            ((RecyclerView) content.findViewById(R.id.rv)).setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            // A fresh adapter per card, so the removed card's RecyclerView is not kept observing it.
            menuAdapter = new ContentMenuAdapter(this, activity, menuItems, R.layout.item_menu);
            ((RecyclerView) content.findViewById(R.id.rv)).setAdapter(menuAdapter);
            // The list is filled after the adapter is attached and then the adapter is notified,
            // since the adapter shares `menuItems`.
            menuItems.clear();
            menuItems.addAll(overview.getMenu());
            menuAdapter.notifyDataSetChanged();
            vg_content_list.addView(content);
        }
        // Latest Rank (Match List) card
        if (overview.getLatest_rank() != null && overview.getLatest_rank().getMatch_list() != null
                && overview.getLatest_rank().getMatch_list().size() > 0) {
            // The rank card shows a ten-column grid of recent placements, the average rank and a
            // collapsible trend chart of the level of each match.
            List<DACMatchObj> list = overview.getLatest_rank().getMatch_list();
            View rankCard = LayoutInflater.from(activity).inflate(R.layout.view_ac_recent_matches_card, vg_content_list, false);
            TextView tvTitle = rankCard.findViewById(R.id.tv_layout_all_title);
            TextView tvDesc = rankCard.findViewById(R.id.tv_layout_all_action_text);
            RecyclerView rv = rankCard.findViewById(R.id.rv_matches);
            lineChartContainer = rankCard.findViewById(R.id.vg_line_chart_container);
            LineChart lineChart = rankCard.findViewById(R.id.line_chart_trend);
            trendExpandText = rankCard.findViewById(R.id.tv_trend_chart_expand);
            rv.setLayoutManager(new GridLayoutManager(activity, 10) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            // Each rank cell is one tenth of the screen width minus 100dp. With a 1080px screen at
            // density 3 that is (1080 − 300) / 10 = 78px.
            int itemWidth = (DisplayUtils.getScreenWidth(activity) - DisplayUtils.dp2px(activity, 100f)) / 10;
            RankAdapter adapter = new RankAdapter(this, activity, list, R.layout.item_ac_matches_rank, itemWidth);
            rv.setAdapter(adapter);
            tvTitle.setText(getString(R.string.nearly_20_games));
            // Only the first character, the "#", gets the 12 text size. The rank number keeps the
            // view's own size.
            SpannableString spannableString = new SpannableString("#" + overview.getLatest_rank().getAvg_rank());
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(activity.getResources().getDimensionPixelSize(R.dimen.text_size_12));
            spannableString.setSpan(absoluteSizeSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvDesc.setText(spannableString);

            // Setup line chart - height is 120/367 of the screen width
            int trendChartHeightPx = (int) ((120f * DisplayUtils.getScreenWidth(activity)) / 367f + 0.5f);
            android.view.ViewGroup.LayoutParams lpChart = lineChart.getLayoutParams();
            if (lpChart.height != trendChartHeightPx) {
                lpChart.height = trendChartHeightPx;
                lineChart.setLayoutParams(lpChart);
            }
            ChartStyler.styleLineChart(lineChart, 0xFFFFFFFF, true, true);

            AxisBase leftAxis = lineChart.getAxisLeft();
            // Maps each level, written as a float string like "5.0", to its description. The axis
            // formatter looks up labels there and prints blank padding for any other value.
            final Map<String, String> levelDescMap = new HashMap<>(16);
            leftAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    String desc = levelDescMap.get("" + value);
                    return desc != null ? desc : "    ";
                }
            });
            lineChart.getXAxis().setDrawLabels(false);

            ArrayList<Entry> trendEntries = new ArrayList<>();
            // Min and max start from the first match, and the loop then scans all of them.
            float minLevel = NumberUtils.parseFloat(list.get(0).getLevel());
            float maxLevel = minLevel;
            for (int i = 0; i < list.size(); i++) {
                // The list is read backward, so the last list element becomes x = 0 and the first
                // element is plotted at the right end.
                DACMatchObj match = list.get(list.size() - 1 - i);
                float level = NumberUtils.parseFloat(match.getLevel());
                if (level > maxLevel) maxLevel = level;
                if (level < minLevel) minLevel = level;
                // When several matches share a level, the description from the one read last,
                // earlier in the list, wins.
                levelDescMap.put("" + level, match.getLevel_desc());
                trendEntries.add(new Entry(i, level, match));
            }
            // Above a six-level spread only the lowest and highest levels keep their labels. For
            // levels 2 to 10, every axis line between them is blank.
            if (maxLevel - minLevel > 6) {
                for (Iterator<Map.Entry<String, String>> it = levelDescMap.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<String, String> entry = it.next();
                    float level = NumberUtils.parseFloat(entry.getKey());
                    if (level != minLevel && level != maxLevel) {
                        it.remove();
                    }
                }
            }

            // Forced label counts put one label on each whole level. Levels 3 to 8 give six labels
            // at 3, 4, … 8, matching the map keys.
            if (maxLevel > minLevel) {
                leftAxis.setLabelCount((int) (maxLevel - minLevel + 1), true);
                leftAxis.setAxisMinimum(minLevel);
                leftAxis.setAxisMaximum(maxLevel);
            } else {
                // When every level is the same, the axis spans one level above and below with
                // three labels. Only the middle one has a description.
                leftAxis.setLabelCount(3, true);
                leftAxis.setAxisMinimum(minLevel - 1);
                leftAxis.setAxisMaximum(maxLevel + 1);
            }

            LineDataSet trendLine = new LineDataSet(trendEntries, "");
            trendLine.setLineWidth(1.5f);
            trendLine.setColor(getResources().getColor(R.color.dac_red));
            trendLine.setCircleColor(getResources().getColor(R.color.dac_red));
            trendLine.setCircleRadius(3f);
            trendLine.setCircleHoleRadius(1.5f);
            trendLine.setDrawValues(false);
            trendLine.setDrawHighlightIndicators(false);

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(trendLine);
            lineChart.setData(new LineData(dataSets));

            // The marker receives the match attached to each entry as its data when a point is
            // highlighted.
            MarkerView mv = new CSGOB5TrendMarkerView(activity);
            mv.setChartView(lineChart);
            lineChart.setMarker(mv);
            lineChart.invalidate();

            vg_content_list.addView(rankCard);

            // Setup expand button
            trendExpandText.setVisibility(View.VISIBLE);
            ViewUtils.setFont(trendExpandText, 0);
            // `ExpandToggleClickListener` flips `trendExpanded` and then calls `toggleTrendChart`.
            trendExpandText.setOnClickListener(new ExpandToggleClickListener(this));

            // Set before the toggle so the expand animation has its target height. With
            // `trendExpanded` false on a fresh label, the chart is just set to zero height.
            trendChartHeight = trendChartHeightPx;
            toggleTrendChart();
        }
        // Matches (compact)
        if (overview.getMatches() != null && overview.getMatches().size() > 0) {
            // Fills up to five fixed slots from the match list and hides the rest. The divider is
            // hidden on the last visible slot. A three-match list shows slots 0–2 with no divider
            // under slot 2, and slots 3 and 4 are hidden.
            List<DACMatchObj> list = overview.getMatches();
            View matchCard = LayoutInflater.from(activity).inflate(R.layout.view_ac_matches_card, vg_content_list, false);
            int[] ids = new int[]{R.id.vg_operators_card_item_0, R.id.vg_operators_card_item_1, R.id.vg_operators_card_item_2, R.id.vg_operators_card_item_3, R.id.vg_operators_card_item_4};
            ViewGroup[] vg_card_matches = new ViewGroup[5];
            for (int i = 0; i < 5; i++) {
                vg_card_matches[i] = (ViewGroup) matchCard.findViewById(ids[i]);
                if (i >= list.size()) {
                    vg_card_matches[i].setVisibility(View.GONE);
                } else {
                    vg_card_matches[i].setVisibility(View.VISIBLE);
                    BaseRecyclerAdapter.ViewHolder itemHolder = new BaseRecyclerAdapter.ViewHolder(R.layout.item_dac_match_preview, vg_card_matches[i]);
                    itemHolder.getView(R.id.divider).setVisibility((i == 4 || i == list.size() - 1) ? View.GONE : View.VISIBLE);
                    AcCardHelper.bindMatch(itemHolder, list.get(i));
                }
            }
            matchCard.findViewById(R.id.vg_all_bottom).setOnClickListener(new MatchListClickListener(this));
            vg_content_list.addView(matchCard);
        }
        // Activity card
        ActivityObj activityObj = overview.getActivity();
        // The card appears unless a value other than "1" is stored under `activity_shown` plus the
        // activity id. A missing key defaults to "1", so it shows.
        boolean showActivity = activityObj != null && "1".equals(PrefsUtils.getString("activity_shown" + activityObj.getActivity_id(), "1"));
        if (showActivity) {
            ViewGroup activityCard = (ViewGroup) LayoutInflater.from(this.activity).inflate(R.layout.item_game_data_activity_card, vg_content_list, false);
            TextView tv = activityCard.findViewById(R.id.tv_dont_display);
            // Both the "don't display" action and the join action get the card and activity, so
            // they can act on this specific card.
            tv.setOnClickListener(new ActivityTipsClickListener(this, activityCard, activityObj));
            PubgCardBinder.bindActivityCard(activityCard,
                    overview.getActivity(),
                    new JoinActivityClickListener(this, activityObj)
            );
            vg_content_list.addView(activityCard);
        }
        // Interactive Calendar card
        if (overview.getCalendar() != null && overview.getCalendar().size() > 0) {
            List<DACCalendarObj> list = overview.getCalendar();
            int size = list.size();
            // Builds the week count row and the month calendar from calendar entries ordered
            // newest first. `list.get(0)` is treated as the latest day.
            View calendarCard = LayoutInflater.from(activity).inflate(R.layout.view_ac_calendar_card, vg_content_list, false);
            weekCountLayout = calendarCard.findViewById(R.id.ll_week_match_count);
            calendarContainer = calendarCard.findViewById(R.id.vg_calendar_container);
            calendarView = calendarCard.findViewById(R.id.calendar);
            prevMonthButton = calendarCard.findViewById(R.id.prev_month);
            currentMonthText = calendarCard.findViewById(R.id.tv_current_month);
            nextMonthButton = calendarCard.findViewById(R.id.next_month);
            calendarExpandText = calendarCard.findViewById(R.id.tv_calendar_expand);
            ListSectionHeader sh = calendarCard.findViewById(R.id.lsh);
            sh.setTitleText(getString(isSelf ? R.string.my_match_calendar : R.string.match_calendar));

            // Populate the last seven days, padding missing days before the oldest entry
            weekCountLayout.removeAllViews();
            // `index` is how many entries come before the last seven. A negative value is the
            // number of blank days to pad before the oldest entry.
            int index = size - 7;
            List<String> days = new ArrayList<>();
            if (index < 0) {
                // Each padded day is counted backward from the oldest entry. With four entries,
                // index is −3 and the pads fall 3, 2 and 1 days before it, stored as seconds
                // strings.
                for (int i = 0; i < -index; i++) {
                    long daytime = DateUtils.toMillis(list.get(size - 1).getDaytime());
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(daytime);
                    calendar.add(Calendar.DAY_OF_MONTH, i + index);
                    days.add("" + calendar.getTimeInMillis() / 1000);
                }
            }
            // Slot i shows entry `size − 1 − (i + index)`, oldest first. With ten entries index is
            // 3, and slots 0–6 show entries 6 down to 0, the seven newest.
            for (int i = 0; i < 7; i++) {
                int i2 = i + index;
                View view = layoutInflater.inflate(R.layout.item_match_count, weekCountLayout, false);
                TextView tvDaytime = view.findViewById(R.id.tv_daytime);
                TextView tvCount = view.findViewById(R.id.tv_count);
                if (i2 < 0) {
                    tvDaytime.setText(DateUtils.format(days.get(i), "MM-dd"));
                    tvCount.setText(null);
                    tvCount.setBackgroundDrawable(null);
                    tvCount.setClickable(false);
                } else {
                    // Real days get a count badge whose color comes from the count, and a listener
                    // for that day. Padded days keep only their date.
                    DACCalendarObj countObj = list.get(size - 1 - i2);
                    tvDaytime.setText(DateUtils.format(countObj.getDaytime(), "MM-dd"));
                    ViewUtils.setFont(tvCount, 2);
                    tvCount.setText(countObj.getCount());
                    tvCount.setBackgroundDrawable(DisplayUtils.getRoundDrawable(DisplayUtils.dp2px(activity, 12f), AcCardHelper.getCountColor(activity, countObj.getCount())));
                    tvCount.setOnClickListener(new CalendarDayClickListener(this, countObj));
                }
                weekCountLayout.addView(view);
            }

            calendarContainer.setVisibility(View.VISIBLE);
            calendarExpandText.setVisibility(View.VISIBLE);
            ViewUtils.setFont(calendarExpandText, 0);

            // `setup` runs before the listeners, date range and current date are applied to the
            // calendar.
            calendarView.setup();
            calendarView.setOnDaySelectedListener(new EZCalendarView.DaySelectedListener() {
                @Override
                public void onDaySelected(EZCalendarView view, Calendar day) {
                    // Only days marked by `loadCalendar` open the match list. Unmarked days are
                    // ignored.
                    if (view.getDayStyle(day) == null) return;
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH),
                            day.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
                    // The day is taken at local midnight in epoch seconds. Integer division also
                    // drops the millisecond part that `set` leaves from `getInstance`.
                    String date = String.valueOf(calendar.getTimeInMillis() / 1000);
                    startActivity(DACMatchListActivity.createIntent(activity, playerId, date, null, null,
                            selectedSeason != null ? selectedSeason.getSeason() : null));
                }
            });
            calendarView.setOnMonthChangedListener(new EZCalendarView.MonthChangedListener() {
                @Override
                public void onMonthChanged(EZCalendarView view, Calendar calendar) {
                    String date = String.valueOf(calendar.getTimeInMillis() / 1000);
                    currentMonthText.setText(DateUtils.formatWithLocale(activity, date, "MMMMy"));
                }
            });
            calendarView.setOnUpdateNavButtonListener(new EZCalendarView.NavButtonListener() {
                @Override
                public void onUpdateNavButton(int targetAlpha, boolean hasPrevious, boolean hasNext) {
                    // Month navigation buttons are enabled and fully opaque only when the calendar
                    // reports a month in that direction. Otherwise they are disabled and dimmed to
                    // 0.4.
                    if (hasPrevious) {
                        prevMonthButton.setEnabled(true);
                        prevMonthButton.setAlpha(1.0f);
                    } else {
                        prevMonthButton.setEnabled(false);
                        prevMonthButton.setAlpha(0.4f);
                    }
                    if (hasNext) {
                        nextMonthButton.setEnabled(true);
                        nextMonthButton.setAlpha(1.0f);
                    } else {
                        nextMonthButton.setEnabled(false);
                        nextMonthButton.setAlpha(0.4f);
                    }
                }
            });
            prevMonthButton.setOnClickListener(new PreviousTabClickListener(this));
            nextMonthButton.setOnClickListener(new NextTabClickListener(this));

            // The range starts on the first day of the month before the latest play and ends on
            // the last day of that month. A latest day of 15 March gives 1 February to 31 March,
            // keeping the time of day.
            long latestPlayTime = NumberUtils.parseLong(list.get(0).getDaytime()) * 1000;
            Calendar minDateCalendar = Calendar.getInstance();
            minDateCalendar.setTimeInMillis(latestPlayTime);
            minDateCalendar.add(Calendar.MONTH, -1);
            minDateCalendar.set(Calendar.DAY_OF_MONTH, 1);
            Calendar maxDateCalendar = Calendar.getInstance();
            maxDateCalendar.setTimeInMillis(latestPlayTime);
            maxDateCalendar.set(Calendar.DAY_OF_MONTH, maxDateCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            calendarView.setMinDate(minDateCalendar.getTimeInMillis());
            calendarView.setMaxDate(maxDateCalendar.getTimeInMillis());
            // The calendar opens on the month of the latest play, and its styles are requested for
            // the same two-month range in seconds.
            calendarView.setDate(maxDateCalendar.getTimeInMillis(), false);
            loadCalendar("" + DateUtils.toSeconds(minDateCalendar.getTimeInMillis()), "" + DateUtils.toSeconds(maxDateCalendar.getTimeInMillis()));

            // `ToggleFlagClickListener` flips `animateCalendar` and then calls
            // `toggleWeekCalendar`.
            calendarExpandText.setOnClickListener(new ToggleFlagClickListener(this));
            vg_content_list.addView(calendarCard);

            // Calculate heights for animation
            weekCollapsedHeight = DisplayUtils.getViewHeight(weekCountLayout);
            // Both are measured after the card is attached while the container is visible, before
            // `toggleWeekCalendar` collapses it.
            monthCalendarHeight = DisplayUtils.getViewHeight(calendarContainer);

            // Apply the current expand state
            toggleWeekCalendar();
        }
        // Favour chess
        if (overview.getFavour_chess() != null && overview.getFavour_chess().size() > 0) {
            // Like the matches card, this fills up to five slots. Each one is bound with the
            // player id and season, so its own click can open details for that entry.
            List<DACChessStatsObj> list = overview.getFavour_chess();
            View chessCard = LayoutInflater.from(activity).inflate(R.layout.view_ac_chess_card, vg_content_list, false);
            int[] ids = new int[]{R.id.vg_operators_card_item_0, R.id.vg_operators_card_item_1, R.id.vg_operators_card_item_2, R.id.vg_operators_card_item_3, R.id.vg_operators_card_item_4};
            ViewGroup[] vg_card_chess = new ViewGroup[5];
            for (int i = 0; i < 5; i++) {
                vg_card_chess[i] = (ViewGroup) chessCard.findViewById(ids[i]);
                if (i >= list.size()) {
                    vg_card_chess[i].setVisibility(View.GONE);
                } else {
                    vg_card_chess[i].setVisibility(View.VISIBLE);
                    BaseRecyclerAdapter.ViewHolder itemHolder = new BaseRecyclerAdapter.ViewHolder(R.layout.view_ac_chess_card, vg_card_chess[i]);
                    itemHolder.getView(R.id.divider).setVisibility((i == 4 || i == list.size() - 1) ? View.GONE : View.VISIBLE);
                    AcCardHelper.bindChess(itemHolder, list.get(i), playerId, selectedSeason != null ? selectedSeason.getSeason() : null);
                }
            }
            chessCard.findViewById(R.id.vg_all_bottom).setOnClickListener(new FavourChessClickListener(this));
            vg_content_list.addView(chessCard);
        }
        // Favour buff
        if (overview.getFavour_buff() != null && overview.getFavour_buff().size() > 0) {
            List<DACBuffStatsObj> list = overview.getFavour_buff();
            View buffCard = LayoutInflater.from(activity).inflate(R.layout.view_ac_buff_card, vg_content_list, false);
            int[] ids = new int[]{R.id.vg_operators_card_item_0, R.id.vg_operators_card_item_1, R.id.vg_operators_card_item_2, R.id.vg_operators_card_item_3, R.id.vg_operators_card_item_4};
            ViewGroup[] vg_card_buff = new ViewGroup[5];
            for (int i = 0; i < 5; i++) {
                vg_card_buff[i] = (ViewGroup) buffCard.findViewById(ids[i]);
                if (i >= list.size()) {
                    vg_card_buff[i].setVisibility(View.GONE);
                } else {
                    vg_card_buff[i].setVisibility(View.VISIBLE);
                    BaseRecyclerAdapter.ViewHolder itemHolder = new BaseRecyclerAdapter.ViewHolder(R.layout.view_ac_buff_card, vg_card_buff[i]);
                    itemHolder.getView(R.id.divider).setVisibility((i == 4 || i == list.size() - 1) ? View.GONE : View.VISIBLE);
                    AcCardHelper.bindBuff(itemHolder, list.get(i), playerId, selectedSeason != null ? selectedSeason.getSeason() : null);
                }
            }
            buffCard.findViewById(R.id.vg_all_bottom).setOnClickListener(new FavourBuffClickListener(this));
            vg_content_list.addView(buffCard);
        }
        // Friend rank
        if (overview.getFriends() != null && overview.getFriends().size() > 0) {
            List<PlayerInfoObj> list = overview.getFriends();
            // The user's own rank is inserted at the front of the overview's friend list itself.
            // Slot 0 then shows the user, marked as such, and gets no divider.
            if (overview.getUser_rank() != null) {
                list.add(0, overview.getUser_rank());
            }
            friendsCardView = LayoutInflater.from(activity).inflate(R.layout.view_ac_friends_card, vg_content_list, false);
            int[] ids = new int[]{R.id.vg_operators_card_item_0, R.id.vg_operators_card_item_1, R.id.vg_operators_card_item_2, R.id.vg_operators_card_item_3, R.id.vg_operators_card_item_4};
            ViewGroup[] vg_card_friends = new ViewGroup[5];
            for (int i = 0; i < 5; i++) {
                vg_card_friends[i] = (ViewGroup) friendsCardView.findViewById(ids[i]);
                if (i >= list.size()) {
                    vg_card_friends[i].setVisibility(View.GONE);
                } else {
                    vg_card_friends[i].setVisibility(View.VISIBLE);
                    BaseRecyclerAdapter.ViewHolder itemHolder = new BaseRecyclerAdapter.ViewHolder(R.layout.view_ac_friends_card, vg_card_friends[i]);
                    itemHolder.getView(R.id.divider).setVisibility(((i == 0 && overview.getUser_rank() != null) || i == 4 || i == list.size() - 1) ? View.GONE : View.VISIBLE);
                    AcCardHelper.bindFriend(itemHolder, list.get(i), i == 0 && overview.getUser_rank() != null);
                }
            }
            friendsCardView.findViewById(R.id.vg_all_bottom).setOnClickListener(new FriendRankClickListener(this));
            vg_content_list.addView(friendsCardView);
        }
        // Follow matches card, hidden until filled
        followMatchesCardView = LayoutInflater.from(activity).inflate(R.layout.view_ac_follow_matches_card, vg_content_list, false);
        // Created even when there is no follow data. It stays hidden until other code fills and
        // shows it.
        followMatchesCardView.setVisibility(View.GONE);
        vg_content_list.addView(followMatchesCardView);
        // Check follow status (auth required)
        if (isSelf && UserUtils.isLoggedIn()) {
            // Follow-match data is only loaded for a logged-in user on their own page.
            loadFollowStatus();
        }
        bindFollowButton();
    }

    /**
     * Switches the calendar card between the week row and the month calendar. It expands or
     * collapses with animation, or, when the label does not show the expanded state, just sets the
     * collapsed height.
     */
    void toggleWeekCalendar() {
        if (calendarContainer == null || calendarExpandText == null) return;
        // Heights that are unmeasured or not increasing leave the card as it is. This also keeps
        // the progress division below from dividing by zero.
        if (weekCollapsedHeight <= 0 || monthCalendarHeight <= weekCollapsedHeight) return;

        if (animateCalendar) {
            // Animate expand
            ValueAnimator va = ValueAnimator.ofInt(weekCollapsedHeight, monthCalendarHeight);
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    if (calendarContainer != null) {
                        ViewGroup.LayoutParams params = calendarContainer.getLayoutParams();
                        params.height = value;
                        calendarContainer.setLayoutParams(params);
                    }
                    // Progress runs from 1 at the week height to 0 at the month height. With week
                    // 100 and month 600, a value of 350 gives (350 − 600) / (100 − 600) = 0.5.
                    float progress = (float) (value - monthCalendarHeight) / (weekCollapsedHeight - monthCalendarHeight);
                    weekCountLayout.setAlpha(progress);
                    // The week row becomes invisible once fully faded, so it takes no touches
                    // under the calendar.
                    if (progress == 0) {
                        weekCountLayout.setVisibility(View.INVISIBLE);
                    }
                }
            });
            va.start();
            addAnimator(va);
            calendarExpandText.setText(getString(R.string.this_week) + " \uf0d8");
        } else {
            weekCountLayout.setVisibility(View.VISIBLE);
            // The label shows "this week" only after an expand. In that case the month calendar
            // animates shut; otherwise it is set to zero height at once.
            if (calendarExpandText.getText().toString().contains(getString(R.string.this_week))) {
                ValueAnimator va = ValueAnimator.ofInt(monthCalendarHeight, 0);
                va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (Integer) animation.getAnimatedValue();
                        if (calendarContainer != null) {
                            ViewGroup.LayoutParams params = calendarContainer.getLayoutParams();
                            params.height = value;
                            calendarContainer.setLayoutParams(params);
                        }
                        // The week row fades back in as the calendar shrinks. At half of a 600px
                        // height, a value of 300 gives (600 − 300) / 600 = 0.5.
                        float progress = (float) (monthCalendarHeight - value) / monthCalendarHeight;
                        weekCountLayout.setAlpha(progress);
                    }
                });
                va.start();
                addAnimator(va);
            } else {
                ViewGroup.LayoutParams params = calendarContainer.getLayoutParams();
                params.height = 0;
                calendarContainer.setLayoutParams(params);
                weekCountLayout.setAlpha(1f);
            }
            calendarExpandText.setText(getString(R.string.this_month) + " \uf0d7");
        }
    }

    /**
     * Expands the detail grid to its measured height or collapses it to zero, depending on
     * `dataExpanded`. The label flips between fold and view-more.
     */
    void toggleExpandedData() {
        // Measured again on each call, so a grid refilled by `bindData` expands to its current
        // size.
        expandedHeight = DisplayUtils.getViewHeight(ll_expanded_data);
        if (dataExpanded) {
            ValueAnimator va = ValueAnimator.ofInt(0, expandedHeight);
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_expanded_data.getLayoutParams();
                    params.height = value;
                    ll_expanded_data.setLayoutParams(params);
                }
            });
            va.start();
            addAnimator(va);
            tv_data_expand.setText(ResourceUtils.getString(R.string.fold) + " \uf0d8");
        } else {
            // A label still showing fold means the grid is open, so it animates closed. Otherwise
            // the height is set to zero without animating.
            if (tv_data_expand.getText().toString().contains(ResourceUtils.getString(R.string.fold))) {
                ValueAnimator va = ValueAnimator.ofInt(expandedHeight, 0);
                va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (Integer) animation.getAnimatedValue();
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_expanded_data.getLayoutParams();
                        params.height = value;
                        ll_expanded_data.setLayoutParams(params);
                    }
                });
                va.start();
                addAnimator(va);
            } else {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_expanded_data.getLayoutParams();
                params.height = 0;
                ll_expanded_data.setLayoutParams(params);
            }
            tv_data_expand.setText(ResourceUtils.getString(R.string.view_more_data) + " \uf0d7");
        }
    }

    /**
     * Shows or hides the rank trend chart container by animating its height between zero and
     * `trendChartHeight`. It does nothing until a rank card has been built.
     */
    void toggleTrendChart() {
        if (lineChartContainer == null || trendExpandText == null) return;
        if (trendExpanded) {
            // Animate expand
            ValueAnimator va = ValueAnimator.ofInt(0, trendChartHeight);
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    if (lineChartContainer != null) {
                        ViewGroup.LayoutParams params = lineChartContainer.getLayoutParams();
                        params.height = value;
                        lineChartContainer.setLayoutParams(params);
                    }
                }
            });
            va.start();
            addAnimator(va);
            trendExpandText.setText(getString(R.string.fold) + " \uf0d8");
        } else {
            // As with the other toggles, only an open chart, recognized by its fold label,
            // animates closed. A fresh card is just set to zero height.
            if (trendExpandText.getText().toString().contains(getString(R.string.fold))) {
                ValueAnimator va = ValueAnimator.ofInt(trendChartHeight, 0);
                va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (Integer) animation.getAnimatedValue();
                        if (lineChartContainer != null) {
                            ViewGroup.LayoutParams params = lineChartContainer.getLayoutParams();
                            params.height = value;
                            lineChartContainer.setLayoutParams(params);
                        }
                    }
                });
                va.start();
                addAnimator(va);
            } else {
                ViewGroup.LayoutParams params = lineChartContainer.getLayoutParams();
                params.height = 0;
                lineChartContainer.setLayoutParams(params);
            }
            trendExpandText.setText(getString(R.string.rank_trend_chart) + " \uf0d7");
        }
    }
}
