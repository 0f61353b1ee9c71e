/*
 * Shows one player's game-data page. It works out which account to load from its arguments or the
 * signed-in user, fetches a player overview over the network and binds it into a header card,
 * per-queue stat grids, a radar chart and a stack of content cards built from the item types.
 * Pull-to-refresh, the profile-updated broadcast, a successful account bind and a finished stats
 * update all call loadPlayerOverview again, so bindPlayerOverview must cope with running many
 * times on the same views. When the server reports an update in progress, pollUpdateState queries
 * the update state again and again with delays while the refresh icon spins. The fields overview,
 * selectedQueueIndex, accountId and the two cached popups carry state between these paths, and
 * onShare renders the data container into bitmaps that the share listener recycles.
 */
package com.elneren.xiaoheihe.module.game.apex;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.app.IxriLinApplication;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.MultiLayoutRecyclerAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.StateObj;
import com.elneren.xiaoheihe.bean.account.ActivityObj;
import com.elneren.xiaoheihe.bean.account.User;
import com.elneren.xiaoheihe.bean.game.apex.ApexAccountInfo;
import com.elneren.xiaoheihe.bean.game.apex.ApexContentActivityObj;
import com.elneren.xiaoheihe.bean.game.apex.ApexContentBaseObj;
import com.elneren.xiaoheihe.bean.game.apex.ApexContentMenuObj;
import com.elneren.xiaoheihe.bean.game.apex.ApexContentObj;
import com.elneren.xiaoheihe.bean.game.apex.ApexPlayerOverviewObj;
import com.elneren.xiaoheihe.bean.game.r6.R6GameQueuesObj;
import com.elneren.xiaoheihe.bean.game.r6.R6KVObj;
import com.elneren.xiaoheihe.bean.game.r6.R6RankObj;
import com.elneren.xiaoheihe.module.account.GameBindingFragment;
import com.elneren.xiaoheihe.module.account.utils.AccountUtils;
import com.elneren.xiaoheihe.module.game.GameIntentFactory;
import com.elneren.xiaoheihe.module.game.pubg.click.PubgCardBinder;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.JsonUtils;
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

/**
 * Binding results reach this fragment through onBindSuccess and onBindFailed from the callback
 * interfaces it implements, and bindApexAccount offers a direct bind request that reloads the page
 * on success.
 */
public class ApexGameDataFragment extends BaseFragment2 implements GameBindingFragment.BindingCallback, GameIntentFactory.GameBindingCallback {

    private static final String TAG = "ApexGameDataFragment";
    /**
     * Argument keys: ARG_PLAYER_ID fills accountId and ARG_USER_ID fills userId in onViewInflated.
     * Either may be absent, and that changes how bound is computed.
     */
    private static final String ARG_PLAYER_ID = "player_id";
    private static final String ARG_USER_ID = "userId";

    @BindView(R.id.iv_fragment_r6_data_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.bottom_space)
    View mBottomSpaceView;
    @BindView(R.id.tv_fragment_r6_data_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_fragment_r6_data_update_time)
    TextView mTvUpdateDesc;
    @BindView(R.id.tv_fragment_r6_data_update_text)
    TextView mTvUpdateBtnDesc;
    @BindView(R.id.cv_player_info)
    CardView mPlayerInfoCardView;
    /**
     * Its height is recomputed in bindPlayerOverview as the sum of the player-info wrapper, the
     * expand label and the header grid, so the image spans the whole header block.
     */
    @BindView(R.id.iv_r6_data_head_image)
    ImageView mIvHeadImage;
    @BindView(R.id.v_fragment_r6_game_data)
    View mVSpace;
    @BindView(R.id.vg_r6_data_player_info_wrapper)
    ViewGroup mVgPlayerInfoWrapper;
    @BindView(R.id.srl_fragment_r6_data)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.iv_fragment_r6_data_update_icon)
    ImageView mIvUpdateIcon;
    @BindView(R.id.vg_fragment_r6_bind_hint)
    ViewGroup mVgBindHint;
    /**
     * The view that onShare renders into the first share bitmap.
     */
    @BindView(R.id.vg_data_container)
    View vg_data_container;
    @BindView(R.id.rv_expanded_data)
    RecyclerView rv_expanded_data;
    /**
     * Parent of the expanded grid. toggleExpandedData animates its LinearLayout height between 0
     * and its measured height.
     */
    @BindView(R.id.ll_expanded_data)
    View ll_expanded_data;
    @BindView(R.id.rv_header_data)
    RecyclerView rv_header_data;
    /**
     * The label's text also records the open state: toggleExpandedData checks whether it contains
     * the fold string to decide between animating shut and snapping to zero.
     */
    @BindView(R.id.tv_data_expand)
    TextView tv_data_expand;
    @BindView(R.id.vg_content_list)
    ViewGroup vg_content_list;
    @BindView(R.id.view_radar_chart)
    ViewGroup mRadarChartWarpper;
    @BindView(R.id.tv_r6_data_main1)
    TextView tv_r6_data_main1;
    @BindView(R.id.tv_r6_data_main2)
    TextView tv_r6_data_main2;
    @BindView(R.id.tv_r6_data_desc1)
    TextView tv_r6_data_desc1;
    @BindView(R.id.tv_r6_data_desc2)
    TextView tv_r6_data_desc2;
    /**
     * Made unclickable while an update is running so repeated taps cannot start a second update,
     * and made clickable again on every end state of the poll.
     */
    @BindView(R.id.vg_fragment_r6_data_update)
    ViewGroup mVgUpdate;
    @BindView(R.id.tv_level)
    TextView tv_level;
    @BindView(R.id.rl_message)
    ViewGroup mVgMessage;
    @BindView(R.id.vg_faq)
    ViewGroup vg_faq;
    /**
     * Hidden when the overview has fewer than two game queues, because there is nothing to choose
     * between.
     */
    @BindView(R.id.vg_fragment_r6_data_queue)
    ViewGroup mVgQueue;

    /**
     * Replaced with a new adapter and a new list for each "menu" card in bindPlayerOverview, so
     * after a bind these point at the last menu card built.
     */
    private BaseRecyclerAdapter<ApexContentMenuObj> menuAdapter;
    private List<ApexContentMenuObj> menuItems = new ArrayList<>();


    private GameBindingFragment bindingFragment;
    /**
     * The adapters keep references to detailItems and headerItems, so bindGameQueue clears and
     * refills those lists in place instead of assigning new ones.
     */
    private MultiLayoutRecyclerAdapter<R6KVObj> expandedAdapter;
    private MultiLayoutRecyclerAdapter<R6KVObj> headerAdapter;

    private List<R6KVObj> detailItems = new ArrayList<>();
    private List<R6KVObj> headerItems = new ArrayList<>();

    private UserProfileReceiver userProfileReceiver;

    private String userId;

    /**
     * Measured again on every toggle, so a collapse after the grid content changes animates from
     * the current size.
     */
    private int expandedHeight;

    private PopupWindow faqPopup;
    /**
     * Computed once, when the FAQ popup is first built, and not changed afterwards.
     */
    private int faqPopupWidth;
    /**
     * Cached history-ranks popup for the queue currently shown. bindGameQueue sets it to null so
     * the next show builds it again from the new queue's ranks.
     */
    private PopupWindow historyRanksPopup;
    private int historyRanksWidth;
    private int historyRanksHeight;
    /**
     * 10dp in pixels, used as the FAQ popup's inner padding and right margin, the right margin of
     * the history popup and the width of its arrow.
     */
    private int popupPadding;
    private ImageView historyRanksArrow;
    /**
     * Title of the latest "desc" content item. The FAQ popup shows it, or a string resource when
     * it is empty.
     */
    private String updateTips;

    /**
     * Spins the update icon while an update is requested or polled. It is started and ended only
     * after isRunning checks, so a repeated start does not restart the rotation.
     */
    private ObjectAnimator updateIconAnimator;

    /**
     * Gates the result toasts in pollUpdateState. bindPlayerOverview sets it to false before the
     * polls it starts, so those polls finish without a toast.
     */
    boolean showUpdateToast = false;
    /**
     * nickname is cleared at the start of every load and set only when the overview has a player.
     * It controls the bind hint and supplies the name stored in onBindSuccess.
     */
    String accountId, nickname;
    /**
     * Whether this page belongs to the current user. It decides whether the binding card and the
     * update tips card may appear.
     */
    private boolean bound;

    boolean expanded;

    /**
     * Kept across reloads so a refresh stays on the same queue tab. bindPlayerOverview resets it
     * to 0 when it falls outside a new, shorter list.
     */
    int selectedQueueIndex = 0;
    /**
     * Latest overview received from the server. Every bind step reads from this field, not from a
     * parameter.
     */
    ApexPlayerOverviewObj overview;

    /**
     * Without a userId, bound depends only on whether a player id was given and, if so, on its
     * user type.
     */
    public static ApexGameDataFragment newInstance(String playerId) {
        ApexGameDataFragment fragment = new ApexGameDataFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PLAYER_ID, playerId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passes both identifiers. loadPlayerOverview sends both, and bound may also be true when
     * userId is the current user.
     */
    public static ApexGameDataFragment newInstance(String playerId, String userId) {
        ApexGameDataFragment fragment = new ApexGameDataFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PLAYER_ID, playerId);
        args.putString(ARG_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Android recreates fragments through the public no-argument constructor, so arguments must
     * travel in the Bundle set by newInstance.
     */
    public ApexGameDataFragment() {
    }

    @Override
    public void onViewInflated(View view) {
        setContentLayout(R.layout.fragment_apex_game_data);
        unbinder = ButterKnife.bind(this, view);
        if (getArguments() != null) {
            accountId = getArguments().getString(ARG_PLAYER_ID);
            userId = getArguments().getString(ARG_USER_ID);
        }
        // && binds tighter than ||, so bound is true in any of three cases: no ids at all (own
        // page), a player id whose user type is 1, or a userId matching the signed-in user. For
        // example, accountId "a" with no userId is bound only when getUserType("a") returns 1.
        bound = StringUtils.isEmpty(accountId) && StringUtils.isEmpty(userId)
                || (!StringUtils.isEmpty(accountId) && AccountUtils.getUserType(accountId) == 1)
                || (!StringUtils.isEmpty(userId) && UserUtils.isCurrentUser(userId));

        // Registered here and unregistered in onDestroyView, so each inflation adds exactly one
        // receiver, and every profile-updated broadcast reloads the overview.
        userProfileReceiver = new UserProfileReceiver();
        registerReceiverSafely(userProfileReceiver, "com.elneren.xiaoheihe.USER_PROFILE_UPDATED");

        // A pull gesture first calls disposeAll and then reloads. The refresh header is closed in
        // the onComplete or onError of loadPlayerOverview.
        mSmartRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                disposeAll();
                loadPlayerOverview();
            }
        });

        popupPadding = DisplayUtils.dp2px(activity, 10);
        mVgUpdate.setOnClickListener(new ViewClickListener(this));
        vg_faq.setOnClickListener(new ShowDataClickListener(this));
        // Rotates 0 to 360 degrees in 1000 ms with a linear interpolator and infinite RESTART
        // repeats, giving one steady turn per second. addAnimator hands it to the base class along
        // with the other animators here.
        updateIconAnimator = ObjectAnimator.ofFloat(mIvUpdateIcon, "rotation", 0f, 360f);
        updateIconAnimator.setRepeatMode(ObjectAnimator.RESTART);
        updateIconAnimator.setDuration(1000);
        updateIconAnimator.setInterpolator(new LinearInterpolator());
        updateIconAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        addAnimator(updateIconAnimator);

        initRecyclerViews();

        // needsLoad comes from the base class. When set, the loading view shows until the first
        // overview arrives.
        if (needsLoad) {
            showLoadingView();
        }
    }

    /**
     * Both grids have four columns and refuse vertical scrolling, so they lay out their whole
     * content inside the page instead of scrolling by themselves.
     */
    private void initRecyclerViews() {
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

        // The adapters are given the field lists themselves, and that is the link bindGameQueue
        // depends on when it refills them.
        expandedAdapter = new RankGridAdapter(this, activity, detailItems);
        headerAdapter = new KvGridAdapter(this, activity, headerItems);
        rv_header_data.setAdapter(headerAdapter);
        rv_expanded_data.setAdapter(expandedAdapter);
        menuAdapter = new MenuAdapter(this, activity, menuItems, R.layout.item_menu);
    }

    /**
     * The error view's retry reloads the overview. accountId is kept from the previous attempt.
     */
    @Override
    protected void onRetry() {
        loadPlayerOverview();
    }

    /**
     * Shows the message only when it is non-empty and its message_time is later than the close
     * time stored under "apex_message_time". Example: a stored value of 100 and a message_time of
     * 150 give 100 < 150, so it shows; once 150 is stored, 150 < 150 is false and it stays hidden.
     * With nothing stored, closeTime is 0, so any positive time shows.
     */
    private boolean shouldShowMessage(ApexPlayerOverviewObj overview) {
        String msgTime = PrefsUtils.getString("apex_message_time", "");

        // message_time may carry a fraction. It is parsed as a double and truncated, so "12.7"
        // compares as 12. A non-numeric value in either time throws NumberFormatException instead
        // of hiding the message.
        long displayTime = !StringUtils.isEmpty(overview.getMessage_time()) ? (long) Double.parseDouble(overview.getMessage_time()) : 0;
        long closeTime = !StringUtils.isEmpty(msgTime) ? (long) Double.parseDouble(msgTime) : 0;
        return !StringUtils.isEmpty(overview.getMessage()) && closeTime < displayTime;
    }

    /**
     * Binds the whole page from the overview field. Queue data is bound first so the header height
     * can be measured from the filled grid, then the player card, update state, content cards,
     * message strip and bind hint follow.
     */
    private void bindPlayerOverview() {
        showContent();
        if (!StringUtils.isEmptyList(overview.getGame_queues())) {
            // Example: the user had tab 2 selected and a refresh returns only two queues, so the
            // index resets to 0 before it is used.
            if (selectedQueueIndex >= overview.getGame_queues().size()) {
                selectedQueueIndex = 0;
            }
            // With a single queue the tab strip is hidden, but that queue is still bound below.
            if (overview.getGame_queues().size() < 2) {
                mVgQueue.setVisibility(View.GONE);
            } else {
                // Selecting a tab stores its index so later reloads reopen it, then rebinds the
                // grids, chart and history popup for that queue.
                PubgCardBinder.bindGameQueues(mVgQueue, overview.getGame_queues(), selectedQueueIndex,
                        new PubgCardBinder.GameQueueSelectListener<R6GameQueuesObj, Integer>() {
                            @Override
                            public void onSelected(R6GameQueuesObj pair, Integer index) {
                                selectedQueueIndex = index;
                                bindGameQueue(pair);
                            }
                        }, R.color.dac_red);
            }
            bindGameQueue(overview.getGame_queues().get(selectedQueueIndex));
        } else {
            // With no queues the stats card is hidden and the spacer shown. bindGameQueue reverses
            // both when a queue is later bound.
            mPlayerInfoCardView.setVisibility(View.GONE);
            mVSpace.setVisibility(View.VISIBLE);
        }

        // Measured after the queue is bound so the header grid already holds its items when its
        // height joins the sum.
        ViewGroup.LayoutParams lp = mIvHeadImage.getLayoutParams();
        lp.height = DisplayUtils.getViewHeight(mVgPlayerInfoWrapper) + DisplayUtils.getViewHeight(tv_data_expand)
                + DisplayUtils.getViewHeight(rv_header_data);
        mIvHeadImage.setLayoutParams(lp);

        if (overview == null) {
            return;
        }
        if (overview.getPlayer() != null) {
            mPlayerInfoCardView.setVisibility(View.VISIBLE);
            mIvHeadImage.setVisibility(View.VISIBLE);
            ImageLoader.loadRoundedImage(overview.getPlayer().getAvatar(), mIvAvatar, DisplayUtils.dp2px(getContext(), 2), R.drawable.common_default_game_avatar_74x74);
            mTvNickname.setText(overview.getPlayer().getNickname());
            // A level such as "12" shows as "Lv.12". An empty level clears the text so a previous
            // player's level does not remain.
            if (!StringUtils.isEmpty(overview.getPlayer().getLevel())) {
                tv_level.setText("Lv." + overview.getPlayer().getLevel());
            } else {
                tv_level.setText("");
            }
        } else {
            // Without a player, the card and header image are hidden. On the user's own page a
            // binding card is added instead.
            mPlayerInfoCardView.setVisibility(View.GONE);
            mIvHeadImage.setVisibility(View.GONE);
            if (bound) {
                // The existing child is looked up first, so repeated reloads reuse one binding
                // fragment instead of stacking copies. commitAllowingStateLoss lets the add happen
                // even after state has been saved.
                bindingFragment = (GameBindingFragment) getChildFragmentManager().findFragmentById(R.id.vg_bind_card_container);
                if (bindingFragment == null) {
                    bindingFragment = GameBindingFragment.newInstance("apex");
                    getChildFragmentManager().beginTransaction().add(R.id.vg_bind_card_container, bindingFragment).commitAllowingStateLoss();
                }
            }
        }
        // An existing, active binding fragment is refreshed on each bind so it matches the new
        // overview.
        if (bindingFragment != null && bindingFragment.isActive()) {
            bindingFragment.refresh();
        }


        // avatar_btn_state drives the update control. "updating" disables the button, spins the
        // icon and starts a fresh poll at count 1; any other state stops the spin and enables the
        // button.
        if (overview.getPlayer() != null) {
            if ("updating".equals(overview.getPlayer().getAvatar_btn_state())) {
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
            // "blank" and "ok" hide the whole update group. Every other state, including
            // "updating", keeps it visible.
            if ("blank".equals(overview.getPlayer().getAvatar_btn_state()) || "ok".equals(overview.getPlayer().getAvatar_btn_state())) {
                mVgUpdate.setVisibility(View.GONE);
            } else {
                mVgUpdate.setVisibility(View.VISIBLE);
            }
            // "can_update" requests an update at once. That request starts polling when it
            // succeeds, so the icon keeps spinning until the poll reaches an end state.
            if ("can_update".equals(overview.getPlayer().getAvatar_btn_state())) {
                if (!updateIconAnimator.isRunning()) {
                    updateIconAnimator.start();
                    mIvUpdateIcon.setVisibility(View.VISIBLE);
                }
                showUpdateToast = false;
                requestAvatarUpdate();
            }
            mTvUpdateBtnDesc.setVisibility(View.VISIBLE);
            mTvUpdateDesc.setText(overview.getPlayer().getUpdate_desc());
            mTvUpdateBtnDesc.setText(overview.getPlayer().getAvatar_desc());
        }
        // The container is cleared and rebuilt only when items is non-empty. An empty or missing
        // list leaves the cards from the previous bind in place.
        if (!StringUtils.isEmptyList(overview.getItems())) {
            vg_content_list.removeAllViews();
            for (ApexContentObj obj : overview.getItems()) {
                // A menu card gets a horizontal list of its content entries.
                if ("menu".equals(obj.getType())) {
                    View itemView = LayoutInflater.from(activity).inflate(R.layout.layout_list_content_cardview, vg_content_list, false);
                    RecyclerView rv = itemView.findViewById(R.id.rv);
                    rv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }

                    });
                    // Each menu card gets its own adapter and list.
                    menuItems = new ArrayList<>();
                    menuAdapter = new MenuAdapter(this, activity, menuItems, R.layout.item_menu);
                    rv.setAdapter(menuAdapter);

                    menuItems.clear();
                    // Each content entry is cast to ApexContentMenuObj, so a menu item whose
                    // content holds another type throws ClassCastException here.
                    for (ApexContentBaseObj baseObj : obj.getContent()) {
                        menuItems.add((ApexContentMenuObj) baseObj);
                    }
                    menuAdapter.notifyDataSetChanged();

                    vg_content_list.addView(itemView);
                } else if ("desc".equals(obj.getType())) {
                    updateTips = obj.getTitle();
                    String tipsCountStr = PrefsUtils.getString("apex_update_tips_count", "");
                    int tipsCount = NumberUtils.parseInt(tipsCountStr);
                    if (tipsCount < 3) {
                        if (bound) {
                            View itemView = LayoutInflater.from(activity).inflate(R.layout.view_apex_desc_card, vg_content_list, false);
                            TextView descView = itemView.findViewById(R.id.tv_desc);
                            TextView dontDisplayView = itemView.findViewById(R.id.tv_dont_display);
                            descView.setText(obj.getTitle());
                            dontDisplayView.setOnClickListener(new HideTipsClickListener(this, itemView));
                            vg_content_list.addView(itemView);
                            PrefsUtils.putString("apex_update_tips_count", String.valueOf(tipsCount + 1));
                        }
                    }
                } else if ("logs".equals(obj.getType())) {
                    View itemView = LayoutInflater.from(activity).inflate(R.layout.view_apex_logs_card, vg_content_list, false);
                    PubgCardBinder.bindLogsCard(itemView, obj.getContent(), obj.getTitle(), new PlayerLogsClickListener(this), new ActionClickListener(this), accountId);
                    vg_content_list.addView(itemView);
                } else if ("legend".equals(obj.getType())) {
                    View itemView = LayoutInflater.from(activity).inflate(R.layout.view_apex_legend_card, vg_content_list, false);
                    PubgCardBinder.bindLegendCard(itemView, obj.getContent(), obj.getTitle(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }, accountId);
                    vg_content_list.addView(itemView);
                } else if ("activities".equals(obj.getType())) {
                    ApexContentActivityObj activityObj = !StringUtils.isEmptyList(obj.getContent()) && obj.getContent().get(0) instanceof ApexContentActivityObj ?
                            (ApexContentActivityObj) obj.getContent().get(0) : null;
                    if (activityObj != null && "1".equals(PrefsUtils.getString("activity_shown" + activityObj.getActivity_id(), "1"))) {
                        ViewGroup itemView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.item_game_data_activity_card, vg_content_list, false);
                        TextView dontDisplayView = itemView.findViewById(R.id.tv_dont_display);
                        dontDisplayView.setOnClickListener(new ActivityTipsClickListener(this, itemView, activityObj));
                        // The activity is converted to ActivityObj by a JSON round trip, so fields
                        // carry over wherever the two classes share JSON names.
                        PubgCardBinder.bindActivityCard(itemView, JsonUtils.fromJson(JsonUtils.toJson(activityObj), ActivityObj.class),
                                new ApexLinkClickListener(this, activityObj));
                        vg_content_list.addView(itemView);
                    }
                }
            }
        }

        // The dismiss listener receives this message's time so the close can be tied to this
        // message.
        if (shouldShowMessage(overview)) {
            mVgMessage.setVisibility(View.VISIBLE);
            ((TextView) mVgMessage.findViewById(R.id.tv_content)).setText(overview.getMessage());
            ImageView ivCancel = mVgMessage.findViewById(R.id.iv_cancel);
            String messageTime = overview.getMessage_time();
            ivCancel.setOnClickListener(new MessageDismissListener(this, messageTime));
        } else {
            mVgMessage.setVisibility(View.GONE);
        }
        // The bind hint appears when a player was loaded, a user is signed in and that user has no
        // linked account info. The bottom spacer grows to the hint's height plus 4dp so the hint
        // does not cover the last card.
        if (!StringUtils.isEmpty(nickname) && overview.getPlayer() != null && UserUtils.getUser() != null && UserUtils.getUser().getApex_account_info() == null) {
            mVgBindHint.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = mBottomSpaceView.getLayoutParams();
            layoutParams.height = DisplayUtils.getViewHeight(mVgBindHint) + DisplayUtils.dp2px(activity, 4);
            mBottomSpaceView.setLayoutParams(layoutParams);
            mVgBindHint.setOnClickListener(new PlayerDetailClickListener(this));
        } else {
            // INVISIBLE rather than GONE keeps the hint's layout slot, and the spacer shrinks back
            // to 4dp.
            mVgBindHint.setVisibility(View.INVISIBLE);
            ViewGroup.LayoutParams layoutParams = mBottomSpaceView.getLayoutParams();
            layoutParams.height = DisplayUtils.dp2px(activity, 4);
            mBottomSpaceView.setLayoutParams(layoutParams);
        }

    }

    /**
     * Binds one queue into the stat texts, both grids and the radar chart, then collapses the
     * expanded grid and drops the cached history popup so it gets rebuilt for this queue. A null
     * queue changes nothing.
     */
    private void bindGameQueue(R6GameQueuesObj queue) {
        if (queue != null) {
            LogUtils.printLog(TAG, "setGameQueues");
            tv_r6_data_main1.setText(queue.getMain1());
            tv_r6_data_main2.setText(queue.getMain2());
            tv_r6_data_desc1.setText(queue.getDesc1());
            tv_r6_data_desc2.setText(queue.getDesc2());
            detailItems.clear();
            detailItems.addAll(queue.getDetails());
            headerItems.clear();
            headerItems.addAll(queue.getHeaders());
            headerAdapter.notifyDataSetChanged();
            expandedAdapter.notifyDataSetChanged();

            PubgCardBinder.bindRadarChart(mRadarChartWarpper, queue.getRadar());

            // expanded is forced to false before toggling, so every queue switch collapses the
            // grid. It animates closed if it was open and snaps to zero otherwise.
            expanded = false;
            ViewUtils.setFont(tv_data_expand, 0);
            tv_data_expand.setOnClickListener(new ExpandToggleClickListener(this));
            toggleExpandedData();
            dismissHistoryRanksPopup();
            historyRanksPopup = null;
            mPlayerInfoCardView.setVisibility(View.VISIBLE);
            mVSpace.setVisibility(View.GONE);
        }
    }

    /**
     * Records the successful bind on the cached user: the bind flag becomes "1" and the account
     * info takes the current nickname. A user-info change is then broadcast.
     */
    @Override
    public void onBindSuccess(String account) {
        ToastUtils.show(ResourceUtils.getString(R.string.logging_data_succuess));
        bound = true;
        User user = UserUtils.getUser();
        user.setIs_bind_apex("1");
        ApexAccountInfo accountInfo = new ApexAccountInfo();
        accountInfo.setName(nickname);
        user.setApex_account_info(accountInfo);
        ResourceUtils.notifyUserInfoChanged(activity);
    }

    /**
     * Runs when the page is first loaded: it shows the loading view, starts the overview request
     * and reports a click-filter event.
     */
    @Override
    protected void onFirstLoad() {
        showLoadingView();
        loadPlayerOverview();
        ClickFilter.reportEvent("10009");
    }

    @Override
    public boolean onBindClick(String userId, View view, EditText tipsHelper) {
        return false;
    }

    /**
     * Builds the share image in two stages. The data container is rendered at screen width, that
     * bitmap is placed into a share card with a caption, and the measured card is rendered into a
     * second bitmap. Both bitmaps go into shareBitmaps, which the share listener recycles after
     * the share ends.
     */
    @Override
    public void onShare() {
        int shareWidth = DisplayUtils.getScreenWidth(activity);
        int shareHeight = vg_data_container.getMeasuredHeight() >= 0 ? vg_data_container.getMeasuredHeight() : vg_data_container.getMeasuredHeight();

        Bitmap shareB = ImageLoader.viewToBitmap(vg_data_container, shareWidth, shareHeight);
        if (shareB != null) {
            shareBitmaps.add(shareB);

            RelativeLayout layout = (RelativeLayout) layoutInflater.inflate(R.layout.layout_share_dac, (ViewGroup) getContentView(), false);
            ImageView shareImageView = layout.findViewById(R.id.iv_share_image);
            TextView shareDesTxv = layout.findViewById(R.id.tv_share_desc);
            shareImageView.setImageBitmap(shareB);
            shareDesTxv.setText(String.format(ResourceUtils.getString(R.string.share_tips), ResourceUtils.getString(R.string.game_name_apex)));
            // UNSPECIFIED in both directions, so the card measures to its content
            // size for the second bitmap.
            layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

            // The second bitmap is rendered at the size the card reports for its own content.
            Bitmap shareBitmap = ImageLoader.viewToBitmap(layout, layout.getMeasuredWidth(), layout.getMeasuredHeight());
            shareBitmaps.add(shareBitmap);
            if (shareBitmap != null) {
                UMImage image = new UMImage(activity, shareBitmap);
                // Only the framed card bitmap is shared. If either render returns null, the user
                // sees a failure toast.
                ShareUtils.showShareDialog(activity, titleBar, true, true, null, null, null, image, null, shareListener);
            } else {
                ToastUtils.show(getString(R.string.fail));
            }
        } else {
            ToastUtils.show(getString(R.string.fail));
        }
    }

    /**
     * Bitmaps from onShare live here until a share result, error or cancel callback recycles them.
     * onStart does nothing.
     */
    private ArrayList<Bitmap> shareBitmaps = new ArrayList<>();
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
     * Sends a bind request with the given id, url and limit. On success it marks the page bound,
     * stores account info named after the id, reloads the overview and broadcasts the user-info
     * change.
     */
    final void bindApexAccount(final String id, final String url, final String limit) {
        addDisposable(ApiClient.getApi().bindGameId(id, url, limit).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<StateObj>>() {
                    @Override
                    public void onNext(Result<StateObj> result) {
                        // A response can arrive after the fragment has been detached. isActive
                        // makes the callback return before touching views or state.
                        if (!isActive()) {
                            return;
                        }
                        ToastUtils.show(ResourceUtils.getString(R.string.logging_data_succuess));
                        bound = true;
                        ApexAccountInfo accountInfo = new ApexAccountInfo();
                        accountInfo.setName(id);
                        UserUtils.getUser().setApex_account_info(accountInfo);
                        loadPlayerOverview();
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
     * The "bind_failed" and "retry_timeout" messages get a confirmation dialog with the
     * bind-failure text; every other failure gets a short toast. Both dialog buttons only dismiss
     * it.
     */
    @Override
    public void onBindFailed(String errorMsg, Throwable e) {
        e.printStackTrace();
        if ("bind_failed".equals(e.getMessage())
                || "retry_timeout".equals(e.getMessage())) {
            DialogUtils.showConfirmDialog(activity, "", ResourceUtils.getString(R.string.bind_pubg_fail_message),
                    ResourceUtils.getString(R.string.confirm), null, new DialogCallback() {
                        @Override
                        public void onConfirm(Dialog helper) {
                            helper.dismiss();
                        }

                        @Override
                        public void onCancel(Dialog helper) {
                            helper.dismiss();
                        }
                    });
        } else {
            ToastUtils.show(ResourceUtils.getString(R.string.logging_data_fail));
        }
    }

    /**
     * Clears nickname first so a stale value cannot show the bind hint. An empty accountId is
     * filled from the signed-in user's linked account, and once set it is kept for every later
     * load. The request runs on the io scheduler and its result is delivered on the main thread.
     */
    private void loadPlayerOverview() {
        nickname = null;
        if (TextUtils.isEmpty(accountId) && UserUtils.getUser() != null && UserUtils.getUser().getApex_account_info() != null) {
            accountId = UserUtils.getUser().getApex_account_info().getId();
        }
        addDisposable(ApiClient.getApi().getApexPlayerOverview(accountId, userId).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<ApexPlayerOverviewObj>>() {
                    @Override
                    public void onNext(Result<ApexPlayerOverviewObj> result) {
                        if (!isActive()) {
                            return;
                        }
                        // A missing body or missing result counts as a failure and shows the error
                        // view instead of binding.
                        if (result == null || result.getResult() == null) {
                            showErrorView();
                        } else {
                            overview = result.getResult();
                            if (overview.getPlayer() != null) {
                                nickname = overview.getPlayer().getNickname();
                            }
                            bindPlayerOverview();
                        }

                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) {
                            return;
                        }
                        // Closes the pull-to-refresh header after 500 ms. It is called on both
                        // completion and error, so the header never stays open.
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
     * The latest poll subscription, kept so a new poll chain can cancel the one still running.
     */
    private Disposable pollDisposable;

    // Polls the update state with a delay, giving up after 10 attempts
    private void pollUpdateState(final int pollCount) {
        // Only a fresh chain (count 1) disposes the previous poll. Later counts are scheduled from
        // the previous poll's own result, so nothing else is running by then.
        if (pollCount == 1 && pollDisposable != null) {
            pollDisposable.dispose();
        }
        // Polls 1 to 3 wait 1 s and later polls wait 2 s. Continuing runs up to count 11, so a
        // stuck update waits about 3×1 + 8×2 = 19 s in delays before it stops.
        addDisposable(pollDisposable = ApiClient.getApi().getApexUpdatingState(accountId)
                .delaySubscription(pollCount < 4 ? 1 : 2, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<StateObj>>() {
                    @Override
                    public void onNext(Result<StateObj> result) {
                        if (!isActive()) {
                            return;
                        }
                        // A null result ends the update as a failure: the button is enabled again
                        // and the spin stops.
                        if (result == null) {
                            mVgUpdate.setClickable(true);
                            if (updateIconAnimator.isRunning()) {
                                updateIconAnimator.end();
                                mIvUpdateIcon.setVisibility(View.GONE);
                            }
                            if (showUpdateToast) {
                                ToastUtils.show("更新数据失败");
                            }
                        } else {
                            StateObj obj = result.getResult();
                            // A missing state object or a null state becomes "failed", so both
                            // reach the default branch.
                            String status = obj == null ? "failed" : obj.getState();
                            if (status == null) {
                                status = "failed";
                            }
                            switch (status) {
                                // On "ok" the overview is reloaded. The next bind reads the new
                                // button state and hides or resets the update control.
                                case "ok":
                                    mVgUpdate.setClickable(true);
                                    if (showUpdateToast) {
                                        ToastUtils.show("更新数据成功");
                                    }
                                    loadPlayerOverview();
                                    if (updateIconAnimator.isRunning()) {
                                        updateIconAnimator.end();
                                        mIvUpdateIcon.setVisibility(View.GONE);
                                    }
                                    break;
                                case "updating":
                                    // While pollCount is 10 or less, the control stays locked and
                                    // the next poll is scheduled. After that, the attempt is
                                    // treated as failed.
                                    if (pollCount <= 10) {
                                        mVgUpdate.setClickable(false);
                                        mIvUpdateIcon.setVisibility(View.VISIBLE);
                                        if (!updateIconAnimator.isRunning()) {
                                            updateIconAnimator.start();
                                        }
                                        pollUpdateState(pollCount + 1);
                                    } else {
                                        mVgUpdate.setClickable(true);
                                        if (updateIconAnimator.isRunning()) {
                                            updateIconAnimator.end();
                                            mIvUpdateIcon.setVisibility(View.GONE);
                                        }
                                        if (showUpdateToast) {
                                            ToastUtils.show("更新数据失败");
                                        }
                                    }
                                    break;
                                // Any state other than "ok" or "updating" stops the spin, enables
                                // the button and puts a failure label on it.
                                default:
                                    mVgUpdate.setClickable(true);
                                    if (updateIconAnimator.isRunning()) {
                                        updateIconAnimator.end();
                                        mIvUpdateIcon.setVisibility(View.GONE);
                                    }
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
                        if (!isActive()) {
                            return;
                        }
                        mVgUpdate.setClickable(true);
                        if (updateIconAnimator.isRunning()) {
                            updateIconAnimator.end();
                            mIvUpdateIcon.setVisibility(View.GONE);
                        }
                        super.onError(e);
                        e.printStackTrace();
                    }
                }));
    }

    /**
     * Asks the server to refresh this account's stats, then starts a new poll chain at count 1
     * whatever the response body holds.
     */
    final void requestAvatarUpdate() {
        addDisposable(ApiClient
                .getApi()
                .updateApexStats(accountId)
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

    /**
     * Unregisters the receiver from onViewInflated before the base teardown, so a later broadcast
     * cannot reload views that no longer exist.
     */
    @Override
    public void onDestroyView() {
        unregisterReceiverSafely(userProfileReceiver);
        super.onDestroyView();
    }

    /**
     * Measures the expanded block, then either animates its height from 0 up to that value over
     * 500 ms, or closes it. When closing, it animates down only if the label shows the fold text,
     * meaning the block is open; otherwise it sets the height to 0 at once, as on the first bind.
     */
    final void toggleExpandedData() {
        expandedHeight = DisplayUtils.getViewHeight(ll_expanded_data);
        if (expanded) {
            final ValueAnimator expandAnimator = ValueAnimator.ofInt(0, expandedHeight);
            expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int newHeight = (int) valueAnimator.getAnimatedValue();
                    LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) ll_expanded_data.getLayoutParams();
                    param.height = newHeight;
                    ll_expanded_data.setLayoutParams(param);
                }
            });
            expandAnimator.setDuration(500);
            expandAnimator.start();
            addAnimator(expandAnimator);
            // The label switches to the fold string plus a glyph, which the collapse branch later
            // detects.
            tv_data_expand.setText(ResourceUtils.getString(R.string.fold) + " \uf0d8");
        } else {
            if (tv_data_expand.getText().toString().contains(ResourceUtils.getString(R.string.fold))) {
                final ValueAnimator expandAnimator = ValueAnimator.ofInt(expandedHeight, 0);
                expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        int newHeight = (int) valueAnimator.getAnimatedValue();
                        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) ll_expanded_data.getLayoutParams();
                        param.height = newHeight;
                        ll_expanded_data.setLayoutParams(param);
                    }
                });
                expandAnimator.setDuration(500);
                expandAnimator.start();
                addAnimator(expandAnimator);
            } else {
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) ll_expanded_data.getLayoutParams();
                param.height = 0;
                ll_expanded_data.setLayoutParams(param);
            }
            // The collapsed label is the view-more string plus a different glyph, which fails the
            // fold check on the next collapse.
            tv_data_expand.setText(ResourceUtils.getString(R.string.view_more_data) + " \uf0d7");
        }
    }


    /**
     * Builds the FAQ popup on first use and then only shows it. Its width runs from the FAQ view's
     * left edge to popupPadding before the screen edge; for example, a 1080 px screen, x = 700 and
     * 30 px padding give 350 px. The text is fixed when the popup is built, so a later change to
     * updateTips does not reach it.
     */
    final void showFaqPopup(View target) {
        if (faqPopup == null) {
            int[] location = new int[2];
            vg_faq.getLocationOnScreen(location);
            LinearLayout layout = new LinearLayout(activity);
            layout.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.getScreenWidth(activity) - location[0] - popupPadding, ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(popupPadding, popupPadding, popupPadding, popupPadding);
            layout.setOnClickListener(new AltActionClickListener(this));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                layout.setElevation(DisplayUtils.dp2px(activity, 2f));
            }
            layout.setBackgroundDrawable(DisplayUtils.getRoundRectDrawable(DisplayUtils.dp2px(activity, 4f),
                    getResources().getColor(R.color.black_alpha80), getResources().getColor(R.color.black_alpha80)));

            TextView tv = new TextView(activity);
            layout.addView(tv);
            tv.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            tv.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            tv.setTextColor(ResourceUtils.getColor(R.color.text_secondary_color));
            tv.setLineSpacing(DisplayUtils.dp2px(activity, 6), 1);
            tv.setText(StringUtils.isEmpty(updateTips) ? ResourceUtils.getString(R.string.apex_update_tips) : updateTips);
            faqPopupWidth = DisplayUtils.getViewWidth(layout);
            // Focusable, with a non-null background drawable, so a touch outside closes the popup.
            faqPopup = new PopupWindow(layout, faqPopupWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            faqPopup.setTouchable(true);
            faqPopup.setBackgroundDrawable(new BitmapDrawable());
            faqPopup.setAnimationStyle(R.style.DropDownPopupWindowAnimation);
        }
        // Placed at the target's left edge, 8dp below its bottom, and only if it is not already
        // showing.
        if (!faqPopup.isShowing()) {
            int[] location = new int[2];
            target.getLocationOnScreen(location);
            int targetHeight = DisplayUtils.getViewHeight(target);
            int left = location[0];
            int top = location[1] + targetHeight + DisplayUtils.dp2px(activity, 8.0f);
            faqPopup.showAtLocation(target, Gravity.NO_GRAVITY, left, top);
        }
    }

    /**
     * Returns when the activity is gone or the queue has no history ranks. Otherwise it builds,
     * once per bound queue, a column with a small arrow above a rounded panel holding a title, one
     * 222dp-wide row per season and an optional tips row.
     */
    final void showHistoryRanksPopup(R6GameQueuesObj queue, View target) {
        if (activity == null || activity.isFinishing() || queue == null || StringUtils.isEmptyList(queue.getHistory_ranks())) {
            return;
        }
        // The popup is built once per bound queue; bindGameQueue resets it when the queue
        // changes.
        if (historyRanksPopup == null) {
            LinearLayout contentView = new LinearLayout(activity);
            contentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            contentView.setOrientation(LinearLayout.VERTICAL);
            contentView.setOnClickListener(new HistoryRanksDismissClickListener(this));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                contentView.setElevation(DisplayUtils.dp2px(activity, 2f));
            }

            historyRanksArrow = new ImageView(activity);
            historyRanksArrow.setLayoutParams(new LinearLayout.LayoutParams(popupPadding, DisplayUtils.dp2px(activity, 6f)));
            historyRanksArrow.setImageDrawable(DisplayUtils.getTriangleDrawable(popupPadding,
                    DisplayUtils.dp2px(activity, 6f), 1, getResources().getColor(R.color.text_primary_color_alpha90)));
            contentView.addView(historyRanksArrow);

            LinearLayout data = new LinearLayout(activity);
            data.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            data.setOrientation(LinearLayout.VERTICAL);
            data.setBackgroundDrawable(DisplayUtils.getRoundRectDrawable(DisplayUtils.dp2px(activity, 4f),
                    getResources().getColor(R.color.text_primary_color_alpha90), getResources().getColor(R.color.text_primary_color_alpha90)));
            contentView.addView(data);

            data.addView(layoutInflater.inflate(R.layout.item_r6_history_ranks_title, null));
            for (int i = 0, size = queue.getHistory_ranks().size(); i < size; i++) {
                R6RankObj rank = queue.getHistory_ranks().get(i);
                View historyRank = layoutInflater.inflate(R.layout.item_r6_history_ranks, null);
                historyRank.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dp2px(activity, 222f), ViewGroup.LayoutParams.WRAP_CONTENT));
                TextView tvSeasonName = historyRank.findViewById(R.id.tv_season_name);
                TextView tvSeason = historyRank.findViewById(R.id.tv_season);
                TextView tvMMR = historyRank.findViewById(R.id.tv_mmr);
                TextView tvMedal = historyRank.findViewById(R.id.tv_medal);
                ImageView ivMedal = historyRank.findViewById(R.id.iv_medal);
                tvSeasonName.setText(rank.getDesc());
                tvSeason.setText(rank.getSeason());
                tvMedal.setText(rank.getMedal());
                ImageLoader.loadImage(rank.getIcon(), ivMedal);
                tvMMR.setText(rank.getMmr());
                data.addView(historyRank);
            }
            if (!StringUtils.isEmpty(queue.getHistory_rank_tips())) {
                View tips = layoutInflater.inflate(R.layout.item_r6_history_ranks_tips, null);
                TextView tvTips = tips.findViewById(R.id.tv_tips);
                tvTips.setText(queue.getHistory_rank_tips());
                data.addView(tips);
            }
            historyRanksWidth = DisplayUtils.getViewWidth(data);
            // The popup height adds 6dp, the arrow's height, to the panel's measured height.
            historyRanksHeight = DisplayUtils.getViewHeight(data) + DisplayUtils.dp2px(activity, 6f);
            historyRanksPopup = new PopupWindow(contentView, historyRanksWidth, historyRanksHeight, true);
            historyRanksPopup.setTouchable(true);
            historyRanksPopup.setBackgroundDrawable(new BitmapDrawable());
            historyRanksPopup.setAnimationStyle(R.style.DropDownPopupWindowAnimation);
        }
        if (!historyRanksPopup.isShowing()) {
            int[] location = new int[2];
            target.getLocationOnScreen(location);
            int screenWidth = DisplayUtils.getScreenWidth(activity);
            int targetWidth = DisplayUtils.getViewWidth(target);
            int targetHeight = DisplayUtils.getViewHeight(target);
            int arrowWidth = DisplayUtils.getViewWidth(historyRanksArrow);
            DisplayUtils.getViewHeight(historyRanksArrow);

            // Clamped so the popup ends popupPadding before the right edge. Example: screen 1080,
            // padding 30, width 666 and target x 600 give 600+666 = 1266 > 1050, so x = 384.
            int x = location[0];
            if (x + historyRanksWidth > screenWidth - popupPadding) {
                x = screenWidth - popupPadding - historyRanksWidth;
            }
            int y = location[1] + targetHeight + DisplayUtils.dp2px(activity, 3f);
            // Moves the arrow so it points at the target's centre. With the numbers above, a 100
            // px target and a 30 px arrow give 600 − 384 + (100 − 30)/2 = 251 px.
            historyRanksArrow.setTranslationX(location[0] - x + ((float) targetWidth - arrowWidth) / 2);
            historyRanksPopup.showAtLocation(target, Gravity.NO_GRAVITY, x, y);
        }
    }

    /**
     * Dismisses the history popup only if it is showing and the activity is still usable. The
     * cached instance is kept for reuse.
     */
    public void dismissHistoryRanksPopup() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (historyRanksPopup != null && historyRanksPopup.isShowing()) {
            historyRanksPopup.dismiss();
        }
    }

    public void dismissFaqPopup() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (faqPopup != null && faqPopup.isShowing()) {
            faqPopup.dismiss();
        }
    }

    /**
     * Recycles every share bitmap not yet recycled, which frees its pixel memory, then empties the
     * list and requests a garbage collection.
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
     * Reloads the overview on the profile-updated action. It is registered and unregistered with
     * the fragment's view.
     */
    private class UserProfileReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.elneren.xiaoheihe.USER_PROFILE_UPDATED".equals(intent.getAction())) {
                loadPlayerOverview();
            }
        }
    }
}
