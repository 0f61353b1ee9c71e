package com.elneren.xiaoheihe.module.game;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.google.android.material.tabs.TabLayout;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.FiltersObj;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.account.SignatureTokenObj;
import com.elneren.xiaoheihe.bean.bbs.GameCommentsObj;
import com.elneren.xiaoheihe.bean.bbs.LinkInfoObj;
import com.elneren.xiaoheihe.bean.game.GameAwardObj;
import com.elneren.xiaoheihe.bean.game.GameBundleObj;
import com.elneren.xiaoheihe.bean.game.GameDetailsWrapperObj;
import com.elneren.xiaoheihe.bean.game.GameScreenshotObj;
import com.elneren.xiaoheihe.module.account.ShareImageDialogFragment;
import com.elneren.xiaoheihe.module.common.component.ContentDialog;
import com.elneren.xiaoheihe.module.common.component.ListSectionHeader;
import com.elneren.xiaoheihe.module.common.component.bubble.BubbleView;
import com.elneren.xiaoheihe.module.common.component.tickerview.TickerView;
import com.elneren.xiaoheihe.module.mall.CartDialogFactory;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.network.ToastObserver;
import com.elneren.xiaoheihe.utils.DateUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.view.DialogCallback;
import com.elneren.xiaoheihe.view.DialogUtils;
import com.elneren.xiaoheihe.videoplayer.HVideoView;
import com.elneren.xiaoheihe.videoplayer.view.VideoView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GameDetailFragment extends BaseFragment2 implements CartDialogFactory.MallOrderCallback {

    private static final String GAME_ID_KEY = "game_id";
    private static final String GAME_TYPE_KEY = "game_type";
    private static final String PLAYER_ID_KEY = "player_id";
    private static final String STEAM_ID_KEY = "steam_id";
    private static final String HEY_BOX_ID_KEY = "hey_box_id";
    private static final String GAME_DETAILS_KEY = "game_details";
    private static final String COMMENTS_LAZY_LOAD_KEY = "comments_lazy_load";
    private static final String SKU_ID_KEY = "sku_id";
    private static final String H_SRC_KEY = "h_src";
    private static final String PLATFORM_KEY = "platform";
    private static final String IS_DOWNLOAD_KEY = "isdownload";
    private static final String GAME_GLOBAL_PRICES_KEY = "game_global_prices";
    private static final String GAME_LANG_KEY = "game_lang";
    private static final String GAME_PURCHASE_KEY = "game_purchase";

    public static final int MSG_UPDATE_FOLLOWING = 0x1;
    public static final int MSG_DELAY_COUNTDOWN = 2;
    private static final int MSG_GET_APPID_REPORT = 3;

    /**
     * 15000 ms, that is 15 seconds.
     */
    private static final long TIME_DIFFERENCE = 15000L;

    public static final int MODE_DEFAULT = 1;
    public static final int MODE_ALTERNATE = 2;
    public static final int MODE_EXTRA = 3;

    public interface GameDetailCallback {
        void loadGameData(boolean subscribe, String platform, String gameId);

        boolean canHandleBack();

        void onAccountChanged(ShareImageDialogFragment dialogFragment);

        void onVideoAttached(HVideoView player, ViewGroup container);

        void onBackPressed();
    }

    @BindView(R.id.vg_game_detail_root)
    ViewGroup vg_game_detail_root;
    @BindView(R.id.ll_bottom_bar)
    LinearLayout mBottomBarLinearLayout;
    @BindView(R.id.tv_progress_btn_left)
    TextView mDownloadBtnLeft;
    @BindView(R.id.tv_progress_btn_right)
    TextView mDownloadBtnRight;
    @BindView(R.id.pb_download)
    ProgressBar mDownloadProgressBar;
    @BindView(R.id.tv_progress)
    TextView mDownloadProgressTextView;
    @BindView(R.id.vg_download_progress)
    View mDownloadProgressView;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;

    GameDetailCallback callback;
    private GameDetailSectionAdapter adapter;

    ViewGroup videoContainer;
    HVideoView videoView;
    View coverContainer;
    ImageView coverImage;
    ImageView iconImage;
    LinearLayout headerDataContainer;
    RecyclerView screenshotList;
    BaseRecyclerAdapter<GameScreenshotObj> screenshotAdapter;
    LinearLayout platformTagsContainer;
    View rlTop;
    TextView nameText;
    TextView englishNameText;
    View menuDetailView;
    TextView menuDetailTxt;
    ImageView menuDetailImg;
    TextView currentPriceText;
    TextView lowestPriceText;
    View descContainer;
    RecyclerView awardRecyclerView;
    LinearLayout platformPriceContainer;
    LinearLayout regionPriceContainer;
    RecyclerView linkList;
    ImageView arrowIcon;
    TextView addLink;
    CardView priceCard;
    CardView regionPriceCard;
    ListSectionHeader sectionHeader;
    RecyclerView commentsRecycler;
    LinearLayout linkLayout;
    View commonCommentsBottom;
    TextView descText;
    TextView moreDataTextView;
    CardView dlcCard;
    RecyclerView dlcList;
    CardView bundlesCard;
    RecyclerView bundlesRecycler;
    CardView rolesCard;
    RecyclerView rolesRecycler;
    CardView awardCard;
    CardView subscribeAwardsCard;
    View priceDivider;
    View platformPriceTitle;
    LinearLayout bottomLayout;
    LinearLayout expandableGridContainer;
    LinearLayout iconPlatformsContainer;
    TickerView countdownTicker;
    View filterExpandView;
    LinearLayout filterCardLayout;
    TextView filterButton;
    View entryContainer;

    String gameId;
    String gameType;
    String playerId;
    String steamId;
    String ixriLinId;
    private String skuId;
    private String hSrc;
    String platform;

    private RecyclerView.ItemDecoration screenshotItemDecoration;
    private RecyclerView.ItemDecoration dlcItemDecoration;
    private RecyclerView.ItemDecoration commentItemDecoration;
    private RecyclerView.ItemDecoration linkItemDecoration;

    private boolean commentsReady;
    private boolean commentsLazyLoad;
    private GameCommentsObj comments;
    private String extraParam;
    /**
     * -1 means no position is selected.
     */
    private int selectedPosition = -1;
    private List<FiltersObj> filters;
    private List<FiltersObj> filterCopy;
    private LinearLayout dialogContainer;
    private ProgressDialog progressDialog;
    private boolean isDownloading;
    private int downloadProgress;
    private SignatureTokenObj signatureToken;
    boolean hasSku;
    private boolean commentPosted = false;
    private boolean isLoading = false;
    private BaseRecyclerAdapter<GameAwardObj> awardAdapter;

    boolean commentHidden = true;
    /**
     * -1 until a page of comments has been requested. Reloads reset it to 0.
     */
    int commentsPage = -1;
    GameDetailsWrapperObj gameDetails;
    private List<LinkInfoObj> linkList2_temp = new ArrayList<>();
    private List<LinkInfoObj> linkList_temp = new ArrayList<>();
    String followState = "0";
    private String developerTestState = null;

    private boolean isRefreshing = false;
    private boolean isSorted;

    private List<GameAwardObj> awardList2 = new ArrayList<>();

    private ContentDialog filterDialog;
    private PopupWindow filterPopup_temp;
    private BubbleView bubbleView = null;

    private class VideoStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            VideoView player = videoView;
            // The network change is forwarded only while a video is playing and a media player
            // exists.
            if (player != null && player.getMediaPlayer() != null && isVideoPlaying) {
                videoView.getMediaPlayer().onNetworkChanged(activity);
            }
        }
    }

    /**
     * 订单列表更新广播接收器
     */
    private class OrderListReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the order-list update action triggers a full reload. The comment page is reset
            // to 0 first.
            if ("com.elneren.xiaoheihe.ORDER_LIST_UPDATED".equals(intent.getAction())) {
                commentsPage = 0;
                if (callback != null) {
                    callback.loadGameData(true, platform, gameId);
                }
            }
        }
    }

    private VideoStateReceiver networkReceiver;
    private OrderListReceiver orderReceiver;
    private OrderTipReceiver refreshReceiver;

    private boolean isVisibleToUser = true;
    private boolean isVideoPlaying = false;
    private boolean isActiveFlag;

    /**
     * Holds the fragment only through a weak reference, so a pending delayed message does not keep
     * the fragment alive.
     */
    static class UiHandler extends Handler {
        private final WeakReference<GameDetailFragment> fragmentReference;

        public UiHandler(GameDetailFragment fragment) {
            fragmentReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GameDetailFragment fragment = fragmentReference.get();
            // Messages that arrive after the fragment is collected or no longer active are
            // dropped. A dropped countdown tick ends the countdown chain.
            if (fragment == null || !fragment.isActive()) {
                return;
            }
            switch (msg.what) {
                case MSG_UPDATE_FOLLOWING:
                    fragment.showFollowBubbleIfNeeded();
                    break;
                case MSG_DELAY_COUNTDOWN:
                    fragment.updateCountdown();
                    break;
                case MSG_GET_APPID_REPORT:
                    fragment.reportAppId();
                    break;
                default:
                    break;
            }
        }
    }

    GameDetailState bottomBtnBinder = new GameDetailState();
    UiHandler uiHandler = new UiHandler(this);
    private long createTime = 0;
    private long hideTime = 0;
    private long lastLoadTime = 0;

    /**
     * Deletes a link on the server, then drops every local entry with that id from linkList2_temp.
     * A result that arrives after the fragment became inactive is ignored entirely.
     */
    final void deleteLink(final String linkid) {
        addDisposable(ApiClient.getService().deleteLink(linkid)
                .F5(io.reactivex.w0.b.c())
                .X3(io.reactivex.q0.d.a.b())
                .G5(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result links) {
                        if (!isActive()) {
                            return;
                        }
                        super.onNext(links);

                        // The server message is shown when present; otherwise a generic success
                        // text is shown.
                        if (!StringUtils.isEmpty(links.getMsg())) {
                            ToastUtils.show(links.getMsg());
                        } else {
                            ToastUtils.show(m2(R.string.success));
                        }
                        for (Iterator<LinkInfoObj> iterator = linkList2_temp.iterator(); iterator.hasNext(); ) {
                            LinkInfoObj obj = iterator.next();
                            if (linkid.equals(obj.getLinkid())) {
                                // Removing through the iterator keeps the loop valid while the
                                // list shrinks.
                                iterator.remove();
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }));
    }

    private void bindFilterHeader(BaseRecyclerAdapter.ViewHolder holder, GameCommentsObj data) {
        View headerView = holder.getView(R.id.vg_switch_button);
        filterExpandView = holder.getView(R.id.vg_expand_filter);
        filterCardLayout = (LinearLayout) holder.getView(R.id.vg_filter_card);
        filterButton = (TextView) holder.getView(R.id.tv_reset);
        TabLayout tabLayout = (TabLayout) holder.getView(R.id.tl);
        TextView textView = (TextView) holder.getView(R.id.tv_filter_desc);
        final View topline = holder.getView(R.id.filter_desc_divider);
        topline.setVisibility(View.GONE);
        tabLayout.p();
        tabLayout.G();

        if (headerView != null) {
            headerView.setVisibility(View.VISIBLE);

        }
        // comments must already be set when the header is bound. Every tab value must be non-null,
        // because equals is called on it.
        final List<KeyDescObj> tabs = comments.getTabs();
        int currentPosition = -1;
        if (tabs != null) {
            for (int i = 0; i < tabs.size(); i++) {
                KeyDescObj obj = tabs.get(i);
                // If several tabs match the current state, the last match is selected. While
                // developerTestState is null, no tab matches.
                if (obj.getValue().equals(developerTestState)) {
                    currentPosition = i;
                }
                tabLayout.e(tabLayout.D().D(obj.getName()));
            }
        }

        if (currentPosition != -1) {
            TabLayout.i currentTab = tabLayout.z(currentPosition);
            if (currentTab != null) {
                currentTab.r();
            }
        }

        TextView tvHot = (TextView) holder.getView(R.id.tv_hottest);
        TextView tvLate = (TextView) holder.getView(R.id.tv_latest);
        tvHot.setOnClickListener(new TabSelectClickListener(this, tvHot, tvLate));
        tvLate.setOnClickListener(new TabSelectClickListener2(this, tvHot, tvLate));

        // The listener is attached only after the initial tab is set, so that step never calls
        // setDeveloperTestState.
        tabLayout.d(new TabLayout.f() {
            @Override
            public void c(TabLayout.i tab) {
            }

            @Override
            public void b(TabLayout.i tab) {
            }

            @Override
            public void a(TabLayout.i tab) {
                // The tab position indexes into tabs directly. This relies on tabs having been
                // added in list order.
                String value = tabs.get(tab.k()).getValue();
                setDeveloperTestState(value);
            }
        });

        if (data.getFilters() != null && data.getFilters().size() > 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setBackgroundResource(R.drawable.filter_icon);

            // The filter icon is tinted with the primary color while any filter is checked, and
            // with the secondary color otherwise.
            if (getCheckedFilters().size() > 0) {
                textView.getBackground().setColorFilter(ResourcesCompat.getColor(activity.getResources(), R.color.text_primary_color, null), PorterDuff.Mode.SRC_IN);
            } else {
                textView.getBackground().setColorFilter(ResourcesCompat.getColor(activity.getResources(), R.color.text_secondary_color, null), PorterDuff.Mode.SRC_IN);
            }
            textView.setOnClickListener(new FilterClickListener(this, textView));
        } else {
            textView.setVisibility(View.GONE);
        }
    }


    /**
     * Runs only while this.filters is null, so the first non-empty list received wins and later
     * calls are ignored. An empty or null list leaves this.filters null, so a later call can still
     * fill it.
     */
    private void copyFilters(List<FiltersObj> filters) {
        if (this.filters != null) {
            return;
        }
        if (filters != null) {
            if (filters.size() > 0) {
                this.filters = new ArrayList<>();
                for (FiltersObj obj : filters) {
                    List<KeyDescObj> filtersList = obj.getFilters();
                    if (filtersList != null) {
                        if (filtersList.size() > 0) {
                            // Mutates the incoming options in place. Each option gets its position
                            // as index, and only the first option of each group starts checked, so
                            // every group begins on its default.
                            for (int i = 0; i < filtersList.size(); i++) {
                                KeyDescObj keyDesc = filtersList.get(i);
                                keyDesc.setIndex(i);
                                if (i == 0) {
                                    keyDesc.setChecked(true);
                                } else {
                                    keyDesc.setChecked(false);
                                }
                            }
                        }

                    }
                    // Groups with a null option list are still kept. Their copy below gets an
                    // empty list.
                    this.filters.add(obj);
                }
                // filterCopy holds new objects carrying key, desc, index and checked. Later
                // changes to the checked state in this.filters do not show in it. this.filters
                // itself shares the objects of the list passed in.
                filterCopy = new ArrayList<>();
                for (FiltersObj obj : this.filters) {
                    FiltersObj obj2 = new FiltersObj();
                    obj2.setDesc(obj.getDesc());
                    obj2.setKey(obj.getKey());
                    ArrayList<KeyDescObj> filtersList = new ArrayList<>();
                    if (obj.getFilters() != null) {
                        for (KeyDescObj desc : obj.getFilters()) {
                            KeyDescObj desc2 = new KeyDescObj();
                            desc2.setChecked(desc.isChecked());
                            desc2.setDesc(desc.getDesc());
                            desc2.setIndex(desc.getIndex());
                            desc2.setKey(desc.getKey());
                            filtersList.add(desc2);
                        }
                    }
                    obj2.setFilters(filtersList);
                    filterCopy.add(obj2);
                }
            }
        }
    }

    /**
     * Wishlist can be added only when display_add_wishlist is "1" or "2". Missing details give
     * false. gameDetails itself must be non-null.
     */
    private boolean canAddWishlist() {
        if (gameDetails.getGameDetailsObj() != null) {
            String displayAddWishlist = gameDetails.getGameDetailsObj().getDisplay_add_wishlist();
            return "1".equals(displayAddWishlist) || "2".equals(displayAddWishlist);
        }
        return false;
    }

    /**
     * Calls updateCountdown at once, so the ticker shows a value before the first delayed tick,
     * and this starts the per-second chain.
     */
    private void initTimerView(View timerView, String desc) {
        countdownTicker = (TickerView) timerView.findViewById(R.id.tv_time);
        TextView textView = (TextView) timerView.findViewById(R.id.tv_desc);
        setupTickerView(countdownTicker);
        updateCountdown();
        textView.setText(desc);
    }

    /**
     * Walks the rows of dialogContainer and restyles each tag TextView from the KeyDescObj stored
     * as its tag. Rows that are not LinearLayouts, other views, and tags without an object are
     * skipped.
     */
    final void refreshTagColors() {
        final LinearLayout filterLayout = dialogContainer;
        if (filterLayout != null) {
            final int lineCount = filterLayout.getChildCount();
            for (int i = 0; i < lineCount; i++) {
                View lineView = dialogContainer.getChildAt(i);
                if (lineView instanceof LinearLayout) {
                    LinearLayout lineLayout = (LinearLayout) lineView;
                    final int tagCount = lineLayout.getChildCount();
                    for (int j = 0; j < tagCount; j++) {
                        View tagView = lineLayout.getChildAt(j);
                        if (tagView instanceof TextView) {
                            TextView tagTextView = (TextView) tagView;
                            KeyDescObj keyDesc = (KeyDescObj) tagTextView.getTag();
                            if (keyDesc != null) {
                                if (keyDesc.isChecked()) {
                                    // Checked and unchecked tags share the same text color, so
                                    // only the background shows the selection.
                                    tagTextView.setBackgroundResource(R.drawable.divider_concept_border_text_primary_2dp);
                                    tagTextView.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
                                } else {
                                    tagTextView.setBackgroundResource(R.drawable.divider_color_concept_2dp);
                                    tagTextView.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * action is the current state and the request goes the other way. Only "unsubscribing" flips
     * to "subscribing". Any other value, including an unknown one, is treated as subscribed and
     * leads to the cancel confirmation.
     */
    final void toggleSubscribe(final BaseRecyclerAdapter.ViewHolder holder, final String action) {
        // The login check comes first, so a logged-out user is prompted even when holder or action
        // is missing.
        if (!UserUtils.checkLogin(activity)) {
            return;
        }
        if (holder == null || StringUtils.isEmpty(action)) {
            return;
        }

        // 设置留意与取消留意状态
        String action_new = "unsubscribing";
        if ("unsubscribing".equals(action)) {
            action_new = "subscribing";
        }
        if ("subscribing".equalsIgnoreCase(action_new)) {
            // When a phone number is required, the reserve dialog takes over. The button is not
            // changed here.
            if (gameDetails.getSubscribe_info() != null && "1".equals(gameDetails.getSubscribe_info().getNeed_phonenum())) {
                showReserveDialog(holder);
            } else {
                bindSubscribeButton(holder, action_new);
                updateSubscription(action_new, null);
            }
        } else {
            final String newAction = action_new;
            DialogUtils.showConfirmDialog(activity, m2(R.string.cancel_reserve_confirm), "", m2(R.string.confirm), m2(R.string.cancel), new DialogCallback() {
                @Override
                public void onConfirm(Dialog dialog) {
                    // Cancelling a reservation updates the button and sends the request only after
                    // the user confirms.
                    bindSubscribeButton(holder, newAction);
                    updateSubscription(newAction, null);
                    dialog.dismiss();
                }

                @Override
                public void onCancel(Dialog dialog) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * 更新倒计时
     */
    private void updateCountdown() {
        if (!isActive()) {
            return;
        }
        if (countdownTicker != null) {
            // The deadline arrives in seconds and is scaled to milliseconds to compare with the
            // clock. For example, a deadline 120 s past the epoch becomes 120000 ms, and the
            // remaining time is that minus the current time.
            long deadlineSeconds = NumberUtils.parseLong(gameDetails.getDeadline_timestamp());
            long deadlineMillis = deadlineSeconds * 1000L; // 转换为毫秒
            long remainingTime = deadlineMillis - System.currentTimeMillis();
            if (remainingTime > 0) {
                String formattedTime = DateUtils.formatCountdown(activity, deadlineMillis);
                countdownTicker.setText(formattedTime);
                // Each tick posts the next one a second later, so the countdown runs as a chain of
                // delayed messages. The chain stops when time runs out, or when the handler drops
                // a message because the fragment is inactive.
                uiHandler.sendEmptyMessageDelayed(MSG_DELAY_COUNTDOWN, 1000);
            } else {
                // Once the deadline has passed, no further tick is posted. The page is reloaded
                // from comment page 0 with subscribe set to true.
                countdownTicker.setText("00:00:00");
                // 倒计时结束时刷新页面
                commentsPage = 0;
                // Without a callback, the expired countdown only shows zeros and nothing is
                // reloaded.
                if (callback != null) {
                    callback.loadGameData(true, platform, gameId);
                }
            }
        }
    }

    /**
     * Only screenshots equal to the selected one end up checked. With a null selection, every
     * screenshot is unchecked.
     */
    final void selectScreenshot(List<GameScreenshotObj> screenshots, GameScreenshotObj selectedScreenshot) {
        if (screenshots != null) {
            for (GameScreenshotObj screenshot : screenshots) {
                if (screenshot.equals(selectedScreenshot)) {
                    screenshot.setChecked(true);
                } else {
                    screenshot.setChecked(false);
                }
            }
        }
    }

    /**
     * The action match ignores case. Any action other than "following" or "unfollowing" sends no
     * request.
     */
    final void toggleFollow(final String action) {
        io.reactivex.z flowable = null;
        if ("unfollowing".equalsIgnoreCase(action)) {
            flowable = ApiClient.getService().unfollowGame(gameId);
        } else if ("following".equalsIgnoreCase(action)) {
            flowable = ApiClient.getService().followGame(gameId);
            // The follow click time is stored and related apps are loaded as soon as the request
            // is issued, without waiting for its result.
            PrefsUtils.putString("KEY_CLICK_FOLLOW_GAME_TIME_STAMP", String.valueOf(System.currentTimeMillis()));
            loadRelatedApps();
        }

        if (flowable != null) {
            addDisposable((io.reactivex.disposables.b) flowable
                    .F5(io.reactivex.w0.b.c())
                    .X3(io.reactivex.q0.d.a.b())
                    .G5(new ToastObserver()));
        }
    }

    private void initDlcList() {
        List<GameBundleObj> bundleList = gameDetails.getDlcs();
        if (bundleList != null && bundleList.size() > 0) {
            dlcCard.setVisibility(View.VISIBLE);
            dlcList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            dlcList.setNestedScrollingEnabled(false);
            dlcList.setClipChildren(false);
            dlcList.setClipToPadding(false);
            dlcList.setPadding(DisplayUtils.dp2px(activity, 10), 0, DisplayUtils.dp2px(activity, 10), 0);

            // The decoration is created once and removed before being added again, so repeated
            // calls do not stack offsets. The first item gets no leading gap and every later item
            // gets 4dp.
            if (dlcItemDecoration == null) {
                dlcItemDecoration = new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        int position = parent.getChildAdapterPosition(view);
                        if (position == 0) {
                            outRect.set(0, 0, 0, 0);
                        } else {
                            outRect.set(DisplayUtils.dp2px(activity, 4), 0, 0, 0);
                        }
                    }
                };
            } else {
                dlcList.removeItemDecoration(dlcItemDecoration);
            }

            dlcList.addItemDecoration(dlcItemDecoration);
            // Each DLC tile takes a third of the screen width minus 36dp, rounded to the nearest
            // pixel. Height keeps a 52:113 ratio. For example, a 1080 px screen at 3 px per dp
            // gives (1080 - 108) / 3 = 324 px wide and 324 * 52 / 113 ≈ 149 px high.
            int w = (int) ((DisplayUtils.getScreenWidth(activity) - DisplayUtils.dp2pxFloat(activity, 36)) / 3.0f + 0.5f);
            int h = (int) (w * 52 / 113.f + 0.5f);
            BundleAdapter adapter = new BundleAdapter(this, activity, bundleList, R.layout.item_dlc, w, h);
            dlcList.setAdapter(adapter);

            dlcCard.setOnClickListener(new BundlesClickListener(this));
        } else {
            dlcCard.setVisibility(View.GONE);
        }
    }

    final void voteLink(LinkInfoObj linkInfoObj, String value) {
        addDisposable(ApiClient.getService().voteLink(linkInfoObj.getLinkid(), value)
                .F5(io.reactivex.w0.b.c())
                .X3(io.reactivex.q0.d.a.b())
                .G5(new ResultObserver<>()));
    }

    /**
     * Only "unfollowing" shows the follow prompt. Every other state, including null, shows the
     * game as followed. A long press loads related apps instead of toggling.
     */
    final void bindFollowButton(final BaseRecyclerAdapter.ViewHolder holder, String state) {
        View itemView = holder.getItemView();
        View btnView = holder.getView(R.id.vg_btn);
        ImageView iconView = (ImageView) holder.getView(R.id.iv_icon);
        TextView nameView = (TextView) holder.getView(R.id.tv_name);
        TextView descView = (TextView) holder.getView(R.id.tv_desc);
        TextView tagView = (TextView) holder.getView(R.id.tv_tag);
        descView.setVisibility(View.GONE);
        tagView.setVisibility(View.GONE);
        if ("unfollowing".equals(state)) {
            iconView.setImageResource(R.drawable.game_like_line_24x24);
            nameView.setText(R.string.follow);
        } else {
            iconView.setImageResource(R.drawable.game_like_filled_24x24);
            nameView.setText(R.string.has_followed);
        }
        btnView.setBackgroundResource(R.drawable.btn_divider_concept_2dp);
        iconView.setVisibility(View.VISIBLE);
        nameView.setTextColor(f2().getColor(R.color.text_primary_color));
        iconView.setColorFilter(activity.getResources().getColor(R.color.text_primary_color));
        itemView.setOnClickListener(new FollowClickListener(this, state, holder));
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                loadRelatedApps();
                return true;
            }
        });
    }

    /**
     * Same state rule as bindFollowButton, drawn with the tile background color. The long press is
     * set on the inner content view, not on followView.
     */
    final void bindFollowView(View followView, String state) {
        TextView descView = (TextView) followView.findViewById(R.id.tv_desc);
        ImageView imgView = (ImageView) followView.findViewById(R.id.iv_img);
        View contentView = followView.findViewById(R.id.vg_content);
        if ("unfollowing".equals(state)) {
            imgView.setImageResource(R.drawable.game_like_line_24x24);
            descView.setText(R.string.follow);
        } else {
            imgView.setImageResource(R.drawable.game_like_filled_24x24);
            descView.setText(R.string.has_followed);
        }
        imgView.setColorFilter(activity.getResources().getColor(R.color.tile_bg_color));
        descView.setTextColor(f2().getColor(R.color.tile_bg_color));
        followView.setOnClickListener(new FollowViewClickListener(this, state, followView));
        contentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                loadRelatedApps();
                return true;
            }
        });
    }

    /**
     * Returns the first checked option of the group, or null when the group, its list, or every
     * option is unchecked.
     */
    private KeyDescObj getCheckedFilter(FiltersObj filter) {
        if (filter != null) {
            List<KeyDescObj> filters = filter.getFilters();
            if (filters != null) {
                for (KeyDescObj obj : filters) {
                    if (obj.isChecked()) {
                        return obj;
                    }
                }
            }
        }
        return null;
    }
}
