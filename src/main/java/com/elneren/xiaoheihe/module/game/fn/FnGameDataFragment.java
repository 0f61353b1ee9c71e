/*
 * Shows a player's stats screen: it loads a player overview from the API for the selected season,
 * then fills a header card, an expandable stats grid, a list of typed content cards, a message
 * banner, a bind hint and a season menu from it. loadOverview is the only method that fetches the
 * overview; its result flows through updateViews into bindGameQueues and renderContentList.
 * Pull-to-refresh, season changes, profile broadcasts, binding and a finished update all call
 * loadOverview again. requestUpdate asks the server to update the stats and pollUpdateStatus
 * tracks that update; polling reschedules itself and shares the spinning updateAnimator and the
 * isManualUpdate flag with the click listeners. onViewInflated has to run first, since it binds
 * the views, creates the animator and the season menu, and builds the adapters that later results
 * feed.
 */
package com.elneren.xiaoheihe.module.game.fn;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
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
import com.elneren.xiaoheihe.app.IxriLinApplication;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.MultiLayoutRecyclerAdapter;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.StateObj;
import com.elneren.xiaoheihe.bean.account.User;
import com.elneren.xiaoheihe.bean.game.fn.FnAccountInfo;
import com.elneren.xiaoheihe.bean.game.fn.FnContentBaseObj;
import com.elneren.xiaoheihe.bean.game.fn.FnContentMenuObj;
import com.elneren.xiaoheihe.bean.game.fn.FnContentModeObj;
import com.elneren.xiaoheihe.bean.game.fn.FnContentObj;
import com.elneren.xiaoheihe.bean.game.fn.FnContentTrendObj;
import com.elneren.xiaoheihe.bean.game.fn.FnGameQueuesObj;
import com.elneren.xiaoheihe.bean.game.fn.FnKVObj;
import com.elneren.xiaoheihe.bean.game.fn.FnPlayerOverviewObj;
import com.elneren.xiaoheihe.bean.game.fn.FnRankObj;
import com.elneren.xiaoheihe.module.account.GameBindingFragment;
import com.elneren.xiaoheihe.module.account.utils.AccountUtils;
import com.elneren.xiaoheihe.module.common.component.chart.ChartStyler;
import com.elneren.xiaoheihe.module.common.component.chart.PUBGTrendMarkerView;
import com.elneren.xiaoheihe.module.game.pubg.click.PUBGColorHelper;
import com.elneren.xiaoheihe.module.game.pubg.click.PubgCardBinder;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.LogUtils;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.hbutils.utils.ViewUtils;
import com.elneren.xiaoheihe.view.DialogCallback;
import com.elneren.xiaoheihe.view.DialogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements GameBindingFragment.BindingCallback so the embedded binding card reports success or
 * failure back to this fragment.
 */
public class FnGameDataFragment extends BaseFragment2 implements GameBindingFragment.BindingCallback {
    /**
     * Bundle key under which newInstance stores the player id that onViewInflated reads back.
     */
    public static final String ARG_PLAYER_ID = "player_id";

    private static final String TAG = "FnGameDataFragment";
    @BindView(R.id.srl_fragment_fn_data)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.iv_fragment_fn_data_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.iv_fragment_fn_data_update_icon)
    ImageView mIvUpdateIcon;
    @BindView(R.id.tv_fragment_fn_data_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_fragment_fn_data_update_time)
    TextView mTvUpdateDesc;
    @BindView(R.id.tv_fragment_fn_data_update_text)
    TextView mTvUpdateBtnDesc;
    @BindView(R.id.tv_fragment_fn_data_season)
    TextView mTvSeason;
    @BindView(R.id.vg_fragment_fn_data_update)
    ViewGroup mVgUpdate;
    @BindView(R.id.vg_fragment_fn_data_season_wrapper)
    ViewGroup mVgSeason;
    @BindView(R.id.vg_content_list)
    ViewGroup vg_content_list;
    @BindView(R.id.vg_fragment_fn_bind_hint)
    ViewGroup mVgBindHint;
    @BindView(R.id.vg_fn_data_player_info_wrapper)
    ViewGroup mVgPlayerInfoWrapper;
    @BindView(R.id.ll_expanded_data)
    View ll_expanded_data;
    @BindView(R.id.tv_data_expand)
    TextView tv_data_expand;
    @BindView(R.id.rv_expanded_data)
    RecyclerView rv_expanded_data;
    @BindView(R.id.bottom_space)
    View mBottomSpaceView;
    /**
     * Whether the extra stats panel is open; ExpandToggleClickListener flips it, and each
     * bindGameQueues resets it to false before refreshExpandState reads it.
     */
    boolean isExpanded;

    @BindView(R.id.iv_fn_data_head_image)
    ImageView mIvHeadImage;
    @BindView(R.id.rl_message)
    ViewGroup mVgMessage;
    @BindView(R.id.tv_fn_data_main1)
    TextView tv_fn_data_main1;
    @BindView(R.id.tv_fn_data_desc1)
    TextView tv_fn_data_desc1;
    @BindView(R.id.tv_fn_data_main2)
    TextView tv_fn_data_main2;
    @BindView(R.id.tv_fn_data_desc2)
    TextView tv_fn_data_desc2;
    @BindView(R.id.rv_header_data)
    RecyclerView rv_header_data;
    @BindView(R.id.cv_player_info)
    CardView mPlayerInfoCardView;
    @BindView(R.id.v_fragment_fn_game_data)
    View mVSpace;
    @BindView(R.id.view_radar_chart)
    ViewGroup mRadarChartWarpper;

    /**
     * Id of the player shown; it may be empty, and then loadOverview fills it from the logged-in
     * user's account info when that exists.
     */
    String playerId;
    /**
     * Last overview received; it is replaced only by a non-null result and is read by updateViews,
     * both grid adapters and BindHintClickListener.
     */
    FnPlayerOverviewObj overview;
    /**
     * Season key sent with every overview request; the season menu's click handler sets it.
     */
    private String seasonKey = "";
    /**
     * Position in seasons of the selected entry; updateViews resets it to 0 when a new list is too
     * short for it.
     */
    private int seasonIndex = 0;
    /**
     * Single adapter shared by every "menu" content card, backed by menuItems, which
     * renderContentList refills in place.
     */
    private BaseRecyclerAdapter<FnContentMenuObj> menuAdapter;
    private List<FnContentMenuObj> menuItems = new ArrayList<>();
    private ImageView arrowView;
    private GameBindingFragment bindingFragment;
    /**
     * Nickname of the last overview's player; it is cleared at the start of each load, so it stays
     * null until the response arrives.
     */
    String nickname;

    //是否已经绑定s账号
    private boolean isBound;

    /**
     * When true, updateViews resets the selection to the first season and clears the flag.
     */
    private boolean seasonInitialized;

    private ProfileUpdateReceiver profileReceiver;
    ObjectAnimator updateAnimator;
    private List<KeyDescObj> seasons;
    private PopupWindow historyPopup;
    private int popupHeight;
    private int popupWidth;
    private int arrowWidth;
    private MultiLayoutRecyclerAdapter<FnKVObj> expandedAdapter;
    private MultiLayoutRecyclerAdapter<FnKVObj> headerAdapter;
    private List<FnKVObj> detailItems = new ArrayList<>();
    private List<FnKVObj> headerItems = new ArrayList<>();

    /**
     * True only after the user taps the update button; pollUpdateStatus shows its result toasts
     * only when it is set, and the automatic starts in updateViews clear it.
     */
    boolean isManualUpdate = false;
    PopupMenu seasonMenu;

    /**
     * Full height of the extra stats panel, measured again on every refreshExpandState call and
     * used as the end or start of the animation.
     */
    private int collapsedHeight;

    /**
     * Creates the fragment with playerId in its arguments; an empty or null id makes
     * onViewInflated put the fragment in bound mode.
     */
    public static FnGameDataFragment newInstance(String playerId) {
        FnGameDataFragment fragment = new FnGameDataFragment();

        Bundle args = new Bundle();
        args.putString(ARG_PLAYER_ID, playerId);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Index into the overview's game queues, used for the stats card and for the adapters' rank
     * checks; nothing in this class changes it from 0.
     */
    private int selectedQueueIndex = 0;

    /**
     * Fills the stats card from one game queue. detailItems and headerItems are the same list
     * objects the adapters were built on, so they are cleared and refilled in place before
     * notifying; assigning new lists would leave the grids showing old data.
     */
    private void bindGameQueues(FnGameQueuesObj gameQueue) {
        if (gameQueue == null) {
            return;
        }

        LogUtils.printLog(TAG, "setGameQueues");
        tv_fn_data_main1.setText(gameQueue.getMain1());
        tv_fn_data_main2.setText(gameQueue.getMain2());
        tv_fn_data_desc1.setText(gameQueue.getDesc1());
        tv_fn_data_desc2.setText(gameQueue.getDesc2());

        detailItems.clear();
        detailItems.addAll(gameQueue.getDetails());

        headerItems.clear();
        headerItems.addAll(gameQueue.getHeaders());

        headerAdapter.notifyDataSetChanged();
        expandedAdapter.notifyDataSetChanged();

        PubgCardBinder.bindRadarChart(mRadarChartWarpper, gameQueue.getRadar());

        // Every new queue starts collapsed. If the panel was open, its label still holds the fold
        // text and refreshExpandState animates it shut; otherwise the panel snaps to height 0.
        isExpanded = false;
        ViewUtils.setFont(tv_data_expand, 0);
        tv_data_expand.setOnClickListener(new ExpandToggleClickListener(this));
        refreshExpandState();

        mPlayerInfoCardView.setVisibility(View.VISIBLE);
        mVSpace.setVisibility(View.GONE);
    }

    /**
     * Unregisters the profile receiver that onViewInflated registered, before the base class tears
     * the view down.
     */
    @Override
    public void onDestroyView() {
        unregisterReceiverSafely(profileReceiver);
        super.onDestroyView();
    }

    @Override
    protected void onRetry() {
        // A retry after an error simply runs the overview load again.
        loadOverview();
    }

    @Override
    protected void onFirstLoad() {
        // Shows the loading view and starts the first overview request.
        showLoadingView();
        loadOverview();
    }

    @Override
    public void onViewInflated(View view) {
        // The content layout is set before ButterKnife.bind resolves the annotated view fields.
        setContentLayout(R.layout.fragment_fn_game_data);

        unbinder = ButterKnife.bind(this, view);
        if (getArguments() != null) {
            playerId = getArguments().getString(ARG_PLAYER_ID);
        }

        // Bound mode covers an empty playerId or a player whose user type is 1. In that mode
        // loadOverview sends a null player id instead of playerId.
        isBound = StringUtils.isEmpty(playerId) || AccountUtils.getUserType(playerId) == 1;

        // Reloads the overview whenever the profile-updated broadcast arrives; onDestroyView
        // unregisters it.
        profileReceiver = new ProfileUpdateReceiver();
        registerReceiverSafely(profileReceiver, "com.elneren.xiaoheihe.USER_PROFILE_UPDATED");
        mSmartRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                disposeAll();
                loadOverview();
            }
        });
        // Width of the popup pointer; showHistoryRanks also keeps this much margin from the right
        // edge of the screen.
        arrowWidth = DisplayUtils.dp2px(activity, 10.0f);
        mVgUpdate.setOnClickListener(new UpdateClickListener(this));
        // The update icon spins one full turn per second, linearly and without end, until
        // updateViews or pollUpdateStatus calls end().
        updateAnimator = ObjectAnimator.ofFloat(mIvUpdateIcon, "rotation", 0.0f, 360.0f);
        updateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        updateAnimator.setDuration(1000);
        updateAnimator.setInterpolator(new LinearInterpolator());
        updateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        addAnimator(updateAnimator);
        seasonMenu = new PopupMenu(getContext(), mVgSeason);
        seasonMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // A menu item's order equals the season's index, because updateViews adds each
                // item with order i. The bounds check keeps the index inside the current seasons
                // list, and choosing a season stores its key and label and reloads.
                if (item.getOrder() >= 0 && item.getOrder() < seasons.size()) {
                    seasonIndex = item.getOrder();
                    seasonKey = seasons.get(seasonIndex).getKey();
                    mTvSeason.setText(seasons.get(seasonIndex).getValue());
                    loadOverview();
                }
                return true;
            }
        });
        mVgSeason.setOnClickListener(new SeasonClickListener(this));
        // Creates the adapters that bindGameQueues notifies and renderContentList attaches.
        initAdapters();

        if (needsLoad) {
            showLoadingView();
        }
    }

    /**
     * Animates the extra stats panel to match isExpanded and uses the toggle label to remember the
     * open state: after expanding, the label contains the fold string, and collapsing animates
     * only then; otherwise the height is set to 0 at once. Both animations run 500 ms and are
     * registered with addAnimator. The cast to LinearLayout.LayoutParams requires the panel's
     * parent to be a LinearLayout.
     */
    final void refreshExpandState() {
        collapsedHeight = DisplayUtils.getViewHeight(ll_expanded_data);

        if (isExpanded) {
            // Example: with a measured height of 600 px the panel grows from 0 to 600 over 500 ms,
            // and its height is written on every animation frame.
            ValueAnimator anim = ValueAnimator.ofInt(0, collapsedHeight);
            anim.addUpdateListener(animation -> {
                int value = (Integer) animation.getAnimatedValue();
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_expanded_data.getLayoutParams();
                layoutParams.height = value;
                ll_expanded_data.setLayoutParams(layoutParams);
            });
            anim.setDuration(500);
            anim.start();
            addAnimator(anim);
            tv_data_expand.setText(ResourceUtils.getString(R.string.fold) + " \uf0d8");
        } else {
            // The label still showing the fold text means the panel is open right now.
            if (tv_data_expand.getText().toString().contains(ResourceUtils.getString(R.string.fold))) {
                ValueAnimator anim = ValueAnimator.ofInt(collapsedHeight, 0);
                anim.addUpdateListener(animation -> {
                    int value = (Integer) animation.getAnimatedValue();
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_expanded_data.getLayoutParams();
                    layoutParams.height = value;
                    ll_expanded_data.setLayoutParams(layoutParams);
                });
                anim.setDuration(500);
                anim.start();
                addAnimator(anim);
            } else {
                // On a first bind or when already collapsed there is no animation, only a height
                // of 0.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_expanded_data.getLayoutParams();
                layoutParams.height = 0;
                ll_expanded_data.setLayoutParams(layoutParams);
            }
            tv_data_expand.setText(ResourceUtils.getString(R.string.view_more_data) + " \uf0d7");
        }
    }

    /**
     * Asks the server to update this player's stats and, once the request is accepted, starts
     * polling at attempt 1. Errors reach the base observer only while the fragment is active. The
     * caller starts the spinner.
     */
    final void requestUpdate() {
        addDisposable(ApiClient.getApi().updateFortniteStats(playerId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<Result>() {
            @Override
            public void onNext(Result result) {
                pollUpdateStatus(1);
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
     * Binds the given nickname using the cmp and area values; BindHintClickListener passes "fn"
     * and the player's id. On success it marks the fragment bound, gives the cached user an
     * account-info object that holds only the nickname, reloads and reports the user change. The
     * nickname parameter shadows the field of the same name.
     */
    final void bindFnAccount(final String nickname, String cmp, String area) {
        addDisposable(ApiClient.getApi().bindGameId(nickname, cmp, area).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<Result<StateObj>>() {
            @Override
            public void onNext(Result<StateObj> fnAccountInfoResult) {
                if (!isActive()) {
                    return;
                }
                ToastUtils.show(ResourceUtils.getString(R.string.logging_data_succuess));
                // With isBound true, the reload sends a null player id.
                isBound = true;
                FnAccountInfo info = new FnAccountInfo();
                info.setName(nickname);
                UserUtils.getUser().setFn_account_info(info);
                loadOverview();
                ResourceUtils.notifyUserInfoChanged(activity);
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
     * Fetches the overview for the selected season and routes the result: a non-null payload is
     * stored and rendered by updateViews, while a null one or an error shows the error view.
     * Callbacks that arrive after the fragment is inactive are ignored. Both completion and error
     * end the pull-to-refresh indicator after 500 ms.
     */
    private void loadOverview() {
        // Cleared so the bind flows never use the previous player's nickname while this request is
        // in flight.
        nickname = null;
        // With no explicit player, playerId falls back to the logged-in user's linked account id
        // when both exist. Update polling and the matches screen use that id, but the request
        // below still sends null while isBound is true.
        if (TextUtils.isEmpty(playerId)) {
            if (UserUtils.getUser() != null) {
                if (UserUtils.getUser().getFn_account_info() != null) {
                    playerId = UserUtils.getUser().getFn_account_info().getId();
                }
            }
        }
        addDisposable(ApiClient.getApi().getFnPlayerOverview(isBound ? null : playerId, seasonKey).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<Result<FnPlayerOverviewObj>>() {
            @Override
            public void onComplete() {
                if (!isActive()) {
                    return;
                }
                mSmartRefreshLayout.finishRefresh(500);
            }

            @Override
            public void onNext(Result<FnPlayerOverviewObj> fnPlayerOverviewObjResult) {
                if (!isActive()) {
                    return;
                }
                // A null envelope or a null payload is treated the same as a failed request.
                if (fnPlayerOverviewObjResult != null && fnPlayerOverviewObjResult.getResult() != null) {
                    overview = fnPlayerOverviewObjResult.getResult();
                    if (overview.getPlayer() != null) {
                        nickname = overview.getPlayer().getNickname();
                    }
                    updateViews();
                } else {
                    showErrorView();
                }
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
     * Renders overview into every section in a fixed order: stats card, head image height, player
     * header or binding card, update button state, content cards, message banner, bind hint and
     * season menu. It can run many times; each section is reset from the new data rather than
     * appended to.
     */
    private void updateViews() {
        showContent();

        // Only the queue at selectedQueueIndex is shown; with no queues the card is hidden and a
        // spacer takes its place.
        if (!StringUtils.isListEmpty(overview.getGame_queues())) {
            bindGameQueues(overview.getGame_queues().get(selectedQueueIndex));
        } else {
            mPlayerInfoCardView.setVisibility(View.GONE);
            mVSpace.setVisibility(View.VISIBLE);
        }
        // The background image height is the sum of the measured heights of the player info block,
        // the expand label and the header grid, e.g. 300 + 60 + 180 = 540 px.
        ViewGroup.LayoutParams params = mIvHeadImage.getLayoutParams();
        params.height = DisplayUtils.getViewHeight(mVgPlayerInfoWrapper) + DisplayUtils.getViewHeight(tv_data_expand) + DisplayUtils.getViewHeight(rv_header_data);
        mIvHeadImage.setLayoutParams(params);

        if (overview == null) {
            return;
        }
        // When there is a player, the binding card is hidden.
        if (overview.getPlayer() != null) {
            mPlayerInfoCardView.setVisibility(View.VISIBLE);

            mIvHeadImage.setVisibility(View.VISIBLE);
            ImageLoader.loadRoundedImage(overview.getPlayer().getAvatar(), mIvAvatar, DisplayUtils.dp2px(getContext(), 2), R.drawable.common_default_game_avatar_74x74);
            mTvNickname.setText(overview.getPlayer().getNickname());
            rootView.findViewById(R.id.vg_bind_card_container).setVisibility(View.GONE);
        } else {
            mPlayerInfoCardView.setVisibility(View.GONE);
            mIvHeadImage.setVisibility(View.GONE);
            // Without a player, the binding card is shown only in bound mode. The child fragment
            // is looked up first, so repeated renders reuse one instance instead of adding
            // another.
            if (isBound) {
                rootView.findViewById(R.id.vg_bind_card_container).setVisibility(View.VISIBLE);
                bindingFragment = (GameBindingFragment) getChildFragmentManager().findFragmentById(R.id.vg_bind_card_container);
                if (bindingFragment == null) {
                    bindingFragment = GameBindingFragment.newInstance("fn");
                    // commitAllowingStateLoss lets the transaction go through even if this network
                    // callback arrives after the state has been saved.
                    getChildFragmentManager().beginTransaction().add(R.id.vg_bind_card_container, bindingFragment).commitAllowingStateLoss();
                }
            }
        }
        if (bindingFragment != null && bindingFragment.isActive()) {
            bindingFragment.refresh();
        }
        if (overview.getPlayer() != null) {
            // The server reports an update already running: the icon spins, the button is locked
            // and polling resumes from attempt 1 without toasts.
            if ("updating".equals(overview.getPlayer().getAvatar_btn_state())) {
                mIvUpdateIcon.setVisibility(View.VISIBLE);
                if (!updateAnimator.isRunning()) {
                    updateAnimator.start();
                }
                isManualUpdate = false;
                pollUpdateStatus(1);
                mVgUpdate.setClickable(false);
            } else {
                mIvUpdateIcon.setVisibility(View.GONE);
                if (updateAnimator.isRunning()) {
                    updateAnimator.end();
                }
                mVgUpdate.setClickable(true);
            }
            // The update area is hidden for the "blank" and "ok" states and shown for every other
            // state.
            if ("blank".equals(overview.getPlayer().getAvatar_btn_state()) || "ok".equals(overview.getPlayer().getAvatar_btn_state())) {
                mVgUpdate.setVisibility(View.GONE);
            } else {
                mVgUpdate.setVisibility(View.VISIBLE);
            }
            // The "can_update" state starts an update at once without a tap; isManualUpdate is
            // false, so pollUpdateStatus shows no toasts.
            if ("can_update".equals(overview.getPlayer().getAvatar_btn_state())) {
                if (!updateAnimator.isRunning()) {
                    updateAnimator.start();
                    mIvUpdateIcon.setVisibility(View.VISIBLE);
                }
                isManualUpdate = false;
                requestUpdate();
            }
            mTvUpdateBtnDesc.setVisibility(View.VISIBLE);
            mTvUpdateDesc.setText(overview.getPlayer().getUpdate_desc());
            mTvUpdateBtnDesc.setText(overview.getPlayer().getAvatar_desc());
        }

        // Content cards are rebuilt from scratch; an empty list just clears them.
        if (!StringUtils.isListEmpty(overview.getItems())) {
            renderContentList();
        } else {
            vg_content_list.removeAllViews();
        }

        // The close listener carries this message's time; storing it hides this message and any
        // message that is not newer.
        if (shouldShowMessage(overview)) {
            mVgMessage.setVisibility(View.VISIBLE);
            ((TextView) mVgMessage.findViewById(R.id.tv_content)).setText(overview.getMessage());
            ImageView ivCancel = mVgMessage.findViewById(R.id.iv_cancel);
            String msgTime = overview.getMessage_time();
            ivCancel.setOnClickListener(new MessageCloseClickListener(this, msgTime));
        } else {
            mVgMessage.setVisibility(View.GONE);
        }

        // The bind hint appears only when there is a nickname, a player and a logged-in user, and
        // that user has no account info yet; in every other case it is made invisible.
        if (StringUtils.isEmpty(nickname) || overview.getPlayer() == null || UserUtils.getUser() == null || UserUtils.getUser().getFn_account_info() != null) {
            mVgBindHint.setVisibility(View.INVISIBLE);
            ViewGroup.LayoutParams layoutParams = mBottomSpaceView.getLayoutParams();
            layoutParams.height = DisplayUtils.dp2px(activity, 4);
            mBottomSpaceView.setLayoutParams(layoutParams);
        } else {
            mVgBindHint.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = mBottomSpaceView.getLayoutParams();
            // The bottom spacer is 4 dp alone, or 4 dp plus the hint's measured height when the
            // hint shows; e.g. at density 3 that is 12 + 150 = 162 px.
            layoutParams.height = DisplayUtils.dp2px(activity, 4) + DisplayUtils.getViewHeight(mVgBindHint);
            mBottomSpaceView.setLayoutParams(layoutParams);
            mVgBindHint.setOnClickListener(new BindHintClickListener(this));
        }

        this.seasons = overview.getSeasons();
        if (this.seasons != null && this.seasons.size() > 0) {
            mVgSeason.setVisibility(View.VISIBLE);
            // 初始化选中的值
            if (seasonInitialized) {
                seasonKey = this.seasons.get(0).getKey();
                mTvSeason.setText(this.seasons.get(0).getValue());
                seasonInitialized = false;
            }
            // The menu is rebuilt on every render, and each item's order is its index, which the
            // click handler uses to pick the season.
            seasonMenu.getMenu().clear();
            for (int i = 0; i < this.seasons.size(); i++) {
                seasonMenu.getMenu().add(0, 0, i, this.seasons.get(i).getValue());
            }
            // Keeps the selection in range when the new list is shorter; e.g. index 4 with only 3
            // seasons resets to 0.
            if (seasonIndex >= this.seasons.size()) {
                seasonIndex = 0;
            }
            mTvSeason.setText(this.seasons.get(seasonIndex).getValue());

        } else {
            mVgSeason.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the children of vg_content_list with cards in server order: one card each for
     * "menu", "matches" and "trend" items, and one card per mode entry for "modes" items. Any
     * other type adds nothing.
     */
    private void renderContentList() {
        vg_content_list.removeAllViews();
        for (FnContentObj item : overview.getItems()) {
            if ("menu".equals(item.getType())) {
                View inflate = LayoutInflater.from(activity).inflate(R.layout.layout_list_content_cardview, vg_content_list, false);
                RecyclerView rvContent = inflate.findViewById(R.id.rv);
                // A horizontal row that never scrolls vertically, so it stays a single strip
                // inside the page.
                rvContent.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                // Every menu card shares menuAdapter and menuItems, so a later menu item's content
                // replaces what earlier menu cards show.
                rvContent.setAdapter(menuAdapter);
                menuItems.clear();
                for (FnContentBaseObj obj : item.getContent()) {
                    // Each entry is cast, so menu content must hold only FnContentMenuObj objects.
                    menuItems.add((FnContentMenuObj) obj);
                }
                menuAdapter.notifyDataSetChanged();
                vg_content_list.addView(inflate);
            } else if ("matches".equals(item.getType())) {
                View inflate = LayoutInflater.from(activity).inflate(R.layout.view_fn_matches_card, vg_content_list, false);
                PubgCardBinder.bindMatchesCard(inflate, item.getContent(), new MatchesClickListener(this), playerId);
                vg_content_list.addView(inflate);
            } else if ("trend".equals(item.getType())) {
                // Only FnContentTrendObj entries are kept; a trend item with none of them produces
                // no card.
                List<FnContentBaseObj> content = item.getContent();
                List<FnContentTrendObj> trendData = new ArrayList<>();
                if (!StringUtils.isListEmpty(content)) {
                    for (FnContentBaseObj obj : content) {
                        if (obj instanceof FnContentTrendObj) {
                            FnContentTrendObj trend = (FnContentTrendObj) obj;
                            trendData.add(trend);
                        }
                    }
                }
                if (trendData.size() > 0) {
                    View inflate = LayoutInflater.from(activity).inflate(R.layout.view_fn_trend_card, vg_content_list, false);
                    ((TextView) inflate.findViewById(R.id.tv_trend_title)).setText(item.getTitle());
                    // These fields now point at this card's views, which drawTrendChart reads; a
                    // later trend item replaces them.
                    soloCheckBox = inflate.findViewById(R.id.cb_solo);
                    duoCheckBox = inflate.findViewById(R.id.cb_duo);
                    squadCheckBox = inflate.findViewById(R.id.cb_squad);
                    trendChart = (LineChart) inflate.findViewById(R.id.line_chart_trend);

                    // One listener for all three mode boxes. If a change would leave no box
                    // checked, it is reverted, which fires this listener again with the box
                    // checked, so at least one mode stays selected and drawn. A checked box gets
                    // its mode color as a 2 dp rounded background with white text; an unchecked
                    // box gets the window background color and secondary text.
                    CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            ResourceUtils.trackEvent(activity, "fn_teampattern_click");
                            if (!soloCheckBox.isChecked() && !duoCheckBox.isChecked() && !squadCheckBox.isChecked()) {
                                buttonView.setChecked(!isChecked);
                                return;
                            }
                            String key = (String) buttonView.getTag();
                            if (isChecked) {
                                buttonView.setTextColor(getResources().getColor(R.color.white));
                                buttonView.setBackgroundDrawable(DisplayUtils.getRoundRectDrawable(DisplayUtils.dp2px(activity, 2), PUBGColorHelper.getColor(key), PUBGColorHelper.getColor(key)));
                            } else {
                                buttonView.setTextColor(getResources().getColor(R.color.text_secondary_color));
                                buttonView.setBackgroundDrawable(
                                        DisplayUtils.getRoundRectDrawable(DisplayUtils.dp2px(activity, 2), getResources().getColor(R.color.window_bg_color), getResources().getColor(R.color.window_bg_color)));
                            }
                            drawTrendChart(trendData);
                        }
                    };

                    soloCheckBox.setOnCheckedChangeListener(listener);
                    duoCheckBox.setOnCheckedChangeListener(listener);
                    squadCheckBox.setOnCheckedChangeListener(listener);
                    // The tags have to be set before setChecked below, because the listener reads
                    // the tag as the mode key for colors.
                    soloCheckBox.setTag("solo");
                    duoCheckBox.setTag("duo");
                    squadCheckBox.setTag("squad");
                    // Checking solo fires the listener, which styles the box and draws a first
                    // chart; the chart is drawn again after the axes are set up.
                    soloCheckBox.setChecked(true);
                    inflate.setVisibility(View.VISIBLE);
                    inflate.setVisibility(View.VISIBLE);
                    // initTrendChart
                    ChartStyler.setupLineChart(trendChart, 6, false, false);
                    trendChart.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                        @Override
                        public String getFormattedValue(float value, AxisBase axis) {
                            return NumberUtils.formatNumber(value);
                        }
                    });
                    // X values are entry indexes, so each label is the desc of the trend point at
                    // that index.
                    trendChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
                        @Override
                        public String getFormattedValue(float value, AxisBase axis) {
                            return trendData.get((int) value).getDesc();
                        }
                    });
                    drawTrendChart(trendData);
                    vg_content_list.addView(inflate);
                }

            } else if ("modes".equals(item.getType())) {
                // Each FnContentModeObj gets its own card; entries of other types are skipped.
                List<FnContentBaseObj> list = item.getContent();
                if (!StringUtils.isListEmpty(list)) {
                    for (FnContentBaseObj obj : list) {
                        if (obj instanceof FnContentModeObj) {
                            FnContentModeObj modeObj = (FnContentModeObj) obj;
                            View inflate = LayoutInflater.from(activity).inflate(R.layout.view_mode_card, vg_content_list, false);
                            PubgCardBinder.bindModeCard(inflate, modeObj);
                            vg_content_list.addView(inflate);
                        }
                    }
                }
            }
        }
    }

    /**
     * Views of the current trend card; they stay null until a trend card is built, and
     * drawTrendChart needs them set.
     */
    CheckBox soloCheckBox, duoCheckBox, squadCheckBox;
    LineChart trendChart;

    /**
     * Rebuilds the line chart from scratch with one series per checked mode, in solo, duo, squad
     * order. Each series has one point per trend entry, with x = index and y from
     * PUBGColorHelper.getTrendValue for that mode; e.g. three entries give points at x 0, 1 and 2.
     * A new marker that uses the x-axis formatter is attached on each draw, and then the chart is
     * redrawn.
     */
    private void drawTrendChart(List<FnContentTrendObj> trends) {
        // clear() drops the old data so that unchecked modes disappear.
        trendChart.clear();
        List<ILineDataSet> dataSets = new ArrayList<>();

        if (soloCheckBox.isChecked()) {
            List<Entry> entries = new ArrayList<>();
            for (int i = 0; i < trends.size(); i++) {
                FnContentTrendObj t = trends.get(i);
                float value = PUBGColorHelper.getTrendValue("solo", t);
                entries.add(new Entry(i, value, dataSets));
            }
            LineDataSet dataSet = new LineDataSet(entries, "solo");
            dataSet.setLineWidth(1.5f);
            dataSet.setColor(PUBGColorHelper.getColor("solo"));
            dataSet.setCircleColor(PUBGColorHelper.getColor("solo"));
            dataSet.setCircleRadius(3f);
            dataSet.setCircleHoleRadius(1.5f);

            dataSet.setDrawValues(false);
            dataSet.setDrawHighlightIndicators(false);

            dataSets.add(dataSet);
        }
        if (duoCheckBox.isChecked()) {
            List<Entry> entries = new ArrayList<>();
            for (int i = 0; i < trends.size(); i++) {
                FnContentTrendObj t = trends.get(i);
                float value = PUBGColorHelper.getTrendValue("duo", t);
                entries.add(new Entry(i, value, dataSets));
            }

            LineDataSet dataSet = new LineDataSet(entries, "duo");
            dataSet.setLineWidth(1.5f);
            dataSet.setColor(PUBGColorHelper.getColor("duo"));
            dataSet.setCircleColor(PUBGColorHelper.getColor("duo"));
            dataSet.setCircleRadius(3f);
            dataSet.setCircleHoleRadius(1.5f);

            dataSet.setDrawValues(false);
            dataSet.setDrawHighlightIndicators(false);

            dataSets.add(dataSet);
        }
        if (squadCheckBox.isChecked()) {
            List<Entry> entries = new ArrayList<>();
            for (int i = 0; i < trends.size(); i++) {
                FnContentTrendObj t = trends.get(i);
                float value = PUBGColorHelper.getTrendValue("squad", t);
                entries.add(new Entry(i, value, dataSets));
            }

            LineDataSet dataSet = new LineDataSet(entries, "squad");
            dataSet.setLineWidth(1.5f);
            dataSet.setColor(PUBGColorHelper.getColor("squad"));
            dataSet.setCircleColor(PUBGColorHelper.getColor("squad"));
            dataSet.setCircleRadius(3f);
            dataSet.setCircleHoleRadius(1.5f);

            dataSet.setDrawValues(false);
            dataSet.setDrawHighlightIndicators(false);

            dataSets.add(dataSet);
        }
        LineData data = new LineData(dataSets);
        trendChart.setData(data);
        MarkerView mv = new PUBGTrendMarkerView(activity, trendChart.getXAxis().getValueFormatter());    // 设置自定义marker
        mv.setChartView(trendChart);   // 给MPChart 设置marker
        trendChart.setMarker(mv);

        trendChart.invalidate();
    }

    /**
     * Shows a popup listing past ranks below anchor. The popup is built only on the first call,
     * from that item's history ranks and tips, and later calls reuse it. It returns early when the
     * activity is finishing, when the item is null or when it has no history ranks, and it does
     * nothing while the popup is already showing.
     */
    private void showHistoryRanks(FnGameQueuesObj item, View anchor) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (item == null || StringUtils.isListEmpty(item.getHistory_ranks())) {
            return;
        }
        if (historyPopup == null) {
            // initPopup
            LinearLayout vgContentWrapper = new LinearLayout(activity);
            LinearLayout.LayoutParams wrapperLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            vgContentWrapper.setLayoutParams(wrapperLP);
            vgContentWrapper.setOrientation(LinearLayout.VERTICAL);
            vgContentWrapper.setOnClickListener(new PopupDismissClickListener(this));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                vgContentWrapper.setElevation(DisplayUtils.dp2px(activity, 2));
            }

            arrowView = new ImageView(activity);
            LinearLayout.LayoutParams arrowLP = new LinearLayout.LayoutParams(arrowWidth, DisplayUtils.dp2px(activity, 6));
            arrowView.setLayoutParams(arrowLP);
            Drawable arrowDrawable = DisplayUtils.getTriangleDrawable(arrowWidth, DisplayUtils.dp2px(activity, 6), 1, getResources().getColor(R.color.text_primary_color_alpha90));
            arrowView.setImageDrawable(arrowDrawable);
            vgContentWrapper.addView(arrowView);

            LinearLayout content = new LinearLayout(activity);
            LinearLayout.LayoutParams contentLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            content.setLayoutParams(contentLP);
            content.setOrientation(LinearLayout.VERTICAL);
            Drawable contentBg = DisplayUtils.getRoundRectDrawable(DisplayUtils.dp2px(activity, 4), getResources().getColor(R.color.text_primary_color_alpha90), getResources().getColor(R.color.text_primary_color_alpha90));
            content.setBackgroundDrawable(contentBg);
            vgContentWrapper.addView(content);

            View title = layoutInflater.inflate(R.layout.item_r6_history_ranks_title, null);
            content.addView(title);
            int len = item.getHistory_ranks().size();
            for (int i = 0; i < len; i++) {
                FnRankObj rankObj = item.getHistory_ranks().get(i);
                View historyRank = layoutInflater.inflate(R.layout.item_r6_history_ranks, null);
                historyRank.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dp2px(activity, 222), ViewGroup.LayoutParams.WRAP_CONTENT));

                TextView tvSeasonName = historyRank.findViewById(R.id.tv_season_name);
                TextView tvSeason = historyRank.findViewById(R.id.tv_season);
                TextView tvMmr = historyRank.findViewById(R.id.tv_mmr);
                TextView tvMmrDesc = historyRank.findViewById(R.id.tv_medal);
                ImageView ivMedal = historyRank.findViewById(R.id.iv_medal);

                tvSeasonName.setText(rankObj.getDesc());
                tvSeason.setText(rankObj.getSeason());
                tvMmrDesc.setText(rankObj.getMedal());
                ImageLoader.loadImage(rankObj.getIcon(), ivMedal);
                tvMmr.setText(rankObj.getMmr());
                content.addView(historyRank);
            }

            if (!StringUtils.isEmpty(item.getHistory_rank_tips())) {
                View tips = layoutInflater.inflate(R.layout.item_r6_history_ranks_tips, null);
                ((TextView) tips.findViewById(R.id.tv_tips)).setText(item.getHistory_rank_tips());
                content.addView(tips);
            }

            popupWidth = DisplayUtils.getViewWidth(content);
            // The height includes the 6 dp pointer above the content.
            popupHeight = DisplayUtils.getViewHeight(content) + DisplayUtils.dp2px(activity, 6);

            historyPopup = new PopupWindow(vgContentWrapper, popupWidth, popupHeight, true);
            historyPopup.setTouchable(true);
            // 设置背景
            historyPopup.setBackgroundDrawable(new BitmapDrawable());
            historyPopup.setAnimationStyle(R.style.DropDownPopupWindowAnimation);

        }
        if (!historyPopup.isShowing()) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            int w = DisplayUtils.getScreenWidth(activity);
            int anchorW = DisplayUtils.getViewWidth(anchor);
            int anchorH = DisplayUtils.getViewHeight(anchor);
            int arrowW = DisplayUtils.getViewWidth(arrowView);
            int arrowH = DisplayUtils.getViewHeight(arrowView);
            int x = location[0];
            int y = location[1];

            // Keeps the popup's right edge at least arrowWidth from the screen edge. Example: with
            // a 1080 px screen, arrowWidth 30, popupWidth 666 and the anchor at x 600, 1266 >
            // 1050, so x becomes 384.
            if (x + popupWidth > w - arrowWidth) {
                x = w - arrowWidth - popupWidth;
            }
            // The popup sits 3 dp below the anchor's bottom edge.
            y += anchorH + DisplayUtils.dp2px(activity, 3);
            // 指针和控件尽量居中
            arrowView.setTranslationX(location[0] - x + (anchorW - arrowW) / 2f);
            historyPopup.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        }
    }

    /**
     * Unbinds the given player; on success it clears the cached user's account info and bind flag,
     * reloads and reports the user change. Responses that arrive after the fragment is inactive
     * are ignored.
     */
    private void unbindAccount(String playerId) {
        addDisposable(ApiClient.getApi().unbindFnAccount(playerId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<Result<Object>>() {
            @Override
            public void onNext(Result<Object> result) {
                if (!isActive()) {
                    return;
                }
                ToastUtils.show("解除绑定成功");
                if (UserUtils.getUser() != null) {
                    UserUtils.getUser().setFn_account_info(null);
                    UserUtils.getUser().setIs_bind_fn(null);
                }
                loadOverview();
                ResourceUtils.notifyUserInfoChanged(activity);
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
     * The binding card calls this on success. It marks the fragment bound and records the binding
     * on the cached user with an account-info object holding the current nickname, then reports
     * the user change. It does not reload here, and it expects a logged-in user because it uses
     * getUser() without a null check.
     */
    @Override
    public void onBindSuccess(String messageText) {
        ToastUtils.show(ResourceUtils.getString(R.string.logging_data_succuess));
        isBound = true;
        User user = UserUtils.getUser();
        user.setIs_bind_fn("1");
        FnAccountInfo info = new FnAccountInfo();
        info.setName(nickname);
        user.setFn_account_info(info);
        ResourceUtils.notifyUserInfoChanged(activity);
    }

    /**
     * Failures whose message is "bind_failed" or "retry_timeout" get a one-button dialog whose
     * callbacks both just dismiss it; every other failure, including one with a null message, gets
     * a toast.
     */
    @Override
    public void onBindFailed(String messageText, Throwable e) {
        e.printStackTrace();
        if ("bind_failed".equals(e.getMessage()) || "retry_timeout".equals(e.getMessage())) {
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

    @Override
    public boolean onBindClick(String messageText, View view, EditText editText) {
        return false;
    }

    /**
     * Builds both four-column stats grids with vertical scrolling turned off, plus the shared menu
     * adapter. Item binding reads the overview queue at selectedQueueIndex for rank items; this
     * works because items are only added by bindGameQueues, after overview already holds that
     * queue.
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
        expandedAdapter = new MultiLayoutRecyclerAdapter<FnKVObj>(activity, detailItems) {
            @Override
            public int getItemLayoutId(int viewType, FnKVObj dataHolder) {
                return R.layout.item_grid_layout;
            }

            @Override
            public void bindItem(BaseRecyclerAdapter.ViewHolder holder, FnKVObj kvObj) {
                // Detail cells get a fixed 50 dp height with 5 dp margins on every side, replacing
                // whatever layout params the item layout gave them.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(getContext(), 50));
                lp.setMargins(DisplayUtils.dp2px(getContext(), 5), DisplayUtils.dp2px(getContext(), 5), DisplayUtils.dp2px(getContext(), 5), DisplayUtils.dp2px(getContext(), 5));
                holder.itemView.setLayoutParams(lp);
                TextView tvValue = (TextView) holder.getView(R.id.tv_item_grid_layout_value);
                TextView tvDesc = (TextView) holder.getView(R.id.tv_item_grid_layout_desc);
                TextView tvScore = (TextView) holder.getView(R.id.tv_score);
                ImageView ivIcon = (ImageView) holder.getView(R.id.iv_item_grid_layout_icon);
                ImageView ivTips = (ImageView) holder.getView(R.id.iv_item_grid_layout_tips);
                tvValue.setText(kvObj.getV());
                tvDesc.setText(kvObj.getK());
                if (!StringUtils.isEmpty(kvObj.getScore())) {
                    tvScore.setTextColor(ResourceUtils.getColor(R.color.text_secondary_color));
                    tvScore.setVisibility(View.VISIBLE);
                    tvScore.setText(kvObj.getScore());
                } else {
                    tvScore.setVisibility(View.GONE);
                }
                if (!StringUtils.isEmpty(kvObj.getIcon())) {
                    ivIcon.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(kvObj.getIcon(), ivIcon);
                } else {
                    ivIcon.setVisibility(View.GONE);
                }
                // Rank entries show the tips icon only when the current queue has history ranks;
                // other entries clear the click listener so recycled holders do not keep an old
                // one.
                if ("rank".equals(kvObj.getType())
                        && !StringUtils.isListEmpty(overview.getGame_queues().get(selectedQueueIndex).getHistory_ranks())) {
                    ivTips.setVisibility(View.VISIBLE);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                } else {
                    ivTips.setVisibility(View.GONE);
                    holder.itemView.setOnClickListener(null);
                }
            }
        };
        headerAdapter = new MultiLayoutRecyclerAdapter<FnKVObj>(activity, headerItems) {
            @Override
            public int getItemLayoutId(int viewType, FnKVObj dataHolder) {
                return R.layout.item_grid_layout_x;
            }

            @Override
            public void bindItem(BaseRecyclerAdapter.ViewHolder holder, FnKVObj kvObj) {
                View divider = holder.getView(R.id.v_item_grid_layout_divider);
                divider.setBackgroundColor(ResourceUtils.getColor(R.color.divider_color_alpha_20));
                // Position 3 is the fourth cell, the last column of the first row in the
                // four-column grid, so its divider is hidden.
                if (holder.getAdapterPosition() == 3) {
                    divider.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                }
                TextView tvValue = (TextView) holder.getView(R.id.tv_item_grid_layout_value);
                TextView tvDesc = (TextView) holder.getView(R.id.tv_item_grid_layout_desc);
                TextView tvScore = (TextView) holder.getView(R.id.tv_score);
                ImageView ivIcon = (ImageView) holder.getView(R.id.iv_item_grid_layout_icon);
                ImageView ivTips = (ImageView) holder.getView(R.id.iv_item_grid_layout_tips);
                tvValue.setText(kvObj.getV());
                tvDesc.setText(kvObj.getK());
                if (!StringUtils.isEmpty(kvObj.getScore())) {
                    tvScore.setVisibility(View.VISIBLE);
                    tvScore.setText(kvObj.getScore());
                } else {
                    tvScore.setVisibility(View.GONE);
                }
                if (!StringUtils.isEmpty(kvObj.getIcon())) {
                    ivIcon.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(kvObj.getIcon(), ivIcon);
                } else {
                    ivIcon.setVisibility(View.GONE);
                }
                if ("rank".equals(kvObj.getType())
                        && !StringUtils.isListEmpty(overview.getGame_queues().get(selectedQueueIndex).getHistory_ranks())) {
                    ivTips.setVisibility(View.VISIBLE);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                } else {
                    ivTips.setVisibility(View.GONE);
                    holder.itemView.setOnClickListener(null);
                }
            }
        };
        rv_header_data.setAdapter(headerAdapter);
        rv_expanded_data.setAdapter(expandedAdapter);

        menuAdapter = new MenuAdapter(this, activity, menuItems, R.layout.item_menu);
    }

    /**
     * Dismisses the ranks popup if it exists and is showing; it does nothing while the activity is
     * finishing.
     */
    public void dismissHistoryPopup() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (historyPopup != null && historyPopup.isShowing()) {
            historyPopup.dismiss();
        }
    }

    /**
     * The banner shows only for a non-empty message that is newer than the last dismissed one. The
     * server time is parsed as a double and truncated, and the stored Fn_message_time as a long;
     * each defaults to 0 when empty. Example: server time "120" with nothing stored gives 0 < 120,
     * so the banner shows; after closing, 120 is stored and 120 < 120 hides it.
     */
    private boolean shouldShowMessage(FnPlayerOverviewObj obj) {
        String timeStr = PrefsUtils.getString("Fn_message_time", "");
        long msgTime;
        if (!StringUtils.isEmpty(obj.getMessage_time())) {
            msgTime = (long) Double.parseDouble(obj.getMessage_time());
        } else {
            msgTime = 0;
        }
        long localMessageTime;
        if (!StringUtils.isEmpty(timeStr)) {
            localMessageTime = Long.parseLong(timeStr);
        } else {
            localMessageTime = 0;
        }

        return !StringUtils.isEmpty(obj.getMessage())
                && localMessageTime < msgTime;
    }

    /**
     * Polls the update state after a delay of 1 s for attempts 1 to 3 and 2 s from attempt 4. An
     * "updating" state reschedules with attempt + 1 up to attempt 10, and attempt 11 gives up, so
     * the longest chain waits 3 × 1 + 8 × 2 = 19 s in delays. An "ok" state reloads the overview.
     * "failed" and every other state stop the spinner and unlock the button. Toasts appear only
     * for manual updates.
     */
    private void pollUpdateStatus(int attempt) {
        addDisposable(ApiClient.getApi().getFnUpdatingState(playerId).delaySubscription(attempt < 4 ? 1L : 2L, TimeUnit.SECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<Result<StateObj>>() {
            @Override
            public void onNext(Result<StateObj> result) {
                if (!isActive()) {
                    return;
                }
                // A null result ends polling without touching the spinner or the button.
                if (result == null) {
                    if (isManualUpdate) {
                        ToastUtils.show("更新数据失败");
                    }
                    return;
                }
                StateObj r = result.getResult();
                String state = (r == null ? "failed" : r.getState());
                // A missing result or a missing state counts as "failed".
                if (state == null) {
                    state = "failed";
                }
                switch (state) {
                    case "updating":
                        if (attempt > 10) {
                            mVgUpdate.setClickable(true);
                            if (updateAnimator.isRunning()) {
                                updateAnimator.end();
                                mIvUpdateIcon.setVisibility(View.GONE);
                            }
                            if (isManualUpdate) {
                                ToastUtils.show("更新数据失败");
                            }
                        } else {
                            mVgUpdate.setClickable(false);
                            mIvUpdateIcon.setVisibility(View.VISIBLE);
                            if (!updateAnimator.isRunning()) {
                                updateAnimator.start();
                            }
                            // Only this branch schedules another poll; every other state ends the
                            // chain.
                            pollUpdateStatus(attempt + 1);
                        }
                        break;
                    case "failed":
                        mVgUpdate.setClickable(true);
                        if (updateAnimator.isRunning()) {
                            updateAnimator.end();
                            mIvUpdateIcon.setVisibility(View.GONE);
                        }
                        if (r != null) {
                            mTvUpdateBtnDesc.setText(r.getBtn_desc());
                        }
                        if (isManualUpdate) {
                            ToastUtils.show("更新数据失败");
                        }
                        break;
                    case "ok":
                        mVgUpdate.setClickable(true);
                        if (isManualUpdate) {
                            ToastUtils.show("更新数据成功");
                        }
                        loadOverview();
                        if (updateAnimator.isRunning()) {
                            updateAnimator.end();
                            mIvUpdateIcon.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        mVgUpdate.setClickable(true);
                        if (updateAnimator.isRunning()) {
                            updateAnimator.end();
                            mIvUpdateIcon.setVisibility(View.GONE);
                        }
                        // r is not null here, because a null r always becomes "failed" above.
                        mTvUpdateBtnDesc.setText(r.getBtn_desc());
                        if (isManualUpdate) {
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
                e.printStackTrace();
            }
        }));
    }

    /**
     * Reloads the overview on the profile-updated action; the action check ignores any other
     * intent delivered to it.
     */
    private class ProfileUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.elneren.xiaoheihe.USER_PROFILE_UPDATED".equals(intent.getAction())) {
                loadOverview();
            }
        }
    }
}
