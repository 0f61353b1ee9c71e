/*
 * Shows a player's game statistics page for the csgo5e account type. It fetches one overview
 * object from the API, keeps it in `overview`, and `updateUi` spreads it over the header, rank,
 * badges, activity, matches, trend chart, weapons, modes and menu views. The season and level
 * popup menus change `seasonKey` or `levelKey` and call `loadData` again, and pull-to-refresh also
 * calls it, so each render comes from one fresh fetch. A tap on the update button calls
 * `requestUpdate`, which starts `pollUpdateState`; polling repeats while the server says
 * "updating" and reloads the overview once it says "ok". When no account is bound and the page
 * belongs to the current user, a child `GameBindingFragment` is shown, and bind results come back
 * through the callback methods and `onActivityResult`.
 */
package com.elneren.xiaoheihe.module.game.csgo5e;

import com.elneren.xiaoheihe.module.game.csgob5.CSGOB5ItemBinder;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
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
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.MultiLayoutRecyclerAdapter;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.StateObj;
import com.elneren.xiaoheihe.bean.account.ActivityObj;
import com.elneren.xiaoheihe.bean.account.User;
import com.elneren.xiaoheihe.bean.game.ac.AcContentMenuObj;
import com.elneren.xiaoheihe.bean.game.codwz.CODWZTrendObj;
import com.elneren.xiaoheihe.bean.game.csgob5.CSGOB5AccountInfoObj;
import com.elneren.xiaoheihe.bean.game.csgob5.CSGOB5MatchObj;
import com.elneren.xiaoheihe.bean.game.csgob5.CSGOB5PlayerOverviewObj;
import com.elneren.xiaoheihe.bean.game.csgob5.CSGOB5WeaponObj;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGGameModeObj;
import com.elneren.xiaoheihe.module.account.GameBindingFragment;
import com.elneren.xiaoheihe.module.account.utils.AccountViewUtils;
import com.elneren.xiaoheihe.module.common.component.chart.ChartStyler;
import com.elneren.xiaoheihe.module.common.component.chart.CSGOB5TrendMarkerView;
import com.elneren.xiaoheihe.module.game.GameIntentFactory;
import com.elneren.xiaoheihe.module.game.pubg.click.PubgCardBinder;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.LogUtils;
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Works as both the binding callback for the child binding card and the game binding callback, so
 * the bind button, success and failure of account binding all land in this fragment.
 */
public class CSGO5EGameDataFragment extends BaseFragment2 implements GameBindingFragment.BindingCallback, GameIntentFactory.GameBindingCallback {
    private static final String TAG = "EclipseGameDataFragment";
    static final int REQUEST_CODE_ALT = 291;
    /**
     * Request code passed to `bindGameAccount` in `onBindClick`; `onActivityResult` only reacts
     * when this code comes back with `RESULT_OK`.
     */
    private static final int REQUEST_BIND_CODE = 5;
    private static final String ARG_ACCOUNT_ID = "account_id";
    public static final String ARG_USER_ID = "userid";
    /**
     * Both keys start empty, and `loadData` sends an empty key as null. `updateUi` fills them from
     * the server's current season and level on the first load, and the popup menus change them
     * afterwards.
     */
    String seasonKey = "";
    private String levelKey = "";
    private String filterKey;
    private final int spanCount = 3;

    /**
     * Starts as the argument value but is overwritten in `updateUi` with the account id the server
     * returns, so later update and polling requests use the server's id.
     */
    String accountId;
    private String userId;
    long lastUpdateTime;
    /**
     * True only after the user taps the update button. It gates the success and failure toasts in
     * `pollUpdateState`, and `updateUi` sets it false when polling starts on its own, so automatic
     * polling stays silent.
     */
    boolean showToast = false;
    /**
     * Endless one-second linear rotation of the update icon, built in `onViewInflated`. It runs
     * while the server reports "updating" and is ended, with the icon hidden, on every final state
     * or error.
     */
    ObjectAnimator updateIconAnimator;
    @BindView(R.id.v_fragment_pubg_game_data)
    View mVSpace;
    @BindView(R.id.iv_fragment_pubg_data_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.iv_fragment_pubg_data_avatar_scrim)
    ImageView mIvAvatarScrim;
    @BindView(R.id.srl_fragment_pubg_data)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.iv_pubg_data_head_image)
    ImageView mIvHeadImage;
    @BindView(R.id.tv_fragment_pubg_data_level)
    TextView mTvLevel;
    @BindView(R.id.vg_fragment_pubg_data_level_wrapper)
    ViewGroup mVgLevel;
    @BindView(R.id.tv_fragment_pubg_data_nickname)
    TextView mTvNickname;
    @BindView(R.id.iv_fragment_pubg_data_unbind)
    ImageView mIvUnBind;
    @BindView(R.id.tv_fragment_pubg_data_season)
    TextView mTvSeason;
    @BindView(R.id.vg_fragment_pubg_data_season_wrapper)
    ViewGroup mVgSeason;
    @BindView(R.id.tv_fragment_pubg_data_rating)
    TextView mTvRating;
    @BindView(R.id.tv_fragment_pubg_data_update_text)
    TextView mTvUpdateBtnDesc;
    @BindView(R.id.vg_fragment_pubg_data_update)
    ViewGroup mVgUpdate;
    @BindView(R.id.iv_fragment_pubg_data_update_icon)
    ImageView mIvUpdateIcon;
    @BindView(R.id.vg_pubg_data_activity_card)
    ViewGroup mVgActivityCard;
    @BindView(R.id.vg_pubg_data_matches_card)
    ViewGroup mVgMatchesCard;
    @BindView(R.id.vg_pubg_data_player_info_wrapper)
    ViewGroup mVgPlayerInfoWrapper;

    @BindView(R.id.vg_weapons_card)
    ViewGroup mVgWeaponsCard;
    @BindView(R.id.cv_player_info)
    CardView mPlayerInfoCardView;
    @BindView(R.id.tv_fragment_pubg_data_ranking)
    TextView mTVRanking;
    @BindView(R.id.rv_fragment_pubg_menu)
    RecyclerView rvMenu;
    @BindView(R.id.rv_header_data)
    RecyclerView rv_header_data;
    @BindView(R.id.tv_update_desc)
    TextView tv_updaet_desc;
    @BindView(R.id.tv_server_desc)
    TextView tv_server_desc;
    @BindView(R.id.tv_credit)
    TextView tv_credit;
    @BindView(R.id.tv_steam_id_desc)
    TextView tv_steam_id_desc;
    @BindView(R.id.tv_data_expand)
    TextView tv_data_expand;
    @BindView(R.id.ll_expanded_data)
    View ll_expanded_data;
    @BindView(R.id.tv_credit_desc)
    TextView tv_credit_desc;
    @BindView(R.id.ll_badges)
    LinearLayout ll_badges;
    @BindView(R.id.tv_fragment_pubg_data_rating_desc)
    TextView mTvRatingDesc;
    @BindView(R.id.tv_fragment_pubg_data_ranking_desc)
    TextView mTvRankDesc;
    @BindView(R.id.iv_rating_faq)
    ImageView mRatingFAQImageView;
    @BindView(R.id.bottom_space)
    View mBottomSpaceView;
    @BindView(R.id.tv_trend_desc)
    TextView mTrendDescTextView;
    @BindView(R.id.tl_trend)
    SegmentTabLayout mTrendTabLayout;
    @BindView(R.id.line_chart_trend)
    LineChart mTrendLineChart;
    @BindView(R.id.vg_trend)
    View mTrendView;
    @BindView(R.id.rv_expanded_data)
    RecyclerView rv_expanded_data;
    /**
     * Feeds the horizontal menu row from `menuItems`, which `updateUi` refills from
     * `overview.getMenu()`.
     */
    private BaseRecyclerAdapter<AcContentMenuObj> menuAdapter;
    /**
     * Computed once in `onViewInflated`. It decides whether the bind card may be shown and whether
     * the unbind button is offered.
     */
    private boolean canBind;
    private GameBindingFragment bindingFragment;
    @BindView(R.id.vg_data_container)
    View vg_data_container;
    @BindView(R.id.rl_message)
    ViewGroup mVgMessage;
    /**
     * Last overview returned by the API. It stays null until the first successful response, or
     * when a response carries no result, and every `update*` method reads from it.
     */
    private CSGOB5PlayerOverviewObj overview;
    private UserProfileReceiver profileReceiver;
    private PopupWindow mPopupWindow;
    /**
     * True until `updateUi` has taken the server's current season and level once. After that, the
     * user's choices from the popup menus are kept across reloads.
     */
    private boolean firstLoad;
    @BindView(R.id.vg_title)
    View mTitleView;
    @BindView(R.id.ll_mode_stats)
    LinearLayout ll_mode_stats;

    @BindView(R.id.view_radar_chart)
    ViewGroup mRadarChartWarpper;


    /**
     * Season and level lists from the latest overview. A popup item's order is the index into
     * these lists, which the menu click listeners rely on.
     */
    private List<KeyDescObj> seasons;
    private List<KeyDescObj> levels;
    PopupMenu seasonMenu;
    PopupMenu levelMenu;


    private int cornerRadiusPx;

    /**
     * The header grid shows the first four career overview items, and the expanded grid shows the
     * rest below the fold.
     */
    private MultiLayoutRecyclerAdapter<KeyDescObj> expandedAdapter;
    private MultiLayoutRecyclerAdapter<KeyDescObj> headerAdapter;
    /**
     * Height measured from `ll_expanded_data` on each `applyExpandedState` call; the expand and
     * collapse animations run between 0 and this value.
     */
    private int expandedHeight;
    boolean expanded;
    private List<KeyDescObj> expandedItems = new ArrayList<>();
    private List<KeyDescObj> headerItems = new ArrayList<>();

    private List<AcContentMenuObj> menuItems = new ArrayList<>();

    /**
     * Indices into `seasons` and `levels` for the current menu choice. `updateUi` resets them to 0
     * when a new list is shorter than the stored index.
     */
    private int selectedSeasonIndex = 0;
    private int selectedLevelIndex = 0;

    /**
     * Bitmaps made in `onShare`. They are kept here so the share listener can recycle them once
     * sharing ends in success, error or cancel.
     */
    private ArrayList<Bitmap> shareBitmaps = new ArrayList<>();


    public CSGO5EGameDataFragment() {
    }

    /**
     * Stores only the account id. `userId` then stays null, so `canBind` depends on the account id
     * matching the current user's bound account.
     */
    public static CSGO5EGameDataFragment newInstance(String accountId) {
        CSGO5EGameDataFragment fragment = new CSGO5EGameDataFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ACCOUNT_ID, accountId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores both ids. If both are empty, `onViewInflated` treats the page as the current user's
     * own.
     */
    public static CSGO5EGameDataFragment newInstance(String accountId, String userId) {
        CSGO5EGameDataFragment fragment = new CSGO5EGameDataFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ACCOUNT_ID, accountId);
        args.putString(ARG_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * On the first visible load, shows the loading view, then fetches, and reports the event id.
     */
    @Override
    protected void onFirstLoad() {
        showLoadingView();
        loadData();
        ClickFilter.reportEvent("10007");
    }

    /**
     * Fetches the overview on the io scheduler and delivers it on the main thread. The
     * subscription goes through `addDisposable`, so `disposeAll` in the refresh listener cancels
     * it.
     */
    private void loadData() {
        // An empty key is sent as null, which leaves the season or level choice to the server.
        // This is what happens on the first load, before `updateUi` has filled the keys.
        String seasonKeyVal = StringUtils.isEmpty(seasonKey) ? null : seasonKey;
        String levelKeyVal = StringUtils.isEmpty(levelKey) ? null : levelKey;
        addDisposable(ApiClient.getApi().getCsgoPlayerOverview(accountId, userId, seasonKeyVal, levelKeyVal)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<CSGOB5PlayerOverviewObj>>() {
                    @Override
                    public void onNext(Result<CSGOB5PlayerOverviewObj> result) {
                        // Callbacks can arrive after the fragment has gone inactive; each one
                        // returns early then, so no views are touched.
                        if (!isActive()) {
                            return;
                        }
                        // A null envelope is treated like a failed load, and the overview is left
                        // unchanged.
                        if (result == null) {
                            showErrorView();
                            return;
                        }
                        overview = result.getResult();
                        updateUi();
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) {
                            return;
                        }
                        // The refresh indicator is finished with a 500 ms delay on both completion
                        // and error, so a pull-to-refresh always ends.
                        mSmartRefreshLayout.finishRefresh(500);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        super.onError(e);
                        mSmartRefreshLayout.finishRefresh(500);
                        showErrorView();
                        e.printStackTrace();
                    }
                }));
    }

    /**
     * Finds the value whose key matches the selected attribute's key and parses it as a float. It
     * returns 0 when the point has no value list or no matching key. Example: attribute key "k1"
     * with values [("k0","80"), ("k1","1.2")] gives 1.2f.
     */
    private float getTrendValue(KeyDescObj this_trend, CODWZTrendObj trend) {
        if (trend.getValues() == null) {
            return 0;
        }
        for (KeyDescObj v : trend.getValues()) {
            if (this_trend.getKey().equals(v.getKey())) {
                return NumberUtils.parseFloat(v.getValue());
            }
        }
        return 0;
    }

    /**
     * Handle of the most recent polling request, kept so a fresh polling run can cancel an earlier
     * one.
     */
    private Disposable pollDisposable;

    /**
     * Polls the update state once per call and calls itself with count + 1 while the server
     * answers "updating", so requests run one after another, never side by side. Counts 1 to 3
     * deliver their response after 1 s and later counts after 2 s. An "updating" answer on count
     * 11 stops the run as a failure, after 11 requests and about 3×1 + 8×2 = 19 s of added delay.
     */
    private void pollUpdateState(int count) {
        // Only the first call of a run cancels the previous run. This keeps two polling chains
        // from running at once when `updateUi` and the update button both start polling.
        if (count == 1 && pollDisposable != null) {
            pollDisposable.dispose();
        }
        addDisposable(pollDisposable = ApiClient.getApi().getCsgo5eUpdatingState(accountId)
                .delay(count < 4 ? 1 : 2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<StateObj>>() {
                    @Override
                    public void onNext(Result<StateObj> result) {
                        if (!isActive()) {
                            return;
                        }
                        if (result == null) {
                            if (showToast) {
                                ToastUtils.show("更新数据失败");
                            }
                            return;
                        }
                        StateObj obj = result.getResult();

                        // A null state object or null state string becomes "failed". Any state
                        // other than "ok" or "updating" falls into the default label, which shares
                        // the "failed" branch.
                        switch (obj == null ? "failed" : obj.getState() == null ? "failed" : obj.getState()) {
                            case "ok":
                                mVgUpdate.setClickable(true);
                                if (showToast) {
                                    ToastUtils.show("更新数据成功");
                                }
                                // The animator is ended and the icon hidden only if it is running,
                                // so a final state that arrives without a spin leaves the icon's
                                // visibility as it was.
                                if (updateIconAnimator.isRunning()) {
                                    updateIconAnimator.end();
                                    mIvUpdateIcon.setVisibility(View.GONE);
                                }
                                // On "ok" the whole overview is fetched again, and `updateUi` then
                                // redraws the update button from the server's new button state.
                                loadData();
                                break;
                            case "updating":
                                // Give-up check for long updates. The button becomes clickable
                                // again and shows the failure text instead of polling forever.
                                if (count > 10) {
                                    mVgUpdate.setClickable(true);
                                    if (updateIconAnimator.isRunning()) {
                                        updateIconAnimator.end();
                                        mIvUpdateIcon.setVisibility(View.GONE);
                                    }
                                    mTvUpdateBtnDesc.setText("更新失败");
                                    if (showToast) {
                                        ToastUtils.show("更新数据失败");
                                    }
                                    break;
                                }
                                // Keeps the button unclickable while polling, so taps cannot start
                                // another update request.
                                mVgUpdate.setClickable(false);
                                mIvUpdateIcon.setVisibility(View.VISIBLE);
                                if (!updateIconAnimator.isRunning()) {
                                    updateIconAnimator.start();
                                }

                                pollUpdateState(count + 1);
                                break;
                            default:
                            case "failed":
                                mVgUpdate.setClickable(true);
                                if (updateIconAnimator.isRunning()) {
                                    updateIconAnimator.end();
                                    mIvUpdateIcon.setVisibility(View.GONE);
                                }
                                mTvUpdateBtnDesc.setText("更新失败");
                                if (showToast) {
                                    ToastUtils.show("更新数据失败");
                                }
                                break;
                        }
                    }

                    // A network error stops the run without a toast. It only restores the button
                    // and stops the spin, and it leaves the button text unchanged.
                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        super.onError(e);
                        e.printStackTrace();
                        mVgUpdate.setClickable(true);
                        if (updateIconAnimator.isRunning()) {
                            updateIconAnimator.end();
                            mIvUpdateIcon.setVisibility(View.GONE);
                        }
                    }
                }));
    }

    /**
     * Returns true only when the overview has a message and the message time is later than the
     * time saved when the user last dismissed one. Example: saved "100" and message time "120"
     * show the card; after a dismiss saves "120", 120 < 120 is false and it stays hidden. A value
     * that is not numeric makes `Double.parseDouble` throw a `NumberFormatException` out of
     * `updateUi`.
     */
    private boolean shouldShowMessage(final CSGOB5PlayerOverviewObj overview) {
        boolean shouldShow = false;
        // Holds the `message_time` of the last dismissed message, written by the cancel button in
        // `updateUi`. It is empty until the first dismiss, which counts as 0.
        String activity_data = PrefsUtils.getString("csgo_message_time", "");

        String messageTime = !StringUtils.isEmpty(overview.getMessage_time())
                ? overview.getMessage_time() : "";

        String activityTime = !StringUtils.isEmpty(activity_data)
                ? activity_data : "";

        long activtriyTimeValue = 0;
        long messageTimeValue = 0;
        if (!StringUtils.isEmpty(messageTime)) {
            // The message time is parsed as a decimal number and truncated, so "120.9" compares as 120.
            messageTimeValue = (long) Double.parseDouble(messageTime);
        }
        if (!StringUtils.isEmpty(activityTime)) {
            activtriyTimeValue = (long) Double.parseDouble(activityTime);
        }

        if (!StringUtils.isEmpty(overview.getMessage())) {
            if (activtriyTimeValue < messageTimeValue) {
                shouldShow = true;
            }
        }
        return shouldShow;
    }

    /**
     * Both grids use `spanCount + 1` = 4 columns and turn off vertical scrolling, so they size to
     * their content inside the page's own scrolling layout.
     */
    private void initAdapters() {
        rv_expanded_data.setLayoutManager(new GridLayoutManager(activity, spanCount + 1) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv_header_data.setLayoutManager(new GridLayoutManager(activity, spanCount + 1) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        expandedAdapter = new MultiLayoutRecyclerAdapter<KeyDescObj>(activity, expandedItems) {
            @Override
            public void bindItem(BaseRecyclerAdapter.ViewHolder holder, KeyDescObj item) {
                // Each expanded cell gets a fixed 50 dp height with 5 dp margins on every side,
                // set on every bind so recycled views keep the same size.
                LinearLayout.LayoutParams item_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(getContext(), 50));
                item_params.setMargins(DisplayUtils.dp2px(getContext(), 5), DisplayUtils.dp2px(getContext(), 5), DisplayUtils.dp2px(getContext(), 5), DisplayUtils.dp2px(getContext(), 5));
                holder.itemView.setLayoutParams(item_params);
                TextView tv_value = (TextView) holder.getView(R.id.tv_item_grid_layout_value);
                TextView tv_desc = (TextView) holder.getView(R.id.tv_item_grid_layout_desc);
                // Numeric values get the larger 18 dp text, and other values such as text with
                // units get 14 dp, so longer strings fit the cell.
                if (StringUtils.isNumeric(item.getValue())) {
                    tv_value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                } else {
                    tv_value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                }
                tv_value.setText(item.getValue());
                tv_desc.setText(item.getDesc());
            }

            @Override
            public int getItemLayoutId(int type, KeyDescObj item) {
                return R.layout.item_grid_layout;
            }
        };

        headerAdapter = new MultiLayoutRecyclerAdapter<KeyDescObj>(activity, headerItems) {
            @Override
            public void bindItem(BaseRecyclerAdapter.ViewHolder holder, KeyDescObj item) {
                View v_divider = holder.getView(R.id.v_item_grid_layout_divider);
                v_divider.setBackgroundColor(ResourceUtils.getColor(R.color.divider_color_alpha_20));
                // Position 3 is the fourth and last cell of the header row, so its divider is
                // hidden; every other cell shows one.
                if (holder.getAdapterPosition() == spanCount) {
                    v_divider.setVisibility(View.GONE);
                } else {
                    v_divider.setVisibility(View.VISIBLE);
                }
                TextView tv_value = (TextView) holder.getView(R.id.tv_item_grid_layout_value);
                TextView tv_desc = (TextView) holder.getView(R.id.tv_item_grid_layout_desc);
                tv_value.setText(item.getValue());
                tv_desc.setText(item.getDesc());
            }

            @Override
            public int getItemLayoutId(int type, KeyDescObj item) {
                return R.layout.item_grid_layout_x;
            }
        };
        rv_header_data.setAdapter(headerAdapter);
        rv_expanded_data.setAdapter(expandedAdapter);
        // The menu row scrolls only horizontally.
        rvMenu.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        menuAdapter = new MenuAdapter(activity, menuItems, R.layout.item_menu);
        rvMenu.setAdapter(menuAdapter);
    }

    /**
     * Binds the views, reads the ids, works out `canBind`, and wires every listener and animator
     * before `initAdapters`, so `updateUi` can assume all of them exist.
     */
    @Override
    public void onViewInflated(View view) {
        setContentLayout(R.layout.fragment_csgo5e_game_data);

        // `ButterKnife` must bind before any `@BindView` field is used below.
        unbinder = ButterKnife.bind(this, view);
        if (getArguments() != null) {
            accountId = getArguments().getString(ARG_ACCOUNT_ID);
            userId = getArguments().getString(ARG_USER_ID);
        }
        // Binding is allowed when no ids were passed, when the account id equals the current
        // user's stored account for ("730", "csgo5e"), or when the user id is the current user.
        canBind = (StringUtils.isEmpty(accountId) && StringUtils.isEmpty(userId)) || //都为空即自己的
                (!StringUtils.isEmpty(accountId) && accountId.equals(UserUtils.getGameAccountId("730", "csgo5e")))
                || (!StringUtils.isEmpty(userId) && UserUtils.isCurrentUser(userId));

        // The profile receiver reloads the overview when a profile update broadcast arrives; it is
        // unregistered in `onDestroyView`.
        profileReceiver = new UserProfileReceiver();
        registerReceiverSafely(profileReceiver, "com.elneren.xiaoheihe.USER_PROFILE_UPDATED");

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Cancels every pending request, including a running poll, before fetching again,
                // so responses from before the refresh cannot overwrite the new data.
                disposeAll();
                loadData();
            }
        });


        cornerRadiusPx = DisplayUtils.dp2px(activity, 10);


        firstLoad = true;
        // A manual tap turns toasts on before requesting the update, so the polling run that
        // follows reports its result.
        mVgUpdate.setOnClickListener(v -> {
            showToast = true;
            requestUpdate();
        });

        // Rotates 0 to 360 degrees in one second with linear timing and infinite restart, giving a
        // steady spin. `addAnimator` registers it with the base fragment.
        updateIconAnimator = ObjectAnimator.ofFloat(mIvUpdateIcon, "rotation", 0f, 360.0f);
        updateIconAnimator.setRepeatMode(ValueAnimator.RESTART);
        updateIconAnimator.setDuration(1000);
        updateIconAnimator.setInterpolator(new LinearInterpolator());
        updateIconAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        addAnimator(updateIconAnimator);

        // The season popup is anchored to the season label. `updateUi` fills its items, each with
        // an order equal to its index in `seasons`.
        seasonMenu = new PopupMenu(getContext(), mVgSeason);
        seasonMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The order is checked against the current list, since the menu and `seasons` are
                // replaced together in `updateUi`.
                if (item.getOrder() < 0 || item.getOrder() >= seasons.size()) {
                    return true;
                }
                selectedSeasonIndex = item.getOrder();

                // Saves the chosen key and label first, then reloads with the new season.
                seasonKey = seasons.get(selectedSeasonIndex).getKey();
                mTvSeason.setText(seasons.get(selectedSeasonIndex).getValue());
                loadData();
                return true;
            }
        });
        // Shows whatever items the last `updateUi` put in the menu; before the first response the
        // menu is empty.
        mVgSeason.setOnClickListener(v -> {
            seasonMenu.show();
        });


        // Same setup as the season menu, using `levels`, `selectedLevelIndex` and `levelKey`.
        levelMenu = new PopupMenu(getContext(), mVgLevel);
        levelMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getOrder() < 0 || item.getOrder() >= levels.size()) {
                    return true;
                }
                selectedLevelIndex = item.getOrder();

                levelKey = levels.get(selectedLevelIndex).getKey();
                mTvLevel.setText(levels.get(selectedLevelIndex).getValue());
                loadData();
                return true;
            }
        });
        mVgLevel.setOnClickListener(v -> {
            levelMenu.show();
        });
        initAdapters();
        // Shows the loading view at once if the base class already marked a load as pending.
        if (needsLoad) {
            showLoadingView();
        }

    }

    /**
     * Shows a one-button confirm dialog whose confirm and cancel both just dismiss it.
     */
    private void showUpdateFailDialog() {
        DialogUtils.showConfirmDialog(activity,
                ResourceUtils.getString(R.string.update_fail),
                "",
                ResourceUtils.getString(R.string.confirm),
                null,
                new DialogCallback() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Asks the server to start a stats update for `accountId`. Any non-error response starts a new
     * polling run at count 1, which cancels any earlier run.
     */
    final void requestUpdate() {
        addDisposable(ApiClient.getApi().updateCsgo5eStats(accountId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        pollUpdateState(1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        super.onError(e);
                        e.printStackTrace();
                    }
                }));
    }

    /**
     * Animates `ll_expanded_data` between height 0 and its measured height over 500 ms and
     * switches the toggle text. Its parent must use `LinearLayout` layout params, since the
     * listener casts to them.
     */
    final void applyExpandedState() {
        // The height is measured again on each call, so the expand animation uses the current size
        // of the grid after `updateUi` refills it.
        expandedHeight = DisplayUtils.getViewHeight(ll_expanded_data);

        if (expanded) {
            ValueAnimator anim = ValueAnimator.ofInt(0, expandedHeight);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    //获得改变后的值
                    int curValue = (int) valueAnimator.getAnimatedValue();
                    //为布局设置高度
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_expanded_data.getLayoutParams();
                    layoutParams.height = curValue;
                    ll_expanded_data.setLayoutParams(layoutParams);
                }
            });

            anim.setDuration(500);
            anim.start();
            addAnimator(anim);
            tv_data_expand.setText(ResourceUtils.getString(R.string.fold) + " \uf0d8");
        } else {

            // The toggle text tells whether the panel is open. A collapse animates only from the
            // expanded label; otherwise the height is set to 0 at once, which is what happens on
            // the first render from `updateUi`.
            if (tv_data_expand.getText().toString().contains(ResourceUtils.getString(R.string.fold))) {
                ValueAnimator anim = ValueAnimator.ofInt(expandedHeight, 0);
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        //获得改变后的值
                        int curValue = (int) valueAnimator.getAnimatedValue();
                        //为布局设置高度
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_expanded_data.getLayoutParams();
                        layoutParams.height = curValue;
                        ll_expanded_data.setLayoutParams(layoutParams);
                    }
                });

                anim.setDuration(500);
                anim.start();
                addAnimator(anim);
            } else {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_expanded_data.getLayoutParams();
                layoutParams.height = 0;
                ll_expanded_data.setLayoutParams(layoutParams);
            }
            tv_data_expand.setText(ResourceUtils.getString(R.string.view_more_data) + " \uf0d7");
        }
    }

    /**
     * Redraws every section from `overview` in a fixed order. The bind card, message, update
     * button, header, player info and activity come first, then matches, trend, weapons and modes,
     * then the career grids, menu, seasons and levels.
     */
    private void updateUi() {
        showContent();
        // The header background height is the sum of the player info, toggle and header grid
        // heights, measured before the null check, so it is set even when no overview arrived.
        ViewGroup.LayoutParams headViewParams = mIvHeadImage.getLayoutParams();
        headViewParams.height =
                DisplayUtils.getViewHeight(mVgPlayerInfoWrapper)
                        + DisplayUtils.getViewHeight(tv_data_expand)
                        + DisplayUtils.getViewHeight(rv_header_data);
        mIvHeadImage.setLayoutParams(headViewParams);
        if (overview == null) {
            return;
        }


        // No player info or an empty account id means no account is bound. The player card is
        // hidden, and the bind card is shown only if `canBind`.
        if (overview.getPlayer_info() == null || TextUtils.isEmpty(overview.getPlayer_info().getAccount_id())) {
            mPlayerInfoCardView.setVisibility(View.GONE);
            mIvHeadImage.setVisibility(View.GONE);

            if (canBind) {
                this.rootView.findViewById(R.id.vg_bind_card_container).setVisibility(View.VISIBLE);

                // 游戏 profile 绑定卡片
                this.bindingFragment = (GameBindingFragment) getChildFragmentManager().findFragmentById(R.id.vg_bind_card_container);
                // The child fragment is looked up by container first, so repeated `updateUi` calls
                // reuse one binding fragment. The add uses `commitAllowingStateLoss`, since a
                // response can land after the state is saved.
                if (this.bindingFragment == null) {
                    this.bindingFragment = GameBindingFragment.newInstance("csgo5e");
                    getChildFragmentManager().beginTransaction().add(R.id.vg_bind_card_container, this.bindingFragment).commitAllowingStateLoss();
                }
            }

        } else {
            mPlayerInfoCardView.setVisibility(View.VISIBLE);
            mIvHeadImage.setVisibility(View.VISIBLE);
            // Keeps the server's account id for later update and polling requests.
            accountId = overview.getPlayer_info().getAccount_id();
            this.rootView.findViewById(R.id.vg_bind_card_container).setVisibility(View.GONE);

        }

        // The unbind button is offered only to the owner, and only while the player card is
        // visible. After an unbind it reloads through `loadData`.
        AccountViewUtils.bindUnbindButton(mIvUnBind, canBind && mPlayerInfoCardView.getVisibility() == View.VISIBLE, "csgo5e", getDisposables(), this::loadData);
        // The dismiss handler saves the `message_time` captured at bind time, so
        // `shouldShowMessage` hides this message until a later time arrives.
        if (shouldShowMessage(overview)) {
            mVgMessage.setVisibility(View.VISIBLE);
            ((TextView) mVgMessage.findViewById(R.id.tv_content)).setText(overview.getMessage());
            ImageView iv_cancel = mVgMessage.findViewById(R.id.iv_cancel);
            final String messageTime = overview.getMessage_time();
            iv_cancel.setOnClickListener(v -> {
                PrefsUtils.putString("csgo_message_time", messageTime);
                mVgMessage.setVisibility(View.GONE);
            });
        } else {
            mVgMessage.setVisibility(View.GONE);
        }

        // Each overview reload also refreshes an active binding card.
        if (bindingFragment != null && bindingFragment.isActive()) {
            bindingFragment.refresh();
        }
        // A server state of "updating" starts a silent polling run and locks the button. Any other
        // state stops the spin and makes the button clickable.
        if ("updating".equals(overview.getUpdate_btn_state())) {
            mIvUpdateIcon.setVisibility(View.VISIBLE);
            if (!updateIconAnimator.isRunning()) {
                updateIconAnimator.start();
            }
            showToast = false;
            pollUpdateState(1);

            mVgUpdate.setClickable(false);
        } else {
            mIvUpdateIcon.setVisibility(View.GONE);
            if (updateIconAnimator.isRunning()) {
                updateIconAnimator.end();
            }
            mVgUpdate.setClickable(true);
        }

        // The button is hidden when the state is "blank" or "ok"; for "updating" and every other
        // state it is visible.
        if ("blank".equals(overview.getUpdate_btn_state()) || "ok".equals(overview.getUpdate_btn_state())) {
            mVgUpdate.setVisibility(View.GONE);
        } else {
            mVgUpdate.setVisibility(View.VISIBLE);
        }


        mTvUpdateBtnDesc.setVisibility(View.VISIBLE);
        if (overview.getPlayer_info() != null) {
            tv_updaet_desc.setText(overview.getPlayer_info().getUpdate_time());
            tv_server_desc.setText(overview.getPlayer_info().getServer());
        }
        mTvUpdateBtnDesc.setText(overview.getUpdate_btn_desc());

        // The career header list gives the rank at index 0, with an optional image, and the rating
        // at index 1. A list with one item leaves the rating views as they were.
        List<KeyDescObj> rank_and_rating = null;
        if (overview.getCareer() != null) {
            rank_and_rating = overview.getCareer().getHeader();
        }
        if (rank_and_rating != null && rank_and_rating.size() > 0) {
            mTvRankDesc.setText(rank_and_rating.get(0).getDesc());
            mTVRanking.setText(rank_and_rating.get(0).getValue());
            if (!StringUtils.isEmpty(rank_and_rating.get(0).getImg())) {
                mRatingFAQImageView.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(rank_and_rating.get(0).getImg(), mRatingFAQImageView);
            } else {
                mRatingFAQImageView.setVisibility(View.GONE);
            }
            if (rank_and_rating.size() > 1) {
                mTvRatingDesc.setText(rank_and_rating.get(1).getDesc());
                mTvRating.setText(rank_and_rating.get(1).getValue());
            }
        } else {
            mRatingFAQImageView.setVisibility(View.GONE);
        }

        if (overview.getPlayer_info() != null) {
            tv_steam_id_desc.setVisibility(View.VISIBLE);
            tv_steam_id_desc.setText(accountId);

            ImageLoader.loadRoundedImage(overview.getPlayer_info().getAvatar(), mIvAvatar, DisplayUtils.dp2px(getContext(), 2), R.drawable.common_default_game_avatar_74x74);
            // An empty nickname falls back to the Steam nickname.
            String nickStr = TextUtils.isEmpty(overview.getPlayer_info().getNickname()) ? overview.getPlayer_info().getSteam_nickname() : overview.getPlayer_info().getNickname();

            // A VIP flag of "1" colors the name orange; any other value, null included, keeps it
            // white.
            mTvNickname.setTextColor(
                    "1".equals(overview.getPlayer_info().getIs_vip())
                            ? getResources().getColor(R.color.credit_orange) : getResources().getColor(R.color.white)
            );
            mTvNickname.setText(nickStr);

            // The scrim image is loaded only when the banned flag is "1"; otherwise the scrim is
            // left untouched.
            if ("1".equals(overview.getPlayer_info().getBanned())) {
                ImageLoader.loadImage(overview.getShade(), mIvAvatarScrim);
            }

            // The credit block is colored only when a color string is present. The same color is
            // used for the text and the 2 dp stroke of the 10 dp rounded border.
            if (!StringUtils.isEmpty(overview.getPlayer_info().getCredit_color())) {
                int color = ResourceUtils.parseColor(overview.getPlayer_info().getCredit_color());
                tv_credit_desc.setTextColor(color);
                tv_credit_desc.setText(overview.getPlayer_info().getCredit_desc());
                tv_credit.setTextColor(color);
                tv_credit.setText(overview.getPlayer_info().getCredit());
                tv_credit.setBackground(DisplayUtils.getStrokeDrawable(DisplayUtils.dp2px(activity, 10), DisplayUtils.dp2px(activity, 2), color));
            }

            // The badge row is rebuilt from scratch on each call. Each badge becomes a 20 dp image
            // whose tap shows its description in a tip popup.
            if (!StringUtils.isEmptyList(overview.getPlayer_info().getBadges())) {
                ll_badges.setVisibility(View.VISIBLE);
                ll_badges.removeAllViews();
                for (KeyDescObj badge : overview.getPlayer_info().getBadges()) {
                    ImageView imageView = new ImageView(activity);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dp2px(activity, 20), DisplayUtils.dp2px(activity, 20));
                    params.gravity = Gravity.CENTER_VERTICAL;
                    imageView.setLayoutParams(params);
                    ll_badges.addView(imageView);
                    ImageLoader.loadImage(badge.getImg(), imageView);
                    final View finalimageView = imageView;
                    imageView.setOnClickListener(new TextClickListener(finalimageView, badge));
                }
            } else {
                ll_badges.setVisibility(View.GONE);
            }
        } else {
            tv_steam_id_desc.setVisibility(View.GONE);
        }

        // An activity card shows unless its "activity_shown" + id preference was set to "0" by the
        // don't-display button. A missing preference defaults to "1", so new activities are shown.
        final ActivityObj activity = overview.getActivity();
        boolean showActivity = activity
                            != null && "1".equals(PrefsUtils.getString("activity_shown" + activity.getActivity_id(), "1"));
        if (showActivity) {
            mVgActivityCard.setVisibility(View.VISIBLE);
            mVgActivityCard.findViewById(R.id.tv_dont_display).setOnClickListener(new ActivityDialogClickListener(activity));
            PubgCardBinder.bindActivityCard(mVgActivityCard, overview.getActivity(), new ActivityClickListener(activity));
        } else {
            mVgActivityCard.setVisibility(View.GONE);
        }

        // The four section updaters read `overview` directly, so they must run after it is
        // assigned. Each hides its card when its data is missing or empty.
        updateMatches();
        updateTrend();
        updateWeapons();
        updateModes();
        // Career items are split by index. With 7 items, indices 0 to 3 go to the header grid and
        // 4 to 6 to the expanded grid.
        if (overview.getCareer() != null && overview.getCareer().getOverview() != null) {
            expandedItems.clear();
            headerItems.clear();
            for (int i = 0; i < overview.getCareer().getOverview().size(); i++) {
                if (i < spanCount + 1) {
                    headerItems.add(overview.getCareer().getOverview().get(i));
                } else {
                    expandedItems.add(overview.getCareer().getOverview().get(i));
                }
            }
            headerAdapter.notifyDataSetChanged();
            expandedAdapter.notifyDataSetChanged();
            PubgCardBinder.bindRadarChart(mRadarChartWarpper, overview.getRadar_info());
            // Every reload starts collapsed. `applyExpandedState` sees the toggle text and either
            // animates the panel shut or sets its height to 0.
            expanded = false;
            ViewUtils.setFont(tv_data_expand, 0);
            tv_data_expand.setOnClickListener(new ThrottledToggleListener());
            applyExpandedState();
            mPlayerInfoCardView.setVisibility(View.VISIBLE);
            mVSpace.setVisibility(View.GONE);
        } else {
            mPlayerInfoCardView.setVisibility(View.GONE);
            mVSpace.setVisibility(View.VISIBLE);
        }
        // A null menu hides the row, but an empty list still shows it with no items.
        if (overview.getMenu() != null) {
            menuItems.clear();
            menuItems.addAll(overview.getMenu());
            rvMenu.setVisibility(View.VISIBLE);
            menuAdapter.notifyDataSetChanged();
        } else {
            rvMenu.setVisibility(View.GONE);
        }

        // Saved before the season block, because that block sets `firstLoad` false on the first
        // load. Without this copy, the level block would never apply the server's current level.
        final boolean applyCurrentLevel = firstLoad;
        seasons = overview.getSeasons();
        if (seasons != null && seasons.size() > 0) {
            mVgSeason.setVisibility(View.VISIBLE);

            // On the first load the season whose key matches `cur_season` is selected, falling
            // back to index 0 when there is no match or no current season.
            if (firstLoad) {
                KeyDescObj curSeason = null;
                if (overview.getCur_season() != null) {
                    for (int i = 0; i < seasons.size(); i++) {
                        KeyDescObj season = seasons.get(i);
                        if (season.getKey().equals(overview.getCur_season().getKey())) {

                            selectedSeasonIndex = i;
                            curSeason = season;
                            break;
                        }
                    }
                }
                if (curSeason == null) {
                    selectedSeasonIndex = 0;
                    curSeason = seasons.get(0);
                }
                seasonKey = curSeason.getKey();
                mTvSeason.setText(curSeason.getValue());

                firstLoad = false;
            }
            // The menu is rebuilt with each item's order equal to its index, so the click listener
            // can map `getOrder()` back into `seasons`.
            seasonMenu.getMenu().clear();
            for (int i = 0; i < seasons.size(); i++) {
                seasonMenu.getMenu().add(Menu.NONE, Menu.NONE, i, seasons.get(i).getValue());
            }
            // Guards a stored index from a longer earlier list. Example: index 5 with a new 3-item
            // list resets to 0.
            if (selectedSeasonIndex >= seasons.size()) {
                selectedSeasonIndex = 0;
            }
            mTvSeason.setText(seasons.get(selectedSeasonIndex).getValue());

        } else {
            mVgSeason.setVisibility(View.GONE);
        }

        levels = overview.getLevels();
        if (levels != null && levels.size() > 0) {
            mVgLevel.setVisibility(View.VISIBLE);


            // Same first-load choice as for seasons, using `cur_level` and `levels`.
            if (applyCurrentLevel) {
                KeyDescObj curLevel = null;
                if (overview.getCur_level() != null) {
                    for (int i = 0; i < levels.size(); i++) {
                        KeyDescObj level = levels.get(i);
                        if (level.getKey().equals(overview.getCur_level().getKey())) {

                            selectedLevelIndex = i;
                            curLevel = level;
                            break;
                        }
                    }
                }
                if (curLevel == null) {
                    selectedLevelIndex = 0;
                    curLevel = levels.get(0);
                }
                levelKey = curLevel.getKey();
                mTvLevel.setText(curLevel.getValue());
                firstLoad = false;
            }
            levelMenu.getMenu().clear();
            for (int i = 0; i < levels.size(); i++) {
                levelMenu.getMenu().add(Menu.NONE, Menu.NONE, i, levels.get(i).getValue());
            }
            if (selectedLevelIndex >= levels.size()) {
                selectedLevelIndex = 0;
            }
            mTvLevel.setText(levels.get(selectedLevelIndex).getValue());

        } else {
            mVgLevel.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the match list with one inflated row per match, bound by `CSGOB5ItemBinder`. The
     * card's bottom area shows a tip that only recent matches are listed.
     */
    private void updateMatches() {
        List<CSGOB5MatchObj> matches = null;
        if (overview != null) {
            matches = overview.getMatches();
        }
        if (matches != null && matches.size() > 0) {
            mVgMatchesCard.setVisibility(View.VISIBLE);
            LinearLayout container = mVgMatchesCard.findViewById(R.id.ll_match_list);
            View v_all_bottom = mVgMatchesCard.findViewById(R.id.vg_matches_card_layout_all_bottom);
            container.removeAllViews();
            for (int i = 0; i < matches.size(); i++) {
                CSGOB5MatchObj m = matches.get(i);
                // Rows are inflated without attaching and then added, so each gets the container's
                // layout params before it is bound through a wrapping `ViewHolder`.
                View view = layoutInflater.inflate(R.layout.item_match_csgob5, container, false);
                container.addView(view);
                BaseRecyclerAdapter.ViewHolder holder = new BaseRecyclerAdapter.ViewHolder(R.layout.item_match_csgob5, view);
                CSGOB5ItemBinder.bindMatch(holder, m);
            }
            v_all_bottom.setOnClickListener(new MatchesClickListener());
        } else {
            mVgMatchesCard.setVisibility(View.GONE);
        }
    }

    /**
     * Adds one mode card per mode from `stats`, clearing old cards first. The card is hidden when
     * `stats` or its mode list is null or empty.
     */
    private void updateModes() {
        List<PUBGGameModeObj> modes = null;
        if (overview != null && overview.getStats() != null) {
            modes = overview.getStats().getModes();
        }
        if (modes != null && modes.size() > 0) {
            ll_mode_stats.setVisibility(View.VISIBLE);
            ll_mode_stats.removeAllViews();
            for (PUBGGameModeObj mode : modes) {
                ViewGroup view = (ViewGroup) layoutInflater.inflate(R.layout.view_mode_card, ll_mode_stats, false);
                ll_mode_stats.addView(view);
                PubgCardBinder.bindModeCard("csgo5e", view, mode, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        } else {
            ll_mode_stats.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the trend chart only when the trend has both data points and attributes. It sets up
     * the axes and builds one tab per attribute, and each tab redraws the chart for that
     * attribute.
     */
    private void updateTrend() {
        if (overview.getTrend() == null
                || StringUtils.isEmptyList(overview.getTrend().getData())
                || StringUtils.isEmptyList(overview.getTrend().getAttrs())) {
            mTrendView.setVisibility(View.GONE);
            return;
        }
        mTrendView.setVisibility(View.VISIBLE);
        final List<KeyDescObj> attrs = overview.getTrend().getAttrs();
        List<CODWZTrendObj> trendData = overview.getTrend().getData();
        // The first attribute is selected by default.
        final KeyDescObj this_trend = attrs.get(0);

        // `updateTrendChart` reads the attribute back through `ResourceUtils.getCheckedItem`, so
        // the chosen attribute reaches the chart only through this call on the shared `attrs`
        // list.
        ResourceUtils.setCheckedItem(attrs, this_trend);

        ChartStyler.setupLineChart(mTrendLineChart, 6, false, false);
        mTrendLineChart.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return NumberUtils.formatNumber(value);
            }
        });
        // X labels are blanked, since x values are only point indices; the marker view shows each
        // point's time instead.
        mTrendLineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return "";
            }
        });

        updateTrendChart(attrs, trendData);

        if (attrs.size() > 0) {
            mTrendTabLayout.setVisibility(View.VISIBLE);
            String[] labels = new String[attrs.size()];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = attrs.get(i).getDesc();
            }
            mTrendTabLayout.setTabData(labels);
            // A tab position matches the index in `attrs`, because the labels were built in the
            // same order.
            mTrendTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    ResourceUtils.setCheckedItem(attrs, attrs.get(position));
                    updateTrendChart(attrs, trendData);
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
        } else {
            mTrendTabLayout.setVisibility(View.GONE);

        }


    }

    /**
     * Rebuilds the weapon list the same way as the match list, and the card's bottom area shows a
     * tip about how many weapons are listed.
     */
    private void updateWeapons() {
        List<CSGOB5WeaponObj> weapons = null;
        if (overview != null) {
            weapons = overview.getWeapons();
        }
        if (weapons != null && weapons.size() > 0) {
            mVgWeaponsCard.setVisibility(View.VISIBLE);
            LinearLayout container = mVgWeaponsCard.findViewById(R.id.ll_weapon_list);
            View v_all_bottom = mVgWeaponsCard.findViewById(R.id.vg_all_bottom);
            container.removeAllViews();
            for (int i = 0; i < weapons.size(); i++) {
                CSGOB5WeaponObj m = weapons.get(i);
                View view = layoutInflater.inflate(R.layout.item_weapons_csgo5e, container, false);
                container.addView(view);
                BaseRecyclerAdapter.ViewHolder holder = new BaseRecyclerAdapter.ViewHolder(R.layout.item_weapons_csgo5e, view);
                CSGOB5ItemBinder.bindWeapon(holder, m);
            }
            v_all_bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTip(v_all_bottom, "仅显示最高的三把武器");
                }
            });
        } else {
            mVgWeaponsCard.setVisibility(View.GONE);
        }
    }

    /**
     * Flips `expanded` on each tap and lets `applyExpandedState` animate the panel and switch the
     * label.
     */
    class ThrottledToggleListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            expanded = !expanded;
            applyExpandedState();
        }
    }


    /**
     * Shows the matches tip anchored on the card's bottom area.
     */
    class MatchesClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            showTip(mVgMatchesCard.findViewById(R.id.vg_matches_card_layout_all_bottom), "仅显示最近三场对局数据");
        }
    }


    /**
     * 显示提示条
     *
     * @param sender      点击的视图
     * @param title       提示内容
     */
    final void showTip(View sender, String title) {
        // Returns without showing anything when the activity is gone or finishing, or when the
        // text is empty, e.g. a badge with no description.
        if (activity == null || activity.isFinishing() || StringUtils.isEmpty(title)) {
            return;
        }
        // A new arrow view is made on every call, but it only enters the layout when the popup is
        // rebuilt below.
        ImageView iv_arrow = new ImageView(activity);
        int arrowWidth = DisplayUtils.dp2px(activity, 10);
        int arrowHeight = DisplayUtils.dp2px(activity, 6);
        // The popup is rebuilt whenever it is not showing. Its size is the
        // measured text plus 6dp for the arrow row.
        if (mPopupWindow == null || !mPopupWindow.isShowing()) {
            LinearLayout view = new LinearLayout(activity);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setOrientation(LinearLayout.VERTICAL);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view.setElevation(DisplayUtils.dp2px(activity, 2));
            }
            iv_arrow.setLayoutParams(new LinearLayout.LayoutParams(arrowWidth, arrowHeight));
            iv_arrow.setImageDrawable(DisplayUtils.getTriangleDrawable(arrowWidth, arrowHeight, 1, getResources().getColor(R.color.text_primary_color_alpha90)));
            view.addView(iv_arrow);
            TextView textView = new TextView(activity);
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setPadding(arrowWidth, arrowWidth, arrowWidth, arrowWidth);
            textView.setBackgroundDrawable(DisplayUtils.getRoundRectDrawable(DisplayUtils.dp2px(activity, 4), getResources().getColor(R.color.text_primary_color_alpha90), getResources().getColor(R.color.text_primary_color_alpha90)));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.text_size_11));
            textView.setTextColor(activity.getResources().getColor(R.color.text_hint_color));
            textView.setText(title);
            view.addView(textView);

            // The text view is measured with its padding, and 6 dp is added for the arrow row. The
            // popup is created focusable with a background drawable, so a touch outside can
            // dismiss it.
            int w = DisplayUtils.getViewWidth(textView);
            int h = DisplayUtils.getViewHeight(textView) + DisplayUtils.dp2px(activity, 6);
            mPopupWindow = new PopupWindow(view, w, h, true);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setAnimationStyle(R.style.DropDownPopupWindowAnimation);
        }
        // A tap while the popup is already showing does nothing.
        if (!mPopupWindow.isShowing()) {
            int[] location = new int[2];
            sender.getLocationOnScreen(location);
            int senderWidth = DisplayUtils.getViewWidth(sender);
            int senderHeight = DisplayUtils.getViewHeight(sender);
            // Places the popup so its arrow sits near the sender's right edge. Example: sender
            // x=100, width 300, arrow 30 px and 12 dp = 36 px gives 100 + 300 - 90 - 36 = 274; the
            // arrow is shifted 90 px right inside the popup, 2 dp below the sender.
            int targetX = location[0] + senderWidth - arrowWidth * 3 - DisplayUtils.dp2px(activity, 12);
            int targetY = location[1] + senderHeight + DisplayUtils.dp2px(activity, 2);
            iv_arrow.setTranslationX(arrowWidth * 3);
            mPopupWindow.showAtLocation(sender, Gravity.NO_GRAVITY, targetX, targetY);
            return;
        }

    }

    /**
     * Reloads the overview when the profile update action arrives; other actions are ignored.
     */
    private class UserProfileReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.elneren.xiaoheihe.USER_PROFILE_UPDATED".equals(intent.getAction())) {
                loadData();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful bind started from `onBindClick` is passed to the child binding card, if one
        // is attached.
        if (requestCode == REQUEST_BIND_CODE && resultCode == Activity.RESULT_OK) {
            final GameBindingFragment bindingFragment = (GameBindingFragment) getChildFragmentManager().findFragmentById(R.id.vg_bind_card_container);
            if (bindingFragment != null) {
                bindingFragment.onAccountBound("csgo5e");
            }
        }
    }

    /**
     * Rebuilds the chart from scratch with one red line for the checked attribute. Point i has x =
     * i and y = that attribute's value in `trendData[i]`, or 0 when the point lacks it.
     */
    private void updateTrendChart(List<KeyDescObj> attrs, List<CODWZTrendObj> trendData) {
        KeyDescObj this_trend = ResourceUtils.getCheckedItem(attrs);
        mTrendLineChart.clear();
        List<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        List<Entry> values = new ArrayList<>();
        for (int i = 0; i < trendData.size(); i++) {
            CODWZTrendObj trend = trendData.get(i);
            float v = getTrendValue(this_trend, trend);
            String time = trend.getTime();
            // Each entry carries its time, the attribute's description and its value as a string,
            // for the marker view to show on highlight.
            KeyDescObj meta = new KeyDescObj();
            meta.setKey(time);
            meta.setDesc(this_trend.getDesc());
            meta.setValue(v + "");
            Entry entry = new Entry(i, v, meta);
            values.add(entry);
        }
        LineDataSet lineDataSet = new LineDataSet(values, this_trend.getDesc());
        lineDataSet.setLineWidth(1.5f);
        int mainColor = getResources().getColor(R.color.dac_red);
        lineDataSet.setColor(mainColor);
        lineDataSet.setCircleColor(mainColor);
        lineDataSet.setCircleRadius(3f);
        lineDataSet.setCircleHoleRadius(1.5f);
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawHighlightIndicators(false);
        dataSets.add(lineDataSet);

        LineData lineData = new LineData(dataSets);
        // set data
        mTrendLineChart.setData(lineData);
        // A new marker is set on each redraw and bound to the chart for bounds control; then
        // `invalidate` draws the new data.
        MarkerView mv = new CSGOB5TrendMarkerView(activity);
        mv.setChartView(mTrendLineChart); // For bounds control
        mTrendLineChart.setMarker(mv); // Set the marker to the chart
        mTrendLineChart.invalidate();
        mTrendDescTextView.setText(R.string.recent_match_trend);
    }

    /**
     * Recycles every bitmap not yet recycled and empties the list, so the next share starts with a
     * fresh list. It then asks the VM to run garbage collection.
     */
    public void releaseShareBitmaps() {
        for (Bitmap b : shareBitmaps) {
            if (b != null && !b.isRecycled()) {
                b.recycle();
            }
        }
        shareBitmaps.clear();
        System.gc();
    }

    /**
     * Renders the data container at screen width into a bitmap, places it in a share card layout,
     * renders that card to a second bitmap and opens the share dialog with it. Either render
     * failing shows a failure toast instead.
     */
    @Override
    public void onShare() {
        Bitmap shareBitmap1, shareBitmap2;

        int screenWidth = DisplayUtils.getScreenWidth(activity);
        // The measured height from the last layout pass is used, so the capture covers the whole
        // container, including parts scrolled off screen.
        int containerHeight = vg_data_container.getMeasuredHeight();
        if (containerHeight < 0) {
            containerHeight = vg_data_container.getMeasuredHeight();
        }
        shareBitmap1 = ImageLoader.viewToBitmap(vg_data_container, screenWidth, containerHeight);
        if (null != shareBitmap1) {
            shareBitmaps.add(shareBitmap1);
            RelativeLayout container = (RelativeLayout) layoutInflater.inflate(R.layout.layout_share_dac, (ViewGroup) getContentView(), false);
            ImageView iv_share_image = (ImageView) container.findViewById(R.id.iv_share_image);
            TextView tv_share_desc = (TextView) container.findViewById(R.id.tv_share_desc);
            iv_share_image.setImageBitmap(shareBitmap1);
            // The share caption is formatted from a string resource, with the game name filled in.
            String text = String.format(ResourceUtils.getString(R.string.share_tips), ResourceUtils.getString(R.string.game_name_csgo));
            tv_share_desc.setText(text);
            // UNSPECIFIED in both directions, so the card is measured at
            // its natural size before being drawn to a bitmap.
            container.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            shareBitmap2 = ImageLoader.viewToBitmap(container, container.getMeasuredWidth(), container.getMeasuredHeight());
            // Both bitmaps go into `shareBitmaps`, so whichever share callback fires can release
            // them.
            shareBitmaps.add(shareBitmap2);
            if (shareBitmap2 != null) {


                UMImage shareImage = new UMImage(activity, shareBitmap2);
                ShareUtils.showShareDialog(activity, titleBar,true, true, null, null, null, shareImage, null, shareListener);
            } else {
                ToastUtils.show(getString(R.string.fail));
            }
        } else {
            ToastUtils.show(getString(R.string.fail));
        }
    }

    /**
     * All three end states of sharing release the bitmaps; only success and error show a toast.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtils.show(getString(R.string.share_success));
            releaseShareBitmaps();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.show(R.string.share_fail);
            releaseShareBitmaps();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            releaseShareBitmaps();
        }
    };

    /**
     * Starts the account binding flow with `REQUEST_BIND_CODE`, so the result reaches
     * `onActivityResult`, and returns true to mark the click as handled.
     */
    @Override
    public boolean onBindClick(String key, View page, EditText et) {
        AccountViewUtils.bindGameAccount("csgo5e", getDisposables(), activity, this, false, true, REQUEST_BIND_CODE);
        return true;
    }

    /**
     * Marks the local user as bound with an empty account info object, then notifies listeners of
     * the profile change. `UserProfileReceiver` catches that broadcast and reloads the page.
     */
    @Override
    public void onBindSuccess(String resultMessage) {
        ToastUtils.show(ResourceUtils.getString(R.string.logging_data_succuess));
        User user = UserUtils.getUser();
        user.setIs_bind_csgo5e("1");
        user.setCsgo5e_account_info(new CSGOB5AccountInfoObj());

        ResourceUtils.notifyUserInfoChanged(activity);
    }

    @Override
    public void onBindFailed(String code, Throwable e) {
        e.printStackTrace();
        // The exception messages "bind_failed" and "retry_timeout" get a retry-later dialog; any
        // other failure gets a short failure toast.
        if ("bind_failed".equals(e.getMessage()) || "retry_timeout".equals(e.getMessage())) {
            DialogUtils.showConfirmDialog(activity,
                    "",
                    "绑定失败请稍后再试",
                    ResourceUtils.getString(R.string.confirm),
                    null,
                    new DialogCallback() {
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

    /**
     * The error view's retry reloads the overview with the current season and level keys.
     */
    @Override
    protected void onRetry() {
        LogUtils.printLog("pubgbindsteam", "onRefresh");
        loadData();
    }

    /**
     * The receiver is unregistered before the base class tears down the views, so a late broadcast
     * cannot reach an unbound fragment.
     */
    @Override
    public void onDestroyView() {
        unregisterReceiverSafely(profileReceiver);
        super.onDestroyView();
    }


    private class MenuAdapter extends BaseRecyclerAdapter<AcContentMenuObj> {

        MenuAdapter(Context context, List<AcContentMenuObj> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void convert(BaseRecyclerAdapter.ViewHolder holder, AcContentMenuObj item) {
        }
    }

    /**
     * Shows a badge's description in a tip popup anchored on that badge's image view.
     */
    class TextClickListener implements View.OnClickListener {
        private final View view;
        private final KeyDescObj badge;

        TextClickListener(View view, KeyDescObj badge) {
            this.view = view;
            this.badge = badge;
        }

        @Override
        public void onClick(View v) {
            showTip(view, badge.getDesc());
        }
    }

    class ActivityClickListener implements View.OnClickListener {
        private final ActivityObj activity;

        ActivityClickListener(ActivityObj activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Stores "0" under this activity's "activity_shown" key and hides the card, so `updateUi`
     * keeps it hidden on later loads.
     */
    class ActivityDialogClickListener implements View.OnClickListener {
        private final ActivityObj activity;

        ActivityDialogClickListener(ActivityObj activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            PrefsUtils.putString("activity_shown" + activity.getActivity_id(), "0");
            mVgActivityCard.setVisibility(View.GONE);
        }
    }
}
