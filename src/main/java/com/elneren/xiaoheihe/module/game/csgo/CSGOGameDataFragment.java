/*
 * Shows a player's game statistics screen. It loads one overview object from the API, then
 * bindOverview spreads it over the player card, update button, message bar, activity card,
 * matches, trend chart, weapons, modes, career grids, menu and season picker. The overview, the
 * selected season key and the account id are shared fields, and every reload (pull to refresh,
 * season pick, profile broadcast, finished update) goes through loadOverview, which rebinds the
 * whole screen. An update request is followed by pollUpdateState, which asks the server for the
 * state until it reports done or failed, or until it has tried too often. Sharing renders the data
 * container into bitmaps that the share listener recycles.
 */
package com.elneren.xiaoheihe.module.game.csgo;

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
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CSGOGameDataFragment extends BaseFragment2 implements GameBindingFragment.BindingCallback, GameIntentFactory.GameBindingCallback {
    /**
     * Bundle key read in onViewInflated. Either id, both ids or neither may be given; when neither
     * is given, isOwnProfile is true.
     */
    public static final String ARG_USER_ID = "userid";
    final static int REQUEST_CODE_PROFILE = 291;
    private static final String TAG = "EclipseGameDataFragment";
    private static final String ARG_ACCOUNT_ID = "account_id";
    /**
     * Passed to bindGameAccount in onBindClick and matched in onActivityResult, where this code
     * with RESULT_OK forwards the new binding to the child binding fragment.
     */
    private static final int REQUEST_BIND_ACCOUNT = 5;
    @BindView(R.id.v_fragment_pubg_game_data)
    View mVSpace;
    @BindView(R.id.bottom_space)
    View mBottomSpaceView;
    @BindView(R.id.vg_title)
    View mTitleView;
    @BindView(R.id.iv_fragment_pubg_data_update_icon)
    ImageView mIvUpdateIcon;
    @BindView(R.id.tv_fragment_pubg_data_update_text)
    TextView mTvUpdateBtnDesc;
    @BindView(R.id.vg_fragment_pubg_data_update)
    ViewGroup mVgUpdate;
    @BindView(R.id.vg_fragment_pubg_data_season_wrapper)
    ViewGroup mVgSeason;
    @BindView(R.id.vg_pubg_data_player_info_wrapper)
    ViewGroup mVgPlayerInfoWrapper;
    @BindView(R.id.srl_fragment_pubg_data)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.vg_data_container)
    View vg_data_container;
    @BindView(R.id.iv_pubg_data_head_image)
    ImageView mIvHeadImage;

    @BindView(R.id.vg_pubg_data_activity_card)
    ViewGroup mVgActivityCard;

    @BindView(R.id.vg_pubg_data_matches_card)
    ViewGroup mVgMatchesCard;

    @BindView(R.id.vg_trend)
    View mTrendView;

    @BindView(R.id.vg_weapons_card)
    ViewGroup mVgWeaponsCard;
    @BindView(R.id.line_chart_trend)
    LineChart mTrendLineChart;

    @BindView(R.id.tl_trend)
    SegmentTabLayout mTrendTabLayout;
    @BindView(R.id.tv_trend_desc)
    TextView mTrendDescTextView;
    @BindView(R.id.tv_fragment_pubg_data_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_fragment_pubg_data_season)
    TextView mTvSeason;
    @BindView(R.id.iv_fragment_pubg_data_ranking)
    ImageView mIVRanking;
    @BindView(R.id.tv_fragment_pubg_data_ranking)
    TextView mTVRanking;
    @BindView(R.id.tv_fragment_pubg_data_ranking_desc)
    TextView mTvRankDesc;
    @BindView(R.id.iv_fragment_pubg_data_rating)
    ImageView mIvRating;
    @BindView(R.id.tv_fragment_pubg_data_rating)
    TextView mTvRating;
    @BindView(R.id.tv_fragment_pubg_data_rating_desc)
    TextView mTvRatingDesc;
    @BindView(R.id.iv_fragment_pubg_data_avatar_scrim)
    ImageView mIvAvatarScrim;
    @BindView(R.id.iv_fragment_pubg_data_avatar)
    ImageView mIvAvatar;

    @BindView(R.id.rv_fragment_pubg_menu)
    RecyclerView rvMenu;
    @BindView(R.id.cv_player_info)
    CardView mPlayerInfoCardView;
    @BindView(R.id.rl_message)
    ViewGroup mVgMessage;

    @BindView(R.id.iv_fragment_pubg_data_unbind)
    ImageView mIvUnBind;

    @BindView(R.id.iv_rating_faq)
    ImageView mRatingFAQImageView;
    @BindView(R.id.ll_mode_stats)
    LinearLayout ll_mode_stats;
    @BindView(R.id.view_radar_chart)
    ViewGroup mRadarChartWarpper;
    @BindView(R.id.tv_data_expand)
    TextView tv_data_expand;
    @BindView(R.id.tv_update_desc)
    TextView tv_updaet_desc;
    @BindView(R.id.tv_server_desc)
    TextView tv_server_desc;
    @BindView(R.id.tv_steam_id_desc)
    TextView tv_steam_id_desc;
    @BindView(R.id.rv_expanded_data)
    RecyclerView rv_expanded_data;
    @BindView(R.id.rv_header_data)
    RecyclerView rv_header_data;
    @BindView(R.id.ll_expanded_data)
    View ll_expanded_data;
    @BindView(R.id.vg_faq)
    ViewGroup vg_faq;
    /**
     * Starts as the argument value. bindOverview replaces it with the account id the server
     * returns in player_info, so later update and poll requests and the Steam id text use the
     * server's id.
     */
    String accountId;
    /**
     * Empty means no season, and loadOverview then sends null. It is set from the first season on
     * the first load that returns seasons, or from the season popup menu.
     */
    String seasonKey = "";
    private int expandedHeight;
    private String faqText;
    private String userId;
    private PopupWindow faqPopup;
    private int faqPopupWidth;
    private MultiLayoutRecyclerAdapter<KeyDescObj> expandedAdapter;
    private MultiLayoutRecyclerAdapter<KeyDescObj> headerAdapter;
    private final int columnCount = 3;
    private GameBindingFragment bindingFragment;
    private ProfileUpdateReceiver profileReceiver;
    ObjectAnimator rotateAnimator;
    private int popupPadding;
    /**
     * Stays true until an overview that carries seasons is bound. Only that first time is the
     * default season taken from the list, so later reloads keep the season the user picked.
     */
    private boolean firstLoad;
    boolean expanded;
    /**
     * Guards every toast in the polling observer. bindOverview resets it to false before it starts
     * polling a running update, so that poll stays silent.
     */
    boolean showUpdateToast = false;
    long timestamp;

    private CSGOB5PlayerOverviewObj overview;
    /**
     * Backing lists of the two grid adapters. bindOverview clears and refills them in place, so
     * the adapters keep the same list objects and only need notifyDataSetChanged.
     */
    private List<KeyDescObj> expandedItems = new ArrayList<>();
    private List<KeyDescObj> headerItems = new ArrayList<>();
    private List<AcContentMenuObj> menuItems = new ArrayList<>();
    private List<KeyDescObj> seasons;
    PopupMenu seasonMenu;
    private String extraKey;
    /**
     * Index into seasons of the current pick. It is reset to 0 when a new season list is shorter
     * than the old index.
     */
    private int selectedSeasonIndex = 0;
    private boolean isOwnProfile;
    private BaseRecyclerAdapter<AcContentMenuObj> menuAdapter;
    /**
     * Holds the bitmaps made by onShare until the share listener frees them.
     */
    private ArrayList<Bitmap> shareBitmaps = new ArrayList<Bitmap>();
    /**
     * Every outcome except onStart calls recycleShareBitmaps, so the bitmaps from onShare are
     * freed whether the share succeeds, fails or is cancelled.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        /**
         * @desc 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.show(getString(R.string.share_success));
            recycleShareBitmaps();
        }

        /**
         * @desc 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.show(R.string.share_fail);
            recycleShareBitmaps();
        }

        /**
         * @desc 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            recycleShareBitmaps();
        }
    };

    public CSGOGameDataFragment() {
    }

    /**
     * Puts only the account id in the arguments. userId then stays null, so the own-profile check
     * depends on the account id alone.
     */
    public static CSGOGameDataFragment newInstance(String accountId) {

        Bundle args = new Bundle();
        args.putString(ARG_ACCOUNT_ID, accountId);
        CSGOGameDataFragment fragment = new CSGOGameDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static CSGOGameDataFragment newInstance(String accountId, String userid) {

        Bundle args = new Bundle();
        args.putString(ARG_ACCOUNT_ID, accountId);
        args.putString(ARG_USER_ID, userid);
        CSGOGameDataFragment fragment = new CSGOGameDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewInflated(View v) {
        setContentLayout(R.layout.fragment_csgo_game_data);

        unbinder = ButterKnife.bind(this, v);
        if (getArguments() != null) {
            accountId = getArguments().getString(ARG_ACCOUNT_ID);
            userId = getArguments().getString(ARG_USER_ID);
        }

        // There are three ways to be the own profile: no ids at all, an account id equal to the
        // stored game account id for "730"/"csgo", or a user id that UserUtils reports as the
        // current user. For example, an account id that differs from the stored one, with no user
        // id, gives false, so no binding card and no unbind button.
        isOwnProfile = (StringUtils.isEmpty(accountId) && StringUtils.isEmpty(userId))
                || (!StringUtils.isEmpty(accountId) && accountId.equals(UserUtils.getGameAccountId("730", "csgo")))
                || (!StringUtils.isEmpty(userId) && UserUtils.isCurrentUser(userId));

        profileReceiver = new ProfileUpdateReceiver();
        // Paired with unregisterReceiverSafely in onDestroyView. Until then, each profile-update
        // broadcast triggers a reload.
        registerReceiverSafely(profileReceiver, "com.elneren.xiaoheihe.USER_PROFILE_UPDATED");

        mSmartRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Cancels running requests first, including a polling chain, so a stale response
                // cannot rebind over the fresh one.
                disposeAll();
                loadOverview();
            }
        });

        // Converted to pixels once here and used both as the FAQ popup's inner padding and as its
        // margin from the screen's right edge.
        popupPadding = DisplayUtils.dp2px(activity, 10);
        firstLoad = true;

        mVgUpdate.setOnClickListener(new UpdateClickListener(this));

        // A one-second linear full turn that repeats forever. It runs only while an update is in
        // progress and is stopped with end(), which leaves the icon at its final angle.
        rotateAnimator = ObjectAnimator.ofFloat(mIvUpdateIcon, "rotation", 0f, 360f);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.setDuration(1000);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        addAnimator(rotateAnimator);

        seasonMenu = new PopupMenu(getContext(), mVgSeason);
        seasonMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Each menu item's order is its index in seasons (see bindOverview). The range
                // check drops orders that no longer match the current list.
                if (item.getOrder() >= 0 && item.getOrder() < seasons.size()) {
                    selectedSeasonIndex = item.getOrder();
                    seasonKey = seasons.get(selectedSeasonIndex).getKey();
                    mTvSeason.setText(seasons.get(selectedSeasonIndex).getValue());
                    loadOverview();
                }
                return true;
            }
        });
        mVgSeason.setOnClickListener(new SeasonMenuClickListener(this));
        vg_faq.setOnClickListener(new FaqClickListener(this));

        setupAdapters();

        // needsLoad comes from the base class. The loading view is shown here, and the request
        // itself is started from onFirstLoad.
        if (needsLoad) {
            showLoadingView();
        }
    }

    @Override
    protected void onFirstLoad() {
        showLoadingView();
        loadOverview();
    }

    @Override
    protected void onRetry() {
        LogUtils.printLog("pubgbindsteam", "onRefresh");
        loadOverview();
    }

    private void loadOverview() {
        // An empty key is sent as null, so the first request asks the server for its default
        // season.
        String season = StringUtils.isEmpty(seasonKey) ? null : seasonKey;
        addDisposable(ApiClient.getApi()
                .getCsgoPlayerOverview(accountId, userId, season)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<CSGOB5PlayerOverviewObj>>() {

                    @Override
                    public void onNext(Result<CSGOB5PlayerOverviewObj> result) {
                        // Returns without touching views once the fragment is no longer active,
                        // because the response can arrive after the views are gone.
                        if (!isActive()) {
                            return;
                        }

                        // A null result shows the error view and leaves overview unchanged. The
                        // refresh spinner is stopped in onComplete, not here.
                        if (result == null) {
                            showErrorView();
                            return;
                        }

                        overview = result.getResult();

                        bindOverview();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }

                        super.onError(e);
                        // Both this handler and onComplete end the pull-to-refresh animation with
                        // a 500 ms delay. onNext leaves it running.
                        mSmartRefreshLayout.finishRefresh(500);
                        showErrorView();
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) {
                            return;
                        }

                        mSmartRefreshLayout.finishRefresh(500);
                    }
                }));
    }

    private void bindOverview() {
        showContent();
        // The header background's height is the sum of the measured heights of the player info
        // block, the expand toggle and the header grid. It is set before the null check, so it is
        // applied even when the overview is empty.
        ViewGroup.LayoutParams layoutParams = mIvHeadImage.getLayoutParams();
        layoutParams.height = DisplayUtils.getViewHeight(mVgPlayerInfoWrapper) + DisplayUtils.getViewHeight(tv_data_expand) + DisplayUtils.getViewHeight(rv_header_data);
        mIvHeadImage.setLayoutParams(layoutParams);

        if (overview == null) return;

        faqText = overview.getFaq();

        // A non-empty account id in player_info means an account is bound. The bind card is hidden
        // and the local accountId takes the server's value.
        if (overview.getPlayer_info() != null && !TextUtils.isEmpty(overview.getPlayer_info().getAccount_id())) {
            mPlayerInfoCardView.setVisibility(View.VISIBLE);
            mIvHeadImage.setVisibility(View.VISIBLE);
            accountId = overview.getPlayer_info().getAccount_id();
            rootView.findViewById(R.id.vg_bind_card_container).setVisibility(View.GONE);

        } else {
            mPlayerInfoCardView.setVisibility(View.GONE);
            mIvHeadImage.setVisibility(View.GONE);
            if (isOwnProfile) {
                rootView.findViewById(R.id.vg_bind_card_container).setVisibility(View.VISIBLE);
                // The child fragment is reused if it is already attached to the container.
                // Otherwise it is created and added with commitAllowingStateLoss, so a commit
                // after state saving does not throw.
                bindingFragment = (GameBindingFragment) getChildFragmentManager().findFragmentById(R.id.vg_bind_card_container);
                if (bindingFragment == null) {
                    bindingFragment = GameBindingFragment.newInstance("csgo");
                    getChildFragmentManager().beginTransaction().add(R.id.vg_bind_card_container, bindingFragment).commitAllowingStateLoss();
                }
            }
        }

        // This reads the card's visibility as set by the account id check above. The career check
        // further down may change it again later in this method, but the unbind button keeps the
        // state it was given here. The reload callback rebinds the screen after an unbind.
        AccountViewUtils.bindUnbindButton(mIvUnBind, isOwnProfile && mPlayerInfoCardView.getVisibility() == View.VISIBLE, "csgo", getDisposables(), this::loadOverview);
        // The message bar is shown only when the server's message time is newer than the time
        // stored for the last dismissed message. The dismiss listener gets this message's time so
        // it can be stored.
        if (shouldShowMessage(overview)) {
            mVgMessage.setVisibility(View.VISIBLE);
            TextView tvContent = (TextView) mVgMessage.findViewById(R.id.tv_content);
            tvContent.setText(overview.getMessage());
            ImageView ivCancel = (ImageView) mVgMessage.findViewById(R.id.iv_cancel);
            String message_time = overview.getMessage_time();
            ivCancel.setOnClickListener(new DismissMessageClickListener(this, message_time));
        } else {
            mVgMessage.setVisibility(View.GONE);
        }

        if (bindingFragment != null && bindingFragment.isActive()) {
            bindingFragment.refresh();
        }

        // "updating" means an update is already running on the server. The spinner starts, the
        // button becomes unclickable, and polling restarts at attempt 1. Any other state stops the
        // spinner and makes the button clickable again.
        if ("updating".equals(overview.getUpdate_btn_state())) {
            mIvUpdateIcon.setVisibility(View.VISIBLE);
            if (!rotateAnimator.isRunning()) {
                rotateAnimator.start();
            }
            showUpdateToast = false;
            pollUpdateState(1);
            mVgUpdate.setClickable(false);
        } else {
            mIvUpdateIcon.setVisibility(View.GONE);
            if (rotateAnimator.isRunning()) {
                rotateAnimator.end();
            }
            mVgUpdate.setClickable(true);
        }

        // The update button is hidden for "blank" and "ok", and shown for every other state,
        // including "updating" and unknown values.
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

        // Only the first two career header entries are used: the first feeds the ranking slot and
        // the second the rating slot. An entry whose type is "image" has an image URL as its
        // value. Any other type is shown as text.
        List<KeyDescObj> header = overview.getCareer() != null ? overview.getCareer().getHeader() : null;
        if (header != null && header.size() > 0) {
            KeyDescObj keyDescObj = header.get(0);
            mTvRankDesc.setText(keyDescObj.getDesc());
            if ("image".equals(keyDescObj.getType())) {
                mIVRanking.setVisibility(View.VISIBLE);
                mTVRanking.setVisibility(View.GONE);
                ImageLoader.loadImage(keyDescObj.getValue(), mIVRanking);
            } else {
                mTVRanking.setVisibility(View.VISIBLE);
                mIVRanking.setVisibility(View.GONE);
                mTVRanking.setText(keyDescObj.getValue());
            }
            if (header.size() > 1) {
                keyDescObj = header.get(1);
                mTvRatingDesc.setText(keyDescObj.getDesc());
                if ("image".equals(keyDescObj.getType())) {
                    mIvRating.setVisibility(View.VISIBLE);
                    mTvRating.setVisibility(View.GONE);
                    ImageLoader.loadImage(keyDescObj.getValue(), mIvRating);
                } else {
                    mTvRating.setVisibility(View.VISIBLE);
                    mIvRating.setVisibility(View.GONE);
                    mTvRating.setText(keyDescObj.getValue());
                }
            }
        }

        mRatingFAQImageView.setVisibility(View.GONE);

        if (overview.getPlayer_info() != null) {
            // steam_id_format is filled with accountId, which at this point holds the server's
            // account id when one was returned.
            tv_steam_id_desc.setText(String.format(getString(R.string.steam_id_format), accountId));
            ImageLoader.loadRoundedImage(overview.getPlayer_info().getAvatar(), mIvAvatar, DisplayUtils.dp2px(getContext(), 2), R.drawable.common_default_game_avatar_74x74);
            String nickname = TextUtils.isEmpty(overview.getPlayer_info().getNickname()) ? overview.getPlayer_info().getSteam_nickname() : overview.getPlayer_info().getNickname();
            mTvNickname.setText(nickname);
            // Only a banned flag of "1" loads the shade image over the avatar. Other values leave
            // the scrim view as it is.
            if ("1".equals(overview.getPlayer_info().getBanned())) {
                ImageLoader.loadImage(overview.getShade(), mIvAvatarScrim);
            }
        }

        boolean activityVisible;
        ActivityObj activityObj = overview.getActivity();
        // The preference default is "1", so an activity with a new id is shown until something
        // stores a different value under "activity_shown" plus its id.
        if (activityObj == null || !"1".equals(PrefsUtils.getString("activity_shown" + activityObj.getActivity_id(), "1"))) {
            activityVisible = false;
        } else {
            activityVisible = true;
        }

        if (activityVisible) {
            mVgActivityCard.setVisibility(View.VISIBLE);
            mVgActivityCard.findViewById(R.id.tv_dont_display).setOnClickListener(new ActivityTipsClickListener(this, activityObj));
            PubgCardBinder.bindActivityCard(mVgActivityCard, overview.getActivity(), new MaxjiaLinkClickListener(this, activityObj));
        } else {
            mVgActivityCard.setVisibility(View.GONE);
        }

        bindMatches();
        bindTrend();
        bindWeapons();
        bindModes();

        // The first four career entries go to the header grid and the rest to the expanded grid.
        // For example, 10 entries give 4 header cells and 6 expanded cells, and 3 entries give 3
        // header cells and an empty expanded grid.
        if (overview.getCareer() != null && overview.getCareer().getOverview() != null) {
            expandedItems.clear();
            headerItems.clear();
            for (int i = 0; i < overview.getCareer().getOverview().size(); i++) {
                if (i < 4)
                    headerItems.add(overview.getCareer().getOverview().get(i));
                else expandedItems.add(overview.getCareer().getOverview().get(i));
            }

            headerAdapter.notifyDataSetChanged();
            expandedAdapter.notifyDataSetChanged();

            PubgCardBinder.bindRadarChart(mRadarChartWarpper, overview.getRadar_info());
            // expanded is cleared before toggleExpandedData, so every rebind collapses the extra
            // data. If it was open, the fold text is still showing and the collapse is animated;
            // otherwise its height is set to 0 at once.
            expanded = false;
            ViewUtils.setFont(tv_data_expand, 0);
            tv_data_expand.setOnClickListener(new ExpandToggleClickListener(this));
            toggleExpandedData();
            mPlayerInfoCardView.setVisibility(View.VISIBLE);
            mVSpace.setVisibility(View.GONE);

        } else {
            mPlayerInfoCardView.setVisibility(View.GONE);
            mVSpace.setVisibility(View.VISIBLE);
        }

        // A null menu hides the strip. An empty list keeps it visible with no items.
        if (overview.getMenu() != null) {
            menuItems.clear();
            menuItems.addAll(overview.getMenu());
            rvMenu.setVisibility(View.VISIBLE);
            menuAdapter.notifyDataSetChanged();
        } else {
            rvMenu.setVisibility(View.GONE);
        }

        seasons = overview.getSeasons();
        if (seasons != null && seasons.size() > 0) {
            mVgSeason.setVisibility(View.VISIBLE);

            // On the first bind the season key takes the first season's key. Because the first
            // request sent no season, this makes the server default explicit for later requests.
            if (firstLoad) {
                seasonKey = seasons.get(0).getKey();
                mTvSeason.setText(seasons.get(0).getValue());
                firstLoad = false;
            }

            // The menu is rebuilt on every bind. Each item's order is set to its index i, which
            // onMenuItemClick reads back as the season index.
            seasonMenu.getMenu().clear();
            for (int i = 0; i < seasons.size(); i++) {
                seasonMenu.getMenu().add(Menu.NONE, Menu.NONE, i, seasons.get(i).getValue());
            }

            // Guards against a shorter season list on a later load. For example, index 3 with a
            // two-season list falls back to 0.
            if (selectedSeasonIndex >= seasons.size()) {
                selectedSeasonIndex = 0;
            }
            mTvSeason.setText(seasons.get(selectedSeasonIndex).getValue());

        } else {
            mVgSeason.setVisibility(View.GONE);
        }
    }

    private boolean shouldShowMessage(CSGOB5PlayerOverviewObj overview) {
        // Holds the message time of the last dismissed message. Empty counts as 0, so any message
        // with a positive time is newer.
        String timeStr = PrefsUtils.getString("csgo_message_time", "");
        // message_time is parsed as a double and cut to a long, so a text like "12.7" becomes 12. A
        // missing server time or stored time counts as 0, so a message with no time is never
        // shown.
        long messageTime = !StringUtils.isEmpty(overview.getMessage_time()) ? (long) Double.parseDouble(overview.getMessage_time()) : 0;
        // Example: stored "100" and server time "250.9" give time 100 and messageTime 250, so a
        // non-empty message is shown. Once "250.9" is stored, the same message compares 250 < 250,
        // which is false, and it is hidden.
        long time = !StringUtils.isEmpty(timeStr) ? (long) Double.parseDouble(timeStr) : 0;
        return !StringUtils.isEmpty(overview.getMessage()) && time < messageTime;
    }

    private void showUpdateFailedDialog() {
        // A single-button dialog with an empty body. Confirm and cancel both just dismiss it.
        DialogUtils.showConfirmDialog(activity,
                ResourceUtils.getString(R.string.update_fail),
                "",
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
    }

    private Disposable pollDisposable;

    // Polls the update state, waiting longer between requests after the first few attempts
    private void pollUpdateState(int counter) {
        // A new poll chain (counter 1) first disposes the previous one, so there is only one chain
        // at a time. Each later step replaces pollDisposable with its own subscription.
        if (counter == 1 && pollDisposable != null) {
            pollDisposable.dispose();
        }
        addDisposable(pollDisposable = ApiClient.getApi()
                .getCsgoUpdatingState(accountId)
                .delaySubscription(counter < 4 ? 1L : 2L, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<StateObj>>() {
                    @Override
                    public void onNext(Result<StateObj> result) {
                        if (!isActive()) {
                            return;
                        }

                        if (result == null) {
                            if (showUpdateToast) {
                                ToastUtils.show("更新数据失败");
                            }
                            return;
                        }

                        StateObj stateObj = result.getResult();
                        // A missing state object or a null state is treated as "failed", so the
                        // switch never sees null.
                        String state = stateObj == null ? "failed" : stateObj.getState();
                        if (state == null) {
                            state = "failed";
                        }

                        // Only "ok" reloads the overview. "failed", an unknown state and an
                        // "updating" past the attempt limit all end the spinner, make the button
                        // clickable and set the failure text.
                        switch (state) {
                            case "ok":
                                mVgUpdate.setClickable(true);
                                if (showUpdateToast) {
                                    ToastUtils.show("更新数据成功");
                                }
                                if (rotateAnimator.isRunning()) {
                                    rotateAnimator.end();
                                    mIvUpdateIcon.setVisibility(View.GONE);
                                }
                                loadOverview();
                                break;
                            case "failed":
                                mVgUpdate.setClickable(true);
                                if (rotateAnimator.isRunning()) {
                                    rotateAnimator.end();
                                    mIvUpdateIcon.setVisibility(View.GONE);
                                }
                                mTvUpdateBtnDesc.setText("更新失败");
                                if (showUpdateToast) {
                                    ToastUtils.show("更新数据失败");
                                }
                                break;
                            case "updating":
                                // Attempts 1 to 10 keep polling. At attempt 11 a still-running
                                // update is shown as failed even though the server has not
                                // reported a failure.
                                if (counter > 10) {
                                    mVgUpdate.setClickable(true);
                                    if (rotateAnimator.isRunning()) {
                                        rotateAnimator.end();
                                        mIvUpdateIcon.setVisibility(View.GONE);
                                    }
                                    mTvUpdateBtnDesc.setText("更新失败");
                                    if (showUpdateToast) {
                                        ToastUtils.show("更新数据失败");
                                    }
                                    break;
                                }

                                mVgUpdate.setClickable(false);
                                mIvUpdateIcon.setVisibility(View.VISIBLE);
                                if (!rotateAnimator.isRunning()) {
                                    rotateAnimator.start();
                                }
                                // The next attempt is started from this response, so the chain is
                                // sequential: each request waits for the previous answer and its
                                // delay.
                                pollUpdateState(counter + 1);
                                break;
                            default:
                                mVgUpdate.setClickable(true);
                                if (rotateAnimator.isRunning()) {
                                    rotateAnimator.end();
                                    mIvUpdateIcon.setVisibility(View.GONE);
                                }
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
                        // A network error only stops the spinner and re-enables the button.
                        // Polling ends and the button text is left unchanged.
                        super.onError(e);
                        mVgUpdate.setClickable(true);
                        if (rotateAnimator.isRunning()) {
                            rotateAnimator.end();
                        }
                        mIvUpdateIcon.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                }));

    }

    private void setupAdapters() {
        // Both grids have four columns and cannot scroll vertically on their own, so they show all
        // their cells within the page.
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

        // The expanded grid's items use a 50 dp height with 5 dp margins on each side. This is set
        // in code on every bind and overrides the item layout's own size.
        expandedAdapter = new MultiLayoutRecyclerAdapter<KeyDescObj>(activity, expandedItems) {
            @Override
            public int getItemLayoutId(int position, KeyDescObj item) {
                return R.layout.item_grid_layout;
            }

            @Override
            public void bindItem(BaseRecyclerAdapter.ViewHolder holder, KeyDescObj item) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        DisplayUtils.dp2px(getContext(), 50));
                lp.setMargins(DisplayUtils.dp2px(getContext(), 5), DisplayUtils.dp2px(getContext(), 5), DisplayUtils.dp2px(getContext(), 5), DisplayUtils.dp2px(getContext(), 5));
                holder.itemView.setLayoutParams(lp);
                TextView value = (TextView) holder.getView(R.id.tv_item_grid_layout_value);
                TextView desc = (TextView) holder.getView(R.id.tv_item_grid_layout_desc);
                // Numeric values are shown at 18 dip. Other text, which can be longer, is shown at
                // 14 dip so it fits the fixed 50 dp cell.
                if (StringUtils.isNumeric(item.getValue()))
                    value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                else
                    value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                value.setText(item.getValue());
                desc.setText(item.getDesc());
            }
        };

        headerAdapter = new MultiLayoutRecyclerAdapter<KeyDescObj>(activity, headerItems) {
            @Override
            public int getItemLayoutId(int position, KeyDescObj item) {
                return R.layout.item_grid_layout_x;
            }

            @Override
            public void bindItem(BaseRecyclerAdapter.ViewHolder holder, KeyDescObj item) {
                View divider = holder.getView(R.id.v_item_grid_layout_divider);
                divider.setBackgroundColor(ResourceUtils.getColor(R.color.divider_color_alpha_20));
                // Position 3 is the fourth and last column of the header row, so its right divider
                // is hidden. Header items never go past index 3, because bindOverview puts at most
                // four entries here.
                if (holder.getAdapterPosition() == 3) {
                    divider.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                }
                TextView value = (TextView) holder.getView(R.id.tv_item_grid_layout_value);
                TextView desc = (TextView) holder.getView(R.id.tv_item_grid_layout_desc);
                value.setText(item.getValue());
                desc.setText(item.getDesc());
            }
        };

        rv_header_data.setAdapter(headerAdapter);

        rv_expanded_data.setAdapter(expandedAdapter);

        // A horizontal strip. Vertical scrolling is turned off so it does not take vertical
        // gestures.
        rvMenu.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        menuAdapter = new GameMenuAdapter(this, activity, menuItems, R.layout.item_menu);
        rvMenu.setAdapter(menuAdapter);
    }

    /**
     * Returns early when there is no overview or no matches and hides the card.
     */
    private void bindMatches() {
        List<CSGOB5MatchObj> matches = overview != null ? overview.getMatches() : null;
        if (matches == null || matches.isEmpty()) {
            mVgMatchesCard.setVisibility(View.GONE);
            return;
        }
        mVgMatchesCard.setVisibility(View.VISIBLE);
        LinearLayout mLinearLayout = (LinearLayout) mVgMatchesCard.findViewById(R.id.ll_match_list);
        View vBottom = mVgMatchesCard.findViewById(R.id.vg_matches_card_layout_all_bottom);
        // The list is cleared and rebuilt on every bind, so rows from an older overview never
        // stay.
        mLinearLayout.removeAllViews();
        for (int i = 0; i < matches.size(); i++) {
            // Inflated without attaching, then added by hand. The view is wrapped in a ViewHolder
            // so the binder shared with the adapters can fill it.
            View v = layoutInflater.inflate(R.layout.item_match_csgo, mLinearLayout, false);
            mLinearLayout.addView(v);
            CSGOB5ItemBinder.bindMatch(new BaseRecyclerAdapter.ViewHolder(R.layout.item_match_csgo, v), matches.get(i));
        }
        vBottom.setOnClickListener(new MatchesClickListener(this));
    }

    private void bindTrend() {
        // The trend card is hidden when there is no trend, no data points or no attributes.
        if (overview.getTrend() == null || StringUtils.isEmptyList(overview.getTrend().getData())
                || StringUtils.isEmptyList(overview.getTrend().getAttrs())) {
            mTrendView.setVisibility(View.GONE);
            return;
        }
        mTrendView.setVisibility(View.VISIBLE);

        // The first attribute is marked as checked on every bind, so the chart and tabs start on
        // it. drawTrendChart reads the checked item to pick the series to plot.
        final List<KeyDescObj> attrs = overview.getTrend().getAttrs();
        final List<CODWZTrendObj> trendList = overview.getTrend().getData();
        ResourceUtils.setCheckedItem(attrs, attrs.get(0));

        ChartStyler.setupLineChart(mTrendLineChart, 6, false, false);
        mTrendLineChart.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return NumberUtils.formatNumber(value);
            }
        });

        // The X axis labels are blanked. Points are placed by index, and the time of each point is
        // kept in its entry data instead.
        mTrendLineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return "";
            }
        });

        drawTrendChart(attrs, trendList);

        if (attrs.size() > 0) {
            mTrendTabLayout.setVisibility(View.VISIBLE);
            int tabCount = attrs.size();
            String[] titles = new String[tabCount];
            for (int i = 0; i < tabCount; i++) {
                titles[i] = attrs.get(i).getDesc();
            }
            mTrendTabLayout.setTabData(titles);
            // A tab's position matches the attribute index, because the titles are built in attrs
            // order. Selecting a tab moves the checked mark and redraws the chart from the same
            // trend list.
            mTrendTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    ResourceUtils.setCheckedItem(attrs, attrs.get(position));
                    drawTrendChart(attrs, trendList);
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
     * Same steps as bindMatches, using the weapons list and weapon rows.
     */
    private void bindWeapons() {
        List<CSGOB5WeaponObj> weapons = overview != null ? overview.getWeapons() : null;
        if (weapons == null || weapons.isEmpty()) {
            mVgWeaponsCard.setVisibility(View.GONE);
            return;
        }
        mVgWeaponsCard.setVisibility(View.VISIBLE);
        LinearLayout mLinearLayout = (LinearLayout) mVgWeaponsCard.findViewById(R.id.ll_weapon_list);
        View vBottom = mVgWeaponsCard.findViewById(R.id.vg_all_bottom);
        mLinearLayout.removeAllViews();
        for (int i = 0; i < weapons.size(); i++) {
            View v = layoutInflater.inflate(R.layout.item_weapons_csgo, mLinearLayout, false);
            mLinearLayout.addView(v);
            CSGOB5ItemBinder.bindWeapon(new BaseRecyclerAdapter.ViewHolder(R.layout.item_weapons_csgo, v), weapons.get(i));
        }
        vBottom.setOnClickListener(new WeaponsClickListener(this));
    }

    /**
     * Looks up the value whose key matches the attribute in one trend point. A point with no
     * values or no matching key gives 0, so gaps are drawn at zero, not skipped.
     */
    private float findTrendValue(KeyDescObj keyDesc, CODWZTrendObj trendObj) {
        if (trendObj.getValues() == null) {
            return 0f;
        }
        for (KeyDescObj kd : trendObj.getValues()) {
            if (keyDesc.getKey().equals(kd.getKey())) {
                return NumberUtils.parseFloat(kd.getValue());
            }
        }

        return 0f;
    }

    /**
     * 绘制趋势折线图
     */
    private void drawTrendChart(List<KeyDescObj> attrs, List<CODWZTrendObj> trendList) {
        // The series shown is the attribute that is currently checked. bindTrend and the tab
        // listener set that mark before calling this method.
        KeyDescObj keyDesc = ResourceUtils.getCheckedItem(attrs);

        mTrendLineChart.clear();

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();

        ArrayList<Entry> yVals1 = new ArrayList<>();

        // Each trend point becomes one entry with x equal to its index. For example, three points
        // with values 1.2, 0.9 and 1.5 plot at (0,1.2), (1,0.9) and (2,1.5).
        for (int i = 0; i < trendList.size(); i++) {
            CODWZTrendObj trendObj = trendList.get(i);
            float val = findTrendValue(keyDesc, trendObj);

            // The entry data holds the point's time as key, the attribute's desc and the plotted
            // value as text. It is attached to the entry, where the marker view can get it.
            KeyDescObj kd = new KeyDescObj();
            kd.setKey(trendObj.getTime());
            kd.setDesc(keyDesc.getDesc());
            kd.setValue("" + val);

            yVals1.add(new Entry(i, val, kd));
        }

        LineDataSet set1 = new LineDataSet(yVals1, keyDesc.getDesc());

        set1.setLineWidth(1.5f);
        set1.setColor(getResources().getColor(R.color.ow_orange));
        set1.setCircleColor(getResources().getColor(R.color.ow_orange));

        set1.setCircleRadius(3f);
        set1.setCircleHoleRadius(1.5f);
        set1.setDrawValues(false);
        set1.setDrawHighlightIndicators(false);

        dataSets.add(set1); // add the data sets

        // create a data object with the data sets
        LineData data = new LineData(dataSets);

        mTrendLineChart.setData(data);

        // A new marker view is built on every redraw and tied to this chart.
        CSGOB5TrendMarkerView markerView = new CSGOB5TrendMarkerView(activity);
        markerView.setChartView(mTrendLineChart); // For bounds control
        mTrendLineChart.setMarker(markerView); // Set the marker to the chart

        // Forces a redraw, so the chart shows the new data after clear and setData.
        mTrendLineChart.invalidate();

        mTrendDescTextView.setText(R.string.recent_match_trend);

    }

    /**
     * Returns early and hides the section when there are no modes. Otherwise it rebuilds one card
     * per mode, each with its own detail click listener.
     */
    private void bindModes() {
        List<PUBGGameModeObj> modeStats = overview != null && overview.getStats() != null ? overview.getStats().getModes() : null;

        if (modeStats == null || modeStats.size() <= 0) {
            ll_mode_stats.setVisibility(View.GONE);
            return;
        }

        ll_mode_stats.setVisibility(View.VISIBLE);
        ll_mode_stats.removeAllViews();
        for (PUBGGameModeObj modeStat : modeStats) {
            ViewGroup mCardView = (ViewGroup) layoutInflater.inflate(R.layout.view_mode_card, ll_mode_stats, false);
            ll_mode_stats.addView(mCardView);
            PubgCardBinder.bindModeCard("csgo", mCardView, modeStat, new ModeDetailClickListener(this, modeStat));
        }
    }

    /**
     * expandedHeight is measured on every call. The open or close animation runs between 0 and
     * that height over 500 ms by setting the layout height frame by frame.
     */
    final void toggleExpandedData() {
        expandedHeight = DisplayUtils.getViewHeight(ll_expanded_data);
        if (expanded) {
            ValueAnimator animator = ValueAnimator.ofInt(0, expandedHeight);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int val = (Integer) animation.getAnimatedValue();
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_expanded_data.getLayoutParams();
                    layoutParams.height = val;
                    ll_expanded_data.setLayoutParams(layoutParams);
                }
            });
            animator.setDuration(500);
            animator.start();
            addAnimator(animator);
            tv_data_expand.setText(ResourceUtils.getString(R.string.fold) + " \uf0d8");
        } else {
            // The button text tells whether the panel was open. If it shows the fold label, the
            // panel was expanded and is animated shut. Otherwise the panel was never opened and
            // its height is set to 0 at once.
            if (tv_data_expand.getText().toString().contains(ResourceUtils.getString(R.string.fold))) {
                ValueAnimator animator = ValueAnimator.ofInt(expandedHeight, 0);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int val = (Integer) animation.getAnimatedValue();
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_expanded_data.getLayoutParams();
                        layoutParams.height = val;
                        ll_expanded_data.setLayoutParams(layoutParams);
                    }
                });
                animator.setDuration(500);
                animator.start();
                addAnimator(animator);
            } else {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_expanded_data.getLayoutParams();
                layoutParams.height = 0;
                ll_expanded_data.setLayoutParams(layoutParams);
            }
            tv_data_expand.setText(ResourceUtils.getString(R.string.view_more_data) + " \uf0d7");
        }
    }

    /**
     * Does nothing once the hosting activity is gone or finishing, so a dismiss is not sent to a
     * window that is going away.
     */
    public void dismissFaqPopup() {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (faqPopup != null && faqPopup.isShowing()) {
            faqPopup.dismiss();
        }
    }

    final void showFaqPopup(View view) {

        // The popup is built once and then reused. Its text is set only here, from faqText or the
        // update string when faqText is empty.
        if (faqPopup == null) {

            int[] location = new int[2];
            vg_faq.getLocationOnScreen(location);
            LinearLayout popupLayout = new LinearLayout(activity);
            // The popup width runs from the FAQ view's left edge to the screen edge, minus the
            // padding. For example, a 1080 px screen, the view at x 700 and 30 px padding give 350
            // px.
            popupLayout.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.getScreenWidth(activity) - location[0] - popupPadding, ViewGroup.LayoutParams.WRAP_CONTENT));
            popupLayout.setOrientation(LinearLayout.VERTICAL);
            popupLayout.setPadding(popupPadding, popupPadding, popupPadding, popupPadding);
            popupLayout.setOnClickListener(new FaqPopupClickListener(this));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                popupLayout.setElevation(DisplayUtils.dp2px(activity, 2));
            }

            popupLayout.setBackgroundDrawable(DisplayUtils.getRoundRectDrawable(
                    DisplayUtils.dp2px(activity, 4),
                    getResources().getColor(R.color.black_alpha80),
                    getResources().getColor(R.color.black_alpha80)));

            TextView text = new TextView(activity);
            popupLayout.addView(text);
            text.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            text.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            text.setTextColor(ResourceUtils.getColor(R.color.text_secondary_color));
            text.setLineSpacing(DisplayUtils.dp2px(activity, 6), 1f);
            text.setText(StringUtils.isEmpty(faqText) ? ResourceUtils.getString(R.string.update) : faqText);

            // The layout is measured to get the width used for the PopupWindow. The window is
            // focusable (last argument true), so a tap outside can dismiss it.
            faqPopupWidth = DisplayUtils.getViewWidth(popupLayout);
            faqPopup = new PopupWindow(popupLayout, faqPopupWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            faqPopup.setTouchable(true);

            faqPopup.setBackgroundDrawable(new BitmapDrawable()); // to make outside clickable to dismiss
            faqPopup.setAnimationStyle(R.style.DropDownPopupWindowAnimation);
        }

        // A second tap while the popup is open does nothing. The popup closes through an outside
        // tap or its own click listener.
        if (faqPopup.isShowing()) {
            return;
        }

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int xOffset = 0;
        int hViewHeight = DisplayUtils.getViewHeight(view);

        // The popup is placed below the clicked view, left edges aligned. For example, a view at y
        // 400 with height 60 and 8 dp of 24 px gives yPos 484.
        int xPos = location[0] + xOffset;
        int yPos = location[1] + hViewHeight + DisplayUtils.dp2px(activity, 8);

        faqPopup.showAtLocation(view, Gravity.NO_GRAVITY, xPos, yPos);
    }

    /**
     * Asks the server to start an update. Any answer starts a fresh poll chain at attempt 1, and
     * that chain handles the spinner and button state.
     */
    final void requestUpdate() {
        addDisposable(ApiClient.getApi()
                .updateCsgoStats(accountId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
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

    @Override
    public void onBindSuccess(String platform) {
        ToastUtils.show(ResourceUtils.getString(R.string.logging_data_succuess));
        User user = UserUtils.getUser();
        user.setIs_bind_csgo("1");
        user.setCsgo_account_info(new CSGOB5AccountInfoObj());
        ResourceUtils.notifyUserInfoChanged(activity);
    }

    @Override
    public void onBindFailed(String platform, Throwable throwable) {
        throwable.printStackTrace();
        // The two messages "bind_failed" and "retry_timeout" get a dialog. Any other error gets
        // only a toast.
        if ("bind_failed".equals(throwable.getMessage()) || ("retry_timeout".equals(throwable.getMessage()))) {
            DialogUtils.showConfirmDialog(activity, "", "绑定失败请稍后再试", ResourceUtils.getString(R.string.confirm), null, new DialogCallback() {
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
     * Recycles each bitmap that is non-null and not yet recycled. This also covers a null share
     * card, which onShare adds before its null check. The list is then cleared, so a second call
     * does nothing.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the bind request from onBindClick is handled. The child fragment is looked up
        // again, because this fragment may have been recreated while the other screen was open.
        if (requestCode == REQUEST_BIND_ACCOUNT && resultCode == Activity.RESULT_OK) {
            GameBindingFragment bindFragment = (GameBindingFragment) getChildFragmentManager().findFragmentById(R.id.vg_bind_card_container);
            if (bindFragment != null) {
                bindFragment.onAccountBound("csgo");
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters the broadcast receiver before the base class tears down the views, so a late
        // broadcast cannot start loadOverview after that.
        unregisterReceiverSafely(profileReceiver);
        super.onDestroyView();
    }

    @Override
    public void onShare() {
        int mWidth = DisplayUtils.getScreenWidth(activity);
        int mHeight = vg_data_container.getMeasuredHeight();
        if (mHeight < 0) {
            mHeight = vg_data_container.getMeasuredHeight();
        }
        // A failed capture stops the share with a toast. Nothing has been added to shareBitmaps
        // yet, so there is nothing left to free.
        Bitmap lastEConBitmap = ImageLoader.viewToBitmap(vg_data_container, mWidth, mHeight);
        if (lastEConBitmap == null) {
            ToastUtils.show(getString(R.string.fail));
            return;
        }
        shareBitmaps.add(lastEConBitmap);
        ViewGroup mShareLayout = (RelativeLayout) layoutInflater.inflate(R.layout.layout_share_dac, (ViewGroup) getContentView(), false);
        ImageView mIvCardImage = mShareLayout.findViewById(R.id.iv_share_image);
        TextView mTvCardDesc = mShareLayout.findViewById(R.id.tv_share_desc);
        mIvCardImage.setImageBitmap(lastEConBitmap);
        mTvCardDesc.setText(String.format(ResourceUtils.getString(R.string.share_tips), ResourceUtils.getString(R.string.game_name_csgo)));
        // UNSPECIFIED on both axes, so the share card takes its wanted size
        // before the capture.
        mShareLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        Bitmap sc = ImageLoader.viewToBitmap(mShareLayout, mShareLayout.getMeasuredWidth(), mShareLayout.getMeasuredHeight());
        // Added before the null check. A null here is skipped by recycleShareBitmaps.
        shareBitmaps.add(sc);

        if (sc != null) {
            UMImage thumb = new UMImage(activity, sc);
            ShareUtils.showShareDialog(activity, titleBar, true, true, null, null, null, thumb, null, shareListener);
        } else {
            ToastUtils.show(getString(R.string.fail));
        }
    }

    @Override
    public boolean onBindClick(String platform, View actionView, EditText keywordView) {
        // Starts the account binding flow with REQUEST_BIND_ACCOUNT, whose result comes back in
        // onActivityResult. Returning true marks the click as handled.
        AccountViewUtils.bindGameAccount("csgo", getDisposables(), activity, this, false, true, REQUEST_BIND_ACCOUNT);
        return true;
    }

    /**
     * Reloads the overview on the profile-update action. It is registered in onViewInflated and
     * unregistered in onDestroyView.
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
