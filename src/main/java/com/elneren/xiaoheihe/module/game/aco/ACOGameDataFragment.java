/*
 * Shows one player's game data page. It requests an overview and rebuilds the header, stat grids,
 * update button, message bar and a stack of cards from that one result. loadOverview hands its
 * result to bindOverview, which empties vg_content_list before adding the menu, rank trend, match,
 * activity, chess and buff cards, so each reload replaces every card. The update flow goes from
 * requestUpdate to pollUpdateState, which rechecks the server state after a delay and calls
 * loadOverview once it reads "ok". The selected season is shared state, passed to the overview,
 * calendar, follow-match, chess and buff calls, and sharing captures the data container into
 * bitmaps that the share listener recycles.
 */
package com.elneren.xiaoheihe.module.game.aco;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import android.view.animation.LinearInterpolator;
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
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.Resultx;
import com.elneren.xiaoheihe.bean.StateObj;
import com.elneren.xiaoheihe.bean.SteamNativeListObj;
import com.elneren.xiaoheihe.bean.account.ActivityObj;
import com.elneren.xiaoheihe.bean.account.SteamNativeObj;
import com.elneren.xiaoheihe.bean.account.User;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.bean.game.ac.AcContentMenuObj;
import com.elneren.xiaoheihe.bean.game.ac.DACAccountInfo;
import com.elneren.xiaoheihe.bean.game.ac.DACBuffStatsObj;
import com.elneren.xiaoheihe.bean.game.ac.DACCalendarObj;
import com.elneren.xiaoheihe.bean.game.ac.DACChessStatsObj;
import com.elneren.xiaoheihe.bean.game.ac.DACMatchObj;
import com.elneren.xiaoheihe.bean.game.ac.DACPlayerOverviewObj;
import com.elneren.xiaoheihe.bean.game.ac.DACPlayerStatsObj;
import com.elneren.xiaoheihe.bean.game.ow.OWSeasonObj;
import com.elneren.xiaoheihe.module.account.GameBindingFragment;
import com.elneren.xiaoheihe.module.account.utils.AccountViewUtils;
import com.elneren.xiaoheihe.module.common.component.chart.ChartStyler;
import com.elneren.xiaoheihe.module.common.component.chart.CSGOB5TrendMarkerView;
import com.elneren.xiaoheihe.view.ezcalendarview.EZCalendarView;
import com.elneren.xiaoheihe.module.game.GameIntentFactory;
import com.elneren.xiaoheihe.module.game.pubg.click.PubgCardBinder;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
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
import com.elneren.xiaoheihe.view.DialogCallback;
import com.elneren.xiaoheihe.view.DialogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * onBindSuccess, onBindFailed and onBindClick below handle the binding callbacks; the binding card
 * these results refer to is added by bindOverview into the vg_bind_card_container view.
 */
public class ACOGameDataFragment extends BaseFragment2 implements GameBindingFragment.BindingCallback, GameIntentFactory.GameBindingCallback {
    private static final String TAG = "R6GameDataFragment";
    /**
     * Argument keys written by the two factory methods and read back in onViewInflated.
     */
    private static final String PLAYER_ID_KEY = "player_id";
    private static final String USER_ID_KEY = "user_id";
    /**
     * Request code for the web bind page; onActivityResult checks it together with RESULT_OK
     * before telling the binding card that the account is bound.
     */
    private static final int BIND_REQUEST_CODE = 4;

    @BindView(R.id.srl_fragment_aco_data)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.tv_credit_score)
    TextView mCreditScoreTextView;
    @BindView(R.id.cv_player_info)
    CardView mPlayerInfoCardView;
    @BindView(R.id.vg_aco_data_player_info_wrapper)
    ViewGroup mVgPlayerInfoWrapper;
    @BindView(R.id.iv_fragment_aco_data_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_fragment_aco_data_nickname)
    TextView mTvNickname;
    @BindView(R.id.iv_aco_data_head_image)
    ImageView mIvHeadImage;
    @BindView(R.id.view_radar_chart)
    ViewGroup mRadarChartWarpper;
    @BindView(R.id.bottom_space)
    View mBottomSpaceView;
    @BindView(R.id.vg_fragment_pubg_data_update)
    ViewGroup mVgUpdate;
    @BindView(R.id.tv_fragment_pubg_data_update_text)
    TextView mTvUpdateBtnDesc;
    @BindView(R.id.iv_fragment_pubg_data_update_icon)
    ImageView mIvUpdateIcon;
    @BindView(R.id.rl_message)
    ViewGroup mVgMessage;
    @BindView(R.id.tv_follow)
    TextView mFollowTextView;
    @BindView(R.id.vg_data_container)
    View mDataContainer;

    @BindView(R.id.tv_aco_data_main1)
    TextView tv_aco_data_main1;
    @BindView(R.id.tv_aco_data_main2)
    TextView tv_aco_data_main2;
    @BindView(R.id.iv_aco_data_img1)
    ImageView iv_aco_data_img1;
    @BindView(R.id.iv_aco_data_img2)
    ImageView iv_aco_data_img2;
    @BindView(R.id.tv_aco_data_desc1)
    TextView tv_aco_data_desc1;
    @BindView(R.id.tv_aco_data_desc2)
    TextView tv_aco_data_desc2;
    @BindView(R.id.rv_expanded_data)
    RecyclerView rv_expanded_data;
    @BindView(R.id.rv_header_data)
    RecyclerView rv_header_data;
    @BindView(R.id.vg_content_list)
    ViewGroup vg_content_list;
    @BindView(R.id.tv_data_expand)
    TextView tv_data_expand;
    @BindView(R.id.vg_season)
    ViewGroup vg_season;
    @BindView(R.id.tv_season)
    TextView tv_season;
    @BindView(R.id.tv_season_arrow)
    TextView tv_season_arrow;

    @BindView(R.id.ll_expanded_data)
    View ll_expanded_data;

    /**
     * ButterKnife does not bind these fields. bindOverview sets trendContainer and trendToggleText
     * from the recent-matches card each time it builds that card. The others start null, so
     * toggleMonthPanel, onShare and checkOnlineStatus check them for null before use.
     */
    LinearLayout trendOverlay;
    View trendContainer;
    TextView trendToggleText;
    View monthContainer;
    TextView periodToggleText;
    EZCalendarView calendarView;
    View topPanel;
    View bottomPanel;

    /**
     * Replaced by a new MenuAdapter each time bindOverview builds the menu card; both places that
     * create it pass the shared menuItems list.
     */
    private BaseRecyclerAdapter<AcContentMenuObj> menuAdapter;
    private GameBindingFragment bindingFragment;

    /**
     * Optional; together with playerId it decides isSelf, and for other players it is sent with
     * the overview request.
     */
    private String userId;
    /**
     * Gates the success and failure toasts in pollUpdateState; bindOverview clears it before an
     * automatic poll, so an update found while loading finishes without a toast.
     */
    boolean showUpdateToast = false;
    private List<AcContentMenuObj> menuItems = new ArrayList<>();

    /**
     * Backing lists held by the two grid adapters; bindOverview clears and refills them in place
     * so each adapter keeps the same list object.
     */
    private List<KeyDescObj> expandedItems = new ArrayList<>();
    private List<KeyDescObj> headerItems = new ArrayList<>();
    private MultiLayoutRecyclerAdapter<KeyDescObj> expandedAdapter;
    private MultiLayoutRecyclerAdapter<KeyDescObj> headerAdapter;
    /**
     * Last overview result, null until a load succeeds; bindOverview reads every card's data from
     * it.
     */
    DACPlayerOverviewObj overview;
    /**
     * Whether the detail grid is open; bindOverview resets it to false on every bind.
     */
    boolean isExpanded;
    /**
     * expandedHeight is re-measured on each updateExpandedPanel call; trendChartHeight is the open
     * height of the trend container, set in bindOverview before updateTrendPanel reads it.
     */
    private int expandedHeight;
    private int minHeight;
    private int maxHeight;
    private int trendChartHeight;
    /**
     * True for the signed-in user's own page; it makes loadOverview send no ids and lets
     * bindOverview add the binding card when no player info comes back.
     */
    private boolean isSelf;
    /**
     * Read by toggleMonthPanel: true expands the month container from minHeight to maxHeight,
     * false collapses it to 0.
     */
    private boolean showingWeek;
    /**
     * Follow matches whose online state checkOnlineStatus fills in; they are matched to Steam
     * players by player id and to status rows by list index.
     */
    List<DACMatchObj> followMatches = new ArrayList<>();
    /**
     * Spinner on the update icon, built in onViewInflated and started or ended by bindOverview and
     * pollUpdateState.
     */
    private ObjectAnimator updateIconAnimator;
    /**
     * Built on the first showTooltip call and reused by later calls.
     */
    private PopupWindow tooltipPopup;
    String playerId;
    /**
     * Read by updateTrendPanel; left false, the trend chart starts collapsed when bindOverview
     * first shows it.
     */
    boolean trendExpanded;
    /**
     * Season passed to the overview, calendar, follow-match, chess and buff calls, with null sent
     * when nothing is selected; loadOverview picks the first listed season only while this is
     * null.
     */
    OWSeasonObj selectedSeason;
    /**
     * Bitmaps made by onShare, kept until a share callback recycles them.
     */
    private ArrayList<Bitmap> shareBitmaps = new ArrayList<>();
    /**
     * Every outcome except start recycles the share bitmaps, because the share has ended at that
     * point.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {/*no op*/}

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

    // 静态工厂
    public static ACOGameDataFragment newInstance(String playerId) {
        // Only the player id is stored; onViewInflated then reads a null user id, because
        // Bundle.getString returns null for a missing key.
        ACOGameDataFragment fragment = new ACOGameDataFragment();
        Bundle args = new Bundle();
        args.putString(PLAYER_ID_KEY, playerId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores both ids; if UserUtils reports the user id as the current user, isSelf becomes true
     * even when the player id is someone else's.
     */
    public static ACOGameDataFragment newInstanceWithUser(String playerId, String userId) {
        ACOGameDataFragment fragment = new ACOGameDataFragment();
        Bundle args = new Bundle();
        args.putString(PLAYER_ID_KEY, playerId);
        args.putString(USER_ID_KEY, userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onRetry() {
        loadOverview();
    }

    @Override
    protected void onFirstLoad() {
        // The loading view goes up before the first request; bindOverview's showContent or
        // showErrorView replaces it when the result arrives.
        showLoadingView();
        loadOverview();
    }

    @Override
    public void onViewInflated(View view) {
        // The content layout must be set before ButterKnife binds, and the arguments must be read
        // before isSelf is computed from them.
        setContentLayout(R.layout.fragment_aco_game_data);
        unbinder = ButterKnife.bind(this, view);

        if (getArguments() != null) {
            playerId = getArguments().getString(PLAYER_ID_KEY);
            userId = getArguments().getString(USER_ID_KEY);
        }

        // && binds tighter than ||, so isSelf is true when both ids are empty, or the player id
        // equals the stored Steam id, or the user id is the current user. A player id of "123"
        // with no user id is self only when the stored Steam id is also "123".
        isSelf = StringUtils.isEmpty(playerId) && StringUtils.isEmpty(userId) || (!StringUtils.isEmpty(playerId) && playerId.equals(UserUtils.getSteamId()))
                || (!StringUtils.isEmpty(userId) && UserUtils.isCurrentUser(userId));

        // Pull-to-refresh calls disposeAll and then loadOverview, whose onComplete or onError
        // stops the refresh indicator.
        mSmartRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                disposeAll();
                loadOverview();
            }
        });

        mVgUpdate.setOnClickListener(new RefreshClickListener(this));

        // One full linear turn per second that restarts with no end until end() is called; it is
        // passed to addAnimator with the fragment's other animators.
        updateIconAnimator = ObjectAnimator.ofFloat(mIvUpdateIcon, "rotation", 0f, 360f);
        updateIconAnimator.setRepeatMode(ValueAnimator.RESTART);
        updateIconAnimator.setDuration(1000);
        updateIconAnimator.setInterpolator(new LinearInterpolator());
        updateIconAnimator.setRepeatCount(ValueAnimator.INFINITE);
        addAnimator(updateIconAnimator);

        setupAdapters();

        // needsLoad comes from the base fragment; when it is set, the loading view is shown as
        // soon as the layout exists.
        if (needsLoad) {
            showLoadingView();
        }
    }

    private void setupAdapters() {
        // Both stat grids have four columns and report that they cannot scroll vertically, so
        // vertical drags reach the outer page instead of the grid.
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

        expandedAdapter = new MultiLayoutRecyclerAdapter<KeyDescObj>(activity, expandedItems) {

            @Override
            public int getItemLayoutId(int position, KeyDescObj obj) {
                return R.layout.item_grid_layout;
            }

            @Override
            public void bindItem(BaseRecyclerAdapter.ViewHolder holder, KeyDescObj obj) {
                // Each detail cell is forced to 50 dp high with 5 dp margins on every side; this
                // is set again on every bind because holders are reused.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(getContext(), 50));
                layoutParams.setMargins(DisplayUtils.dp2px(getContext(), 5), DisplayUtils.dp2px(getContext(), 5), DisplayUtils.dp2px(getContext(), 5), DisplayUtils.dp2px(getContext(), 5));
                holder.itemView.setLayoutParams(layoutParams);

                TextView value = (TextView) holder.getView(R.id.tv_item_grid_layout_value);
                TextView desc = (TextView) holder.getView(R.id.tv_item_grid_layout_desc);

                value.setText(obj.getV());
                desc.setText(obj.getK());
            }
        };

        headerAdapter = new MultiLayoutRecyclerAdapter<KeyDescObj>(activity, headerItems) {
            @Override
            public int getItemLayoutId(int position, KeyDescObj obj) {
                return R.layout.item_grid_layout_x;
            }

            @Override
            public void bindItem(BaseRecyclerAdapter.ViewHolder holder, KeyDescObj obj) {
                View divider = holder.getView(R.id.v_item_grid_layout_divider);
                divider.setBackgroundColor(ResourceUtils.getColor(R.color.divider_color_alpha_20));
                // Position 3 is the fourth cell, the last column of the first row in this
                // four-column grid, so only its divider is hidden.
                if (holder.getAdapterPosition() == 3) {
                    divider.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                }

                TextView value = (TextView) holder.getView(R.id.tv_item_grid_layout_value);
                TextView desc = (TextView) holder.getView(R.id.tv_item_grid_layout_desc);

                value.setText(obj.getV());
                desc.setText(obj.getK());
            }
        };

        rv_header_data.setAdapter(headerAdapter);
        rv_expanded_data.setAdapter(expandedAdapter);

        // A first menu adapter so the field is set before bindOverview replaces it when a menu
        // card is built.
        menuAdapter = new MenuAdapter(this, activity, menuItems, R.layout.item_menu);
    }

    @Override
    public void onBindSuccess(String type) {
        // Marks the cached user as bound with an empty account info and announces the user change;
        // nothing on this page reloads here.
        ToastUtils.show(ResourceUtils.getString(R.string.logging_data_succuess));
        User user = UserUtils.getUser();
        user.setIs_bind_aco("1");
        user.setAco_account_info(new DACAccountInfo());
        ResourceUtils.notifyUserInfoChanged(activity);
    }

    @Override
    public void onBindFailed(String type, Throwable throwable) {
        throwable.printStackTrace();
        // Only these two exact messages get the confirm dialog; every other error, including one
        // with a null message, gets the toast.
        if ("bind_failed".equals(throwable.getMessage()) || "retry_timeout".equals(throwable.getMessage())) {
            // The title is empty and the cancel text null; both dialog callbacks only dismiss the
            // dialog.
            DialogUtils.showConfirmDialog(activity, "", ResourceUtils.getString(R.string.bind_pubg_fail_message),
                    ResourceUtils.getString(R.string.confirm), null, new DialogCallback() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
        } else {
            ToastUtils.show(ResourceUtils.getString(R.string.logging_data_fail));
        }
    }

    @Override
    public boolean onBindClick(String view, View button, EditText editText) {
        // Handles only the "aco" view whose button carries a String under the R.id.rb_0 tag; that
        // string is the page address sent to WebActionActivity. Returns true when the page is
        // opened and false for any other view or tag.
        if ("aco".equals(view)) {
            if (button.getTag(R.id.rb_0) instanceof String) {
                Intent intent = new Intent(activity, WebActionActivity.class);
                // 设置跳转链接
                intent.putExtra("pageurl", (String) button.getTag(R.id.rb_0));

                // 设置标题
                intent.putExtra("title", ResourceUtils.getString(R.string.bind_character_short));

                // Started for a result, so onActivityResult can react when the bind page returns
                // RESULT_OK.
                startActivityForResult(intent, BIND_REQUEST_CODE);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is handed to the share SDK first, whatever its request code, before the
        // bind check below.
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);

        // Only a successful bind page makes the binding card recheck its
        // "aco" state.
        if (requestCode == BIND_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The binding card is found by its container id rather than through the
            // bindingFragment field, so it is reached even when the field is null.
            GameBindingFragment fragment = (GameBindingFragment)getChildFragmentManager().findFragmentById(R.id.vg_bind_card_container);
            if (fragment != null) {
                fragment.onAccountBound("aco");
            }
        }
    }

    // ACO 特征：使用 ezcalendarview 显示日历，并根据 count 高亮
    private void loadCalendar(String start, String end) {
        // Requests day counts for the given start and end strings and the selected season, or null
        // when none is selected.
        addDisposable(ApiClient.getApi().getDacPlayerCalendar(playerId, start, end,
                selectedSeason != null ? selectedSeason.getSeason() : null)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<DACPlayerOverviewObj>>() {
                        @Override
                        public void onNext(Result<DACPlayerOverviewObj> result) {
                            // A result arriving after isActive() turns false is dropped before any
                            // view is touched.
                            if (!isActive()) {
                                return;
                            }

                            if (calendarView != null) {
                                if (result.getResult() != null) {
                                    List<DACCalendarObj> calendar = result.getResult().getCalendar();
                                    // Styles are cleared only when the new calendar has entries,
                                    // so a null or empty result keeps the previous highlights.
                                    if (calendar != null && calendar.size() > 0) {
                                        calendarView.clearDayStyles();

                                        for (DACCalendarObj item : calendar) {
                                            Bundle paramsBundle = new Bundle();
                                            // Each day gets style 7, a colour from
                                            // AcoPlayerBinder.getCountColor for its count, and the
                                            // parsed count itself.
                                            paramsBundle.putInt("style", 7);
                                            paramsBundle.putInt("style_color", AcoPlayerBinder.getCountColor(activity, item.getCount()));
                                            paramsBundle.putInt("style_count", NumberUtils.parseInt(item.getCount()));
                                            // daytime is scaled by 1000 as a long before
                                            // setDayStyle, so "86400" becomes 86400000.
                                            long time = NumberUtils.parseLong(item.getDaytime()) * 1000L;
                                            calendarView.setDayStyle(time, paramsBundle);
                                        }
                                    }
                                }
                            }
                        }
                }));
    }

    private void loadSeasonData() {
        // Fetches the follow matches for the selected season; PlayerOverviewSubscriber receives
        // the result.
        addDisposable(ApiClient.getApi().getDacFollowMatches(playerId,
                selectedSeason != null ? selectedSeason.getSeason() : null)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new PlayerOverviewSubscriber(this)));
    }

    // ACO 特征：加载玩家概览数据
    final void loadOverview() {
        // The user's own page sends null player and user ids; any other page sends both ids. In
        // both cases the selected season, or null, goes with the request.
        io.reactivex.Observable<Result<DACPlayerOverviewObj>> observable;
        if (isSelf) {
            observable = ApiClient.getApi().getAcoPlayerOverview(null, null,
                    selectedSeason != null ? selectedSeason.getSeason() : null);
        } else {
            observable = ApiClient.getApi().getAcoPlayerOverview(playerId, userId,
                    selectedSeason != null ? selectedSeason.getSeason() : null);
        }

        addDisposable(observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<DACPlayerOverviewObj>>() {
                    @Override
                    public void onNext(Result<DACPlayerOverviewObj> result) {
                        if (!isActive()) {
                            return;
                        }

                        // A null body or null result shows the error view and keeps the previous
                        // overview object.
                        if (result == null || result.getResult() == null) {
                            showErrorView();
                        } else {
                            // The first season is picked only while selectedSeason is null, so
                            // later reloads keep the user's choice; with an empty season list it
                            // stays null and updateSeasonView hides the row.
                            overview = result.getResult();
                            // 解析赛季列表并设置默认选中（首项）
                            if (selectedSeason == null && !StringUtils.isEmptyList(overview.getSeasons())) {
                                selectedSeason = overview.getSeasons().get(0);
                            }
                            bindOverview();
                        }
                    }

                    // Stops the pull-to-refresh indicator after 500 ms, even when the load did not
                    // come from a pull.
                    @Override
                    public void onComplete() {
                        if (!isActive()) {
                            return;
                        }
                        // 完成刷新
                        mSmartRefreshLayout.finishRefresh(500);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        // The base observer's onError runs first; then the indicator stops and the
                        // error view replaces the content.
                        super.onError(e);
                        mSmartRefreshLayout.finishRefresh(500);
                        showErrorView();
                        e.printStackTrace();
                    }
                }));
    }

    private void loadGameNames(String gameIds) {
        addDisposable(ApiClient.getApi().getGamesByAppIds(gameIds)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<List<GameObj>>>() {
                    @Override
                    public void onNext(Result<List<GameObj>> result) {
                        if (!isActive()) {
                            return;
                        }

                        super.onNext(result);

                        List<GameObj> gameObjects = result.getResult();
                        if (gameObjects != null) {
                            for (GameObj gameObj : gameObjects) {
                                // Names go into the shared static map keyed by Steam app id, so
                                // checkOnlineStatus skips ids that are already known.
                                AccountViewUtils.gameNameMap.put(gameObj.getSteam_appid(), gameObj.getName());
                            }

                            // The whole map is written to the "game_id_name_map" preferences, not
                            // just the new names, and apply saves it without blocking.
                            SharedPreferences.Editor editor = PrefsUtils.getPreferences("game_id_name_map").edit();
                            for (Map.Entry<String, String> entry : AccountViewUtils.gameNameMap.entrySet()) {
                                editor.putString(entry.getKey(), entry.getValue());
                            }
                            editor.apply();
                        }
                    }
                }));
    }

    final void checkOnlineStatus(String steamIds) {
        addDisposable(ApiClient.getSteamApi(false).getPlayerSummaries(steamIds)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Resultx<SteamNativeListObj>>() {
                    @Override
                    public void onNext(Resultx<SteamNativeListObj> nativeListObjResult) {
                        if (!isActive()) {
                            return;
                        }

                        // A null response, null response body or null player list skips every
                        // update below.
                        if (nativeListObjResult != null && nativeListObjResult.getResponse() != null && nativeListObjResult.getResponse().getPlayers() != null) {
                            List<SteamNativeObj> players = nativeListObjResult.getResponse().getPlayers();
                            StringBuilder gameIds = new StringBuilder("");

                            // Each player's state and game id are copied into every follow match
                            // with the same player id, so several matches for one player all
                            // update.
                            for (SteamNativeObj playerObj : players) {
                                if (followMatches != null && followMatches.size() > 0) {
                                    for (DACMatchObj matchObj : followMatches) {
                                        if (matchObj.getPlayer_id().equals(playerObj.getSteamid())) {
                                            matchObj.setState(playerObj.getPersonastate());
                                            matchObj.setGameId(playerObj.getGameid());
                                        }
                                    }
                                }

                                String gameId = playerObj.getGameid();
                                // Only game ids missing from the name map are collected, into a
                                // comma list such as "10,20"; an unknown id played by two players
                                // is appended twice.
                                if (!StringUtils.isEmpty(gameId) && !AccountViewUtils.gameNameMap.containsKey(gameId)) {
                                    if (gameIds.length() > 0) {
                                        gameIds.append(",");
                                    }
                                    gameIds.append(gameId);
                                }
                            }

                            // A single name request covers all the unknown ids, and none is made
                            // when every id is known.
                            if (gameIds.length() > 0) {
                                loadGameNames(gameIds.toString());
                            }

                            // The follow-match rows live in bottomPanel; with no panel the count
                            // is 0 and no row is touched.
                            LinearLayout llFollowMatchesContainer = bottomPanel != null ? bottomPanel.findViewById(R.id.ll_follow_matches_container) : null;
                            int containerChildCount = llFollowMatchesContainer != null ? llFollowMatchesContainer.getChildCount() : 0;
                            // Rows are paired with followMatches by index, so statuses are written
                            // only when the row count equals the list size and is above 0.
                            if (containerChildCount == followMatches.size() && containerChildCount > 0) {
                                for (int i = 0; i < containerChildCount; i++) {
                                    View itemView = llFollowMatchesContainer.getChildAt(i);
                                    TextView tvUserStatus = itemView.findViewById(R.id.tv_user_status);
                                    DACMatchObj matchObj = followMatches.get(i);

                                    AccountViewUtils.setUserStatus(tvUserStatus, matchObj.getState(), matchObj.getGameId());
                                }
                            }
                        }
                    }
                }));
    }

    private boolean hasUnreadMessage(DACPlayerOverviewObj overview) {
        String message = overview.getMessage();
        String messageTime = overview.getMessage_time();
        String lastMessageTimeStr = PrefsUtils.getString("aco_message_time", "");
        long lastTime = 0L;
        // message_time may hold a fraction, so it is parsed as a double and truncated; "1700.9"
        // becomes 1700. The stored last-seen time is parsed the same way.
        long messageTimeValue = !StringUtils.isEmpty(messageTime) ? (long)Double.parseDouble(messageTime) : 0L;
        if (!StringUtils.isEmpty(lastMessageTimeStr)) {
            lastTime = (long) Double.parseDouble(lastMessageTimeStr);
        }

        // Unread means the text is non-empty and its time is later than the one stored under
        // "aco_message_time". With nothing stored the last time is 0, so a message time of "5" is
        // unread; with "9" stored, "5" is not.
        return !StringUtils.isEmpty(message) && (lastTime < messageTimeValue);
    }

    /**
     * Rebuilds the views from overview in a fixed order: header, message, update button, player
     * info, credit score, stat grids, then the cards in vg_content_list. The card list is emptied
     * first, so calling this again replaces the cards instead of stacking them.
     */
    private void bindOverview() {
        showContent();

        // The header image height is the sum of the player info wrapper, the expand toggle and the
        // header grid; it is set before the null check, so it changes even without an overview.
        ViewGroup.LayoutParams params = mIvHeadImage.getLayoutParams();
        params.height = DisplayUtils.getViewHeight(mVgPlayerInfoWrapper) + DisplayUtils.getViewHeight(tv_data_expand) + DisplayUtils.getViewHeight(rv_header_data);
        mIvHeadImage.setLayoutParams(params);

        if (overview == null) {
            return;
        }

        // 更新赛季视图显示
        updateSeasonView();

        // 绑定消息
        if(hasUnreadMessage(overview)){
            // The bar is shown only for an unread message; its dismiss button gets this message's
            // time through MessageDismissClickListener.
            mVgMessage.setVisibility(View.VISIBLE);
            TextView tvMsgContent = mVgMessage.findViewById(R.id.tv_content);
            tvMsgContent.setText(overview.getMessage());
            ImageView ivCancelView = mVgMessage.findViewById(R.id.iv_cancel);
            String messageTime = overview.getMessage_time();
            ivCancelView.setOnClickListener(new MessageDismissClickListener(this, messageTime));
        }else{
            mVgMessage.setVisibility(View.GONE);
        }

        // 更新按钮相关
        if ("updating".equals(overview.getUpdate_btn_state())) {
            mIvUpdateIcon.setVisibility(View.VISIBLE);
            if (!updateIconAnimator.isRunning()){
                updateIconAnimator.start();
            }

            // showUpdateToast is cleared so this automatic poll shows no toast, and starting at
            // retry 1 disposes any poll still pending.
            showUpdateToast = false;
            pollUpdateState(1);
            mVgUpdate.setClickable(false);
        } else {
            // Any other state hides the icon, ends the spinner and makes the button clickable
            // again.
            mIvUpdateIcon.setVisibility(View.GONE);
            if (updateIconAnimator.isRunning()) {
                updateIconAnimator.end();
            }

            mVgUpdate.setClickable(true);
        }

        // The button is hidden for "blank" and "ok"; "updating" and every other state keep it
        // visible, and its description is always set from the overview.
        if ("blank".equals(overview.getUpdate_btn_state()) || "ok".equals(overview.getUpdate_btn_state())) {
            mVgUpdate.setVisibility(View.GONE);
        } else {
            mVgUpdate.setVisibility(View.VISIBLE);
        }

        mTvUpdateBtnDesc.setVisibility(View.VISIBLE);
        mTvUpdateBtnDesc.setText(overview.getUpdate_btn_desc());

        // With player info, the card and head image show the rounded avatar and the nickname;
        // without it, both are hidden.
        if (overview.getPlayer_info() != null) {
            mPlayerInfoCardView.setVisibility(View.VISIBLE);
            mIvHeadImage.setVisibility(View.VISIBLE);

            // Avatar
            ImageLoader.loadRoundedImage(overview.getPlayer_info().getAvatar(), mIvAvatar,
                    DisplayUtils.dp2px(getContext(), 2), R.drawable.common_default_game_avatar_74x74);

            // Nickname
            mTvNickname.setText(overview.getPlayer_info().getNickname());
        } else {
            mPlayerInfoCardView.setVisibility(View.GONE);
            mIvHeadImage.setVisibility(View.GONE);

            // 没绑定id，显示绑定选项
            if (isSelf) {
                // Only the user's own page offers binding. A card already in the container is
                // reused, so repeated binds never add a second one, and commitAllowingStateLoss
                // lets the add go through after state has been saved.
                bindingFragment = (GameBindingFragment) getChildFragmentManager().findFragmentById(R.id.vg_bind_card_container);
                if (bindingFragment == null) {
                    bindingFragment = GameBindingFragment.newInstance("aco");
                    getChildFragmentManager().beginTransaction().add(R.id.vg_bind_card_container, bindingFragment).commitAllowingStateLoss();
                }
            }
        }

        // 信用分
        final String creditDesc = overview.getCredit_desc();
        String creditScore = overview.getCredit_score();
        if (!StringUtils.isEmpty(creditScore)) {
            mCreditScoreTextView.setVisibility(View.VISIBLE);
            // The raw score string fills credit_score_format; the click listener gets credit_desc,
            // which may be empty.
            mCreditScoreTextView.setText(String.format(getString(R.string.credit_score_format), creditScore));
            mCreditScoreTextView.setOnClickListener(new ItemActionClickListener(this, creditDesc));
        } else {
            mCreditScoreTextView.setVisibility(View.GONE);
        }

        // A binding card held in the field is refreshed on every bind while it is active, whether
        // it was just added or found earlier.
        if (bindingFragment != null && bindingFragment.isActive()) {
            bindingFragment.refresh();
        }

        // Stats
        DACPlayerStatsObj stats = overview.getStats();
        // With stats, the two headline values, the optional icons tinted white, both grids and the
        // radar chart are filled. Without stats the detail panel is collapsed and the expand
        // toggle hidden.
        if (stats != null) {
            tv_aco_data_main1.setText(stats.getMain1());
            tv_aco_data_main2.setText(stats.getMain2());

            if (!StringUtils.isEmpty(stats.getImg1())) {
                iv_aco_data_img1.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(stats.getImg1(), iv_aco_data_img1);
                iv_aco_data_img1.setColorFilter(getResources().getColor(R.color.white));
            } else {
                iv_aco_data_img1.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(stats.getImg2())) {
                iv_aco_data_img2.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(stats.getImg2(), iv_aco_data_img2);
                iv_aco_data_img2.setColorFilter(getResources().getColor(R.color.white));
            } else {
                iv_aco_data_img2.setVisibility(View.GONE);
            }
            tv_aco_data_desc1.setText(stats.getDesc1());
            tv_aco_data_desc2.setText(stats.getDesc2());

            // Details/Expanded items
            expandedItems.clear();
            if (stats.getDetails() != null) {
                expandedItems.addAll(stats.getDetails());
            }

            // Headers
            headerItems.clear();
            if (stats.getHeaders() != null) {
                headerItems.addAll(stats.getHeaders());
            }

            // Both adapters hold the lists that were just refilled, so a full data-set change
            // redraws them.
            headerAdapter.notifyDataSetChanged();
            expandedAdapter.notifyDataSetChanged();

            PubgCardBinder.bindRadarChart(mRadarChartWarpper, stats.getRadar());

            // Each bind starts collapsed; if the panel was open, updateExpandedPanel still finds
            // the fold label on the toggle and animates it shut.
            isExpanded = false;
            tv_data_expand.setVisibility(View.VISIBLE);
            ViewUtils.setFont(tv_data_expand, 0);
            tv_data_expand.setOnClickListener(new ToggleClickListener(this));
            updateExpandedPanel();
        } else {
            updateExpandedPanel();
            tv_data_expand.setVisibility(View.GONE);
        }

        // Every card below comes from this bind; the cards from the previous bind are removed
        // first.
        vg_content_list.removeAllViews();

        if (!StringUtils.isEmptyList(overview.getMenu())) {
            View platformDataCard = LayoutInflater.from(activity).inflate(R.layout.layout_list_content_cardview, vg_content_list, false);
            RecyclerView rv = platformDataCard.findViewById(R.id.rv);
            // The menu scrolls horizontally inside its card and reports no vertical scrolling.
            rv.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            // A fresh adapter per card, so the removed card's RecyclerView is not kept observing it.
            menuAdapter = new MenuAdapter(this, activity, menuItems, R.layout.item_menu);
            rv.setAdapter(menuAdapter);
            // menuItems is cleared and refilled after the new adapter is attached, and
            // notifyDataSetChanged then draws the new menu.
            menuItems.clear();
            menuItems.addAll(overview.getMenu());
            menuAdapter.notifyDataSetChanged();

            vg_content_list.addView(platformDataCard);
        }

        // 最近对局排名（ACO 特有）
        if (overview.getLatest_rank() != null && overview.getLatest_rank().getMatch_list() != null && overview.getLatest_rank().getMatch_list().size() > 0) {
            // This card is built only when there is at least one match, because the trend chart
            // takes the first match's level as its starting bounds.
            List<DACMatchObj> recentMatches = overview.getLatest_rank().getMatch_list();
            // Maps a level, written as a float string such as "5.0", to its description; the left
            // axis formatter reads it, so only levels that occur get labels.
            Map<String, String> levelNamesMap = new HashMap<>(16);

            View recentMatchesCard = LayoutInflater.from(activity).inflate(R.layout.view_ac_recent_matches_card, vg_content_list, false);
            TextView tv_title = recentMatchesCard.findViewById(R.id.tv_layout_all_title);
            TextView tv_action = recentMatchesCard.findViewById(R.id.tv_layout_all_action_text);
            RecyclerView rv_matches = recentMatchesCard.findViewById(R.id.rv_matches);
            // trendContainer and trendToggleText point into this freshly inflated card, so they
            // are replaced on every bind that builds it.
            trendContainer = recentMatchesCard.findViewById(R.id.vg_line_chart_container);
            LineChart lineChart = recentMatchesCard.findViewById(R.id.line_chart_trend);
            trendToggleText = recentMatchesCard.findViewById(R.id.tv_trend_chart_expand);

            // Ten rank cells per row, with vertical scrolling refused like the other grids.
            rv_matches.setLayoutManager(new GridLayoutManager(activity, 10) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });

            int padding = DisplayUtils.dp2px(activity, 100f);
            int totalWidth = DisplayUtils.getScreenWidth(activity) - padding;
            // On a 1080 px screen where 100 dp is 300 px, totalWidth is 780 and each cell gets 78
            // px; integer division drops any remainder.
            int itemWidth = totalWidth / 10;

            MatchRankAdapter adapter = new MatchRankAdapter(this, activity, recentMatches, R.layout.item_ac_matches_rank, itemWidth);
            rv_matches.setAdapter(adapter);
            tv_title.setText(getString(R.string.nearly_20_games));

            // The average rank is prefixed with "#", and only that first character gets the 12
            // size span.
            String rankDesc = "#" + overview.getLatest_rank().getAvg_rank();
            SpannableString spannableString = new SpannableString(rankDesc);
            spannableString.setSpan(new AbsoluteSizeSpan(activity.getResources().getDimensionPixelSize(R.dimen.text_size_12)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_action.setText(spannableString);

            // The chart keeps a 120:367 ratio to the screen width, rounded by adding 0.5 before
            // the cast; a 1080 px screen gives 129600 / 367 = 353.13, so 353 px.
            int chartHeight = (int) ((120.0f * DisplayUtils.getScreenWidth(activity)) / 367.0f + 0.5f);
            ViewGroup.LayoutParams layoutParams = lineChart.getLayoutParams();
            // The layout params are set only when the height differs from the current one.
            if (layoutParams.height != chartHeight) {
                layoutParams.height = chartHeight;
                lineChart.setLayoutParams(layoutParams);
            }

            ChartStyler.styleLineChart(lineChart, Color.WHITE, true, true);

            AxisBase leftAxis = lineChart.getAxisLeft();
            leftAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // Axis values become keys the same way the map was filled, value + "", so a
                    // level of 5 looks up "5.0"; a value with no entry prints four spaces instead
                    // of a number.
                    String desc = levelNamesMap.get(value + "");
                    return desc != null ? desc : "    ";
                }
            });

            // The x axis has no labels, since its values are only entry indexes.
            lineChart.getXAxis().setDrawLabels(false);

            List<Entry> entries = new ArrayList<>();
            // Both bounds start at the first match's level and are widened in the loop, so every
            // level is compared as the same parsed float.
            float minLevel = NumberUtils.parseFloat(recentMatches.get(0).getLevel());
            float maxLevel = minLevel;

            for (int i = 0; i < recentMatches.size(); i++) {
                // Matches are read from the end of the list backwards, so x = 0 holds the last
                // match and the list's first match is plotted at the right edge; each entry keeps
                // its match object as data.
                DACMatchObj match = recentMatches.get(recentMatches.size() - 1 - i);
                float level = NumberUtils.parseFloat(match.getLevel());
                if (level > maxLevel) {
                    maxLevel = level;
                }
                if (level < minLevel) {
                    minLevel = level;
                }

                // A level that occurs again overwrites its description with that of the later
                // match in the loop.
                levelNamesMap.put(level + "", match.getLevel_desc());
                entries.add(new Entry(i, level, match));
            }

            float levelRange = maxLevel - minLevel;
            // With a span of more than 6, every label except the lowest and highest is dropped;
            // levels 1 to 10 keep only "1.0" and "10.0".
            if (levelRange > 6) {
                Iterator<Map.Entry<String, String>> iterator = levelNamesMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    float key = NumberUtils.parseFloat(entry.getKey());

                    if (key != minLevel && key != maxLevel) {
                        iterator.remove();
                    }
                }
            }

            if (maxLevel > minLevel) {
                // The label count is range + 1 with forced spacing, so whole-number levels from 3
                // to 7 give 5 ticks at 3, 4, 5, 6 and 7; after the pruning above, only the kept
                // keys show text.
                leftAxis.setLabelCount((int) (levelRange + 1), true);
                leftAxis.setAxisMinimum(minLevel);
                leftAxis.setAxisMaximum(maxLevel);
            } else {
                // When every match has the same level the range is 0, so the axis is padded by one
                // on each side with three labels: level 5 gives 4, 5 and 6, and only 5 has a name.
                leftAxis.setLabelCount(3, true);
                leftAxis.setAxisMinimum(minLevel - 1);
                leftAxis.setAxisMaximum(maxLevel + 1);
            }

            LineDataSet dataSet = new LineDataSet(entries, "");
            dataSet.setLineWidth(1.5f);
            dataSet.setColor(getResources().getColor(R.color.aco_orange));
            dataSet.setCircleColor(getResources().getColor(R.color.aco_orange));
            dataSet.setCircleRadius(3f);
            dataSet.setCircleHoleRadius(1.5f);
            dataSet.setDrawValues(false);
            dataSet.setDrawHighlightIndicators(false);

            List<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(dataSet);
            lineChart.setData(new LineData(dataSets));

            // The marker is tied to this chart before it is set on it.
            MarkerView marker = new CSGOB5TrendMarkerView(activity);
            marker.setChartView(lineChart);
            lineChart.setMarker(marker);

            lineChart.invalidate();
            vg_content_list.addView(recentMatchesCard);

            // trendChartHeight must be stored before updateTrendPanel runs, since that method
            // animates or clears the trend container using it.
            trendToggleText.setVisibility(View.VISIBLE);
            ViewUtils.setFont(trendToggleText, 0);
            trendToggleText.setOnClickListener(new ExpandToggleClickListener(this));
            trendChartHeight = chartHeight;
            updateTrendPanel();
        }

        // 对战数据（ACO 特有）
        if (overview.getMatches() != null && overview.getMatches().size() > 0) {
            List<DACMatchObj> matchList = overview.getMatches();
            View matchesCard = LayoutInflater.from(activity).inflate(R.layout.view_ac_matches_card, vg_content_list, false);
            // Five fixed slots: slots past the end of the list are hidden, and a shown slot has a
            // divider unless it is the last slot or holds the last match. With 3 matches, slots 0
            // and 1 show dividers, slot 2 does not, and slots 3 and 4 are gone.
            int[] matchItemIds = new int[] { R.id.vg_operators_card_item_0, R.id.vg_operators_card_item_1, R.id.vg_operators_card_item_2, R.id.vg_operators_card_item_3,
                    R.id.vg_operators_card_item_4 };
            ViewGroup[] matchItemContainers = new ViewGroup[matchItemIds.length];
            for (int i = 0; i < matchItemIds.length; i++) {
                matchItemContainers[i] = (ViewGroup) matchesCard.findViewById(matchItemIds[i]);
                if (i >= matchList.size()) {
                    matchItemContainers[i].setVisibility(View.GONE);
                } else {
                    matchItemContainers[i].setVisibility(View.VISIBLE);
                    BaseRecyclerAdapter.ViewHolder holder = new BaseRecyclerAdapter.ViewHolder(R.layout.item_aco_match_preview, matchItemContainers[i]);
                    holder.getView(R.id.divider).setVisibility(i != matchItemIds.length - 1 && i != matchList.size() - 1 ? View.VISIBLE : View.GONE);
                    AcoPlayerBinder.bindMatch(holder, matchList.get(i));
                }
            }

            // 查看全部对战按钮点击事件
            matchesCard.findViewById(R.id.vg_all_bottom).setOnClickListener(new MatchListClickListener(this));

            vg_content_list.addView(matchesCard);
        }

        // 活动卡片
        ActivityObj activity1 = overview.getActivity();
        // The card shows when the preference "activity_shown" plus the activity id holds "1"; an
        // id with nothing stored defaults to "1", so a new activity is shown.
        boolean isActivityShown = activity1 != null && "1".equals(PrefsUtils.getString("activity_shown" + activity1.getActivity_id(), "1"));
        if (isActivityShown) {
            final ViewGroup recommendCard = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.item_game_data_activity_card, vg_content_list, false);
            TextView tvDontDisplay = recommendCard.findViewById(R.id.tv_dont_display);

            tvDontDisplay.setOnClickListener(new ActivityTipClickListener(this, recommendCard, activity1));
            PubgCardBinder.bindActivityCard(recommendCard, overview.getActivity(), new ActivityJumpClickListener(this, activity1));
            vg_content_list.addView(recommendCard);
        }

        // 最常使用
        if (overview.getFavour_chess() != null && overview.getFavour_chess().size() > 0) {
            // Same five-slot rule as the match card; each chess row also gets the player id and
            // the selected season, or null.
            List<DACChessStatsObj> chessList = overview.getFavour_chess();
            View chessCard = LayoutInflater.from(activity).inflate(R.layout.view_ac_chess_card, vg_content_list, false);
            int[] chessItemIds = new int[] { R.id.vg_operators_card_item_0, R.id.vg_operators_card_item_1, R.id.vg_operators_card_item_2, R.id.vg_operators_card_item_3,
                    R.id.vg_operators_card_item_4 };
            ViewGroup[] chessItems = new ViewGroup[chessItemIds.length];
            for (int i = 0; i < chessItemIds.length; i++) {
                chessItems[i] = (ViewGroup) chessCard.findViewById(chessItemIds[i]);
                if (i >= chessList.size()) {
                    chessItems[i].setVisibility(View.GONE);
                } else {
                    chessItems[i].setVisibility(View.VISIBLE);
                    BaseRecyclerAdapter.ViewHolder holder = new BaseRecyclerAdapter.ViewHolder(R.layout.view_ac_chess_card, chessItems[i]);
                    holder.getView(R.id.divider).setVisibility(i != chessItemIds.length - 1 && i != chessList.size() - 1 ? View.VISIBLE : View.GONE);
                    DACChessStatsObj chessObj = chessList.get(i);
                    AcoPlayerBinder.bindChess(holder, chessObj, playerId, selectedSeason != null ? selectedSeason.getSeason() : null);
                }
            }

            // 查看全部按钮点击事件
            chessCard.findViewById(R.id.vg_all_bottom).setOnClickListener(new FavourChessClickListener(this));

            vg_content_list.addView(chessCard);
        }

        // 常用 Buff
        if (overview.getFavour_buff() != null && overview.getFavour_buff().size() > 0) {
            // Same five-slot rule again; each buff row gets the player id and the selected season,
            // or null.
            List<DACBuffStatsObj> buffList = overview.getFavour_buff();
            View buffCard = LayoutInflater.from(activity).inflate(R.layout.view_ac_buff_card, vg_content_list, false);
            int[] buffItemIds = new int[] { R.id.vg_operators_card_item_0, R.id.vg_operators_card_item_1, R.id.vg_operators_card_item_2, R.id.vg_operators_card_item_3,
                    R.id.vg_operators_card_item_4 };
            ViewGroup[] buffItems = new ViewGroup[buffItemIds.length];
            for (int i = 0; i < buffItemIds.length; i++) {
                buffItems[i] = (ViewGroup) buffCard.findViewById(buffItemIds[i]);
                if (i >= buffList.size()) {
                    buffItems[i].setVisibility(View.GONE);
                } else {
                    buffItems[i].setVisibility(View.VISIBLE);
                    BaseRecyclerAdapter.ViewHolder holder = new BaseRecyclerAdapter.ViewHolder(R.layout.view_ac_buff_card, buffItems[i]);
                    holder.getView(R.id.divider).setVisibility(i != buffItemIds.length - 1 && i != buffList.size() - 1 ? View.VISIBLE : View.GONE);
                    DACBuffStatsObj buffObj = buffList.get(i);
                    AcoPlayerBinder.bindBuff(holder, buffObj, playerId, selectedSeason != null ? selectedSeason.getSeason() : null);
                }
            }

            // 查看全部常用Buff按钮点击事件
            buffCard.findViewById(R.id.vg_all_bottom).setOnClickListener(new FavourBuffClickListener(this));

            vg_content_list.addView(buffCard);
        }
    }

    // ACO 特征：展开/折叠段位趋势图
    final void updateTrendPanel() {
        // Returns early until bindOverview has built a recent-matches card and set both views.
        if (trendContainer == null || trendToggleText == null) return;

        // Opening always animates the container from 0 to trendChartHeight.
        if (trendExpanded) {
            ValueAnimator expandAnim = ValueAnimator.ofInt(0, trendChartHeight);
            expandAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int value = (Integer) valueAnimator.getAnimatedValue();
                    if (trendContainer != null) {
                        ViewGroup.LayoutParams lp = trendContainer.getLayoutParams();
                        lp.height = value;
                        trendContainer.setLayoutParams(lp);
                    }
                }
            });
            expandAnim.start();
            addAnimator(expandAnim);

            // The toggle text records the state: the collapse branch looks for the fold label to
            // know the chart was open.
            trendToggleText.setText(getString(R.string.fold) + " \uf0d8");
        } else {
            // Closing animates only when the fold label is showing; otherwise the height is set to
            // 0 at once with no animation.
            String textContent = trendToggleText.getText().toString();
            if (textContent.contains(getString(R.string.fold))) {
                ValueAnimator collapseAnim = ValueAnimator.ofInt(trendChartHeight, 0);
                collapseAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        int value = (Integer) valueAnimator.getAnimatedValue();
                        if (trendContainer != null) {
                            ViewGroup.LayoutParams lp = trendContainer.getLayoutParams();
                            lp.height = value;
                            trendContainer.setLayoutParams(lp);
                        }
                    }
                });
                collapseAnim.start();
                addAnimator(collapseAnim);
            } else {
                ViewGroup.LayoutParams lp = trendContainer.getLayoutParams();
                lp.height = 0;
                trendContainer.setLayoutParams(lp);
            }

            trendToggleText.setText(getString(R.string.rank_trend_chart) + " \uf0d7");
        }
    }

    // ACO 特征：切换周/月日历面板
    private void toggleMonthPanel() {
        // Needs both views, a minHeight above 0 and a maxHeight above minHeight, which also keeps
        // both alpha divisors below from being zero.
        if (monthContainer == null || periodToggleText == null || minHeight <= 0 || maxHeight <= minHeight) return;

        if (showingWeek) {
            ValueAnimator expandAnim = ValueAnimator.ofInt(minHeight, maxHeight);
            expandAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int value = (Integer) valueAnimator.getAnimatedValue();
                    if (monthContainer != null) {
                        ViewGroup.LayoutParams lp = monthContainer.getLayoutParams();
                        lp.height = value;
                        monthContainer.setLayoutParams(lp);
                    }
                    // The overlay fades as the container grows: with minHeight 100 and maxHeight
                    // 300, height 200 gives (200 - 300) / (100 - 300) = 0.5.
                    float alpha = (value - maxHeight) * 1.0f / (minHeight - maxHeight);
                    trendOverlay.setAlpha(alpha);
                    // At alpha 0 the overlay becomes invisible; the collapse branch makes it
                    // visible again before it starts.
                    if (alpha == 0) {
                        trendOverlay.setVisibility(View.INVISIBLE);
                    }
                }
            });
            expandAnim.start();
            addAnimator(expandAnim);

            periodToggleText.setText(getString(R.string.this_week) + " \uf0d8");
        } else {
            trendOverlay.setVisibility(View.VISIBLE);
            String textContent = periodToggleText.getText().toString();
            if (textContent.contains(getString(R.string.this_week))) {
                // Collapsing runs from maxHeight down to 0, not down to minHeight.
                ValueAnimator collapseAnim = ValueAnimator.ofInt(maxHeight, 0);
                collapseAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        int value = (Integer) valueAnimator.getAnimatedValue();
                        if (monthContainer != null) {
                            ViewGroup.LayoutParams lp = monthContainer.getLayoutParams();
                            lp.height = value;
                            monthContainer.setLayoutParams(lp);
                        }
                        // The overlay returns as the container shrinks: with maxHeight 300, height
                        // 300 gives alpha 0 and height 0 gives 1.
                        float alpha = (maxHeight - value) * 1.0f / maxHeight;
                        trendOverlay.setAlpha(alpha);
                    }
                });
                collapseAnim.start();
                addAnimator(collapseAnim);
            } else {
                // With no week label showing, the container goes straight to 0 and the overlay to
                // full opacity.
                ViewGroup.LayoutParams lp = monthContainer.getLayoutParams();
                lp.height = 0;
                monthContainer.setLayoutParams(lp);
                trendOverlay.setAlpha(1.0f);
            }

            periodToggleText.setText(getString(R.string.this_month) + " \uf0d7");
        }
    }

    // ACO 特征：请求更新
    final void requestUpdate() {
        // Asks the server to refresh this player's stats and then polls from retry 1;
        // showUpdateToast is left as it was, so toasts follow its last value.
        addDisposable(ApiClient.getApi().updateAcoStats(playerId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {
                        @Override
                        public void onNext(Result abstractResult) {
                            pollUpdateState(1);
                        }
                }));
    }

    /**
     * Latest poll subscription; a poll started at retry 1 disposes it so a previous poll chain
     * cannot keep running.
     */
    private Disposable pollDisposable;

    // ACO 特征：轮询更新状态
    private void pollUpdateState(int retry) {
        // Only retry 1 disposes; later retries come from this chain's own onNext and must not
        // cancel it.
        if (retry == 1 && pollDisposable != null) {
            pollDisposable.dispose();
        }
        // Each poll waits 1 s for retries 1 to 3 and 2 s from retry 4 on. Retry 11 is the first
        // above 10, so a state still "updating" stops after 11 polls and 3 × 1 + 8 × 2 = 19 s of
        // waiting.
        addDisposable(pollDisposable = ApiClient.getApi().getAcoUpdatingState(playerId)
                .delaySubscription(retry < 4 ? 1 : 2, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<StateObj>>() {
                        @Override
                        public void onNext(Result<StateObj> result) {
                            if (!isActive()) {
                                return;
                            }

                            // A null result toasts only when enabled and schedules no further
                            // poll.
                            if (result == null) {
                                if (showUpdateToast) {
                                    ToastUtils.show("更新数据失败");
                                }

                                return;
                            }

                            StateObj stateObj = result.getResult();
                            // A missing StateObj or a null state is treated as "failed".
                            String state = stateObj == null ? "failed" : stateObj.getState();
                            if (state == null) {
                                state = "failed";
                            }

                            switch (state) {
                                case "updating":
                                    // After ten tries the poll gives up: the button takes clicks
                                    // again, the spinner ends and, if enabled, a failure toast is
                                    // shown.
                                    if (retry > 10) {
                                        mVgUpdate.setClickable(true);
                                        if (updateIconAnimator.isRunning()) {
                                            updateIconAnimator.end();
                                            mIvUpdateIcon.setVisibility(View.GONE);
                                        }

                                        if (showUpdateToast) {
                                            ToastUtils.show("更新数据失败");
                                        }
                                    } else {
                                        mVgUpdate.setClickable(false);
                                        mIvUpdateIcon.setVisibility(View.VISIBLE);
                                        if (!updateIconAnimator.isRunning()){
                                            updateIconAnimator.start();
                                        }

                                        // The next poll is scheduled with the next retry number,
                                        // and its subscription replaces pollDisposable.
                                        pollUpdateState(retry + 1);
                                    }

                                    break;
                                // On "ok" the whole page reloads, and the new overview decides the
                                // button's next state.
                                case "ok":
                                    mVgUpdate.setClickable(true);
                                    if (showUpdateToast) {
                                        ToastUtils.show("更新数据成功");
                                    }

                                    if (updateIconAnimator.isRunning()) {
                                        updateIconAnimator.end();
                                        mIvUpdateIcon.setVisibility(View.GONE);
                                    }

                                    // 重载整个页面
                                    loadOverview();

                                    break;
                                case "failed":
                                default:
                                    mVgUpdate.setClickable(true);
                                    if (updateIconAnimator.isRunning()) {
                                        updateIconAnimator.end();
                                        mIvUpdateIcon.setVisibility(View.GONE);
                                    }

                                    // On failure the button description is replaced with a fixed
                                    // failure text until the next bind sets it from the overview
                                    // again.
                                    mTvUpdateBtnDesc.setText("更新失败");
                                    if (showUpdateToast) {
                                        ToastUtils.show("更新数据失败");
                                    }

                                    break;
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (!isActive()) {
                                return;
                            }

                            super.onError(e);
                            // A request error makes the button clickable and stops the spinner,
                            // without any toast.
                            mVgUpdate.setClickable(true);
                            if (updateIconAnimator.isRunning()) {
                                updateIconAnimator.end();
                                mIvUpdateIcon.setVisibility(View.GONE);
                            }
                            e.printStackTrace();
                        }
                }));
    }

    // 在信用分下方显示说明气泡
    final void showTooltip(String text) {
        // Nothing is shown once the activity is finishing or when the text is empty.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (StringUtils.isEmpty(text)) {
            return;
        }

        // The triangle is 10 by 6 dp, and clipWidth also serves as the text padding and the unit
        // of the horizontal offset.
        ImageView ivClip = new ImageView(activity);
        int clipWidth = DisplayUtils.dp2px(activity, 10f);
        int clipHeight = DisplayUtils.dp2px(activity, 6f);

        // The popup is built only once; later calls reuse it with the text and size from that
        // first build.
        if (tooltipPopup == null) {

            LinearLayout llContainer = new LinearLayout(activity);
            llContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            llContainer.setOrientation(LinearLayout.VERTICAL);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                llContainer.setElevation(DisplayUtils.dp2px(activity, 2f));
            }

            ivClip.setLayoutParams(new LinearLayout.LayoutParams(clipWidth, clipHeight));
            ivClip.setImageDrawable(DisplayUtils.getTriangleDrawable(
                    clipWidth, clipHeight,
                    1, getResources().getColor(R.color.text_primary_color_alpha90)
            ));
            llContainer.addView(ivClip);

            TextView tvDesc = new TextView(activity);
            tvDesc.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tvDesc.setPadding(clipWidth, clipWidth, clipWidth, clipWidth);
            tvDesc.setBackgroundDrawable(DisplayUtils.getRoundRectDrawable(DisplayUtils.dp2px(activity, 4f),
                    getResources().getColor(R.color.text_primary_color_alpha90), getResources().getColor(R.color.text_primary_color_alpha90)));
            tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.text_size_11));
            tvDesc.setTextColor(activity.getResources().getColor(R.color.text_hint_color));
            tvDesc.setText(text);
            llContainer.addView(tvDesc);

            // The popup size comes from measuring the text view, plus 6 dp of height for the
            // triangle above it.
            int width = DisplayUtils.getViewWidth(tvDesc);
            int height = DisplayUtils.getViewHeight(tvDesc) + DisplayUtils.dp2px(activity, 6f);
            // The popup is focusable and touchable, and a background drawable is set so a touch
            // outside it can dismiss it.
            tooltipPopup = new PopupWindow(llContainer, width, height, true);
            tooltipPopup.setTouchable(true);
            tooltipPopup.setBackgroundDrawable(new BitmapDrawable());
            tooltipPopup.setAnimationStyle(R.style.DropDownPopupWindowAnimation);
        }

        // A tooltip that is already showing is left alone, so repeated taps do not stack windows.
        if (!tooltipPopup.isShowing()) {
            // 获取信用分控件在屏幕上的位置
            int[] location = new int[2];
            mCreditScoreTextView.getLocationOnScreen(location);

            int selectorWidth = DisplayUtils.getViewWidth(mCreditScoreTextView);
            int selectorHeight = DisplayUtils.getViewHeight(mCreditScoreTextView);
            // The left edge sits three clip widths plus 25 dp left of the credit view's right
            // edge, and the top 2 dp below it. With the view at x 500, width 200, a 30 px clip and
            // 75 px for 25 dp, x is 500 + 200 - 90 - 75 = 535.
            int menuX = location[0] + selectorWidth - clipWidth * 3 - DisplayUtils.dp2px(activity, 25f);
            int menuY = location[1] + selectorHeight + DisplayUtils.dp2px(activity, 2f);
            ivClip.setTranslationX(clipWidth * 3);
            tooltipPopup.showAtLocation(mCreditScoreTextView, Gravity.NO_GRAVITY, menuX, menuY);
        }
    }

    // ACO 特征：切换详细数据面板（RecyclerView 展开/折叠）
    final void updateExpandedPanel() {
        // The open height is measured again on every call, so it follows the current number of
        // detail rows.
        expandedHeight = DisplayUtils.getViewHeight(ll_expanded_data);
        if (isExpanded) {
            ValueAnimator expandAnim = ValueAnimator.ofInt(0, expandedHeight);
            expandAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int value = (Integer) valueAnimator.getAnimatedValue();
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll_expanded_data.getLayoutParams();
                    lp.height = value;
                    ll_expanded_data.setLayoutParams(lp);
                }
            });
            expandAnim.start();
            addAnimator(expandAnim);

            tv_data_expand.setText(ResourceUtils.getString(R.string.fold) + " \uf0d8");
        } else {
            String textContent = tv_data_expand.getText().toString();
            // Closing animates only when the fold label is showing; on other calls the panel is
            // set to 0 at once.
            if (textContent.contains(ResourceUtils.getString(R.string.fold))) {
                ValueAnimator collapseAnim = ValueAnimator.ofInt(expandedHeight, 0);
                collapseAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        int value = (Integer) valueAnimator.getAnimatedValue();
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll_expanded_data.getLayoutParams();
                        lp.height = value;
                        ll_expanded_data.setLayoutParams(lp);
                    }
                });
                collapseAnim.start();
                addAnimator(collapseAnim);
            } else {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll_expanded_data.getLayoutParams();
                lp.height = 0;
                ll_expanded_data.setLayoutParams(lp);
            }

            tv_data_expand.setText(ResourceUtils.getString(R.string.view_more_data) + " \uf0d7");
        }
    }

    // 更新赛季视图显示
    private void updateSeasonView() {
        // The season row shows only when a season is selected; its click listener is attached once
        // and kept on later binds.
        if (selectedSeason != null) {
            tv_season.setText(selectedSeason.getDesc());
            ViewUtils.setFont(tv_season_arrow, 0);
            tv_season_arrow.setText("\uf0d7");
            vg_season.setVisibility(View.VISIBLE);
            if (!vg_season.hasOnClickListeners()) {
                vg_season.setOnClickListener(new SeasonMenuClickListener(this));
            }
        } else {
            vg_season.setVisibility(View.GONE);
        }
    }

    @Override
    public void onShare() {
        // The capture is one screen wide and as tall as the data container, minus each visible,
        // laid-out top or bottom panel and 4 dp. A 2000 px container with a 300 px top panel,
        // where 4 dp is 12 px, gives 1688; a negative result falls back to the full height.
        int contentWidth = DisplayUtils.getScreenWidth(activity);
        int contentHeight = mDataContainer.getMeasuredHeight();
        if (topPanel != null && topPanel.getVisibility() == View.VISIBLE && topPanel.getHeight() > 0) {
            contentHeight -= topPanel.getHeight() + DisplayUtils.dp2px(activity, 4);
        }
        if (bottomPanel != null && bottomPanel.getVisibility() == View.VISIBLE && bottomPanel.getHeight() > 0) {
            contentHeight -= bottomPanel.getHeight() + DisplayUtils.dp2px(activity, 4);
        }
        if (contentHeight < 0) {
            contentHeight = mDataContainer.getMeasuredHeight();
        }

        Bitmap bitmap = ImageLoader.viewToBitmap(mDataContainer, contentWidth, contentHeight);
        if (bitmap != null) {
            // Every bitmap made here, even a null share image, goes into shareBitmaps;
            // recycleShareBitmaps skips nulls.
            shareBitmaps.add(bitmap);

            // The capture is placed in the share layout, which is inflated against the content
            // view but not attached to it.
            RelativeLayout rootView = (RelativeLayout) layoutInflater.inflate(R.layout.layout_share_aco, (ViewGroup) getContentView(), false);
            ImageView shareImageView = (ImageView) rootView.findViewById(R.id.iv_share_image);
            shareImageView.setImageBitmap(bitmap);
            // UNSPECIFIED, so the share layout measures to its own content
            // size before it is captured.
            rootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

            Bitmap shareImageBitmap = ImageLoader.viewToBitmap(rootView, rootView.getMeasuredWidth(), rootView.getMeasuredHeight());
            shareBitmaps.add(shareImageBitmap);

            if (shareImageBitmap != null) {
                UMImage image = new UMImage(activity, shareImageBitmap);
                // shareListener recycles both bitmaps when the share succeeds, fails or is
                // cancelled.
                ShareUtils.showShareDialog(activity, titleBar, true, true,
                        null, null, null, image, null, shareListener);
            } else {
                ToastUtils.show(getString(R.string.fail));
            }
        } else {
            ToastUtils.show(getString(R.string.fail));
        }
    }

    /**
     * Recycles each held bitmap once, skipping nulls and bitmaps already recycled, then empties
     * the list and requests a garbage collection.
     */
    public void recycleShareBitmaps() {
        for (Bitmap bitmap : shareBitmaps) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }

        shareBitmaps.clear();
        System.gc();
    }

    /** Opens a page of this data page's menus and cards. */
    void launchIntent(Intent intent) {
        // Starts the page through this fragment's own startActivity.
        startActivity(intent);
    }
}
