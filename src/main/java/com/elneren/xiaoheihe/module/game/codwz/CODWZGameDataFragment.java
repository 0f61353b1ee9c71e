/*
 * Loads one player's game statistics from ApiClient and binds them into a scrolling set of cards:
 * header figures, an expandable stats grid, a radar chart, latest-rank grid, trend chart, weapons,
 * mode stats, menu, activity card and season picker. onViewInflated reads the arguments and wires
 * listeners, the rotating update icon, the season menu and the adapters. After that, onFirstLoad,
 * pull-to-refresh, tab or season changes and the profile broadcast all call loadPlayerData.
 * loadPlayerData stores the response in overview and calls bindOverview, which passes it to the
 * bind methods. The shared fields accountId, userId, selectedMode and selectedSeasonKey form every
 * overview request, and bindOverview overwrites accountId from the loaded player info. An update
 * request, or an overview already in the updating state, starts a chain of pollUpdateState calls
 * that ends by reloading the data once the server reports ok.
 */
package com.elneren.xiaoheihe.module.game.codwz;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.elneren.xiaoheihe.bean.game.codwz.CODWZAccountInfoObj;
import com.elneren.xiaoheihe.bean.game.codwz.CODWZMatchObj;
import com.elneren.xiaoheihe.bean.game.codwz.CODWZPlayerOverviewObj;
import com.elneren.xiaoheihe.bean.game.codwz.CODWZTrendObj;
import com.elneren.xiaoheihe.bean.game.codwz.CODWZWeaponObj;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGGameModeObj;
import com.elneren.xiaoheihe.module.account.GameBindingFragment;
import com.elneren.xiaoheihe.module.account.MineActivity;
import com.elneren.xiaoheihe.module.common.component.chart.ChartStyler;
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
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Serves as both the binding card's callback and the game-binding callback. onBindClick only
 * records the typed text, while onBindSuccess and onBindFailed report the outcome to the user.
 */
public class CODWZGameDataFragment extends BaseFragment2 implements GameBindingFragment.BindingCallback, GameIntentFactory.GameBindingCallback {
    /**
     * Argument key for the value that onViewInflated copies into accountId, not into a nickname
     * field.
     */
    private static final String NICKNAME_ARG = "nickname";
    /**
     * Argument key for the user id; it is sent with every overview request next to accountId.
     */
    public static final String USERID_ARG = "userid";
    private final int spanCount = 3;
    static final int gridSpanCount = 291;
    
    @BindView(R.id.srl_fragment_pubg_data)
    SmartRefreshLayout mSmartRefreshLayout;
    
    @BindView(R.id.vg_pubg_data_activity_card)
    ViewGroup mVgActivityCard;

    @BindView(R.id.vg_data_container)
    View vg_data_container;
    
    @BindView(R.id.vg_fragment_pubg_data_season_wrapper)
    ViewGroup mVgSeason;
    
    // Profile UpdateBtn
    @BindView(R.id.vg_fragment_pubg_data_update)
    ViewGroup mVgUpdate;
    @BindView(R.id.tv_fragment_pubg_data_update_text)
    TextView mTvUpdateBtnDesc;
    @BindView(R.id.tv_fragment_pubg_data_update_time)
    TextView mTvUpdateDesc;
    @BindView(R.id.iv_fragment_pubg_data_update_icon)
    ImageView mIvUpdateIcon;
    /**
     * Only pollUpdateState reads this flag, to decide whether to toast the outcome. bindOverview
     * clears it before starting a poll for an overview already in the updating state, so that poll
     * runs silently.
     */
    boolean showUpdateToast = false;
    @BindView(R.id.cv_player_info)
    CardView mPlayerInfoCardView;
    @BindView(R.id.vg_pubg_data_player_info_wrapper)
    ViewGroup mVgPlayerInfoWrapper;
    @BindView(R.id.iv_fragment_pubg_data_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_fragment_pubg_data_nickname)
    TextView mTvNickname;
    @BindView(R.id.iv_fragment_pubg_data_level_img)
    ImageView mIvLevelImg;
    @BindView(R.id.tv_fragment_pubg_data_level)
    TextView mTvLevel;
    @BindView(R.id.rl_message)
    ViewGroup mVgMessage;
    @BindView(R.id.tl_mode)
    SegmentTabLayout mTlMode;
    @BindView(R.id.rv_fragment_pubg_menu)
    RecyclerView rvMenu;
    /**
     * Backing list of menuAdapter. bindOverview clears and refills it in place, so the adapter
     * keeps the same list reference across reloads.
     */
    private List<AcContentMenuObj> menuItems = new ArrayList<>();
    /**
     * Created in initRecyclerViews but attached to rvMenu only when an overview carries a menu.
     */
    private BaseRecyclerAdapter<AcContentMenuObj> menuAdapter;

    @BindView(R.id.vg_pubg_data_matches_card)
    ViewGroup mVgMatchesCard;

    // 最近
    @BindView(R.id.vg_latest_data)
    ViewGroup mVgLatestDataCard;
    
    // Radar
    @BindView(R.id.view_radar_chart)
    ViewGroup mRadarChartWarpper;

    // 趋势
    @BindView(R.id.vg_trend)
    View mTrendView;
    @BindView(R.id.tl_trend)
    SegmentTabLayout mTrendTabLayout;
    @BindView(R.id.line_chart_trend)
    LineChart mTrendLineChart;
    @BindView(R.id.tv_trend_desc)
    TextView mTrendDescTextView;

    @BindView(R.id.bottom_space)
    View mBottomSpaceView;

    // Weapons
    @BindView(R.id.vg_weapons)
    View vg_weapons;
    @BindView(R.id.vg_weapon_all_bottom)
    View vg_weapon_all_bottom;
    @BindView(R.id.ll_weapon_list)
    LinearLayout ll_weapon_list;
    // view mode stats
    @BindView(R.id.ll_mode_stats)
    LinearLayout ll_mode_stats;

    /**
     * Mode sent with each overview request. When null, the request carries no mode. The mode tab
     * sets it, and picking a season resets it to null.
     */
    KeyDescObj selectedMode;

    @BindView(R.id.tv_header_desc_0)
    TextView mTvHeaderDesc0;
    @BindView(R.id.tv_header_data_0)
    TextView mTvHeaderData0;
    @BindView(R.id.tv_header_desc_1)
    TextView mTvHeaderDesc1;
    @BindView(R.id.tv_header_data_1)
    TextView mTvHeaderData1;

    /**
     * Shows the first four overview stats, or all of them when there are four or fewer. Backed by
     * headerDataItems.
     */
    private MultiLayoutRecyclerAdapter<KeyDescObj> headerDataAdapter;
    /**
     * Shows the overview stats after the first four, or all of them when there are four or fewer.
     * Backed by expandedDataItems.
     */
    private MultiLayoutRecyclerAdapter<KeyDescObj> expandedDataAdapter;
    @BindView(R.id.rv_header_data)
    RecyclerView rv_header_data;
    @BindView(R.id.iv_pubg_data_head_image)
    ImageView mIvHeadImage;
    @BindView(R.id.rv_expanded_data)
    RecyclerView rv_expanded_data;
    @BindView(R.id.ll_expanded_data)
    View ll_expanded_data;
    @BindView(R.id.tv_data_expand)
    TextView tv_data_expand;
    @BindView(R.id.tv_faq)
    TextView tv_faq;
    /**
     * Both lists are owned by their adapters and are cleared and refilled by bindOverview before
     * each notifyDataSetChanged.
     */
    private List<KeyDescObj> expandedDataItems = new ArrayList<>();
    private List<KeyDescObj> headerDataItems = new ArrayList<>();

    /**
     * Built lazily by the first showTip call and reused afterwards. Later calls only show the
     * existing window, so its text stays the one given on the first call.
     */
    private PopupWindow tipPopup;
    /**
     * Index into seasons of the season shown in mTvSeason. The season menu sets it, and
     * bindOverview resets it to 0 when a new season list is shorter.
     */
    private int selectedSeasonIndex = 0;

    /**
     * Latest loaded overview. It can be null when the response wraps no result, and bindOverview
     * then returns after showing the content.
     */
    CODWZPlayerOverviewObj overview;
    
    /**
     * Set once in onViewInflated. When true and no nickname is loaded, bindOverview shows the
     * binding card.
     */
    private boolean showBindCard;
    
    /**
     * Season list from the last overview. The season menu listener indexes it with the clicked
     * item's order.
     */
    private List<KeyDescObj> seasons;
    
    // 分享
    private ArrayList<Bitmap> shareBitmaps = new ArrayList<>();
    
    /**
     * Every outcome except onStart recycles the share bitmaps, so the captured images live only as
     * long as one share attempt.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }
        
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.show(getString(R.string.share_success));
            clearShareBitmaps();
        }
        
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.show(R.string.share_fail);
            clearShareBitmaps();
        }
        
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            clearShareBitmaps();
        }
    };
    /**
     * True from onViewInflated until the first overview with seasons is bound. It makes the first
     * season's key the selected one exactly once.
     */
    boolean firstLoad;
    
    /**
     * Registered in onViewInflated and unregistered in onDestroyView, so it reloads data only
     * while the view exists.
     */
    private UserProfileReceiver profileUpdateReceiver;
    
    /**
     * Last text typed into the binding field, stored by onBindClick.
     */
    private String inputText;
    
    /**
     * Starts as the launch argument and is then replaced by the player info's account_id on each
     * bind. The update and polling requests use it.
     */
    String accountId;
    private String userId;
    @BindView(R.id.tv_fragment_pubg_data_season)
    TextView mTvSeason;
    /**
     * Null until the first overview with seasons is bound, so the first request goes out without a
     * season.
     */
    String selectedSeasonKey;
    
    @BindView(R.id.v_fragment_pubg_game_data)
    View mVSpace;
    
    private GameBindingFragment bindingFragment;
    /**
     * Popup listing the seasons. Each item's order holds the season's index in seasons, and the
     * click listener reads it back.
     */
    PopupMenu seasonMenu;
    
    public CODWZGameDataFragment() {
    }
    
    /**
     * Sends a bind request for the given ids. On success it shows the success toast and reloads
     * the overview.
     */
    private void submitBinding(String accountId, String gameId) {
        addDisposable(ApiClient.getApi().bindGameId(accountId, gameId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<Result<StateObj>>() {
            @Override
            public void onNext(Result<StateObj> result) {
                // The response can arrive after the view is gone, so every observer here drops it
                // unless the fragment is still active.
                if (!isActive()) return;
                ToastUtils.show(ResourceUtils.getString(R.string.logging_data_succuess));
                loadPlayerData();
            }
            
            @Override
            public void onError(Throwable e) {

                if (!isActive()) return;
                super.onError(e);
                e.printStackTrace();
            }
        }));
    }
    
    /**
     * Requests the overview with accountId, userId, the selected mode's value (or null) and the
     * selected season key. The response goes to bindOverview, and both success and error end the
     * refresh indicator.
     */
    private void loadPlayerData() {
        addDisposable(ApiClient.getApi().getCod16PlayerOverview(accountId, userId, selectedMode != null ? selectedMode.getValue() : null, selectedSeasonKey).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<Result<CODWZPlayerOverviewObj>>() {
            
            @Override
            public void onNext(Result<CODWZPlayerOverviewObj> result) {

                if (!isActive()) return;
                
                // A null wrapper counts as an error. A wrapper holding a null result is still
                // passed on, and bindOverview handles that case.
                if (result == null) {
                    showErrorView();
                } else {
                    overview = result.getResult();
                    bindOverview();
                }
            }
            
            @Override
            public void onComplete() {

                if (!isActive()) return;
                
                // Ends the pull-to-refresh animation after a 500 ms delay.
                mSmartRefreshLayout.finishRefresh(500);
            }
            
            @Override
            public void onError(Throwable e) {

                if (!isActive()) return;
                super.onError(e);
                // On failure the refresh indicator is also stopped, and the error view replaces
                // the content.
                mSmartRefreshLayout.finishRefresh(500);
                showErrorView();
                e.printStackTrace();
            }
        }));
    }
    
    /**
     * Finds the value for one attribute in one trend point by scanning its values for the first
     * matching key. That value is parsed as a float. A point with no values list, or without the
     * key, yields 0. For example, an attribute keyed "kd" against values [{kd, "1.5"}] gives 1.5.
     */
    private float findTrendValue(KeyDescObj curAttr, CODWZTrendObj t) {
        if (t.getValues() == null) return 0;
        for (KeyDescObj o : t.getValues()) {
            if (curAttr.getKey().equals(o.getKey())) {
                return NumberUtils.parseFloat(o.getValue());
            }
        }
        return 0;
    }
    
    /**
     * Latest subscription in the polling chain. A fresh chain disposes it before starting.
     */
    private Disposable pollDisposable;

    /**
     * Polls the update state, where count is the attempt number starting at 1. Attempts 1 to 3
     * wait 1 s before the request and later ones wait 2 s. A server that keeps answering
     * "updating" is given up on at attempt 11, about 3×1 + 8×2 = 19 s of delays plus response
     * times after the first poll was scheduled.
     */
    private void pollUpdateState(int count) {
        // Starting at 1 marks a new chain, so the previous chain's pending request is disposed and
        // only one chain polls at a time.
        if (count == 1 && pollDisposable != null) {
            pollDisposable.dispose();
        }
        // delaySubscription postpones the request itself, not only its delivery, so each retry
        // waits the full delay before reaching the server.
        addDisposable(pollDisposable = ApiClient.getApi().getCod16UpdatingState(accountId).delaySubscription(count < 4 ? 1 : 2, TimeUnit.SECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<Result<StateObj>>() {
            
            @Override
            public void onNext(Result<StateObj> result) {

                if (!isActive()) return;
                // With no response wrapper, only the optional toast is shown. The spinner and
                // clickability are left as they were.
                if (result == null) {
                    if (showUpdateToast) {
                        ToastUtils.show("更新数据失败");
                    }
                } else {
                    StateObj retValue = result.getResult();
                    // A missing state object, or a null state string, is handled as "failed".
                    String value = retValue != null ? retValue.getState() : "failed";
                    switch (value == null ? "failed" : value) {
                        case "updating":
                            // Past ten attempts the button is re-enabled and the spinner stopped,
                            // but the label is left unchanged.
                            if (count > 10) {
                                mVgUpdate.setClickable(true);
                                if (updateIconAnimator.isRunning()) {
                                    updateIconAnimator.end();
                                    mIvUpdateIcon.setVisibility(View.GONE);
                                }
                                if (showUpdateToast) {
                                    ToastUtils.show("更新数据失败");
                                }
                            } else {
                                // While updating, the button stays disabled so a second update
                                // cannot be started. The spinner keeps running across attempts.
                                mVgUpdate.setClickable(false);
                                mIvUpdateIcon.setVisibility(View.VISIBLE);
                                if (!updateIconAnimator.isRunning()) {
                                    updateIconAnimator.start();
                                }
                                // Schedules the next attempt. Each attempt's subscription is also
                                // kept by addDisposable, so disposeAll cancels the whole chain.
                                pollUpdateState(count + 1);
                            }
                            break;
                        case "ok":
                            mVgUpdate.setClickable(true);
                            if (showUpdateToast) {
                                ToastUtils.show("更新数据成功");
                            }
                            if (updateIconAnimator.isRunning()) {
                                updateIconAnimator.end();
                                mIvUpdateIcon.setVisibility(View.GONE);
                            }
                            // On "ok", the fresh statistics are fetched right away, and
                            // bindOverview then rebinds the button state from the new overview.
                            loadPlayerData();
                            break;
                        case "failed":
                        default:
                            mVgUpdate.setClickable(true);
                            if (updateIconAnimator.isRunning()) {
                                updateIconAnimator.end();
                                mIvUpdateIcon.setVisibility(View.GONE);
                            }
                            // Only the failed branch rewrites the button label. Other outcomes
                            // keep the label from the last overview.
                            mTvUpdateBtnDesc.setText("更新失败");
                            if (showUpdateToast) {
                                ToastUtils.show("更新数据失败");
                            }
                            break;
                    }
                }
            }
            
            @Override
            public void onError(Throwable e) {

                if (!isActive()) return;
                super.onError(e);
                // A network error ends the chain with the button usable again and no toast of its
                // own beyond the base observer's handling.
                mVgUpdate.setClickable(true);
                if (updateIconAnimator.isRunning()) {
                    updateIconAnimator.end();
                    mIvUpdateIcon.setVisibility(View.GONE);
                }
                e.printStackTrace();
            }
        }));
    }
    
    /**
     * Reports an unread message when the overview has a non-empty message whose time is later than
     * the time stored under the codwz_message_time preference. An empty stored value counts as 0,
     * so any positive message time counts as unread.
     */
    private boolean hasUnreadMessage(CODWZPlayerOverviewObj overview) {
        String lastMessageTime = PrefsUtils.getString("codwz_message_time", "");
        // message_time may carry a fraction. It is parsed as a double and truncated, so "1234.9"
        // becomes 1234. The stored pref is parsed the same way.
        long messageTime = StringUtils.isEmpty(overview.getMessage_time()) ? 0 : (long) Double.parseDouble(overview.getMessage_time());
        long lastMessageTimestamp = StringUtils.isEmpty(lastMessageTime) ? 0 : (long) Double.parseDouble(lastMessageTime);
        // Example: stored "1000" and message_time "1200.5" give 1000 < 1200, so the banner shows.
        // Equal times leave it hidden.
        if (!StringUtils.isEmpty(overview.getMessage()) && lastMessageTimestamp < messageTime) {
            return true;
        }
        return false;
    }
    
    /**
     * Sets up both stat grids with four columns and vertical scrolling turned off, so they do not
     * scroll inside the page. It also creates all three adapters, so it must run before the first
     * bindOverview.
     */
    private void initRecyclerViews() {
        // Expanded RecyclerView
        rv_expanded_data.setLayoutManager(new GridLayoutManager(activity, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        
        // Header RecyclerView
        rv_header_data.setLayoutManager(new GridLayoutManager(activity, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        
        // Value + Label item
        expandedDataAdapter = new MultiLayoutRecyclerAdapter<KeyDescObj>(activity, expandedDataItems) {
            @Override
            public void bindItem(BaseRecyclerAdapter.ViewHolder holder, KeyDescObj msgObj) {
                // Each expanded cell is forced to 50 dp high with 5 dp margins on every side,
                // replacing whatever layout params the item layout had.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(getContext(), 50));
                param.setMargins(DisplayUtils.dp2px(getContext(), 5), DisplayUtils.dp2px(getContext(), 5), DisplayUtils.dp2px(getContext(), 5), DisplayUtils.dp2px(getContext(), 5));
                holder.itemView.setLayoutParams(param);
                TextView value = (TextView) holder.getView(R.id.tv_item_grid_layout_value);
                TextView desc = (TextView) holder.getView(R.id.tv_item_grid_layout_desc);
                value.setText(msgObj.getValue());
                desc.setText(msgObj.getDesc());
            }
            
            @Override
            public int getItemLayoutId(int type, KeyDescObj msgObj) {
                return R.layout.item_grid_layout;
            }
        };
        
        headerDataAdapter = new MultiLayoutRecyclerAdapter<KeyDescObj>(activity, headerDataItems) {
            @Override
            public void bindItem(BaseRecyclerAdapter.ViewHolder holder, KeyDescObj msgObj) {
                View divide = holder.getView(R.id.v_item_grid_layout_divider);
                divide.setBackgroundColor(ResourceUtils.getColor(R.color.divider_color_alpha_20));
                // Position 3 is the fourth and last column of the header row, so its divider is
                // hidden to avoid a trailing line.
                if (holder.getAdapterPosition() == 3) {
                    divide.setVisibility(View.GONE);
                } else {
                    divide.setVisibility(View.VISIBLE);
                }
                TextView value = (TextView) holder.getView(R.id.tv_item_grid_layout_value);
                TextView desc = (TextView) holder.getView(R.id.tv_item_grid_layout_desc);
                value.setText(msgObj.getValue());
                desc.setText(msgObj.getDesc());
            }
            
            @Override
            public int getItemLayoutId(int type, KeyDescObj msgObj) {
                return R.layout.item_grid_layout_x;
            }
        };
        
        rv_header_data.setAdapter(headerDataAdapter);
        rv_expanded_data.setAdapter(expandedDataAdapter);
        
        menuAdapter = new MenuAdapter(this, activity, menuItems, R.layout.item_menu);
    }
    
    /**
     * The given name is stored under NICKNAME_ARG and later read back as accountId.
     */
    public static CODWZGameDataFragment newInstance(String name) {
        CODWZGameDataFragment fragment = new CODWZGameDataFragment();
        Bundle args = new Bundle();
        args.putString(NICKNAME_ARG, name);
        fragment.setArguments(args);
        return fragment;
    }
    
    /**
     * Same as newInstance, plus a user id that goes into every overview request.
     */
    public static CODWZGameDataFragment newInstanceWithUserId(String name, String userid) {
        CODWZGameDataFragment fragment = new CODWZGameDataFragment();
        Bundle args = new Bundle();
        args.putString(NICKNAME_ARG, name);
        args.putString(USERID_ARG, userid);
        fragment.setArguments(args);
        return fragment;
    }
    
    /**
     * Shows the latest-rank card only when the overview has one. It also stores the trend
     * container and the expand button in fields, for toggleTrendChart to use.
     */
    private void bindLatestRank() {
        if (overview.getLatest_rank() != null) {
            mVgLatestDataCard.setVisibility(View.VISIBLE);
            
            TextView title = (TextView) mVgLatestDataCard.findViewById(R.id.tv_layout_all_title);
            TextView actionText = (TextView) mVgLatestDataCard.findViewById(R.id.tv_layout_all_action_text);
            RecyclerView gridView = (RecyclerView) mVgLatestDataCard.findViewById(R.id.rv_matches);
            RecyclerView rvStats = (RecyclerView) mVgLatestDataCard.findViewById(R.id.rv_stats);
            // These two fields are assigned only here, which is why toggleTrendChart checks them
            // for null.
            trendChartContainer = mVgLatestDataCard.findViewById(R.id.vg_line_chart_container);
            expandTrendButton = (TextView) mVgLatestDataCard.findViewById(R.id.tv_trend_chart_expand);

            gridView.setLayoutManager(new GridLayoutManager(activity, 10) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            
            // Cell width for the 10-column match grid is the screen width minus 100 dp, divided by
            // 10. For example, 1080 px with 100 dp = 300 px gives 780 / 10 = 78 px per cell.
            int width = (int) (DisplayUtils.getScreenWidth(activity) - DisplayUtils.dp2px(activity, 100)) / 10;
            List<CODWZMatchObj> matchList = overview.getLatest_rank().getMatch_list();
            // With no match list, the grid keeps whatever adapter it had from an earlier bind.
            if (matchList != null) {
                gridView.setAdapter(new MatchRankAdapter(this, activity, matchList, R.layout.item_ac_matches_rank, width));
            }
            title.setText(getString(R.string.nearly_20_games));
            
            // 平均排名
            String text = "#" + overview.getLatest_rank().getAvg_rank();
            SpannableString ss = new SpannableString(text);
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(activity.getResources().getDimensionPixelSize(R.dimen.text_size_12));
            ss.setSpan(ass, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            actionText.setText(ss);
            
            // 数据
            List<KeyDescObj> stats = overview.getLatest_rank().getStats();
            if (stats != null) {
                rvStats.setLayoutManager(new GridLayoutManager(activity, 3));
                // The card is rebound on every load, so the spacing decoration is added only the
                // first time to avoid stacking offsets.
                if (rvStats.getItemDecorationCount() == 0) {
                    rvStats.addItemDecoration(new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                            int position = parent.getChildAdapterPosition(view);
                            // In the three-column grid, the first column gets no left gap and the
                            // first row no top gap, and every other cell gets 4 dp. For example,
                            // position 4 (column 1, row 1) gets 4 dp on both the left and the top.
                            outRect.set(position % 3 == 0 ? 0 : DisplayUtils.dp2px(activity, 4), position < 3 ? 0 : DisplayUtils.dp2px(activity, 4), 0, 0);
                        }
                    });
                }
                rvStats.setAdapter(new BaseRecyclerAdapter<KeyDescObj>(activity, stats, R.layout.item_value_desc) {
                    @Override
                    public void convert(BaseRecyclerAdapter.ViewHolder holder, KeyDescObj item) {
                        holder.setText(R.id.tv_value, item.getValue());
                        holder.setText(R.id.tv_desc, item.getDesc());
                    }
                });
            }
            
            expandTrendButton.setVisibility(View.VISIBLE);
            ViewUtils.setFont(expandTrendButton, 0);
            expandTrendButton.setOnClickListener(new ExpandToggleClickListener(this));
            // Applies the current trendExpanded state to the freshly bound card without flipping
            // it.
            toggleTrendChart();
        } else {
            mVgLatestDataCard.setVisibility(View.GONE);
        }
    }
    
    // BindView mode stats
    private void bindModeStats() {
        // A null overview, null stats or an empty mode list all hide the section.
        List<PUBGGameModeObj> modes = overview != null && overview.getStats() != null ? overview.getStats().getModes() : null;
        if (modes == null || modes.size() <= 0) {
            ll_mode_stats.setVisibility(View.GONE);
        } else {
            ll_mode_stats.setVisibility(View.VISIBLE);
            // Old cards are removed first so a reload does not append a second set.
            ll_mode_stats.removeAllViews();
            for (PUBGGameModeObj mode : modes) {
                // Inflated without attaching so it can be added explicitly before PubgCardBinder
                // fills it in.
                ViewGroup card = (ViewGroup) layoutInflater.inflate(R.layout.view_mode_card, ll_mode_stats, false);
                ll_mode_stats.addView(card);
                PubgCardBinder.bindModeCard("cod16", card, mode, new ModeDetailClickListener(CODWZGameDataFragment.this, mode));
            }
        }
    }

    /**
     * Hides the trend card unless the overview has trend data with at least one point and one
     * attribute.
     */
    private void bindTrend() {
        if (overview.getTrend() != null) {
            List<CODWZTrendObj> trends = overview.getTrend().getData();
            if (!StringUtils.isEmptyList(trends) && !StringUtils.isEmptyList(overview.getTrend().getAttrs())) {
                mTrendView.setVisibility(View.VISIBLE);
                
                List<KeyDescObj> attrs = overview.getTrend().getAttrs();
                List<CODWZTrendObj> trends2 = overview.getTrend().getData();
                
                // The first attribute is checked by default.
                ResourceUtils.setCheckedItem(attrs, attrs.get(0));
                // Chart styling is shared with the other game screens through ChartStyler.
                ChartStyler.setupLineChart(mTrendLineChart, 6, false, false);
                mTrendLineChart.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        return NumberUtils.formatNumber(value);
                    }
                });
                mTrendLineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        // The x axis shows no labels. Points are placed by their index in the
                        // trend list.
                        return "";
                    }
                });
                drawTrendChart(attrs, trends2);
                
                // The tab strip appears only when there is more than one attribute to switch
                // between. Tab titles use each attribute's value, while the chart legend and
                // caption use its desc.
                if (attrs.size() > 1) {
                    mTrendTabLayout.setVisibility(View.VISIBLE);
                    String[] title = new String[attrs.size()];
                    for (int k = 0; k < title.length; ++k) {
                        title[k] = attrs.get(k).getValue();
                    }
                    mTrendTabLayout.setTabData(title);
                    mTrendTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                        @Override
                        public void onTabSelect(int position) {
                            // Tabs were built in the same order as attrs, so the tab position is
                            // also the attribute's index.
                            ResourceUtils.setCheckedItem(attrs, attrs.get(position));
                            drawTrendChart(attrs, trends2);
                        }
                        
                        @Override
                        public void onTabReselect(int position) {
                        }
                    });
                } else {
                    mTrendTabLayout.setVisibility(View.GONE);
                }
                // Returning here skips the hide call that handles every case of missing trend
                // data.
                return;
            }
        }
        
        mTrendView.setVisibility(View.GONE);
    }
    
    /**
     * Fills one weapon row: the name, the kill figure, a progress bar from the percentage parsed
     * as an int, and three cells with the kd, headshot rate and accuracy values.
     */
    private void bindWeaponItem(BaseRecyclerAdapter.ViewHolder holder, CODWZWeaponObj o) {
        holder.getItemView().getContext();
        TextView gunName = (TextView) holder.getView(R.id.tv_name);
        TextView numberOfKill = (TextView) holder.getView(R.id.tv_k);
        ProgressBar pb = (ProgressBar) holder.getView(R.id.pb);
        TextView h = (TextView) holder.getView(R.id.cell1);
        TextView hd = (TextView) holder.getView(R.id.cell2);
        TextView ka = (TextView) holder.getView(R.id.cell3);
        gunName.setText(o.getName());
        numberOfKill.setText(o.getKill());
        pb.setProgress(NumberUtils.parseInt(o.getPercentage()));
        h.setText(o.getKd());
        hd.setText(o.getHd_rate());
        ka.setText(o.getAccuracy());
    }
    
    /**
     * Lists at most the first five weapons. For example, eight weapons show entries 0 to 4, and
     * the rest are left to the full list behind the bottom link.
     */
    private void bindWeapons() {
        List<CODWZWeaponObj> weapons = overview != null ? overview.getWeapons() : null;
        if (weapons == null || weapons.size() <= 0) {
            vg_weapons.setVisibility(View.GONE);
        } else {
            vg_weapons.setVisibility(View.VISIBLE);
            weapons = weapons.size() > 5 ? weapons.subList(0, 5) : weapons;
            // Rows are rebuilt from scratch on each bind so reloads do not duplicate them.
            ll_weapon_list.removeAllViews();
            for (CODWZWeaponObj weapon : weapons) {
                View card = layoutInflater.inflate(R.layout.item_weapons_codwz, ll_weapon_list, false);
                ll_weapon_list.addView(card);
                // Wraps the inflated row in an adapter ViewHolder so the row binding code can run
                // without a RecyclerView.
                bindWeaponItem(new BaseRecyclerAdapter.ViewHolder(R.layout.item_weapons_codwz, card), weapon);
            }
            vg_weapon_all_bottom.setOnClickListener(new WeaponsClickListener(CODWZGameDataFragment.this));
        }
    }
    
    /**
     * Shows the bind-failure message with one confirm button. Both confirm and cancel only dismiss
     * it.
     */
    private void showBindFailDialog() {
        DialogUtils.showConfirmDialog(activity, "", ResourceUtils.getString(R.string.bind_pubg_fail_message), ResourceUtils.getString(R.string.confirm), null, new DialogCallback() {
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
     * Shows a dark tip bubble just below tv_faq. It does nothing when the activity is gone or
     * finishing, or when the text is empty, and it leaves an already visible tip alone.
     */
    final void showTip(String text) {
        if (activity == null || activity.isFinishing()) return;
        if (StringUtils.isEmpty(text)) return;
        ImageView iv = new ImageView(activity);
        int size = DisplayUtils.dp2px(activity, 10);
        if (tipPopup == null) {
            LinearLayout layout = new LinearLayout(activity);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(params1);
            layout.setOrientation(LinearLayout.VERTICAL);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                layout.setElevation(DisplayUtils.dp2px(activity, 2));
            }
            // The arrow is 10 dp wide and 6 dp tall and is right-aligned with a 20 dp right
            // margin, so it points back at the faq label.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, DisplayUtils.dp2px(activity, 6));
            params.gravity = Gravity.RIGHT;
            params.rightMargin = 2 * size;
            iv.setLayoutParams(params);
            iv.setImageDrawable(DisplayUtils.getTriangleDrawable(size, DisplayUtils.dp2px(activity, 6), 1, getResources().getColor(R.color.text_primary_color_alpha90)));
            layout.addView(iv);
            
            // text
            TextView tv = new TextView(activity);
            LinearLayout.LayoutParams paramsTV = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tv.setLayoutParams(paramsTV);
            tv.setPadding(size, size, size, size);
            tv.setBackgroundDrawable(DisplayUtils.getRoundRectDrawable(DisplayUtils.dp2px(activity, 4), getResources().getColor(R.color.text_primary_color_alpha90), getResources().getColor(R.color.text_primary_color_alpha90)));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.text_size_11));
            tv.setTextColor(activity.getResources().getColor(R.color.text_hint_color));
            tv.setText(text);
            layout.addView(tv);
            
            // Passing true makes the window focusable. Together with the background drawable
            // below, this lets a touch outside it dismiss the window.
            tipPopup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            tipPopup.setTouchable(true);
            tipPopup.setBackgroundDrawable(new BitmapDrawable()); // 设置点击外部可隐藏
            tipPopup.setAnimationStyle(R.style.DropDownPopupWindowAnimation);//设置动画
        }
        if (!tipPopup.isShowing()) {
            int[] wh = new int[2];
            tv_faq.getLocationOnScreen(wh);
            int w = DisplayUtils.getViewWidth(tv_faq);
            int h = DisplayUtils.getViewHeight(tv_faq);
            
            // Places the bubble so its arrow sits near the right end of tv_faq, 2 dp below it. For
            // example, at density 2 with the label at x = 600 and 100 px wide: 600 + 100 − 60 − 24
            // = 616.
            int x = wh[0] + w - 3 * size - DisplayUtils.dp2px(activity, 12);
            int y = wh[1] + h + DisplayUtils.dp2px(activity, 2);
            tipPopup.showAtLocation(tv_faq, Gravity.NO_GRAVITY, x, y);
        }
        
    }
    
    /**
     * Binds a loaded overview into every card. It replaces the loading or error view first and
     * then returns early if the overview is null. Otherwise it fills each section in turn, hiding
     * any whose data is missing.
     */
    private void bindOverview() {
        showContent();
        
        ViewGroup.LayoutParams params = mIvHeadImage.getLayoutParams();
        // Sizes the header background to the combined height of the player info block, the expand
        // button and the header grid. This runs even when overview is null.
        params.height = DisplayUtils.getViewHeight(mVgPlayerInfoWrapper) + DisplayUtils.getViewHeight(tv_data_expand) + DisplayUtils.getViewHeight(rv_header_data);
        mIvHeadImage.setLayoutParams(params);
        
        if (overview == null) {
            return;
        }
        
        // Without a nickname, the player card and header image are hidden. When the viewer may
        // bind, the binding card is shown instead.
        if (overview.getPlayer_info() == null || TextUtils.isEmpty(overview.getPlayer_info().getNickname())) {
            mPlayerInfoCardView.setVisibility(View.GONE);
            mIvHeadImage.setVisibility(View.GONE);
            if (showBindCard) {
                rootView.findViewById(R.id.vg_bind_card_container).setVisibility(View.VISIBLE);
                // The binding fragment is looked up by its container first, so repeated binds or a
                // restored state do not add a second copy.
                bindingFragment = (GameBindingFragment) getChildFragmentManager().findFragmentById(R.id.vg_bind_card_container);
                if (bindingFragment == null) {
                    bindingFragment = GameBindingFragment.newInstance("cod16");
                    // commitAllowingStateLoss lets this run even if the response arrives after the
                    // state was saved.
                    getChildFragmentManager().beginTransaction().add(R.id.vg_bind_card_container, bindingFragment).commitAllowingStateLoss();
                }
            }
        } else {
            mPlayerInfoCardView.setVisibility(View.VISIBLE);
            mIvHeadImage.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.vg_bind_card_container).setVisibility(View.GONE);
        }
        if (hasUnreadMessage(overview)) {
            mVgMessage.setVisibility(View.VISIBLE);
            TextView tvContent = (TextView) mVgMessage.findViewById(R.id.tv_content);
            tvContent.setText(overview.getMessage());
            ImageView ivCancel = (ImageView) mVgMessage.findViewById(R.id.iv_cancel);
            final String message_time = overview.getMessage_time();
            // The dismiss listener gets this message's time so it can be tied to the message being
            // closed.
            ivCancel.setOnClickListener(new MessageDismissClickListener(CODWZGameDataFragment.this, message_time));
        } else {
            mVgMessage.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(overview.getFaq())) {
            tv_faq.setVisibility(View.VISIBLE);
            tv_faq.setOnClickListener(new FaqClickListener(CODWZGameDataFragment.this));
        } else {
            tv_faq.setVisibility(View.GONE);
        }
        
        // Refreshes an already attached binding card so it reflects the newly loaded data.
        if (bindingFragment != null && bindingFragment.isActive()) {
            bindingFragment.refresh();
        }
        
        // Update Btn
        if ("updating".equals(overview.getUpdate_btn_state())) {
            mIvUpdateIcon.setVisibility(View.VISIBLE);
            if (!updateIconAnimator.isRunning()) {
                updateIconAnimator.start();
            }
            showUpdateToast = false;
            pollUpdateState(1);
            mVgUpdate.setClickable(false);
        } else {
            mIvUpdateIcon.setVisibility(View.GONE);
            if (updateIconAnimator.isRunning()) {
                updateIconAnimator.end();
            }
            mVgUpdate.setClickable(true);
        }
        // The update button is hidden for the blank and ok states and shown for any other state,
        // including updating.
        if ("blank".equals(overview.getUpdate_btn_state()) || "ok".equals(overview.getUpdate_btn_state())) {
            mVgUpdate.setVisibility(View.GONE);
        } else {
            mVgUpdate.setVisibility(View.VISIBLE);
        }
        mTvUpdateBtnDesc.setVisibility(View.VISIBLE);
        mTvUpdateDesc.setText(overview.getUpdate_desc());
        mTvUpdateBtnDesc.setText(overview.getUpdate_btn_desc());
        
        if (overview.getPlayer_info() != null) {
            // From here on, update requests and polls use the account id reported by the server,
            // not the launch argument.
            accountId = overview.getPlayer_info().getAccount_id();
            ImageLoader.loadRoundedImage(overview.getPlayer_info().getAvatar(), mIvAvatar, DisplayUtils.dp2px(activity, 2), R.drawable.common_default_game_avatar_74x74);
            mTvNickname.setText(overview.getPlayer_info().getNickname());
            ImageLoader.loadImage(overview.getPlayer_info().getLevel_img(), mIvLevelImg);
            mTvLevel.setText(overview.getPlayer_info().getLevel());
        }
        
        // Mode
        List<KeyDescObj> modeList = overview.getModes();
        if (StringUtils.isEmptyList(modeList)) {
            mTlMode.setVisibility(View.GONE);
        } else {
            mTlMode.setVisibility(View.VISIBLE);
            String[] mode = new String[modeList.size()];
            // The tab whose value equals cur_mode is selected. With no match, the first tab stays
            // selected.
            int selectedIndex = 0;
            for (int i = 0; i < mode.length; ++i) {
                mode[i] = modeList.get(i).getDesc();
                if (overview.getCur_mode() != null && overview.getCur_mode().equals(modeList.get(i).getValue())) {
                    selectedIndex = i;
                }
            }
            mTlMode.setTabData(mode);
            mTlMode.setCurrentTab(selectedIndex);
            mTlMode.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // The listener captures this bind's mode list, so a tab index always maps into
                    // the list the tabs were built from.
                    selectedMode = modeList.get(position);
                    loadPlayerData();
                }
                
                @Override
                public void onTabReselect(int position) {
                }
            });
        }
        
        // Header Data
        List<KeyDescObj> headerData = (overview.getCareer() != null) ? overview.getCareer().getHeader() : null;
        List<KeyDescObj> allData = (overview.getCareer() != null) ? overview.getCareer().getOverview() : null;
        
        
        // Only the first two header entries are shown, and a list shorter than two leaves the
        // remaining labels as they were.
        if (headerData != null) {
            int count = headerData.size();
            if (count > 0) {
                mTvHeaderDesc0.setText(headerData.get(0).getDesc());
                mTvHeaderData0.setText(headerData.get(0).getValue());
            }
            if (count > 1) {
                mTvHeaderDesc1.setText(headerData.get(1).getDesc());
                mTvHeaderData1.setText(headerData.get(1).getValue());
            }
        }
        
        // 数据
        // 更多数据
        if (allData != null) {
            headerDataItems.clear();
            expandedDataItems.clear();
            // Stats beyond the first four go into the expandable grid. For example, 7 items give 4
            // header and 3 expanded cells, while 3 items put the same 3 in both grids.
            if (allData.size() > 4) {
                headerDataItems.addAll(allData.subList(0, 4));
                expandedDataItems.addAll(allData.subList(4, allData.size()));
            } else {
                headerDataItems.addAll(allData);
                expandedDataItems.addAll(allData);
            }
            headerDataAdapter.notifyDataSetChanged();
            expandedDataAdapter.notifyDataSetChanged();
            
            PubgCardBinder.bindRadarChart(mRadarChartWarpper, overview.getRadar_info());
            // Each reload starts collapsed. toggleExpandedData reads this flag and does not change
            // it.
            dataExpanded = false;
            tv_data_expand.setVisibility(View.VISIBLE);
            ViewUtils.setFont(tv_data_expand, 0);
            tv_data_expand.setOnClickListener(new ToggleClickListener(this));
            toggleExpandedData();
        } else {
            // With no stats, the expanded area is still collapsed before its button is hidden.
            toggleExpandedData();
            tv_data_expand.setVisibility(View.GONE);
        }
        
        // Menu
        if (overview.getMenu() != null) {
            // A new horizontal layout manager is installed on each bind that has a menu.
            rvMenu.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            rvMenu.setAdapter(menuAdapter);
            rvMenu.setVisibility(View.VISIBLE);
            menuItems.clear();
            menuItems.addAll(overview.getMenu());
            menuAdapter.notifyDataSetChanged();
        } else {
            rvMenu.setVisibility(View.GONE);
        }
        
        // 近期
        bindLatestRank();

        // 吃鸡旧的数据卡片
        PubgCardBinder.bindMatchesCard(mVgMatchesCard, overview.getMatches(), new MatchesClickListener(CODWZGameDataFragment.this), accountId);

        // 趋势数据
        bindTrend();
        
        bindWeapons();
        
        // 记录统计数据
        bindModeStats();
        
        ActivityObj activityObj = overview.getActivity();
        // The activity card shows unless the preference for this activity id holds something other
        // than "1". A missing preference defaults to "1", so new activities are shown.
        boolean trendVisible = activityObj != null && "1".equals(PrefsUtils.getString("activity_shown" + activityObj.getActivity_id(), "1"));
        if (trendVisible) {
            mVgActivityCard.setVisibility(View.VISIBLE);
            ((TextView) mVgActivityCard.findViewById(R.id.tv_dont_display)).setOnClickListener(new ActivityCardClickListener(CODWZGameDataFragment.this, activityObj));
            PubgCardBinder.bindActivityCard(mVgActivityCard, overview.getActivity(), new BindAccountClickListener(CODWZGameDataFragment.this, activityObj));
        } else {
            mVgActivityCard.setVisibility(View.GONE);
        }
        
        seasons = overview.getSeasons();
        if (seasons != null && seasons.size() > 0) {
            mVgSeason.setVisibility(View.VISIBLE);
            // On the first overview that has seasons, the first season becomes the selected key.
            // Later loads keep the user's choice.
            if (firstLoad) {
                selectedSeasonKey = seasons.get(0).getKey();
                mTvSeason.setText(seasons.get(0).getValue());
                firstLoad = false;
            }
            seasonMenu.getMenu().clear();
            for (int i = 0; i < seasons.size(); ++i) {
                // The item's order is set to the season index, and the menu click listener relies
                // on it.
                seasonMenu.getMenu().add(0, 0, i, seasons.get(i).getValue());
            }
            // Clamps the stored index when the new season list is shorter, so the label lookup
            // below stays in range.
            if (selectedSeasonIndex >= seasons.size()) {
                selectedSeasonIndex = 0;
            }
            mTvSeason.setText(seasons.get(selectedSeasonIndex).getValue());
        } else {
            mVgSeason.setVisibility(View.GONE);
        }
    }
    
    /**
     * Opens MineActivity with the given section and identifiers, passed through unchanged.
     */
    private void openMineActivity(MineActivity.FragmentType type, String gameType, String steamId64, String gameName, String accountId, String areaId) {
        startActivity(MineActivity.createIntent(getContext(), type, gameType, steamId64, gameName, accountId, areaId));
    }
    
    /**
     * Asks the server to refresh the statistics for accountId and then starts a new polling chain
     * at attempt 1, which disposes any earlier chain.
     */
    final void requestUpdate() {
        addDisposable(ApiClient.getApi().updateCod16Stats(accountId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<Result>() {
            @Override
            public void onNext(Result result) {
                pollUpdateState(1);
            }
        }));
    }
    
    // expand layout
    boolean dataExpanded;
    
    private int expandedDataHeight;
    
    /**
     * Expands or collapses the extra stats grid according to dataExpanded. It first records the
     * container's height as returned by DisplayUtils.getViewHeight, animates from 0 to it on
     * expand, and updates the button label.
     */
    final void toggleExpandedData() {
        expandedDataHeight = DisplayUtils.getViewHeight(ll_expanded_data);
        if (dataExpanded) {
            ValueAnimator animator = ValueAnimator.ofInt(0, expandedDataHeight); // ofInt(startHeight, endHeight);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int height = (Integer) animation.getAnimatedValue();
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_expanded_data.getLayoutParams();
                    params.height = height;
                    ll_expanded_data.setLayoutParams(params);
                }
            });
            animator.start();
            addAnimator(animator);
            tv_data_expand.setText(ResourceUtils.getString(R.string.fold) + " \uf0d8");
        } else {
            // The label tells an open grid apart from the first bind. If it shows the fold text,
            // the grid was open and is animated shut. Otherwise the height is set to 0 at once
            // with no animation.
            if (tv_data_expand.getText().toString().contains(ResourceUtils.getString(R.string.fold))) {
                ValueAnimator animator = ValueAnimator.ofInt(expandedDataHeight, 0); // ofInt(startHeight, endHeight);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int height = (Integer) animation.getAnimatedValue();
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_expanded_data.getLayoutParams();
                        params.height = height;
                        ll_expanded_data.setLayoutParams(params);
                    }
                });
                animator.start();
                addAnimator(animator);
            } else {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_expanded_data.getLayoutParams();
                params.height = 0;
                ll_expanded_data.setLayoutParams(params);
            }
            // The label carries a glyph after the text, which ViewUtils.setFont renders with the
            // icon font applied by bindOverview.
            tv_data_expand.setText(ResourceUtils.getString(R.string.view_more_data) + " \uf0d7");
        }
    }
    
    
    /**
     * Spinner for the update button, created in onViewInflated. bindOverview and pollUpdateState
     * call it without a null check, so it must exist before the first bind.
     */
    private ObjectAnimator updateIconAnimator;
    
    /**
     * Target state for toggleTrendChart. It starts false, so the trend chart starts collapsed.
     */
    boolean trendExpanded;
    View trendChartContainer;
    TextView expandTrendButton;

    /**
     * Redraws the trend chart for the checked attribute. It plots one point per trend entry at x =
     * its index, with y taken from findTrendValue, so three entries with kd 1.2, missing and 0.8
     * plot (0, 1.2), (1, 0), (2, 0.8).
     */
    private void drawTrendChart(List<KeyDescObj> attrs, List<CODWZTrendObj> trends) {
        KeyDescObj curAttr = ResourceUtils.getCheckedItem(attrs);
        // The old data is cleared first so switching tabs replaces the line instead of adding
        // another.
        mTrendLineChart.clear();
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < trends.size(); ++i) {
            float value = findTrendValue(curAttr, trends.get(i));
            entries.add(new Entry(i, value, dataSets));
        }
        LineDataSet dataSet = new LineDataSet(entries, curAttr.getDesc());
        dataSet.setLineWidth(1.5f);
        dataSet.setColor(getResources().getColor(R.color.codwz_blue_light));
        dataSet.setCircleColor(getResources().getColor(R.color.codwz_blue_light));
        dataSet.setCircleRadius(3f);
        dataSet.setCircleHoleRadius(1.5f);
        dataSet.setDrawValues(false);
        dataSet.setDrawHighlightIndicators(false);
        dataSets.add(dataSet);
        LineData lineData = new LineData(dataSets);
        mTrendLineChart.setData(lineData);
        mTrendLineChart.invalidate();
        mTrendDescTextView.setText(curAttr.getDesc());
    }

    /**
     * Expands the trend chart container to a fixed 134 dp or collapses it to 0, mirroring
     * toggleExpandedData. It does nothing until bindLatestRank has found the container and button.
     */
    final void toggleTrendChart() {
        int trendChartExpandedHeight = DisplayUtils.dp2px(activity, 134f);
        if (trendChartContainer != null && expandTrendButton != null) {
            if (trendExpanded) {
                ValueAnimator animator = ValueAnimator.ofInt(0, trendChartExpandedHeight);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int height = (Integer) animation.getAnimatedValue();
                        View container = trendChartContainer;
                        if (container != null) {
                            ViewGroup.LayoutParams params = container.getLayoutParams();
                            params.height = height;
                            trendChartContainer.setLayoutParams(params);
                        }

                    }
                });
                animator.start();
                addAnimator(animator);
                expandTrendButton.setText(getString(R.string.fold) + " \uf0d8");
            } else {
                // As in toggleExpandedData, the fold label marks an open chart that needs a
                // closing animation. Otherwise the height is simply set to 0.
                if (expandTrendButton.getText().toString().contains(getString(R.string.fold))) {
                    ValueAnimator animator = ValueAnimator.ofInt(trendChartExpandedHeight, 0);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int height = (Integer) animation.getAnimatedValue();
                            View container = trendChartContainer;
                            if (container != null) {
                                ViewGroup.LayoutParams params = container.getLayoutParams();
                                params.height = height;
                                trendChartContainer.setLayoutParams(params);
                            }

                        }
                    });
                    animator.start();
                    addAnimator(animator);
                } else {
                    ViewGroup.LayoutParams params = trendChartContainer.getLayoutParams();
                    params.height = 0;
                    trendChartContainer.setLayoutParams(params);
                }

                expandTrendButton.setText(getString(R.string.click_to_view_detail_data) + " \uf0d7");
            }

        }
    }

    /**
     * Captures the data container as a bitmap at screen width, places it in the share layout with
     * a caption, and renders that layout to a second bitmap for the share dialog. Either capture
     * returning null shows the failure toast instead.
     */
    @Override
    public void onShare() {
        int width = DisplayUtils.getScreenWidth(activity);
        int height = vg_data_container.getMeasuredHeight() < 0 ? vg_data_container.getMeasuredHeight() : vg_data_container.getMeasuredHeight();
        Bitmap bitmap = ImageLoader.viewToBitmap(vg_data_container, width, height);
        if (bitmap != null) {
            // Every captured bitmap is kept in shareBitmaps so the share listener can recycle it
            // when sharing ends.
            shareBitmaps.add(bitmap);
            RelativeLayout shareLayout = (RelativeLayout) layoutInflater.inflate(R.layout.layout_share_dac, (ViewGroup) getContentView(), false);
            ImageView iv_share_image = (ImageView) shareLayout.findViewById(R.id.iv_share_image);
            TextView tv_share_desc = (TextView) shareLayout.findViewById(R.id.tv_share_desc);
            iv_share_image.setImageBitmap(bitmap);
            tv_share_desc.setText(String.format(ResourceUtils.getString(R.string.share_tips), ResourceUtils.getString(R.string.game_name_pubg)));
            // UNSPECIFIED, so the share layout is sized to its own
            // content before being drawn to a bitmap.
            shareLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            Bitmap bitmap2 = ImageLoader.viewToBitmap(shareLayout, shareLayout.getMeasuredWidth(), shareLayout.getMeasuredHeight());
            shareBitmaps.add(bitmap2);
            if (bitmap2 != null) {
                UMImage image = new UMImage(activity, bitmap2);
                ShareUtils.showShareDialog(activity, titleBar, true, true, null, null, null, image, null, shareListener);
            } else {
                ToastUtils.show(getString(R.string.fail));
            }
        } else {
            ToastUtils.show(getString(R.string.fail));
        }
    }
    
    /**
     * Recycles every captured bitmap not yet recycled, empties the list and requests a garbage
     * collection.
     */
    public void clearShareBitmaps() {
        for (Bitmap bitmap : shareBitmaps) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        shareBitmaps.clear();
        System.gc();
    }
    
    /**
     * Returning false leaves the binding flow to continue on its own after the text is recorded.
     */
    @Override
    public boolean onBindClick(String content, View customView, EditText et) {
        inputText = et.getText().toString();
        return false;
    }
    
    @Override
    public void onDestroyView() {
        // Unregisters before the base class tears the view down, matching the registration in
        // onViewInflated.
        unregisterReceiverSafely(profileUpdateReceiver);
        super.onDestroyView();
    }
    
    @Override
    protected void onFirstLoad() {
        showLoadingView();
        loadPlayerData();
        // Reports the first-load event id through ClickFilter.
        ClickFilter.reportEvent("10005");
    }
    
    /**
     * Sets the content layout, binds the views and reads the arguments. It then decides whether
     * the binding card may show and wires refresh, update, spinner, season menu and adapters.
     */
    @Override
    public void onViewInflated(View rootView) {
        setContentLayout(R.layout.fragment_codwz_game_data);
        unbinder = ButterKnife.bind(this, rootView);
        if (getArguments() != null) {
            accountId = getArguments().getString(NICKNAME_ARG);
            userId = getArguments().getString(USERID_ARG);
        }
        
        showBindCard = false;
        // The binding card is allowed when no account or user was passed, when the account id
        // equals the stored game account id for this game, or when the user id is the current
        // user.
        if ((StringUtils.isEmpty(accountId) && StringUtils.isEmpty(userId))
                || (!StringUtils.isEmpty(accountId) && accountId.equals(UserUtils.getGameAccountId("900005849", "cod16")))
                || (!StringUtils.isEmpty(userId) && UserUtils.isCurrentUser(userId))) {
            showBindCard = true;
        }
        
        profileUpdateReceiver = new UserProfileReceiver();
        registerReceiverSafely(profileUpdateReceiver, "com.elneren.xiaoheihe.USER_PROFILE_UPDATED");
        
        mSmartRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Disposes every pending request, including any poll chain, before reloading so
                // stale responses cannot rebind over the new one.
                disposeAll();
                loadPlayerData();
            }
        });
        
        firstLoad = true;
        mVgUpdate.setOnClickListener(new ShowMoreClickListener(CODWZGameDataFragment.this));
        
        
        // One full turn per second at constant speed, repeated until ended.
        updateIconAnimator = ObjectAnimator.ofFloat(mIvUpdateIcon, "rotation", 0f, 360f);
        updateIconAnimator.setRepeatMode(ValueAnimator.RESTART);
        updateIconAnimator.setDuration(1000L);
        updateIconAnimator.setInterpolator(new LinearInterpolator());
        updateIconAnimator.setRepeatCount(ValueAnimator.INFINITE);
        addAnimator(updateIconAnimator);
        
        seasonMenu = new PopupMenu(getContext(), mVgSeason);
        seasonMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The order is checked against the current seasons list before indexing, because
                // the menu and the list are filled on different binds.
                if (item.getOrder() >= 0 && item.getOrder() < seasons.size()) {
                    selectedSeasonIndex = item.getOrder();
                    selectedSeasonKey = seasons.get(selectedSeasonIndex).getKey();
                    mTvSeason.setText(seasons.get(selectedSeasonIndex).getValue());
                    // A new season is requested with no mode, and bindOverview then selects the
                    // tab matching the returned cur_mode.
                    selectedMode = null;
                    loadPlayerData();
                }
                return true;
            }
        });
        mVgSeason.setOnClickListener(new PubgSeasonClickListener(CODWZGameDataFragment.this));
        
        initRecyclerViews();
        if (needsLoad) {
            showLoadingView();
        }
        
    }
    
    /**
     * Marks the current user as bound for this game with a new empty account info object, then
     * notifies the app of the user info change.
     */
    @Override
    public void onBindSuccess(String from) {
        ToastUtils.show(ResourceUtils.getString(R.string.logging_data_succuess));
        User user = UserUtils.getUser();
        user.setIs_bind_cod16("1");
        user.setCod16_account_info(new CODWZAccountInfoObj());
        ResourceUtils.notifyUserInfoChanged(activity);
    }
    
    /**
     * Retry from the error view simply repeats the overview request with the current selections.
     */
    @Override
    protected void onRetry() {
        LogUtils.printLog("pubgbindsteam", "onRefresh");
        loadPlayerData();
    }
    
    @Override
    public void onBindFailed(String from, Throwable error) {
        error.printStackTrace();
        // The two named failure messages get the confirm dialog, and any other error gets a short
        // toast.
        if ("bind_failed".equals(error.getMessage()) || "retry_timeout".equals(error.getMessage())) {
            DialogUtils.showConfirmDialog(activity, "", ResourceUtils.getString(R.string.bind_pubg_fail_message), ResourceUtils.getString(R.string.confirm), null, new DialogCallback() {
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
     * Reloads the overview whenever the profile-updated action is received. That action is the one
     * it is registered for in onViewInflated.
     */
    private class UserProfileReceiver extends BroadcastReceiver {
        
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.elneren.xiaoheihe.USER_PROFILE_UPDATED".equals(action)) {
                loadPlayerData();
            }
        }
    }
}
