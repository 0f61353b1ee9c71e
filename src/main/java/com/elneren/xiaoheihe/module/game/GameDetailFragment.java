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
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import com.elneren.xiaoheihe.bean.game.GameRelatedAppsObj;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.hbutils.utils.ViewUtils;
import java.util.Map;
import android.animation.ValueAnimator;
import android.text.style.ForegroundColorSpan;
import androidx.recyclerview.widget.GridLayoutManager;
import com.elneren.xiaoheihe.bean.game.FreeLicenseObj;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.bean.game.GamePlatformInfoObj;
import com.elneren.xiaoheihe.bean.game.GamePreviewInfoObj;
import com.elneren.xiaoheihe.bean.game.GamePreviewRequirementObj;
import com.elneren.xiaoheihe.bean.game.GamePriceObj;
import com.elneren.xiaoheihe.bean.game.GameRegionPriceObj;
import com.elneren.xiaoheihe.module.game.component.GameGradeCommentCardView;
import com.elneren.xiaoheihe.utils.AnimationUtils2;
import android.view.LayoutInflater;
import com.github.mikephil.charting.charts.BarChart;
import com.elneren.xiaoheihe.bean.RelatedGoodsInfo;
import com.elneren.xiaoheihe.bean.game.CommentTrendInfo;
import com.elneren.xiaoheihe.bean.game.GameCommentStatsObj;
import com.elneren.xiaoheihe.bean.game.GameDetailsObj;
import com.elneren.xiaoheihe.bean.game.GameScriptKillRoleObj;
import com.elneren.xiaoheihe.bean.game.GlobalRegionPriceObj;
import com.elneren.xiaoheihe.bean.game.MobileGameDetailsObj;
import com.elneren.xiaoheihe.bean.mall.MallProductObj;
import com.elneren.xiaoheihe.module.common.component.CollapsibleView;
import java.sql.Timestamp;
import java.util.Date;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.animation.DecelerateInterpolator;
import androidx.lifecycle.Observer;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.elneren.xiaoheihe.app.IxriLinApplication;
import com.elneren.xiaoheihe.bean.game.GameDetailTagWrapperObj;
import com.elneren.xiaoheihe.module.common.component.tickerview.TickerStyle;
import com.elneren.xiaoheihe.utils.DrawableUtils;
import com.elneren.xiaoheihe.utils.LogUtils;
import com.elneren.xiaoheihe.utils.SpannableUtils;
import com.elneren.xiaoheihe.videoplayer.config.PlayerState;
import com.elneren.xiaoheihe.videoplayer.ui.VideoInteractionListener;
import com.elneren.xiaoheihe.videoplayer.ui.VideoStateListener;
import java.util.Locale;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import com.google.gson.JsonObject;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.account.User;
import com.elneren.xiaoheihe.module.common.component.bottombutton.BottomButtonLeftItemView;
import com.elneren.xiaoheihe.module.common.component.bottombutton.base.BaseBottomButton;
import com.elneren.xiaoheihe.module.common.component.bubble.BubbleFactory;
import com.elneren.xiaoheihe.module.expression.widget.ExpressionTextView;
import com.elneren.xiaoheihe.module.game.certify.CertifyHelper;
import com.elneren.xiaoheihe.module.game.epic.EvaluateJsActivity;
import com.elneren.xiaoheihe.utils.ReportUtils;
import com.elneren.xiaoheihe.utils.UrlUtils;
import com.elneren.xiaoheihe.view.CustomDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.InputType;
import android.widget.EditText;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.DefaultAxisValueFormatter;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.elneren.xiaoheihe.base.adapter.ViewHolder;
import com.elneren.xiaoheihe.constant.UrlConstants;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.utils.ShareUtils;
import com.elneren.xiaoheihe.utils.image.BitmapUtils;
import com.elneren.xiaoheihe.view.CustomDialog.DialogBuilder;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.app.Activity;
import android.view.ViewConfiguration;
import butterknife.ButterKnife;
import com.elneren.xiaoheihe.view.card.CardParam;
import com.elneren.xiaoheihe.view.card.CardViewGenerator;
import java.util.HashMap;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import com.elneren.xiaoheihe.base.adapter.RVHeaderFooterAdapter;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.bbs.BBSCommentObj;
import com.elneren.xiaoheihe.bean.mall.MallRegisterOrderObj;
import com.elneren.xiaoheihe.module.common.component.inappnotification.InAppNotificationManager;
import com.elneren.xiaoheihe.module.common.component.inappnotification.data.InAppNotificationObj;
import com.elneren.xiaoheihe.module.common.component.shinebuttonlib.ShineButton;
import com.elneren.xiaoheihe.module.game.component.GameRateStarView;
import com.elneren.xiaoheihe.view.ActionPopupMenu;
import com.elneren.xiaoheihe.view.ColorClickableSpan;

/**
 * Needs a host that implements GameDetailCallback, either the parent fragment or the hosting
 * activity; onAttach enforces this and throws when neither does. All data for the page comes from
 * that host, so the fragment cannot load anything on its own.
 */
public class GameDetailFragment extends BaseFragment2 implements CartDialogFactory.MallOrderCallback {

    /**
     * Keys of the arguments Bundle. newInstance and initView both spell out the same literal
     * strings instead of using these constants, so renaming a key means changing both methods. The
     * value of GAME_PURCHASE_KEY equals the fragment tag that startPurchase gives the cart dialog.
     */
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

    /**
     * Message codes read by UiHandler.handleMessage. Value 1 is shared with
     * MESSAGE_UPDATE_WISH_LIST, so the delayed message that setUserVisibleHint schedules lands in
     * the MSG_UPDATE_FOLLOWING case and runs showFollowBubbleIfNeeded.
     */
    public static final int MSG_UPDATE_FOLLOWING = 0x1;
    public static final int MSG_DELAY_COUNTDOWN = 2;
    /**
     * resumeFragment posts this value after 1000 ms and pauseFragment removes it, so reportAppId
     * runs only when the page stays resumed for a full second.
     */
    private static final int MSG_GET_APPID_REPORT = 3;

    private static final long TIME_DIFFERENCE = 15000L;

    public static final int MODE_DEFAULT = 1;
    public static final int MODE_ALTERNATE = 2;
    public static final int MODE_EXTRA = 3;

    /**
     * The contract the host implements. onAttach takes it from the parent fragment first and then
     * from the context. loadGameData receives true after a state change seen here (order list
     * update, countdown end, posted comment) and false on first load, pull-to-refresh and retry.
     * The fragment passes its current platform and game id on every call.
     */
    public interface GameDetailCallback {
        void loadGameData(boolean subscribe, String platform, String gameId);

        /**
         * Queried by onPageResume after a comment was posted. Only when it returns false does the
         * fragment open the share dialog and reload comments.
         */
        boolean canHandleBack();

        /**
         * shareGameReview hands the ShareImageDialogFragment it built to the host through this
         * method instead of showing the dialog itself.
         */
        void onAccountChanged(ShareImageDialogFragment dialogFragment);

        /**
         * Called by setVideoFullscreen(true) with the player and the container it currently sits
         * in.
         */
        void onVideoAttached(HVideoView player, ViewGroup container);

        /**
         * Called by setVideoFullscreen(false). Both the player's back button and handleVideoBack
         * use that path to leave full screen.
         */
        void onBackPressed();
    }

    /**
     * Views bound by ButterKnife.bind in initView. Code that touches them before initView has run
     * sees null.
     */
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

    /**
     * Set in onAttach and cleared in onDetach. Every use checks it for null, so a reload requested
     * while the fragment is detached is skipped without error.
     */
    GameDetailCallback callback;
    /**
     * Section adapter created in initView around a CommentListAdapter. It holds the header view,
     * the rating card section and the tab and filter header, and its rating-card binding reads
     * gameDetails directly.
     */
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
    /**
     * Assigned only by initTimerView. updateCountdown does nothing while this is null, so the
     * countdown loop starts only once a deadline view has been built.
     */
    TickerView countdownTicker;
    View filterExpandView;
    LinearLayout filterCardLayout;
    TextView filterButton;
    View entryContainer;

    /**
     * Identifiers copied from the arguments in initView. gameId keys nearly every request this
     * class sends.
     */
    String gameId;
    String gameType;
    String playerId;
    String steamId;
    String ixriLinId;
    private String skuId;
    private String hSrc;
    /**
     * Read from the arguments, then replaced by setGameDetails with the platform in the loaded
     * details, even when that value is null. updateCommentVisibility hides the comment entry for
     * three console platform values.
     */
    String platform;

    private RecyclerView.ItemDecoration screenshotItemDecoration;
    private RecyclerView.ItemDecoration dlcItemDecoration;
    private RecyclerView.ItemDecoration commentItemDecoration;
    private RecyclerView.ItemDecoration linkItemDecoration;

    /**
     * True once setGameDetails sees a game whose comments may load: a topic detail exists and, for
     * non-mobile games, the type is not dlc. It enables load-more and is required by the lazy-load
     * scroll listener in initView.
     */
    private boolean commentsReady;
    /**
     * Taken from the arguments. When true, setGameDetails does not request comments; the scroll
     * listener added in initView starts them once the rating card scrolls into view.
     */
    private boolean commentsLazyLoad;
    private GameCommentsObj comments;
    private String extraParam;
    private int selectedPosition = -1;
    /**
     * Applied filter groups; getFilter sends their checked options with each comment request.
     * copyFilters sets this once. filterCopy holds separate KeyDescObj instances that the filter
     * dialog edits, so tapping options changes nothing until syncFilterChecks(false) copies them
     * back.
     */
    private List<FiltersObj> filters;
    private List<FiltersObj> filterCopy;
    private LinearLayout dialogContainer;
    private ProgressDialog progressDialog;
    private boolean isDownloading;
    private int downloadProgress;
    private SignatureTokenObj signatureToken;
    /**
     * True when the arguments carry a non-empty sku id. createPurchaseButton2 clears it and starts
     * the purchase flow, so the purchase opens automatically once, on the first build of that
     * button.
     */
    boolean hasSku;
    /**
     * Set by onActivityResult after a comment is written and consumed by onPageResume, which then
     * offers sharing and reloads comments.
     */
    private boolean commentPosted = false;
    /**
     * Load-more does nothing while this is true. The lazy scroll listener sets it before its
     * request, and loadComments clears it in both onComplete and onError, before the isActive
     * check, so it cannot stay set after a request has ended.
     */
    private boolean isLoading = false;
    private BaseRecyclerAdapter<GameAwardObj> awardAdapter;

    /**
     * Starts hidden. updateCommentVisibility recomputes it each time the rating card or the user
     * comment card is bound.
     */
    boolean commentHidden = true;
    /**
     * Comment paging state. -1 means comments were never requested, 0 restarts from the first
     * page, and each load-more adds 30. Several reload paths set it to 0 right before calling
     * loadComments.
     */
    int commentsPage = -1;
    GameDetailsWrapperObj gameDetails;
    /**
     * List that deleteLink removes entries from once the server confirms a delete with a matching
     * link id.
     */
    private List<LinkInfoObj> linkList2_temp = new ArrayList<>();
    private List<LinkInfoObj> linkList_temp = new ArrayList<>();
    /**
     * CommentListAdapter.convert compares this with "3" to switch comment rows between the voting
     * layout and the tagged layout. setFollowState changes it and reloads comments only when the
     * value really changes.
     */
    String followState = "0";
    /**
     * Value of the selected comment tab, sent as a request parameter by loadComments. It is null
     * until a tab is chosen; bindFilterHeader reselects the tab whose value equals it after
     * rebuilding the tabs.
     */
    private String developerTestState = null;

    /**
     * isRefreshing becomes true after showSubscribeDialog shows its dialog, so the reserve prompt
     * appears at most once per fragment instance. isSorted must also be true before that prompt
     * can show.
     */
    private boolean isRefreshing = false;
    private boolean isSorted;

    /**
     * Backing list of awardAdapter. bindGameInfo clears and refills this same list instead of
     * replacing it, because the adapter created in initView keeps this reference.
     */
    private List<GameAwardObj> awardList2 = new ArrayList<>();

    private ContentDialog filterDialog;
    private PopupWindow filterPopup_temp;
    /**
     * Follow tip bubble, created lazily by showFollowTip and reused afterwards. hideBubble fades
     * it out only while it is at least partly visible.
     */
    private BubbleView bubbleView = null;

    /**
     * Registered for connectivity changes in initView and unregistered in onDestroyView. It
     * forwards a network change to the media player only while isVideoPlaying is true, which
     * initVideoPlayer sets at its end.
     */
    private class VideoStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            VideoView player = videoView;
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
            // Matches the action registered in initView. On it the comment paging resets to the
            // first page and the host is asked to reload the game with the first argument true.
            if ("com.elneren.xiaoheihe.ORDER_LIST_UPDATED".equals(intent.getAction())) {
                commentsPage = 0;
                if (callback != null) {
                    callback.loadGameData(true, platform, gameId);
                }
            }
        }
    }

    /**
     * Kept as fields so onDestroyView can unregister the exact instances that initView registered.
     */
    private VideoStateReceiver networkReceiver;
    private OrderListReceiver orderReceiver;
    private OrderTipReceiver refreshReceiver;

    /**
     * Starts true, so initView shows the loading view. showRelatedGoodsFloat clears it at the end
     * of its first run, so the related goods float is set up once per fragment.
     */
    private boolean isVisibleToUser = true;
    /**
     * Set to true at the end of initVideoPlayer; VideoStateReceiver reacts to network changes only
     * after that.
     */
    private boolean isVideoPlaying = false;
    private boolean isActiveFlag;

    /**
     * Holds the fragment through a WeakReference, so a queued delayed message does not keep the
     * fragment reachable. A message that arrives after the fragment has been collected or is no
     * longer active is dropped.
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
            if (fragment == null || !fragment.isActive()) {
                return;
            }
            // Dispatch on msg.what. The countdown case calls updateCountdown, which posts the next
            // MSG_DELAY_COUNTDOWN itself, so the loop runs only while the fragment stays active
            // and the deadline lies ahead.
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

    /**
     * Disposed in onDestroyView.
     */
    GameDetailState bottomBtnBinder = new GameDetailState();
    /**
     * Created with the fragment, not with its view. onDestroyView removes all its callbacks and
     * messages so no queued work runs against a destroyed view.
     */
    UiHandler uiHandler = new UiHandler(this);
    /**
     * createTime and hideTime, in milliseconds since the epoch, drive the visibility timing in
     * setUserVisibleHint; 0 means not recorded yet.
     */
    private long createTime = 0;
    private long hideTime = 0;
    private long lastLoadTime = 0;

    /**
     * Deletes a link on the server. On success it shows the server message, or a generic success
     * text when that is empty, and drops every local entry in linkList2_temp with the same id.
     */
    final void deleteLink(final String linkid) {
        addDisposable(ApiClient.getApi().deleteLink(linkid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result links) {
                        // Returns before any handling, the base observer's included, when the
                        // fragment is no longer active, so no toast appears and no list changes on
                        // a closed page.
                        if (!isActive()) {
                            return;
                        }
                        super.onNext(links);

                        if (!StringUtils.isEmpty(links.getMsg())) {
                            ToastUtils.show(links.getMsg());
                        } else {
                            ToastUtils.show(getString(R.string.success));
                        }
                        // Removal goes through the iterator because removing from the list inside
                        // a for-each loop would throw ConcurrentModificationException. Every entry
                        // with the id is removed, duplicates included, and the adapter is notified
                        // once per removal.
                        for (Iterator<LinkInfoObj> iterator = linkList2_temp.iterator(); iterator.hasNext(); ) {
                            LinkInfoObj obj = iterator.next();
                            if (linkid.equals(obj.getLinkid())) {
                                iterator.remove();
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }));
    }

    /**
     * Binds the comment header that carries the tabs, the hottest and latest switch and the filter
     * icon. The tabs come from the comments field, while the filter icon follows the filters of
     * the data argument.
     */
    private void bindFilterHeader(BaseRecyclerAdapter.ViewHolder holder, GameCommentsObj data) {
        View headerView = holder.getView(R.id.vg_switch_button);
        filterExpandView = holder.getView(R.id.vg_expand_filter);
        filterCardLayout = (LinearLayout) holder.getView(R.id.vg_filter_card);
        filterButton = (TextView) holder.getView(R.id.tv_reset);
        TabLayout tabLayout = (TabLayout) holder.getView(R.id.tl);
        TextView textView = (TextView) holder.getView(R.id.tv_filter_desc);
        final View topline = holder.getView(R.id.filter_desc_divider);
        topline.setVisibility(View.GONE);
        // Listeners are cleared before removeAllTabs, and the new listener is added only after the
        // saved tab has been reselected. Rebuilding and reselecting therefore never fire
        // setDeveloperTestState and never start a second comment request.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.removeAllTabs();

        if (headerView != null) {
            headerView.setVisibility(View.VISIBLE);

        }
        final List<KeyDescObj> tabs = comments.getTabs();
        int currentPosition = -1;
        if (tabs != null) {
            // Example: tab values ["0", "1", "2"] with developerTestState "1" give currentPosition
            // 1. With developerTestState null no value matches, currentPosition stays -1 and this
            // code selects no tab.
            for (int i = 0; i < tabs.size(); i++) {
                KeyDescObj obj = tabs.get(i);
                if (obj.getValue().equals(developerTestState)) {
                    currentPosition = i;
                }
                tabLayout.addTab(tabLayout.newTab().setText(obj.getName()));
            }
        }

        if (currentPosition != -1) {
            TabLayout.Tab currentTab = tabLayout.getTabAt(currentPosition);
            if (currentTab != null) {
                currentTab.select();
            }
        }

        TextView tvHot = (TextView) holder.getView(R.id.tv_hottest);
        TextView tvLate = (TextView) holder.getView(R.id.tv_latest);
        tvHot.setOnClickListener(new TabSelectClickListener(this, tvHot, tvLate));
        tvLate.setOnClickListener(new LatestTabSelectClickListener(this, tvHot, tvLate));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // tabs is captured as a final local, so the position of the selected tab maps back
                // to the list the tabs were built from.
                String value = tabs.get(tab.getPosition()).getValue();
                setDeveloperTestState(value);
            }
        });

        if (data.getFilters() != null && data.getFilters().size() > 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setBackgroundResource(R.drawable.filter_icon);

            // The icon is tinted with the primary color while any option other than "全部" is
            // checked (see getCheckedFilters), and with the secondary color otherwise.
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
     * Initializes the filter state once, from the first response that carries filters. It returns
     * early when filters is already set, so later pages and refreshes keep the user's selection.
     * Null or empty input leaves filters null.
     */
    private void copyFilters(List<FiltersObj> filters) {
        if (this.filters != null) {
            return;
        }
        if (filters != null) {
            if (filters.size() > 0) {
                this.filters = new ArrayList<>();
                // The incoming FiltersObj objects themselves are stored and changed. Each option
                // gets its position as index and only the first option of each group is checked.
                // Example: options [全部, A, B] get indexes 0, 1 and 2, with 全部 checked.
                for (FiltersObj obj : filters) {
                    List<KeyDescObj> filtersList = obj.getFilters();
                    if (filtersList != null) {
                        if (filtersList.size() > 0) {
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
                    this.filters.add(obj);
                }
                // filterCopy is a deep copy with new FiltersObj and KeyDescObj instances, so the
                // dialog can change check marks without touching the applied selection. A group
                // whose option list is null gets an empty list in the copy.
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
     * True when the server's display flag is "1" or "2"; bindWishlistButton treats "1" as not
     * added yet and "2" as added. Requires gameDetails to be non-null.
     */
    private boolean canAddWishlist() {
        if (gameDetails.getGameDetailsObj() != null) {
            String displayAddWishlist = gameDetails.getGameDetailsObj().getDisplay_add_wishlist();
            return "1".equals(displayAddWishlist) || "2".equals(displayAddWishlist);
        }
        return false;
    }

    /**
     * Binds the countdown row and starts the loop: updateCountdown reschedules itself every second
     * through the UiHandler.
     */
    private void initTimerView(View timerView, String desc) {
        countdownTicker = (TickerView) timerView.findViewById(R.id.tv_time);
        TextView textView = (TextView) timerView.findViewById(R.id.tv_desc);
        setupTickerView(countdownTicker);
        updateCountdown();
        textView.setText(desc);
    }

    /**
     * Repaints every option of the open filter dialog. Rows are the LinearLayout children of
     * dialogContainer, each option TextView carries its KeyDescObj as a tag, and a checked option
     * gets the bordered background. Other children, such as the group titles, are skipped.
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
     * action is the button's current state and is flipped: "unsubscribing" becomes "subscribing",
     * and any other value becomes "unsubscribing". The button is rebound before the request is
     * sent, so the UI changes at once, whatever the server later replies.
     */
    final void toggleSubscribe(final BaseRecyclerAdapter.ViewHolder holder, final String action) {
        if (!UserUtils.checkLogin(activity)) {
            return;
        }
        // Nothing happens unless the login check passes and both a holder and an action are given.
        if (holder == null || StringUtils.isEmpty(action)) {
            return;
        }

        // 设置留意与取消留意状态
        String action_new = "unsubscribing";
        if ("unsubscribing".equals(action)) {
            action_new = "subscribing";
        }
        if ("subscribing".equalsIgnoreCase(action_new)) {
            // Reserving asks for a phone number first when the server sets need_phonenum to "1";
            // that dialog then rebinds the button and sends the request itself.
            if (gameDetails.getSubscribe_info() != null && "1".equals(gameDetails.getSubscribe_info().getNeed_phonenum())) {
                showReserveDialog(holder);
            } else {
                bindSubscribeButton(holder, action_new);
                updateSubscription(action_new, null);
            }
        } else {
            // Cancelling a reservation goes through a confirmation dialog; only its confirm button
            // rebinds the button and sends the request.
            final String newAction = action_new;
            DialogUtils.showConfirmDialog(activity, getString(R.string.cancel_reserve_confirm), "", getString(R.string.confirm), getString(R.string.cancel), new DialogCallback() {
                @Override
                public void onConfirm(Dialog dialog) {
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
        // Stops the loop when the fragment is inactive, so a closed page does not keep ticking.
        if (!isActive()) {
            return;
        }
        if (countdownTicker != null) {
            // The deadline arrives in seconds and is compared in milliseconds. Example: a deadline
            // 90 s ahead gives remainingTime 90000, so the formatted time is shown and the next
            // tick is posted 1000 ms later. Once it drops to 0 or below, the ticker shows
            // 00:00:00, the host reloads once and no further tick is posted.
            long deadlineSeconds = NumberUtils.parseLong(gameDetails.getDeadline_timestamp());
            long deadlineMillis = deadlineSeconds * 1000L; // 转换为毫秒
            long remainingTime = deadlineMillis - System.currentTimeMillis();
            if (remainingTime > 0) {
                String formattedTime = DateUtils.formatCountdown(activity, deadlineMillis);
                countdownTicker.setText(formattedTime);
                uiHandler.sendEmptyMessageDelayed(MSG_DELAY_COUNTDOWN, 1000);
            } else {
                countdownTicker.setText("00:00:00");
                // 倒计时结束时刷新页面
                commentsPage = 0;
                if (callback != null) {
                    callback.loadGameData(true, platform, gameId);
                }
            }
        }
    }

    /**
     * Marks every screenshot equal to the selected one as checked and clears the rest; a selection
     * that is not in the list leaves none checked.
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
     * action is the target state. "following" also records the click time, which
     * showFollowBubbleIfNeeded uses for its 28-day quiet period, and loads related apps, which may
     * open a dialog. Any other value sends nothing.
     */
    final void toggleFollow(final String action) {
        io.reactivex.Observable flowable = null;
        if ("unfollowing".equalsIgnoreCase(action)) {
            flowable = ApiClient.getApi().unfollowGame(gameId);
        } else if ("following".equalsIgnoreCase(action)) {
            flowable = ApiClient.getApi().followGame(gameId);
            PrefsUtils.putString("KEY_CLICK_FOLLOW_GAME_TIME_STAMP", String.valueOf(System.currentTimeMillis()));
            loadRelatedApps();
        }

        if (flowable != null) {
            // The cast is needed because flowable is a raw Observable.
            addDisposable((io.reactivex.disposables.Disposable) flowable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new ToastObserver()));
        }
    }

    /**
     * Shows the DLC strip when the details carry at least one entry and hides the card otherwise.
     */
    private void initDlcList() {
        List<GameBundleObj> bundleList = gameDetails.getDlcs();
        if (bundleList != null && bundleList.size() > 0) {
            dlcCard.setVisibility(View.VISIBLE);
            dlcList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            dlcList.setNestedScrollingEnabled(false);
            dlcList.setClipChildren(false);
            dlcList.setClipToPadding(false);
            dlcList.setPadding(DisplayUtils.dp2px(activity, 10), 0, DisplayUtils.dp2px(activity, 10), 0);

            // The decoration is created once and reused. On a rebind it is removed before being
            // added again, so item gaps do not stack up; the first item gets no gap and every
            // later one a 4 dp left gap.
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
            // Three cards fit across the screen minus 36 dp of padding, at a 113:52 aspect.
            // Example: a 1080 px wide screen at density 3 gives (1080 - 108) / 3 = 324 px wide,
            // and 324 * 52 / 113 ≈ 149.1 rounds to 149 px high.
            int w = (int) ((DisplayUtils.getScreenWidth(activity) - DisplayUtils.dp2px(activity, 36)) / 3.0f + 0.5f);
            int h = (int) (w * 52 / 113.f + 0.5f);
            BundleAdapter adapter = new BundleAdapter(this, activity, bundleList, R.layout.item_dlc, w, h);
            dlcList.setAdapter(adapter);

            dlcCard.setOnClickListener(new BundlesClickListener(this));
        } else {
            dlcCard.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the vote and leaves every view unchanged.
     */
    final void voteLink(LinkInfoObj linkInfoObj, String value) {
        addDisposable(ApiClient.getApi().voteLink(linkInfoObj.getLinkid(), value)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<>()));
    }

    /**
     * "unfollowing" shows the outline icon with the follow label; any other state, null included,
     * shows the filled icon with the followed label. The state captured here goes to
     * FollowClickListener, and a long press loads related apps.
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
        nameView.setTextColor(getResources().getColor(R.color.text_primary_color));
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
     * Same state rule as bindFollowButton, for the single-item layout of the newer bottom bar,
     * tinted with tile_bg_color; here the long press sits on the inner content view.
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
        descView.setTextColor(getResources().getColor(R.color.tile_bg_color));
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
     * Returns the first checked option of a group, or null when none is checked or the group has
     * no option list.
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

    RecyclerView mHeaderRecyclerView;


    CardView mExtraCard;


    LinearLayout mPriceLayout;


    View mPriceGradientView;


    TextView currentPriceTextView;


    TextView mLowestPriceTextView;


    View mDiscountView;


    private GameDetailAdapter mAdapter;


    ImageView iconImageView;


    TextView nameTextView;


    TextView mSubtitleTextView;


    View scoreView;


    private GameCommentsObj mCommentsObj;


    CardView infoCard;


    ListSectionHeader mInfoHeader;


    LinearLayout menuLayout;


    View mDeveloperWordsView;


    TextView mDeveloperWordsNewTag;


    TextView mAboutTextView;


    /**
     * Offset that loadComments sends and bindComments tests; 0 marks a first page, which rebuilds
     * the tab header and replaces mLinks.
     */
    int mOffset = -1;


    /**
     * Comments accumulated across pages by bindComments and cleared only for offset 0.
     */
    private List<LinkInfoObj> mLinks = new ArrayList<>();


    private List<LinkInfoObj> mOtherLinks = new ArrayList<>();


    /**
     * Sort key sent by loadComments. getSortList defines the keys: "0" all, "1" latest, "2" hot,
     * and "3" only when the base details flag it.
     */
    String mSortKey = "0";


    /**
     * On a first page the tab and filter header is removed and added again, so exactly one exists,
     * and the filter groups go to updateFilters. Links accumulate across pages; on the comment tab
     * an empty result adds a 184 dp empty footer, otherwise any earlier footer is removed. A null
     * result only triggers the final notify.
     */
    private void bindComments(GameCommentsObj commentsObj) {
        if (commentsObj != null && mOffset == 0) {
            mAdapter.removeHeader(R.layout.item_tab_and_filter_desc);
            View header = mInflater.inflate(R.layout.item_tab_and_filter_desc, mRecyclerView, false);
            mAdapter.addHeader(R.layout.item_tab_and_filter_desc, header, commentsObj);
            updateFilters(commentsObj.getFilters());
        }
        if (commentsObj != null && commentsObj.getLinks() != null) {
            if (mOffset == 0) {
                mLinks.clear();
            }
            mLinks.addAll(commentsObj.getLinks());
            if (isCommentTab() && mLinks.isEmpty()) {
                mAdapter.removeFooter(R.layout.layout_empty_desc);
                View emptyView = mInflater.inflate(R.layout.layout_empty_desc, mRecyclerView, false);
                emptyView.setMinimumHeight(DisplayUtils.dp2px(activity, 184.0F));
                mAdapter.addFooter(R.layout.layout_empty_desc, emptyView);
            } else {
                mAdapter.removeFooter(R.layout.layout_empty_desc);
            }
        }
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Returns the first checked screenshot, or null when the details or the screenshot list are
     * missing or nothing is checked.
     */
    private GameScreenshotObj getCheckedScreenshot() {
        GameDetailsWrapperObj details = this.gameDetails;
        List<GameScreenshotObj> screenshots;
        if (details != null) {
            screenshots = details.getScreenshots();
        } else {
            screenshots = null;
        }
        if (screenshots != null) {
            for (GameScreenshotObj screenshot : screenshots) {
                if (screenshot.isChecked()) {
                    return screenshot;
                }
            }
        }
        return null;
    }


    /**
     * Binds the description card: the official badge, the about text, the two-column menu, the
     * developer words entry and the award strip.
     */
    private void bindGameInfo() {
        // The badge reuses the section header's description view, restyled as a small filled label
        // with fixed padding and white text.
        if ("1".equals(gameDetails.getIs_official())) {
            TextView descTextView = mInfoHeader.getTv_desc();
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) descTextView.getLayoutParams();
            layoutParams.leftMargin = DisplayUtils.dp2px(activity, 6.0F);
            descTextView.setLayoutParams(layoutParams);
            descTextView.setPadding(DisplayUtils.dp2px(activity, 4.0F), DisplayUtils.dp2px(activity, 1.0F),
                    DisplayUtils.dp2px(activity, 4.0F), DisplayUtils.dp2px(activity, 1.0F));
            descTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.text_size_10));
            descTextView.setTextColor(activity.getResources().getColor(R.color.white));
            descTextView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.btn_primary_1dp));
            descTextView.setText(getString(R.string.official_here));
            descTextView.setVisibility(View.VISIBLE);
        }
        String aboutTheGame = gameDetails.getAbout_the_game();
        // Mobile games show bundle size and version above the description
        String aboutText = gameDetails.isMobile()
                && !StringUtils.isEmpty(gameDetails.getMobileGameDetailsObj().getBundle_size())
                && !StringUtils.isEmpty(gameDetails.getMobileGameDetailsObj().getVersion_num())
                ? getString(R.string.size) + " " + gameDetails.getMobileGameDetailsObj().getBundle_size() + "MB    "
                + getString(R.string.version) + " " + gameDetails.getMobileGameDetailsObj().getVersion_num() + "\n" + aboutTheGame
                : aboutTheGame;
        mAboutTextView.setText(aboutText);
        List<KeyDescObj> menuList = gameDetails.getMenu_v2();
        if (menuList != null && menuList.size() > 0) {
            menuLayout.setVisibility(View.VISIBLE);
            menuLayout.removeAllViews();
            for (int i = 0; i < menuList.size(); i++) {
                KeyDescObj menuItem = menuList.get(i);
                // Two menu items per row
                LinearLayout rowLayout;
                // Even indices start a new row and odd indices reuse row i / 2, so i = 3 lands in
                // the row created at i = 2. This works only because removeAllViews left rows as
                // the sole children of menuLayout, in order.
                if (i % 2 == 0) {
                    rowLayout = new LinearLayout(activity);
                    LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    rowParams.topMargin = i == 0 ? 0 : DisplayUtils.dp2px(activity, 6.0F);
                    rowLayout.setLayoutParams(rowParams);
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                    menuLayout.addView(rowLayout);
                } else {
                    rowLayout = (LinearLayout) menuLayout.getChildAt(i / 2);
                }
                View itemView = mInflater.inflate(R.layout.item_game_menu_2, rowLayout, false);
                LinearLayout.LayoutParams itemParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                itemParams.width = 0;
                itemParams.weight = 1.0F;
                itemView.setLayoutParams(itemParams);
                rowLayout.addView(itemView);
                TextView titleTextView = (TextView) itemView.findViewById(R.id.tv_title);
                TextView valueTextView = (TextView) itemView.findViewById(R.id.tv_value);
                TextView copyTextView = (TextView) itemView.findViewById(R.id.tv_copy);
                titleTextView.setText(menuItem.getTitle());
                valueTextView.setText(menuItem.getValue());
                Drawable arrowDrawable = activity.getDrawable(R.drawable.common_arrow_right_v);
                if (arrowDrawable != null) {
                    arrowDrawable.setBounds(new Rect(0, 0, DisplayUtils.dp2px(activity, 12.0F), DisplayUtils.dp2px(activity, 12.0F)));
                }
                // Menu actions by type: developer and publisher open a page by key, or a search
                // when the key is empty; store and homepage show an arrow and open their targets;
                // one type shows a copy button instead; any other type is plain text.
                if (!"developer".equals(menuItem.getType()) && !"publisher".equals(menuItem.getType())) {
                    if ("store".equals(menuItem.getType())) {
                        copyTextView.setVisibility(View.GONE);
                        valueTextView.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
                        if (arrowDrawable != null) {
                            valueTextView.setCompoundDrawables(null, null, arrowDrawable, null);
                        }
                        valueTextView.setOnClickListener(new StoreClickListener());
                    } else if ("qq".equals(menuItem.getType())) {
                        copyTextView.setVisibility(View.VISIBLE);
                        copyTextView.setOnClickListener(new QqCopyClickListener(menuItem));
                        valueTextView.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
                        valueTextView.setClickable(false);
                    } else if ("homepage".equals(menuItem.getType())) {
                        copyTextView.setVisibility(View.GONE);
                        valueTextView.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
                        if (arrowDrawable != null) {
                            valueTextView.setCompoundDrawables(null, null, arrowDrawable, null);
                        }
                        valueTextView.setOnClickListener(new HomepageClickListener(menuItem));
                    } else {
                        copyTextView.setVisibility(View.GONE);
                        valueTextView.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
                        valueTextView.setClickable(false);
                    }
                } else {
                    copyTextView.setVisibility(View.GONE);
                    valueTextView.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
                    if (arrowDrawable != null) {
                        valueTextView.setCompoundDrawables(null, null, arrowDrawable, null);
                    }
                    if (!StringUtils.isEmpty(menuItem.getKey())) {
                        valueTextView.setOnClickListener(new DeveloperClickListener(menuItem));
                    } else {
                        valueTextView.setOnClickListener(new DeveloperSearchClickListener(menuItem));
                    }
                }
            }
        } else {
            menuLayout.setVisibility(View.GONE);
        }
        if (gameDetails.getDeveloper_words() != null) {
            mDeveloperWordsView.setVisibility(View.VISIBLE);
            mDeveloperWordsView.setOnClickListener(new DeveloperWordsClickListener());
            // Show the "new" tag when the developer words are newer than the last seen ones
            long wordsTime = NumberUtils.parseLong(gameDetails.getDeveloper_words().getTime());
            if (wordsTime > NumberUtils.parseLong(PrefsUtils.getString("developer_words", ""))) {
                mDeveloperWordsNewTag.setVisibility(View.VISIBLE);
                PrefsUtils.putString("developer_words", "" + wordsTime);
            } else {
                mDeveloperWordsNewTag.setVisibility(View.GONE);
            }
        } else {
            mDeveloperWordsView.setVisibility(View.GONE);
        }
        infoCard.setOnClickListener(new InfoCardClickListener());
        // The list is cleared and refilled in place; the adapter is notified and the strip shown
        // only when at least one award is present.
        awardList2.clear();
        if (gameDetails.getGameAward() != null) {
            awardList2.addAll(gameDetails.getGameAward());
            if (awardList2.size() > 0) {
                awardAdapter.notifyDataSetChanged();
                awardRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Joins the labels of checked options that are not the first option (index 0) of their group,
     * separated by a middle dot. Example: checked options 全部 (index 0), Positive (index 2) and
     * Mobile (index 1) give "Positive·Mobile"; with only defaults checked the result is empty.
     */
    private String getFilterDesc() {
        StringBuilder builder = new StringBuilder("");
        List<FiltersObj> list = filters;
        if (list != null) {
            for (FiltersObj filter : list) {
                KeyDescObj checkedItem = getCheckedFilterItem(filter);
                if (checkedItem != null && checkedItem.getIndex() != 0) {
                    if (builder.length() != 0) {
                        builder.append("\u00b7");
                    }
                    builder.append(checkedItem.getDesc());
                }
            }
        }
        return builder.toString();
    }


    /**
     * Mobile games show the app icon and their short description; other games hide the icon and
     * use the English name as subtitle. Either subtitle hides when its text is empty.
     */
    private void bindHeader() {
        nameTextView.setText(gameDetails.getName());
        if (gameDetails.isMobile()) {
            iconImageView.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(gameDetails.getMobileGameDetailsObj().getAppicon(), iconImageView);
            String shortDesc = gameDetails.getMobileGameDetailsObj().getShort_desc();
            if (!StringUtils.isEmpty(shortDesc)) {
                mSubtitleTextView.setVisibility(View.VISIBLE);
                mSubtitleTextView.setText(shortDesc);
            } else {
                mSubtitleTextView.setVisibility(View.GONE);
            }
        } else {
            iconImageView.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(gameDetails.getGameDetailsObj().getName_en())) {
                mSubtitleTextView.setVisibility(View.VISIBLE);
                mSubtitleTextView.setText(gameDetails.getGameDetailsObj().getName_en());
            } else {
                mSubtitleTextView.setVisibility(View.GONE);
            }
        }
        String scoreDesc = gameDetails.getScore_desc();
        String score = gameDetails.getScore();
        // Wraps scoreView in a ViewHolder so GameItemUtils.setScore can fill it the same way it
        // fills list items.
        BaseRecyclerAdapter.ViewHolder holder = new BaseRecyclerAdapter.ViewHolder(R.layout.activity_game_details, scoreView);
        GameItemUtils.setScore(holder, scoreDesc, score);
        TextView scoreTextView = (TextView) holder.getView(R.id.tv_score);
        // A text score description gets the compact 12-size style and a numeric score the large
        // 22-size style; with neither, the current styling stays as it was.
        if (!TextUtils.isEmpty(scoreDesc)) {
            scoreView.setPadding(DisplayUtils.dp2px(activity, 12.0F), 0, DisplayUtils.dp2px(activity, 12.0F), 0);
            scoreTextView.setPadding(0, 0, 0, 0);
            scoreTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.text_size_12));
        } else if (!TextUtils.isEmpty(score)) {
            scoreView.setPadding(DisplayUtils.dp2px(activity, 3.0F), 0, DisplayUtils.dp2px(activity, 8.0F), 0);
            scoreTextView.setPadding(DisplayUtils.dp2px(activity, 1.0F), 0, 0, 0);
            scoreTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.text_size_22));
        }
        bindScoreExtras();
        // The data grid gets 3 columns for mobile games and 4 otherwise; a missing user_num passes
        // null, which bindHeaderDataGrid hides.
        if (gameDetails.isMobile()) {
            bindGameData(gameDetails.getMobileGameDetailsObj().getGame_data(), 3);
        } else {
            bindGameData(gameDetails.getUser_num() != null ? gameDetails.getUser_num().getGame_data() : null, 4);
        }
        // The section binds run in this order and the adapter is notified once after all of them.
        bindGameInfo();
        bindScreenshotSection();
        bindCommentSection();
        bindNewsSection();
        bindRelatedSection();
        bindRecommendSection();
        bindRankSection();
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Requests up to 30 comments at offset mOffset with the current sort key, the selected tab
     * value and the filter map; the fixed "2" is passed unchanged. Offset 0 also clears
     * mOtherLinks.
     */
    final void loadComments() {
        Map<String, String> filter = getFilter();
        if (mOffset == 0) {
            mOtherLinks.clear();
        }
        addDisposable(ApiClient.getApi().getGameComments(gameId, mSortKey, developerTestState, "2", mOffset, 30, filter)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<GameCommentsObj>>() {
            @Override
            public void onNext(Result<GameCommentsObj> result) {
                // A result that arrives after the fragment became inactive is ignored; otherwise
                // it is stored in mCommentsObj and bound.
                if (!GameDetailFragment.this.isActive()) {
                    return;
                }
                super.onNext(result);
                GameDetailFragment.this.mCommentsObj = result.getResult();
                GameDetailFragment fragment = GameDetailFragment.this;
                fragment.bindComments(fragment.mCommentsObj);
            }

            @Override
            public void onComplete() {
                // isLoading is reset before the isActive check, so a request finishing on a closed
                // page still frees the loading guard. The refresh and load-more animations stop
                // with no delay.
                GameDetailFragment.this.isLoading = false;
                if (!GameDetailFragment.this.isActive()) {
                    return;
                }
                super.onComplete();
                GameDetailFragment.this.mRefreshLayout.finishRefresh(0);
                GameDetailFragment.this.mRefreshLayout.finishLoadMore(0);
            }

            @Override
            public void onError(Throwable e) {
                GameDetailFragment.this.isLoading = false;
                if (!GameDetailFragment.this.isActive()) {
                    return;
                }
                super.onError(e);
                GameDetailFragment.this.mRefreshLayout.finishRefresh(0);
                GameDetailFragment.this.mRefreshLayout.finishLoadMore(0);
            }
        }));
    }


    /**
     * Binds the toolbar, then the bottom bar, then the header with all its sections.
     */
    private void refreshViews() {
        bindToolbar();
        bindBottomBar();
        bindHeader();
    }


    /**
     * Shows the related games dialog only when the response lists at least one related game.
     */
    private void loadRelatedApps() {
        addDisposable(ApiClient.getApi().getGameRelatedApps(gameId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<GameRelatedAppsObj>>() {
            @Override
            public void onNext(Result<GameRelatedAppsObj> result) {
                if (!GameDetailFragment.this.isActive()) {
                    return;
                }
                super.onNext(result);
                if (result != null && result.getResult() != null) {
                    GameDetailFragment.this.showRelatedGames(result.getResult());
                }
            }
        }));
    }


    /**
     * Binds the header price block. Background priority: super lowest first, then a new historical
     * low, then the default color.
     */
    private void bindPrice() {
        ViewUtils.setFont(currentPriceTextView, 1);
        currentPriceTextView.setText(gameDetails.getPrice().getCurrent());
        int discount = NumberUtils.parseInt(gameDetails.getPrice().getDiscount());
        NumberUtils.parseFloat(gameDetails.getPrice().getCurrent());
        NumberUtils.parseFloat(gameDetails.getPrice().getLowest_price());
        boolean isSuperLowest = gameDetails.getIxrilin_price() != null && gameDetails.getIxrilin_price().isSuper_lowest();
        boolean isNewLowest;
        boolean isLowest;
        // Example: is_lowest "1" with region_name "CN" and new_lowest "0" shows "CN " followed by
        // the lowest-price text, sets isLowest true and leaves isNewLowest false.
        if ("1".equals(gameDetails.getPrice().getIs_lowest())) {
            String regionPrefix;
            if (StringUtils.isEmpty(gameDetails.getPrice().getRegion_name())) {
                regionPrefix = "";
            } else {
                regionPrefix = gameDetails.getPrice().getRegion_name() + " ";
            }
            if ("1".equals(gameDetails.getPrice().getNew_lowest())) {
                mLowestPriceTextView.setText(regionPrefix + getString(R.string.new_lowest_price_in_history_desc));
                isNewLowest = true;
            } else {
                mLowestPriceTextView.setText(regionPrefix + getString(R.string.lowest_price_in_history_desc));
                isNewLowest = false;
            }
            mLowestPriceTextView.setVisibility(View.VISIBLE);
            isLowest = true;
        } else {
            mLowestPriceTextView.setVisibility(View.GONE);
            isNewLowest = false;
            isLowest = false;
        }
        if (isSuperLowest) {
            mPriceLayout.setBackgroundResource(R.color.super_cost_green);
            mPriceGradientView.setBackground(ResourceUtils.getDrawable(R.drawable.gradient_super_cost_green));
        } else if (isNewLowest) {
            mPriceLayout.setBackgroundResource(R.color.emerald_green);
            mPriceGradientView.setBackground(ResourceUtils.getDrawable(R.drawable.gradient_lowest_discount));
        } else {
            mPriceLayout.setBackgroundResource(R.color.text_primary_color_alpha90);
            mPriceGradientView.setBackground(ResourceUtils.getDrawable(R.drawable.gradient_no_discount));
        }
        // The discount block appears only for a positive integer discount; "30" becomes "-30%".
        if (discount > 0) {
            mDiscountView.setVisibility(View.VISIBLE);
            mDiscountView.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.white_alpha10_2dp));
            TextView discountTextView = (TextView) mDiscountView.findViewById(R.id.tv_discount);
            TextView currentPriceTextView = (TextView) mDiscountView.findViewById(R.id.tv_current_price);
            TextView originalPriceTextView = (TextView) mDiscountView.findViewById(R.id.tv_original_price);
            TextView deadlineTextView = (TextView) mPriceLayout.findViewById(R.id.tv_deadline_date);
            ViewUtils.setFont(discountTextView, 2);
            discountTextView.setPadding(DisplayUtils.dp2px(this.activity, 6.0F), DisplayUtils.dp2px(this.activity, 1.0F),
                    DisplayUtils.dp2px(this.activity, 3.0F), DisplayUtils.dp2px(this.activity, 1.0F));
            discountTextView.setText(String.format("-%s%%", gameDetails.getPrice().getDiscount()));
            int cornerRadius = DisplayUtils.dp2px(this.activity, 2.0F);
            Resources resources = this.activity.getResources();
            int colorRes;
            // The tag uses the lowest-discount color only for a plain historical low, neither a
            // new low nor super lowest; every other case uses translucent white.
            if (isLowest && !isNewLowest && !isSuperLowest) {
                colorRes = R.color.lowest_discount_color;
            } else {
                colorRes = R.color.white_alpha30;
            }
            int color = resources.getColor(colorRes);
            // Only the left corners are rounded
            float radius = cornerRadius;
            // Eight radius values, one x/y pair per corner.
            float[] radii = {radius, radius, 0.0F, 0.0F, 0.0F, 0.0F, radius, radius};
            discountTextView.setBackgroundDrawable(DisplayUtils.getRoundRectDrawable(radii, color, color));
            discountTextView.setVisibility(View.VISIBLE);
            currentPriceTextView.setVisibility(View.GONE);
            // The original price is struck through over its full length.
            if (!TextUtils.isEmpty(gameDetails.getPrice().getInitial())) {
                SpannableString originalPrice = new SpannableString(String.format("\uffe5%s", gameDetails.getPrice().getInitial()));
                originalPrice.setSpan(new StrikethroughSpan(), 0, originalPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                originalPriceTextView.setText(originalPrice);
                originalPriceTextView.setTextColor(this.activity.getResources().getColor(R.color.white));
                originalPriceTextView.setPadding(DisplayUtils.dp2px(this.activity, 2.0F), DisplayUtils.dp2px(this.activity, 1.0F),
                        DisplayUtils.dp2px(this.activity, 2.0F), DisplayUtils.dp2px(this.activity, 1.0F));
                originalPriceTextView.setVisibility(View.VISIBLE);
            } else {
                originalPriceTextView.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(gameDetails.getPrice().getDeadline_date())) {
                deadlineTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.activity.getResources().getDimensionPixelSize(R.dimen.text_size_10));
                deadlineTextView.setTextColor(this.activity.getResources().getColor(R.color.white));
                deadlineTextView.setText(gameDetails.getPrice().getDeadline_date());
                deadlineTextView.setVisibility(View.VISIBLE);
            } else {
                deadlineTextView.setVisibility(View.GONE);
            }
        } else {
            mDiscountView.setVisibility(View.GONE);
        }
    }


    /**
     * Shown only when at least one related game exists.
     */
    private void showRelatedGames(GameRelatedAppsObj relatedAppsObj) {
        if (relatedAppsObj != null && !StringUtils.isListEmpty(relatedAppsObj.getRelated_games())) {
            RelatedGamesDialogFragment.newInstance(relatedAppsObj).show(getFragmentManager(), "related_games");
        }
    }


    /**
     * Rounds half up for non-negative values: "42.6" becomes 43 and "42.4" becomes 42.
     */
    private void setProgress(ProgressBar bar, String value) {
        bar.setProgress((int) (NumberUtils.parseFloat(value) + 0.5F));
    }


    /**
     * Fixed sort options "0" to "2", plus option "3" only when the base details set the extra
     * comment flag to "1". These keys are what mSortKey carries.
     */
    private List<KeyDescObj> getSortList() {
        List<KeyDescObj> list = new ArrayList<>();
        KeyDescObj allItem = new KeyDescObj();
        allItem.setKey("0");
        allItem.setDesc(getString(R.string.all_game_comment));
        list.add(allItem);
        KeyDescObj latestItem = new KeyDescObj();
        latestItem.setKey("1");
        latestItem.setDesc(getString(R.string.latest));
        list.add(latestItem);
        KeyDescObj hotItem = new KeyDescObj();
        hotItem.setKey("2");
        hotItem.setDesc(getString(R.string.deck_sort_hot));
        list.add(hotItem);
        GameDetailsWrapperObj details = this.gameDetails;
        if (details != null && details.getGameDetailsObj() != null
                && "1".equals(this.gameDetails.getGameDetailsObj().getHas_steam_comment())) {
            KeyDescObj steamItem = new KeyDescObj();
            steamItem.setKey("3");
            steamItem.setDesc(getString(R.string.game_steam_comments));
            list.add(steamItem);
        }
        return list;
    }


    private String playState;


    View buyContainer;


    TextView buyTextView;


    ImageView coverImage2;


    LinearLayout dataGridContainer;


    RecyclerView dataGridRecyclerView;


    ImageView moreDataGuideView;


    GameBtnBinder gameBtnBinder = new GameBtnBinder();


    /**
     * Keeps the rating card section in step with the details: it is added once when a topic detail
     * exists, hasSection preventing duplicates, and removed otherwise. Returns when the details or
     * the adapter are not ready.
     */
    private void refreshRatingCard() {
        if (gameDetails == null || adapter == null) {
            return;
        }
        if (gameDetails.getTopic_detail() != null) {
            if (!adapter.hasSection(R.layout.layout_game_rating_card, gameDetails)) {
                View view = layoutInflater.inflate(R.layout.layout_game_rating_card, mRecyclerView, false);
                adapter.addSection(R.layout.layout_game_rating_card, view, gameDetails);
            }
        } else {
            adapter.removeSection(R.layout.layout_game_rating_card);
        }

    }


    /**
     * Hides the grid when the list is empty, when every item is "N/A" without peak values, when
     * details are missing, or for a dlc.
     */
    private void bindHeaderDataGrid(List<KeyDescObj> list, int spanCount) {
        if (list == null || list.size() <= 0) {
            dataGridContainer.setVisibility(View.GONE);
            return;
        }

        // hide the grid when every item is "N/A" and has no peak values
        boolean allEmpty = true;
        for (KeyDescObj item : list) {
            // && binds tighter than ||, so an item counts as data when its value is not "N/A" or
            // when it has peak values.
            if (!"N/A".equals(item.getValue()) || item.getPeak_values() != null && item.getPeak_values().size() > 0) {
                allEmpty = false;
                break;
            }
        }
        if (allEmpty) {
            dataGridContainer.setVisibility(View.GONE);
            return;
        }

        final int margin = DisplayUtils.dp2px(activity, 2.0f);
        GameDetailsWrapperObj details = this.gameDetails;
        if (details == null || "dlc".equalsIgnoreCase(details.getType())) {
            dataGridContainer.setVisibility(View.GONE);
            return;
        }

        dataGridContainer.setVisibility(View.VISIBLE);
        if (list.size() > 0) {
            dataGridRecyclerView.setLayoutManager(new GridLayoutManager(activity, spanCount));
            BaseRecyclerAdapter<KeyDescObj> gridAdapter = new BaseRecyclerAdapter<KeyDescObj>(activity, list, R.layout.item_expandable_grid) {
                @Override
                public void convert(BaseRecyclerAdapter.ViewHolder viewHolder, KeyDescObj data) {
                    // Each cell is 56 dp high with 2 dp side margins and a 4 dp bottom margin;
                    // items with peak values use the peak binder, others the plain one.
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewHolder.itemView.getLayoutParams();
                    layoutParams.height = DisplayUtils.dp2px(GameDetailFragment.this.activity, 56.0f);
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.setMargins(margin, 0, margin, margin * 2);
                    viewHolder.itemView.setLayoutParams(layoutParams);
                    if (data.getPeak_values() != null && data.getPeak_values().size() > 0) {
                        GameCardBinder.bindPeakKeyDescItem(GameDetailFragment.this.activity, viewHolder.itemView, data);
                    } else {
                        GameCardBinder.bindKeyDesc(viewHolder.itemView, data);
                    }
                }
            };
            dataGridRecyclerView.setAdapter(gridAdapter);
        }

        // The more-data link shows only for games that are neither mobile nor console.
        if (!gameDetails.isMobile() && !"console".equals(gameType)) {
            // bouncing arrow shown only once as a guide to the "more data" entry
            if (!"true".equals(PrefsUtils.getString("game_more_data_guide"))) {
                moreDataGuideView.setVisibility(View.VISIBLE);
                // The guide arrow moves up by as much as 10 dp and back, 800 ms each way, without
                // end. The preference is written right away, so the guide appears on one bind
                // only.
                ValueAnimator animator = ValueAnimator.ofInt(0, DisplayUtils.dp2px(activity, 10.0f));
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        int offset = (Integer) valueAnimator.getAnimatedValue();
                        moreDataGuideView.setTranslationY(-offset);
                    }
                });
                animator.setRepeatMode(ValueAnimator.REVERSE);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setDuration(800L).start();
                addAnimator(animator);
                PrefsUtils.putString("game_more_data_guide", "true");
            } else {
                moreDataGuideView.setVisibility(View.GONE);
            }
            moreDataTextView.setVisibility(View.VISIBLE);
            ViewUtils.setFont(moreDataTextView, 0);
            moreDataTextView.setText(String.format("%s %s", getString(R.string.view_more_data), "\uf0da"));
            moreDataTextView.setOnClickListener(new MoreDataClickListener(this));
            return;
        }
        moreDataGuideView.setVisibility(View.GONE);
        moreDataTextView.setVisibility(View.GONE);
    }


    private boolean hasBottomBtn() {
        return gameDetails.getBottom_btn() != null;
    }


    /**
     * Binds the user's own grade card. commented is true when the details carry the user's
     * comment; the avatar line needs a logged-in user.
     */
    private void bindUserComment(BaseRecyclerAdapter.ViewHolder viewHolder) {
        String appIcon = gameDetails.getAppicon();
        String name = gameDetails.getName();
        String commentState = gameDetails.getComment_state();
        String commentChange = gameDetails.getComment_change();
        LinkInfoObj userComment = gameDetails.getUser_comment();
        boolean commented = userComment != null;

        // Visibility is reset first; case "0" below may then force the comment entry hidden.
        updateCommentVisibility(false);

        View userCommentView = viewHolder.getView(R.id.vg_user_comment);
        TextView userCommentDescText = (TextView) viewHolder.getView(R.id.tv_user_comment_desc);
        View editUserCommentView = viewHolder.getView(R.id.vg_edit_user_comment);
        View shareUserCommentView = viewHolder.getView(R.id.vg_share_user_comment);
        GameGradeCommentCardView gradeCardView = (GameGradeCommentCardView) viewHolder.getView(R.id.vg_add_grade);
        gradeCardView.setGameDetail(gameDetails);
        gradeCardView.setGameType(gameType);
        gradeCardView.setPlatform(platform);
        gradeCardView.setGameId(gameId);
        gradeCardView.setFragmentRef(new WeakReference<>(this));
        gradeCardView.setCommented(commented);
        gradeCardView.setAvatar(UserUtils.getUser().getAccount_detail().getAvartar());

        if (commented) {
            userCommentView.setVisibility(View.VISIBLE);
            // The score is truncated to an int grade: "4.5" gives 4.
            float score = NumberUtils.parseFloat(gameDetails.getUser_comment().getScore());
            playState = gameDetails.getUser_comment().getPlay_state();
            gradeCardView.setGrade((int) score);
            userCommentDescText.setText(gameDetails.getUser_comment().getDescription());
            editUserCommentView.setOnClickListener(new EditUserCommentClickListener(this, appIcon, name, commentState, commentChange));
            shareUserCommentView.setOnClickListener(new ShareUserCommentClickListener(this));
            userCommentView.setOnClickListener(new UserCommentClickListener(this));
        } else {
            userCommentView.setVisibility(View.GONE);
            gradeCardView.setGrade(0);
        }

        // without a comment state the style follows the link tag of the user's own comment
        if (commentState == null) {
            if (!commented) {
                gradeCardView.setStyle(GameGradeCommentCardView.TYPE.NOT_STEAM);
            } else if ("14".equals(gameDetails.getUser_comment().getLink_tag())) {
                gradeCardView.setStyle(GameGradeCommentCardView.TYPE.STEAM_UNOWNED);
            } else {
                gradeCardView.setStyle(GameGradeCommentCardView.TYPE.STEAM_OWNED);
            }
        } else {
            // "1" and "2" force the owned and unowned styles. "0" follows the same rules as a null
            // state but also hides the comment entry when the user has not commented. Other values
            // keep the current style.
            switch (commentState) {
                case "0":
                    if (!commented) {
                        gradeCardView.setStyle(GameGradeCommentCardView.TYPE.NOT_STEAM);
                        updateCommentVisibility(true);
                    } else if ("14".equals(gameDetails.getUser_comment().getLink_tag())) {
                        gradeCardView.setStyle(GameGradeCommentCardView.TYPE.STEAM_UNOWNED);
                    } else {
                        gradeCardView.setStyle(GameGradeCommentCardView.TYPE.STEAM_OWNED);
                    }
                    break;
                case "1":
                    gradeCardView.setStyle(GameGradeCommentCardView.TYPE.STEAM_OWNED);
                    break;
                case "2":
                    gradeCardView.setStyle(GameGradeCommentCardView.TYPE.STEAM_UNOWNED);
                    break;
                default:
                    break;
            }
        }
    }


    private boolean hasUnfinishedOrder() {
        return gameDetails.getGameDetailsObj() != null && "1".equals(gameDetails.getGameDetailsObj().getHas_unfinished_order());
    }


    /**
     * Fades out over 500 ms, and only when the bubble exists and is at least partly visible.
     */
    final void hideBubble() {
        if (bubbleView != null && bubbleView.getAlpha() > 0) {
            AnimationUtils2.fadeView(bubbleView, 500, false);
        }
    }


    /**
     * Binds the preview requirements card from preview_info; the requirement rows are rebuilt on
     * each bind.
     */
    private void bindPreviewRequirements() {
        final GamePreviewInfoObj previewInfo = gameDetails.getPreview_info();

        if (previewInfo != null) {
            bundlesCard.setVisibility(View.VISIBLE);

            TextView requirementsFaqText = bundlesCard.findViewById(R.id.tv_requirements_faq);
            ImageView requirementsFaqIcon = bundlesCard.findViewById(R.id.iv_requirements_faq);
            LinearLayout requirementsContainer = bundlesCard.findViewById(R.id.ll_requirements);

            View.OnClickListener listener = new PreviewFaqClickListener(this, previewInfo);

            requirementsFaqText.setOnClickListener(listener);
            requirementsFaqIcon.setOnClickListener(listener);

            if (!StringUtils.isListEmpty(previewInfo.getRequirements())) {
                requirementsContainer.removeAllViews();
                requirementsContainer.setVisibility(View.VISIBLE);

                for (GamePreviewRequirementObj requirement : previewInfo.getRequirements()) {
                    View view = layoutInflater.inflate(R.layout.item_game_preview_requirement, requirementsContainer, false);
                    ImageView stateImageView = view.findViewById(R.id.iv_requirement_state);
                    TextView textView = view.findViewById(R.id.tv_requirement);

                    final String type = requirement.getType();
                    final String state = requirement.getState();

                    // A met requirement shows the checked icon. An unmet one shows the failed
                    // icon, and only an unmet "bind" requirement gets the colored action suffix
                    // and a click listener.
                    if ("1".equals(requirement.getState())) {
                        stateImageView.setImageResource(R.drawable.common_cb_checked);
                        textView.setText(requirement.getDesc());
                    } else {
                        stateImageView.setImageResource(R.drawable.common_cb_failed);

                        if ("bind".equals(type)) {
                            SpannableString string = new SpannableString(requirement.getDesc() + " " + "去完成");
                            // The span covers the last 3 characters, the length of the appended
                            // action text. Example: a 12-character description gives a
                            // 16-character string and a span from 13 to 16.
                            string.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.interactive_color)), string.length() - 3, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            textView.setText(string);

                            view.setOnClickListener(new RequirementClickListener(this, state));
                        } else {
                            textView.setText(requirement.getDesc());
                        }
                    }
                    requirementsContainer.addView(view);

                }
            } else {
                requirementsContainer.setVisibility(View.GONE);
            }


        } else {
            bundlesCard.setVisibility(View.GONE);
        }
    }


    /**
     * Mobile games never show the buy text; their price is bound when present, otherwise the
     * container hides. Free games hide it, and priced games bind the price, wire the buy text and
     * show the container.
     */
    private void refreshBuyContainer() {
        if (gameDetails.isMobile()) {
            buyTextView.setVisibility(View.GONE);
            if (gameDetails.getPrice() != null) {
                bindPrice();
            } else {
                buyContainer.setVisibility(View.GONE);
            }
        } else if (gameDetails.isIs_free()) {
            buyContainer.setVisibility(View.GONE);
        } else if (gameDetails.getPrice() != null) {
            bindPrice();
            buyTextView.setOnClickListener(new BuyClickListener(this));
            buyContainer.setVisibility(View.VISIBLE);
        } else {
            buyContainer.setVisibility(View.GONE);
        }
    }


    /**
     * Star n is filled when rating > n - 1. Example: 3.5 fills stars 1 to 4 and leaves star 5
     * empty, and 0 leaves all five empty. One filled and one empty drawable instance are shared by
     * the five views.
     */
    private void bindStarRating(float rating, ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5) {
        Context context = star1.getContext();

        Drawable star = activity.getDrawable(R.drawable.game_details_star_filled_28x28);

        Drawable noStar = activity.getDrawable(R.drawable.ic_rating_star);
        int noRatingColor = context.getResources().getColor(R.color.text_hint_color_alpha30);

        if (noStar != null) {
            noStar.setColorFilter(noRatingColor, PorterDuff.Mode.SRC_ATOP);
        }

        // rate
        if (rating > 0) {
            star1.setImageDrawable(star);
        } else {
            star1.setImageDrawable(noStar);
        }

        if (rating > 1) {
            star2.setImageDrawable(star);
        } else {
            star2.setImageDrawable(noStar);
        }

        if (rating > 2) {
            star3.setImageDrawable(star);
        } else {
            star3.setImageDrawable(noStar);
        }

        if (rating > 3) {
            star4.setImageDrawable(star);
        } else {
            star4.setImageDrawable(noStar);
        }

        if (rating > 4) {
            star5.setImageDrawable(star);
        } else {
            star5.setImageDrawable(noStar);
        }
    }


    /**
     * Binds the platform price table: a header row of platform icons, then one row per region with
     * one cell per platform.
     */
    private void bindPlatformPrice() {
        List<GameRegionPriceObj> regionList = null;
        if (gameDetails.getPlatform_price() != null) {
            regionList = gameDetails.getPlatform_price().getList();
        }
        List<GamePlatformInfoObj> headerDataItemObjList = null;
        if (gameDetails.getPlatform_price() != null) {
            headerDataItemObjList = gameDetails.getPlatform_price().getPlatforms();
        }

        if (regionList != null && regionList.size() > 0) {
            priceCard.setVisibility(View.VISIBLE);

            TextView titleText =  platformPriceTitle.findViewById(R.id.tv_title);

            titleText.setCompoundDrawablePadding(DisplayUtils.dp2px(activity, 6));
            Drawable drawable = getResources().getDrawable(R.drawable.ic_faq_normal);
            drawable.setBounds(0, 0, DisplayUtils.dp2px(activity, 17), DisplayUtils.dp2px(activity, 17));
            titleText.setCompoundDrawables(null, null, drawable, null);

            titleText.setText(getString(R.string.game_price));
            titleText.setOnClickListener(new PriceFaqClickListener(this, titleText));

            // The header row keeps its first child, which comes from the layout, and drops the
            // rest before re-adding. Example: 4 children become 1 through removeViews(1, 3).
            int childCount = headerDataContainer.getChildCount();
            if (childCount > 1) {
                headerDataContainer.removeViews(1, headerDataContainer.getChildCount() - 1);
            }
            if (headerDataItemObjList != null && headerDataItemObjList.size() > 0) {

                for (int i = 0; i < headerDataItemObjList.size(); i++) {
                    GamePlatformInfoObj headerDataItemObj = headerDataItemObjList.get(i);
                    View view = layoutInflater.inflate(R.layout.item_cell_platform_price_header, headerDataContainer, false);
                    headerDataContainer.addView(view);
                    ImageView img =  view.findViewById(R.id.iv_img);
                    TextView nameText =  view.findViewById(R.id.tv_name);
                    ImageLoader.loadImage(headerDataItemObj.getImg_url(), img);
                    img.setColorFilter(getResources().getColor(R.color.text_secondary_color));
                    nameText.setText(headerDataItemObj.getValue());
                }

            }
        } else {
            priceCard.setVisibility(View.GONE);
            return;
        }

        platformPriceContainer.removeAllViews();
        for (int position = 0; position < regionList.size(); position++) {
            GameRegionPriceObj regionObj = regionList.get(position);

            View view = layoutInflater.inflate(R.layout.item_platform_price, platformPriceContainer, false);
            platformPriceContainer.addView(view);

            ImageView img =  view.findViewById(R.id.iv_img);
            TextView nameText = view.findViewById(R.id.tv_name);
            View dividerView = view.findViewById(R.id.divider);

            ImageLoader.loadImage(regionObj.getImage(), img);
            nameText.setText(regionObj.getName());

            // Every region row except the last shows a divider.
            dividerView.setVisibility(position == regionList.size() - 1 ? View.GONE : View.VISIBLE);

            List<GamePriceObj> data = regionObj.getData();


            LinearLayout dataContainer = view.findViewById(R.id.ll_data_container);

            int childCount1 = dataContainer.getChildCount();
            if (childCount1 > 1) {
                dataContainer.removeViews(1, dataContainer.getChildCount() - 1);
            }

            if (data != null) {
                for (int index = 0; index < data.size(); index++) {
                    GamePriceObj priceObj1 = data.get(index);
                    View view1 = layoutInflater.inflate(R.layout.item_cell_platform_price, dataContainer, false);
                    dataContainer.addView(view1);

                    TextView rmbText =  view1.findViewById(R.id.tv_rmb);
                    TextView discountText =  view1.findViewById(R.id.tv_discount);
                    TextView ccValueText =  view1.findViewById(R.id.tv_cc_value);
                    TextView discountDescText =  view1.findViewById(R.id.tv_discount_desc);
                    ViewUtils.setFont(rmbText, 2);
                    ViewUtils.setFont(discountText, 2);
                    if (!StringUtils.isEmpty(priceObj1.getCurrent())) {

                        rmbText.setText(String.format(getString(R.string.rmb_format), GameCardBinder.formatNumberTwoDecimals(priceObj1.getCurrent())));
                    } else {
                        rmbText.setText("--");
                    }

                    if (!StringUtils.isEmpty(priceObj1.getCc_value())) {
                        ccValueText.setText(priceObj1.getCc_value());
                    } else {
                        ccValueText.setText("--");
                    }

                    // Cell discount text: "-20%" for discount "20", with the discount description
                    // appended after a space, or the description alone; with neither the label
                    // hides.
                    String content = "";
                    if (NumberUtils.parseInt(priceObj1.getDiscount()) > 0) {
                        content = String.format("-%s%%", priceObj1.getDiscount());
                    }
                    if (!StringUtils.isEmpty(priceObj1.getDiscount_desc())) {
                        if (!StringUtils.isEmpty(content)) {
                            content += " ";
                        }
                        content += priceObj1.getDiscount_desc();
                    }
                    if (!StringUtils.isEmpty(content)) {
                        discountText.setVisibility(View.VISIBLE);

                        discountText.setText(content);
                    } else {
                        discountText.setVisibility(View.GONE);

                    }

                    if (!StringUtils.isEmpty(priceObj1.getDeadline_date())) {
                        discountDescText.setVisibility(View.VISIBLE);
                        discountDescText.setText(priceObj1.getDeadline_date());
                    } else {
                        discountDescText.setVisibility(View.GONE);
                    }
                }
            }

        }

        priceCard.setOnClickListener(new PriceCardClickListener(this));
    }


    /**
     * Requires cassette_info; both callers check it before calling.
     */
    private View createSingleBottomButton() {
        View view = layoutInflater.inflate(R.layout.item_single_bottom_btn, mBottomBarLinearLayout, false);
        bindSellButton(view, gameDetails.getCassette_info().getSku_id());
        return view;
    }


    private View createDeadlineView() {
        View view = layoutInflater.inflate(R.layout.layout_deadline, mBottomBarLinearLayout, false);
        initTimerView(view, gameDetails.getDeadline_desc());
        return view;
    }


    /**
     * Builds the download or open button for mobile games. gameBtnBinder binds the shared download
     * progress views for a GameObj made from the mobile details, and the listener receives this
     * button's icon, name and view so it can update them.
     */
    private View createMobileGameButton() {
        View view = layoutInflater.inflate(R.layout.layout_bottom_btn, mBottomBarLinearLayout, false);
        BaseRecyclerAdapter.ViewHolder viewHolder = new BaseRecyclerAdapter.ViewHolder(R.layout.layout_bottom_btn, view);
        View vgBtn = viewHolder.getView(R.id.vg_btn);
        ImageView iconImageView = (ImageView) viewHolder.getView(R.id.iv_icon);
        TextView nameTextView = (TextView) viewHolder.getView(R.id.tv_name);
        TextView descTextView = (TextView) viewHolder.getView(R.id.tv_desc);
        TextView tagTextView = (TextView) viewHolder.getView(R.id.tv_tag);
        descTextView.setVisibility(View.GONE);
        tagTextView.setVisibility(View.GONE);
        nameTextView.setTextColor(getResources().getColor(R.color.white));
        vgBtn.setBackgroundResource(R.drawable.btn_primary_2dp);

        BaseRecyclerAdapter.ViewHolder vg_progress = new BaseRecyclerAdapter.ViewHolder(R.layout.fragment_game_detail, mDownloadProgressView);
        final GameObj gameObj = GameCardBinder.fromMobileDetails(gameDetails.getMobileGameDetailsObj());
        gameBtnBinder.bindGameView(vg_progress, gameObj, true, null, null,
                new MobileGameBtnListener(this, iconImageView, nameTextView, view, gameObj, vg_progress));
        return view;
    }


    /**
     * Button labelled with the server-defined title; its click goes to KeyDescButtonClickListener
     * with the same object.
     */
    private void bindBottomKeyDescButton(BaseRecyclerAdapter.ViewHolder viewHolder, final KeyDescObj data) {
        View view = viewHolder.getView();
        View vgBtn = viewHolder.getView(R.id.vg_btn);
        ImageView iconImageView = (ImageView) viewHolder.getView(R.id.iv_icon);
        TextView nameTextView = (TextView) viewHolder.getView(R.id.tv_name);
        TextView descTextView = (TextView) viewHolder.getView(R.id.tv_desc);
        TextView tagTextView = (TextView) viewHolder.getView(R.id.tv_tag);

        tagTextView.setVisibility(View.GONE);
        iconImageView.setVisibility(View.GONE);
        descTextView.setVisibility(View.GONE);

        nameTextView.setTextColor(getResources().getColor(R.color.white));
        nameTextView.setText(data.getTitle());
        vgBtn.setBackgroundResource(R.drawable.btn_primary_2dp);

        view.setOnClickListener(new KeyDescButtonClickListener(this, data));
    }


    /**
     * Free license button; the click listener receives the FreeLicenseObj from the details.
     */
    private View createFreeLicenseButton() {
        View view = layoutInflater.inflate(R.layout.layout_bottom_btn, mBottomBarLinearLayout, false);
        BaseRecyclerAdapter.ViewHolder viewHolder = new BaseRecyclerAdapter.ViewHolder(R.layout.layout_bottom_btn, view);
        View vgBtn = viewHolder.getView(R.id.vg_btn);
        ImageView iconImageView = (ImageView) viewHolder.getView(R.id.iv_icon);
        TextView nameTextView = (TextView) viewHolder.getView(R.id.tv_name);
        TextView descTextView = (TextView) viewHolder.getView(R.id.tv_desc);
        TextView tagTextView = (TextView) viewHolder.getView(R.id.tv_tag);
        iconImageView.setVisibility(View.GONE);
        descTextView.setVisibility(View.GONE);
        tagTextView.setVisibility(View.GONE);
        vgBtn.setBackgroundResource(R.drawable.btn_primary_2dp);
        nameTextView.setTextColor(getResources().getColor(R.color.white));
        nameTextView.setText("一键免费领取");

        final FreeLicenseObj freeLicenseObj = gameDetails.getFreeLicenseObj();

        view.setOnClickListener(new FreeLicenseClickListener(this, freeLicenseObj));
        return view;
    }


    View commentEntryView;


    /**
     * Shows the lowest-price ranking card when region prices exist. Rows are rebuilt on each bind,
     * and each row is bound by GlobalPriceBinder.
     */
    private void bindRegionPrices() { // 全区价格趋势
        List<GlobalRegionPriceObj> prices = gameDetails.getRegion_prices();
        if (!StringUtils.isEmptyList(prices)) {
            regionPriceCard.setVisibility(View.VISIBLE);
            TextView tv_title = priceDivider.findViewById(R.id.tv_title);
            TextView tv_more = priceDivider.findViewById(R.id.tv_more);
            ImageView iv_more = priceDivider.findViewById(R.id.iv_more);
            View vg_more = priceDivider.findViewById(R.id.vg_more);
            tv_title.setText("低价排名");
            tv_more.setText("全区价格/趋势");
            iv_more.setColorFilter(com.elneren.xiaoheihe.utils.ResourceUtils.getColor(R.color.text_primary_color));
            tv_more.setTextColor(com.elneren.xiaoheihe.utils.ResourceUtils.getColor(R.color.text_primary_color));
            regionPriceContainer.removeAllViews();
            vg_more.setOnClickListener(new GameDetailGlobalPricesClickListener(this));
            for (GlobalRegionPriceObj priceObj : prices) {
                View view = layoutInflater.inflate(R.layout.item_global_price_trend, regionPriceContainer, false);
                BaseRecyclerAdapter.ViewHolder holder = new BaseRecyclerAdapter.ViewHolder(R.layout.item_global_price_trend, view);
                GlobalPriceBinder.bindPriceItem(holder, priceObj);
                regionPriceContainer.addView(view);
            }
        } else {
            regionPriceCard.setVisibility(View.GONE);
        }
    }


    // 关注
    private View createFollowButton() {
        View view = layoutInflater.inflate(R.layout.layout_bottom_btn, mBottomBarLinearLayout, false);
        BaseRecyclerAdapter.ViewHolder holder = new BaseRecyclerAdapter.ViewHolder(R.layout.layout_bottom_btn, view);
        bindFollowButton(holder, gameDetails.getFollow_state());
        return view;
    }


    /**
     * Sets up the related goods float once, because isVisibleToUser is cleared at the end of
     * either branch. Returns early when the layout has no float container.
     */
    private void showRelatedGoodsFloat() {
        CollapsibleView cvContainerFloat = contentView.findViewById(R.id.cv_container_float);
        if (cvContainerFloat == null) return;
        if (isVisibleToUser) {
            if (gameDetails != null && gameDetails.getGameDetailsObj() != null && gameDetails.getGameDetailsObj().getRelated_good() != null && gameDetails.getGameDetailsObj().getRelated_good().getGood() != null) {
                RelatedGoodsInfo relateGoodsObj = gameDetails.getGameDetailsObj().getRelated_good();
                View tinyView = LayoutInflater.from(activity).inflate(R.layout.item_related_goods_tinny, null, false);
                View normalView = LayoutInflater.from(activity).inflate(R.layout.item_related_goods, null, false);
                MallProductObj productObj = relateGoodsObj.getGood();
                TextView tvItemNum = tinyView.findViewById(R.id.tv_item_num);
                tvItemNum.setText(relateGoodsObj.getRelated_goods_num_desc());
                ImageView ivImg = normalView.findViewById(R.id.iv_img_rec_float);
                ImageLoader.loadImage(productObj.getHead_image(), ivImg);
                ViewGroup vgPriceContainer = normalView.findViewById(R.id.ll_price_related);
                GameCardBinder.bindMallPrice(vgPriceContainer, productObj.getPrice());
                TextView tvRelatedName = normalView.findViewById(R.id.tv_related_name);
                tvRelatedName.setText(productObj.getName());
                cvContainerFloat.setBackgroundColor(activity.getResources().getColor(R.color.text_primary_color_alpha90));
                cvContainerFloat.setViews(normalView, tinyView);
                normalView.setOnClickListener(new GameInfoClickListener(this, productObj));
                View ivBgClose = normalView.findViewById(R.id.iv_bg_close);
                ivBgClose.setOnClickListener(new CollapsibleToggleClickListener(this, cvContainerFloat, tinyView));
                // The float collapses after duration seconds, or after 3 when the server sends
                // none. Example: duration "5" schedules the collapse 5000 ms later.
                Handler handler = new Handler();
                // 展示一段时间后收起
                handler.postDelayed(new CollapseFloatRunnable(this, cvContainerFloat, tinyView),
                        Integer.parseInt(relateGoodsObj.getDuration() == null ? "3" : relateGoodsObj.getDuration()) * 1000);
            } else {
                // Without related goods the float hides and the purchase protection hint gets its
                // chance to show instead.
                cvContainerFloat.setVisibility(View.GONE);
                showPurchaseProtectedHint();

            }
            isVisibleToUser = false;
        }
    }


    // 关注 新版底部栏
    private View createSingleFollowButton() {
        View view = layoutInflater.inflate(R.layout.item_single_bottom_btn, mBottomBarLinearLayout, false);
        bindFollowView(view, gameDetails.getFollow_state());
        return view;
    }


    // 剧本杀角色列表
    private void bindRoles() {
        // Shows the role strip when roles exist. Two cards fit across the screen minus 35 dp: a
        // 1080 px screen at density 3 gives (1080 - 105) / 2 + 0.5, so 488 px.
        List<GameScriptKillRoleObj> roles = gameDetails.getRoles();
        if (roles != null && roles.size() > 0) {
            rolesCard.setVisibility(View.VISIBLE);
            rolesRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            rolesRecycler.setNestedScrollingEnabled(false);
            rolesRecycler.setClipChildren(false);
            rolesRecycler.setClipToPadding(false);
            int padding = DisplayUtils.dp2px(activity, 10);
            rolesRecycler.setPadding(padding, 0, padding, 0);
            // commentItemDecoration is created once, removed before being added again on rebinds,
            // and gives every item except the first a 6 dp left gap.
            if (commentItemDecoration == null) {
                commentItemDecoration = new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        int curPos = parent.getChildAdapterPosition(view);
                        if (curPos == 0) {
                            outRect.set(0, 0, 0, 0);
                        } else {
                            outRect.set(DisplayUtils.dp2px(activity, 6), 0, 0, 0);
                        }
                    }
                };
            } else {
                rolesRecycler.removeItemDecoration(commentItemDecoration);
            }
            rolesRecycler.addItemDecoration(commentItemDecoration);
            int width = (int) ((DisplayUtils.getScreenWidth(activity) - DisplayUtils.dp2px(activity, 35)) / 2.0f + 0.5f);
            BaseRecyclerAdapter<GameScriptKillRoleObj> roleAdapter = new BaseRecyclerAdapter<GameScriptKillRoleObj>(activity, roles, R.layout.item_script_kill_role) {
                @Override
                public void convert(ViewHolder holder, GameScriptKillRoleObj roleObj) {
                    BundleViewBinder.bindScriptKillRole(holder, roleObj, width);
                }
            };
            rolesRecycler.setAdapter(roleAdapter);
            rolesCard.setOnClickListener(new KillRolesClickListener(this, roles));
        } else {
            rolesCard.setVisibility(View.GONE);
        }
    }


    // 代购中
    private View createPurchaseButton() {
        // Button shown while an order is in progress; it opens the order only when an order id
        // exists.
        View view = layoutInflater.inflate(R.layout.layout_bottom_btn, mBottomBarLinearLayout, false);
        BaseRecyclerAdapter.ViewHolder holder = new BaseRecyclerAdapter.ViewHolder(R.layout.layout_bottom_btn, view);
        View vgBtn = holder.getView(R.id.vg_btn);
        ImageView iv = holder.getView(R.id.iv_icon);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvDesc = holder.getView(R.id.tv_desc);
        TextView tvTag = holder.getView(R.id.tv_tag);
        iv.setVisibility(View.GONE);
        tvDesc.setVisibility(View.GONE);
        tvTag.setVisibility(View.GONE);
        tvName.setTextColor(getResources().getColor(R.color.white));
        tvName.setText(R.string.purchase_in_progress);
        vgBtn.setBackgroundResource(R.drawable.btn_green_2dp);
        String orderId = gameDetails.getGameDetailsObj().getOrder_id();
        String orderType = gameDetails.getGameDetailsObj().getOrder_type();
        if (!StringUtils.isEmpty(orderId)) {
            view.setOnClickListener(new OrderClickListener(this, orderId, orderType));
        }
        return view;
    }


    // 绑定趋势图
    private void bindCommentTrend(BaseRecyclerAdapter.ViewHolder holder, GameDetailsObj gameDetailsObj, GameCommentStatsObj commentStatsObj, String avgScore, String extraDesc) {
        // Feeds the trend list of the base details into the shared rating-card binder.
        List<CommentTrendInfo> commentTrendInfos = gameDetailsObj.getComment_trend();
        bindCommentSection(holder, commentTrendInfos, commentStatsObj, avgScore, extraDesc);
    }


    // 已拥有
    private View createOwnedButton() {
        // Owned state: greyed icon and label, and no click listener.
        View view = layoutInflater.inflate(R.layout.layout_bottom_btn, mBottomBarLinearLayout, false);
        BaseRecyclerAdapter.ViewHolder holder = new BaseRecyclerAdapter.ViewHolder(R.layout.layout_bottom_btn, view);
        View vgBtn = holder.getView(R.id.vg_btn);
        ImageView iv = holder.getView(R.id.iv_icon);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvDesc = holder.getView(R.id.tv_desc);
        TextView tvTag = holder.getView(R.id.tv_tag);
        iv.setVisibility(View.VISIBLE);
        tvDesc.setVisibility(View.GONE);
        tvTag.setVisibility(View.GONE);

        iv.setImageResource(R.drawable.common_selected_line_24x24);
        iv.setColorFilter(getResources().getColor(R.color.text_hint_color));
        tvName.setTextColor(getResources().getColor(R.color.text_hint_color));
        tvName.setText(R.string.own);
        vgBtn.setBackgroundResource(R.drawable.btn_divider_concept_2dp);
        return view;
    }


    // 绑定趋势图
    private void bindMobileCommentTrend(BaseRecyclerAdapter.ViewHolder holder, MobileGameDetailsObj mobileGameDetailsObj, GameCommentStatsObj commentStatsObj, String avgScore, String extraDesc) {
        // Feeds the trend list of the mobile details into the shared rating-card binder.
        List<CommentTrendInfo> commentTrendInfos = mobileGameDetailsObj.getComment_trend();
        bindCommentSection(holder, commentTrendInfos, commentStatsObj, avgScore, extraDesc);
    }


    // 已拥有 新版底部栏
    private View createSingleOwnedButton() {
        // Compact owned item for the newer bottom bar; it has no click listener.
        View view = layoutInflater.inflate(R.layout.item_single_bottom_btn, mBottomBarLinearLayout, false);
        TextView tvDesc = view.findViewById(R.id.tv_desc);
        ImageView iv = view.findViewById(R.id.iv_img);
        tvDesc.setText(R.string.own);
        tvDesc.setTextColor(activity.getResources().getColor(R.color.text_hint_color));
        iv.setImageResource(R.drawable.common_selected_line_24x24);
        iv.setColorFilter(activity.getResources().getColor(R.color.text_hint_color));
        return view;
    }


    /**
     * Binds the rating card: the stats and trend switch, the score box, five star-distribution
     * bars and the monthly trend chart. The section adapter passes the game score as avgScore and
     * its text description as extraDesc.
     */
    private void bindCommentSection(BaseRecyclerAdapter.ViewHolder holder, List<CommentTrendInfo> commentTrendInfos, GameCommentStatsObj commentStatsObj, String avgScore, String extraDesc) {
        final View vgSwitch = holder.getView(R.id.ll_switch);
        final TextView tvSwitchLeft = holder.getView(R.id.tv_switch_left);
        final TextView tvSwitchRight = holder.getView(R.id.tv_switch_right);
        final TextView tvTitle = holder.getView(R.id.tv_title);
        final ImageView ivAvatar = holder.getView(R.id.iv_avatar);
        final View vgCount = holder.getView(R.id.vg_count);
        final View vgTrend = holder.getView(R.id.vg_trend);
        final TextView tv_score_stats = holder.getView(R.id.tv_score_stats);
        final TextView tvScoreComment = holder.getView(R.id.tv_score_comment);
        final View vgScoreStats = holder.getView(R.id.vg_score_stats);
        final TextView tvRule = holder.getView(R.id.tv_rule);
        final TextView tvCommentInfo = holder.getView(R.id.tv_comment_info);
        commentEntryView = holder.getView(R.id.divider_rating);
        final BarChart bcTrend = holder.getView(R.id.bc_trend);
        updateCommentVisibility(false);
        if (tvCommentInfo != null) {
            if (commentStatsObj != null && !StringUtils.isEmpty(commentStatsObj.getExtra_desc())) {
                tvCommentInfo.setVisibility(View.VISIBLE);
                tvCommentInfo.setText(commentStatsObj.getExtra_desc());
            } else {
                tvCommentInfo.setVisibility(View.GONE);
            }
        }

        tvSwitchLeft.setText("评分统计");
        tvSwitchRight.setText("评分趋势");
        tvTitle.setText("游戏评价");

        // The left stats tab starts disabled, which marks it as the current tab; the two listeners
        // swap the panels.
        tvSwitchRight.setEnabled(true);
        tvSwitchLeft.setEnabled(false);

        tvSwitchLeft.setOnClickListener(new TabSwitchClickListener(this, tvSwitchRight, tvSwitchLeft, vgTrend, vgCount));

        tvSwitchRight.setOnClickListener(new ChartTabClickListener(this, bcTrend, tvSwitchLeft, tvSwitchRight, vgCount, vgTrend));

        // comment_stats
        if (commentStatsObj != null) {
            vgScoreStats.setVisibility(View.VISIBLE);
            // A text description wins over a numeric score. With neither, the box becomes
            // INVISIBLE and keeps its space.
            if (!StringUtils.isEmpty(extraDesc)) {
                tv_score_stats.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.text_size_14));
                tv_score_stats.setText(extraDesc);
                tvScoreComment.setPadding(0, DisplayUtils.dp2px(activity, 7), 0, 0);
                vgScoreStats.setBackgroundDrawable(DisplayUtils.getRoundRectDrawable(DisplayUtils.dp2px(activity, 2), activity.getResources().getColor(R.color.user_level_1_start), activity.getResources().getColor(R.color.user_level_1_end)));
            } else if (!StringUtils.isEmpty(avgScore)) {
                ViewUtils.setTypefaceStyle(tv_score_stats, 1);
                tv_score_stats.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.text_size_34));
                tv_score_stats.setText(avgScore);
                tvScoreComment.setPadding(0, 0, 0, 0);
                vgScoreStats.setBackgroundDrawable(DisplayUtils.getRoundRectDrawable(DisplayUtils.dp2px(activity, 2), GameCardBinder.getRatingStartColor(activity, avgScore), GameCardBinder.getRatingEndColor(activity, avgScore)));
            } else {
                vgScoreStats.setVisibility(View.INVISIBLE);
            }

            String num = NumberUtils.formatNumber(commentStatsObj.getScore_comment()) + "";
            tvScoreComment.setText(String.format(getString(R.string.rating_user_num_format), num));

            setScoreProgress(holder.getView(R.id.pb_star_5), commentStatsObj.getStar_5());
            setScoreProgress(holder.getView(R.id.pb_star_4), commentStatsObj.getStar_4());
            setScoreProgress(holder.getView(R.id.pb_star_3), commentStatsObj.getStar_3());
            setScoreProgress(holder.getView(R.id.pb_star_2), commentStatsObj.getStar_2());
            setScoreProgress(holder.getView(R.id.pb_star_1), commentStatsObj.getStar_1());

            Drawable infoDrawable = activity.getResources().getDrawable(R.drawable.ic_0icon_action_question_16);
            infoDrawable.setBounds(0, 0, DisplayUtils.dp2px(activity, 9), DisplayUtils.dp2px(activity, 9));
            tvRule.setCompoundDrawables(null, null, infoDrawable, null);
            tvRule.setOnClickListener(new RatingRoleClickListener(this));
        } else {
            // Without stats the whole count panel hides.
            vgCount.setVisibility(View.GONE);
        }

        ImageView iv_chart_bg = holder.getView(R.id.iv_chart_bg);
        // Builds two parallel lists with one entry per bar: list 0 holds up counts and month
        // labels, list 1 holds negated down counts.
        if (commentTrendInfos != null && commentTrendInfos.size() > 0) {
            bcTrend.setVisibility(View.VISIBLE);
            iv_chart_bg.setVisibility(View.VISIBLE);
            ArrayList<KeyDescObj> descObjs0 = new ArrayList<>();
            ArrayList<KeyDescObj> descObjs1 = new ArrayList<>();
            // 填充数据中存在的月份
            Long sTime = Long.valueOf(0) + commentTrendInfos.get(0).getTime();
            // The first data point's time is in seconds. Date.getMonth is zero-based and uses the
            // device's time zone, hence the + 1.
            Timestamp sDt = new Timestamp((long) sTime * 1000);
            Date date = new Date(sDt.getTime());
            // 数组中第一位的月份
            int sMonth = date.getMonth() + 1 + commentTrendInfos.size() / 2;
            // 补足12个月，显示没有数据的月份
            for (int boolFlash = 0; descObjs0.size() + commentTrendInfos.size() < 24; boolFlash ^= 1) {
                // Padding runs until padding plus data reach 24 entries. boolFlash alternates 0,
                // 1, 0, 1 and sMonth advances after each second entry, so every month fills two
                // bars. Example: 8 points starting in March give sMonth 2 + 1 + 4 = 7 and 16
                // padding entries labelled 7, 7, 8, 8 … 12, 12, 1, 1, 2, 2; 12 % 12 maps to 12.
                // With 24 or more points nothing is padded.
                int m = sMonth % 12;
                if (m == 0) {
                    m = 12;
                }
                KeyDescObj data0 = new KeyDescObj();
                data0.setValue(0 + "");
                data0.setTag(m + "月");
                descObjs0.add(data0);
                // 为了没有数据的月显示红绿颜色是对半进行填补的
                KeyDescObj data1 = new KeyDescObj();
                data1.setValue(0 + "");
                data1.setTag(m + "月");
                descObjs1.add(data1);
                if (boolFlash != 0) sMonth++;
            }
            // 填充数据中存在的点
            for (CommentTrendInfo trendInfo : commentTrendInfos) {
                // Data entries follow the padding. Null counts become 0, down counts are negated
                // so they plot below the axis, and only list 0 carries month labels.
                KeyDescObj data0 = new KeyDescObj();
                data0.setValue(trendInfo.getUp_count() == null ? 0 + "" : trendInfo.getUp_count() + "");
                Timestamp dt = new Timestamp(trendInfo.getTime() == null ? 0 : (long) trendInfo.getTime() * 1000);
                Date d = new Date(dt.getTime());
                data0.setTag(d.getMonth() + 1 + "月");
                descObjs0.add(data0);
                KeyDescObj data1 = new KeyDescObj();
                data1.setValue((trendInfo.getDown_count() == null ? 0 + "" : -trendInfo.getDown_count() + ""));
                descObjs1.add(data1);
            }
            setupPriceChart(iv_chart_bg, bcTrend, descObjs0, descObjs1);
        } else {
            vgSwitch.setVisibility(View.GONE);
            bcTrend.setVisibility(View.GONE);
            iv_chart_bg.setVisibility(View.GONE);
        }
    }


    private View createBottomButton() {
        View view = layoutInflater.inflate(R.layout.layout_bottom_btn, mBottomBarLinearLayout, false);
        BaseRecyclerAdapter.ViewHolder holder = new BaseRecyclerAdapter.ViewHolder(R.layout.layout_bottom_btn, view);
        bindBottomKeyDescButton(holder, gameDetails.getBottom_btn());
        return view;
    }


    // 截图 封面
    private void bindScreenshots() {
        // Script games fit the whole cover into view; other games crop it to fill.
        if ("script".equals(gameType)) {
            coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        List<GameScreenshotObj> screenshots = gameDetails.getScreenshots();
        // The first screenshot is selected and drawn as the cover; the thumbnail strip appears
        // only with two or more items.
        if (screenshots != null && screenshots.size() > 0) {
            selectScreenshot(screenshots, screenshots.get(0));
            refreshCover();
        }
        // 截图
        if (screenshots != null && screenshots.size() > 1) {
            screenshotList.setVisibility(View.VISIBLE);
            screenshotList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            screenshotList.setPadding(DisplayUtils.dp2px(activity, 2), 0, DisplayUtils.dp2px(activity, 2), 0);
            screenshotList.clearOnScrollListeners();
            screenshotAdapter = new ScreenshotAdapter(this, activity, screenshots, R.layout.item_game_screenshots_banner, screenshots);
            screenshotList.setAdapter(screenshotAdapter);
        } else {
            screenshotList.setVisibility(View.GONE);
        }
    }


    /**
     * Data list of CommentListAdapter, also handed to exposure reporting on downward scrolls.
     */
    private List<LinkInfoObj> linkInfoList = new ArrayList<>();


    RecyclerView linkList2;


    /**
     * Builds the purchase button. Its background, icon, price text and discount tag follow the
     * console type, the ixrilin price, the coupon and the lowest-price flags.
     */
    private View createPurchaseButton2() {
        View view = layoutInflater.inflate(R.layout.layout_bottom_btn, mBottomBarLinearLayout, false);
        BaseRecyclerAdapter.ViewHolder holder = new BaseRecyclerAdapter.ViewHolder(R.layout.layout_bottom_btn, view);
        View vgBtn = holder.getView(R.id.vg_btn);
        ImageView ivIcon = (ImageView) holder.getView(R.id.iv_icon);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvDesc = (TextView) holder.getView(R.id.tv_desc);
        TextView tvTag = (TextView) holder.getView(R.id.tv_tag);
        TextView tvAfter = (TextView) holder.getView(R.id.tv_after);
        tvDesc.setVisibility(View.GONE);
        ivIcon.setVisibility(View.GONE);
        tvAfter.setVisibility(View.GONE);

        // Super lowest takes precedence, so the two flags are never both true; isLeviosa marks a
        // new historical low.
        boolean isSuperLow = false, isLeviosa = false;
        if (gameDetails.getIxrilin_price() != null && gameDetails.getIxrilin_price().isSuper_lowest()) {
            isSuperLow = true;
        } else if (gameDetails.getPrice() != null && "1".equals(gameDetails.getPrice().getIs_lowest()) && "1".equals(gameDetails.getPrice().getNew_lowest())) {
            isLeviosa = true;
        }

        if (isSuperLow) {
            vgBtn.setBackgroundResource(R.drawable.gradient_super_cost_green_4dp);
        } else if (isLeviosa) {
            Drawable cond = DrawableUtils.getRoundRectDrawable(activity, R.color.lowest_discount_color, 2.0f);
            vgBtn.setBackground(cond);
        } else {
            vgBtn.setBackgroundResource(R.drawable.btn_primary_2dp);
        }

        tvName.setTextColor(getResources().getColor(R.color.white));
        boolean hasPrice = true;

        StringBuilder priceStr = new StringBuilder();

        // Console games always show the plain purchase label, even when a ixrilin price exists,
        // because this check comes first.
        if ("console".equals(gameType)) {
            // 主机
            priceStr.append(getString(R.string.purchase));
            tvTag.setVisibility(View.GONE);
            hasPrice = false;
        } else if (gameDetails.getIxrilin_price() != null) {
            GamePriceObj gamePriceObj = gameDetails.getIxrilin_price();
            // 显示图标
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setImageResource(R.drawable.wallet_money_filled_24x24);
            ivIcon.setColorFilter(activity.getResources().getColor(R.color.white));
            int size = DisplayUtils.dp2px(activity, 10);
            ivIcon.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            DisplayUtils.setMargins(ivIcon, 0, DisplayUtils.dp2px(activity, 1.5f), DisplayUtils.dp2px(activity, 1f), 0);

            // With a usable coupon the label shows the price after it, computed in integers and
            // clamped at 0. Example: cost_coin "128" and max_reduce "30" pass "98" to
            // formatNumberTwoDecimals.
            if (gameDetails.getIxrilin_price().getCoupon_info() != null && NumberUtils.parseInt(gameDetails.getIxrilin_price().getCoupon_info().getMax_reduce()) > 0) {
                // 有优惠券
                tvAfter.setVisibility(View.VISIBLE);
                tvAfter.setText("券后");
                tvName.setText(GameCardBinder.formatNumberTwoDecimals(String.valueOf(Math.max(0, NumberUtils.parseInt(gamePriceObj.getCost_coin()) - NumberUtils.parseInt(gamePriceObj.getCoupon_info().getMax_reduce())))));
                ViewUtils.setFont(tvName, 1);
            } else {
                String strCost = GameCardBinder.formatNumberTwoDecimals(gameDetails.getIxrilin_price().getCost_coin());
                // The styled span covers the first strCost.length() characters, which matches only
                // when the purchase_cost_rmb format starts with the price.
                tvName.setText(SpannableUtils.buildSpan(String.format(getString(R.string.purchase_cost_rmb), strCost),
                        activity.getResources().getColor(R.color.white), 0, strCost.length(), true,
                        IxriLinApplication.getInstance().getFontManager().getTypeface(1), null));
            }

            // The discount tag appears for a positive discount; its text color follows the same
            // super-lowest, new-low, default priority as the button background.
            if (NumberUtils.parseDouble(gameDetails.getIxrilin_price().getDiscount()) > 0) {
                tvTag.setVisibility(View.VISIBLE);

                int textColor;
                if (isSuperLow) {
                    textColor = getResources().getColor(R.color.super_cost_green);
                } else if (isLeviosa) {
                    textColor = getResources().getColor(R.color.lowest_discount_color);
                } else {
                    textColor = getResources().getColor(R.color.text_primary_color);
                }

                tvTag.setBackgroundDrawable(DisplayUtils.createTextDrawable(DisplayUtils.dp2px(activity, 34),
                        getResources().getColor(R.color.reference_color),
                        GameCardBinder.formatDiscountPercent(gameDetails.getIxrilin_price().getDiscount(), true),
                        IxriLinApplication.getInstance().getFontManager().getTypeface(2),
                        getResources().getDimensionPixelSize(R.dimen.text_size_10),
                        textColor, 0));
            } else {
                tvTag.setVisibility(View.GONE);
            }
        } else {
            priceStr.append(getString(R.string.purchase));
            tvTag.setVisibility(View.GONE);
            hasPrice = false;
        }

        if (!hasPrice) {
            tvName.setText(priceStr);
        }

        view.setOnClickListener(new PurchaseClickListener(this));

        // hasSku is cleared before the purchase starts, so later rebuilds of this button do not
        // open the purchase again.
        if (hasSku) {
            hasSku = false;
            checkCertAndPurchase();
        }

        return view;
    }


    /**
     * Binds the reservation reward ladder when the subscribe info carries a non-empty award list.
     */
    private void bindSubscribeAwards() {
        List<KeyDescObj> awards  = null;
        if (gameDetails.getSubscribe_info() != null &&
                gameDetails.getSubscribe_info().getAwards() != null) {
            awards = gameDetails.getSubscribe_info().getAwards().getList();
        }
        if (awards != null && !awards.isEmpty()) {
            final String reached = gameDetails.getSubscribe_info().getAwards().getReached();
            subscribeAwardsCard.setVisibility(View.VISIBLE);
            awardRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
            awardRecyclerView.setNestedScrollingEnabled(false);
            BaseRecyclerAdapter<KeyDescObj> adapter = new BaseRecyclerAdapter<KeyDescObj>(activity, awards, R.layout.item_subscribe_awards) {
                @Override
                public void convert(ViewHolder holder, KeyDescObj item) {
                    View indicatorTop = holder.getView(R.id.indicator_top);
                    View indicatorBottom = holder.getView(R.id.indicator_bottom);
                    TextView tvNum = (TextView) holder.getView(R.id.tv_num);
                    TextView tvName = (TextView) holder.getView(R.id.tv_title);
                    TextView tvDesc = (TextView) holder.getView(R.id.tv_desc);
                    ImageView ivImg = (ImageView) holder.getView(R.id.iv_img);

                    tvName.setText(item.getTitle());
                    tvDesc.setText(item.getDesc());
                    ImageLoader.loadImage(item.getImg(), ivImg);
                    // Step n (1-based) counts as reached when reached >= n. Example: reached "2"
                    // with 3 steps highlights steps 1 and 2. isEnd hides the last step's lower
                    // connector, but only when there are at least 2 steps.
                    boolean isReached = NumberUtils.parseInt(reached) >= holder.getAdapterPosition() + 1;
                    boolean isEnd = getItemCount() > 1 && holder.getAdapterPosition() + 1 == getItemCount();
                    tvNum.setText(String.format(Locale.US, "%d", holder.getAdapterPosition() + 1));
                    indicatorTop.setBackgroundColor(getResources().getColor(isReached ? R.color.text_primary_color : R.color.divider_color_concept));
                    indicatorBottom.setBackgroundColor(getResources().getColor(isReached ? R.color.text_primary_color : R.color.divider_color_concept));
                    tvNum.setBackgroundResource(isReached ? R.drawable.circle_text_primary : R.drawable.circle_white_primary_border);
                    tvNum.setTextColor(getResources().getColor(isReached ? R.color.white : R.color.text_primary_color));
                    indicatorBottom.setVisibility(isEnd ? View.INVISIBLE : View.VISIBLE);
                }
            };
            awardRecyclerView.setAdapter(adapter);
        } else {
            subscribeAwardsCard.setVisibility(View.GONE);
        }
    }


    /**
     * Builds a reserve button for the current subscribe_state.
     */
    private View createSubscribeButton() {
        String state = gameDetails.getSubscribe_state();

        View view = layoutInflater.inflate(R.layout.layout_bottom_btn, mBottomBarLinearLayout, false);
        BaseRecyclerAdapter.ViewHolder holder = new BaseRecyclerAdapter.ViewHolder(R.layout.layout_bottom_btn, view);

        bindSubscribeButton(holder, state);

        return view;
    }


    /**
     * "unsubscribing" means not reserved yet: a primary reserve button, and showSubscribeDialog
     * may prompt once. Any other state shows the reserved label and, for a positive count, the
     * number of reservations. The click listener captures this state, and toggleSubscribe rebinds
     * with the flipped one.
     */
    private void bindSubscribeButton(BaseRecyclerAdapter.ViewHolder holder, String state) {
        View rootView = holder.getItemView();
        View vgBtn = holder.getView(R.id.vg_btn);
        ImageView ivIcon = (ImageView) holder.getView(R.id.iv_icon);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvDesc = (TextView) holder.getView(R.id.tv_desc);
        TextView tvTag = (TextView) holder.getView(R.id.tv_tag);

        tvTag.setVisibility(View.GONE);

        if ("unsubscribing".equals(state)) {
            // 预约
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setImageResource(R.drawable.ic_reserve_24);
            tvName.setTextColor(getResources().getColor(R.color.white));
            tvName.setText(R.string.reserve);
            tvDesc.setVisibility(View.GONE);
            vgBtn.setBackgroundResource(R.drawable.btn_primary_2dp);

            showSubscribeDialog(holder);
        } else {
            ivIcon.setVisibility(View.GONE);
            tvName.setTextColor(getResources().getColor(R.color.text_secondary_color));
            tvName.setText(R.string.reserved);
            if (gameDetails.getSubscribe_info() != null &&
                    NumberUtils.parseLong(gameDetails.getSubscribe_info().getCount()) > 0) {
                tvDesc.setVisibility(View.VISIBLE);
                tvDesc.setTextColor(getResources().getColor(R.color.text_secondary_color));
                tvDesc.setText(String.format(ResourceUtils.getString(R.string.game_subscribed_count), gameDetails.getSubscribe_info().getCount()));
            } else {
                tvDesc.setVisibility(View.GONE);
            }
            vgBtn.setBackgroundResource(R.drawable.btn_reference_2dp);
        }

        rootView.setOnClickListener(new SubscribeClickListener(this, holder, state));
    }


    private View createDeveloperTestButton() {
        String state = gameDetails.getDeveloper_test_state();

        View view = layoutInflater.inflate(R.layout.layout_bottom_btn, mBottomBarLinearLayout, false);
        BaseRecyclerAdapter.ViewHolder holder = new BaseRecyclerAdapter.ViewHolder(R.layout.layout_bottom_btn, view);

        bindDeveloperTestButton(holder, state);

        return view;
    }


    /**
     * Builds the tag list in this order: coupon, platforms, special tags, genres (non-mobile
     * only), hot tags, and always a trailing add-tag entry, so the list is never empty.
     */
    private void bindTags() {
        if (gameDetails == null) {
            return;
        }

        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(activity);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        linkList2.setLayoutManager(new FlexboxLayoutManager(activity));
        List<GameDetailTagWrapperObj> mDataList = new ArrayList<>();
        GameDetailTagWrapperObj obj;

        if (gameDetails.getIxrilin_price() != null && gameDetails.getIxrilin_price().getCoupon_info() != null) {
            obj = new GameDetailTagWrapperObj();
            obj.setType("TYPE_COUPON");
            KeyDescObj couponObj = new KeyDescObj();
            couponObj.setDesc(gameDetails.getIxrilin_price().getCoupon_info().getCoupon_desc());
            couponObj.setProtocol(gameDetails.getIxrilin_price().getCoupon_info().getCoupon_protocol());
            obj.setTag_info(couponObj);
            mDataList.add(obj);
        }

        if (!StringUtils.isEmpty(gameDetails.getPlatforms_list())) {
            obj = new GameDetailTagWrapperObj();
            obj.setType("TYPE_PLATFORM");
            obj.setPlatforms_list(gameDetails.getPlatforms_list());
            mDataList.add(obj);
        }

        if (!StringUtils.isEmpty(gameDetails.getSpecial_tags_v2())) {
            for (int i = 0; i < gameDetails.getSpecial_tags_v2().size(); i++) {
                obj = new GameDetailTagWrapperObj();
                obj.setType("TYPE_SPECIAL");
                obj.setTag_info(gameDetails.getSpecial_tags_v2().get(i));
                mDataList.add(obj);
            }
        }

        if (!gameDetails.isMobile() && gameDetails.getGameDetailsObj().getGenres_list() != null) {
            for (KeyDescObj keyDescObj : gameDetails.getGameDetailsObj().getGenres_list()) {
                obj = new GameDetailTagWrapperObj();
                obj.setType("TYPE_GENRES");
                // The type is also written onto the KeyDescObj from the details, so that shared
                // object carries it from then on.
                keyDescObj.setType("TYPE_GENRES");
                obj.setTag_info(keyDescObj);
                mDataList.add(obj);
            }
        }

        if (gameDetails.getHot_tags() != null) {
            for (KeyDescObj keyDescObj : gameDetails.getHot_tags()) {
                obj = new GameDetailTagWrapperObj();
                obj.setType("TYPE_HOT_TAG");
                keyDescObj.setType("TYPE_HOT_TAG");
                obj.setTag_info(keyDescObj);
                mDataList.add(obj);
            }
        }

        obj = new GameDetailTagWrapperObj();
        obj.setType("TYPE_ADD_TAG");
        mDataList.add(obj);

        TagAdapter adapter = new TagAdapter(this, activity, mDataList);
        linkList2.setAdapter(adapter);
    }


    /**
     * A missing flag becomes "0", which matches neither label branch of bindWishlistButton.
     */
    private View createWishlistButton() {
        View view = layoutInflater.inflate(R.layout.layout_bottom_btn, mBottomBarLinearLayout, false);
        String state = gameDetails.getGameDetailsObj() != null &&
                gameDetails.getGameDetailsObj().getDisplay_add_wishlist() != null ? gameDetails.getGameDetailsObj().getDisplay_add_wishlist() : "0";
        bindWishlistButton(view, state);

        return view;
    }


    /**
     * "0" shows the apply button with a click listener. "1" shows success, "-1" failure, and any
     * other value, null included, the applied label; those three are greyed and made
     * non-clickable.
     */
    final void bindDeveloperTestButton(BaseRecyclerAdapter.ViewHolder holder, String state) {
        View rootView = holder.getItemView();
        View vgBtn = holder.getView(R.id.vg_btn);
        ImageView ivIcon = (ImageView) holder.getView(R.id.iv_icon);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvDesc = (TextView) holder.getView(R.id.tv_desc);
        TextView tvTag = (TextView) holder.getView(R.id.tv_tag);

        tvDesc.setVisibility(View.GONE);
        tvTag.setVisibility(View.GONE);

        if (!"0".equals(state)) {
            ivIcon.setVisibility(View.GONE);
            if ("1".equals(state)) {
                tvName.setText(getString(R.string.apply_success));
            } else if ("-1".equals(state)) {
                tvName.setText(getString(R.string.apply_failed));
            } else {
                tvName.setText(getString(R.string.applied));
            }
            tvName.setTextColor(getResources().getColor(R.color.text_secondary_color));
            vgBtn.setBackgroundResource(R.drawable.btn_reference_2dp);
            rootView.setClickable(false);
        } else {
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setImageResource(R.drawable.ic_star_24);
            tvName.setText(getString(R.string.apply_beta));
            tvName.setTextColor(getResources().getColor(R.color.white));
            vgBtn.setBackgroundResource(R.drawable.btn_primary_2dp);

            rootView.setOnClickListener(new DeveloperTestClickListener(this, holder));
        }
    }


    /**
     * Shown only when the preference display_purchase_guarantee is "1" and the game is non-mobile,
     * has base details and is purchasable. After 5 s the hint fades out over 300 ms and the
     * preference becomes "0", so it stays hidden until something sets it back to "1".
     */
    private void showPurchaseProtectedHint() {
        if (contentView.findViewById(R.id.tv_purchase_protected) != null) {
            TextView tvPurchaseProtected = (TextView) contentView.findViewById(R.id.tv_purchase_protected);
            if (!("1".equals(PrefsUtils.getString("display_purchase_guarantee", "0"))) || gameDetails.isMobile() ||
                    gameDetails.getGameDetailsObj() == null || !isPurchasable()) {
                tvPurchaseProtected.setVisibility(View.GONE);
            } else {
                LogUtils.logEvent("user_guide", "protected");
                Drawable drawable = getResources().getDrawable(R.drawable.ic_purchase_protect);
                drawable.setBounds(0, 0, DisplayUtils.dp2px(activity, 12), DisplayUtils.dp2px(activity, 14));
                tvPurchaseProtected.setVisibility(View.VISIBLE);
                tvPurchaseProtected.setCompoundDrawables(drawable, null, null, null);
                tvPurchaseProtected.setOnClickListener(new PurchaseProtectedClickListener(this));
                // Fade the hint out after a few seconds and do not show it again
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ObjectAnimator animator = ObjectAnimator.ofFloat(tvPurchaseProtected, "alpha", 1f, 0f).setDuration(300);
                        animator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                tvPurchaseProtected.setVisibility(View.GONE);
                                PrefsUtils.putString("display_purchase_guarantee", "0");
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                        animator.start();
                    }
                }, 5000);
            }
        }
    }


    /**
     * "1" shows the add label with a click listener; "2" shows the greyed added label with none.
     */
    private void bindWishlistButton(View view, String wishListState) {
        View vgBtn = view.findViewById(R.id.vg_btn);
        ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        TextView tvDesc = (TextView) view.findViewById(R.id.tv_desc);
        TextView tvTag = (TextView) view.findViewById(R.id.tv_tag);

        tvDesc.setVisibility(View.GONE);
        tvTag.setVisibility(View.GONE);

        if ("1".equals(wishListState)) {
            ivIcon.setImageResource(R.drawable.ic_0icon_platform_steam_164);
            tvName.setTextColor(getResources().getColor(R.color.text_primary_color));
            tvName.setText("加入愿望单");
            // steam
            view.setOnClickListener(new AddWishlistClickListener(this));
        } else if ("2".equals(wishListState)) {
            ivIcon.setImageResource(R.drawable.ic_0icon_platform_steam_16);
            tvName.setTextColor(getResources().getColor(R.color.text_hint_color));
            tvName.setText("已加入愿望单");
        }
        vgBtn.setBackgroundResource(R.drawable.btn_divider_concept_2dp);
        ivIcon.setVisibility(View.GONE);
        ivIcon.setColorFilter(activity.getResources().getColor(R.color.text_primary_color));
    }


    /**
     * Ticker setup: 16 dp text in the primary color, with a 500 ms decelerating scroll in
     * whichever direction is shorter or allowed.
     */
    private void setupTickerView(TickerView layoutPrice) {
        layoutPrice.setCharacterLists(TickerStyle.getDefaultCharacterList());
        layoutPrice.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
        layoutPrice.setTextSize(DisplayUtils.dp2px(activity, 16));
        layoutPrice.setTypeface(IxriLinApplication.getInstance().getFontManager().getTypeface(1));
        layoutPrice.setAnimationDuration(500L);
        layoutPrice.setAnimationInterpolator(new DecelerateInterpolator());
        layoutPrice.setGravity(Gravity.START);
        layoutPrice.setPreferredScrollingDirection(TickerView.ScrollingDirection.ANY);
    }


    /**
     * Sends the request without changing any view.
     */
    final void submitGameRequest(String gameId, String type) {
        addDisposable(ApiClient.getApi().postGameRequest(gameId, type, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<>()));
    }


    /**
     * Locks the activity to portrait and sizes the video container to a 375:211 aspect. Example: a
     * 1080 px wide screen gives 1080 * 211 / 375 + 0.5, so 608 px.
     */
    private void initVideoPlayer() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        int itemHeight = (int) (DisplayUtils.getScreenWidth(activity) * 211 / 375f + 0.5f);
        ViewGroup.LayoutParams coverLayoutParams = videoContainer.getLayoutParams();
        if (coverLayoutParams.height != itemHeight) {
            coverLayoutParams.height = itemHeight;
            videoContainer.setLayoutParams(coverLayoutParams);
        }

        // Playback starts muted.
        if (videoView.getMediaPlayer() != null) {
            videoView.getMediaPlayer().setMute(true);
        }
        // The network prompt flag is app-wide LiveData: once playback on the current network is
        // confirmed, every observing player sees it. This observer is bound to the fragment's
        // lifecycle.
        Boolean b = IxriLinApplication.networkPromptedLiveData.getValue();
        videoView.setNetworkPrompted(b != null && b);

        IxriLinApplication.networkPromptedLiveData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isValid) {
                videoView.setNetworkPrompted(isValid);
            }
        });

        videoView.getVideoUI().setInteractionListener(new VideoInteractionListener() {
            @Override
            public void onNetworkConfirmed() {
                IxriLinApplication.networkPromptedLiveData.setValue(Boolean.TRUE);
            }

            @Override
            public void onFullScreenChanged(boolean fullScreenMode) {
                setVideoFullscreen(fullScreenMode);
            }

            @Override
            public void onScreenLockChanged(boolean screenLocked) {

            }

            @Override
            public void onBackClick(@NonNull View view) {
                // Back leaves full screen first, and finishes the activity only when the player is
                // already inline.
                if (videoView.isFullScreen()) {
                    setVideoFullscreen(false);
                } else {
                    activity.finish();
                }
            }
        });

        videoView.setCustomStateListener(new VideoStateListener() {

            @Override
            public void onStateChanged(@NonNull PlayerState playerState) {
            }

            @Override
            public void onPrepared() {
            }

            @Override
            public void onCompletion() {
                List<GameScreenshotObj> list = gameDetails.getScreenshots();
                if (StringUtils.isEmpty(list)) {
                    return;
                }

                // Take the item after the checked one; falls back to the last item
                boolean isChecked = false;
                GameScreenshotObj movie = null;
                // Example: [A checked, B, C] selects B; with C checked the selection stays on C;
                // with none checked the last item is chosen. Only a movie item starts playing,
                // while a picture just becomes the cover.
                for (GameScreenshotObj item : list) {
                    movie = item;
                    if (isChecked) {
                        break;
                    }
                    if (item.isChecked()) {
                        isChecked = true;
                    }
                }

                if (movie != null) {
                    selectScreenshot(list, movie);
                    if (videoView.isPlaying()) {
                        videoView.stop();
                    }
                    refreshCover();
                    screenshotAdapter.notifyDataSetChanged();
                    if ("movie".equals(movie.getType()) && getCheckedScreenshot() != null) {
                        playTrailer(getCheckedScreenshot().getUrl());
                    }
                }
            }


            @Override
            public void onReplay() {
                if (getCheckedScreenshot() != null) {
                    playTrailer(getCheckedScreenshot().getUrl());
                }
            }

            @Override
            public void onLoadingChanged(boolean loading) {

            }
        });
        // From here on VideoStateReceiver forwards network changes.
        isVideoPlaying = true;
    }


    private String gameType2;


    LinearLayout headerLayout;


    CardView cardView;


// </editor-fold>

    private void reportAppId(){
        // Reports the game id as {"appid": gameId} with report type "1".
        JsonObject json_report=new JsonObject();
        json_report.addProperty("appid",gameId);
        ReportUtils.report("1",json_report.toString());
    }


    /**
     * 是否选择了筛选
     */
    private boolean hasCheckedFilter() {
        // Index 0 is the default option of each group, so only a non-default selection counts.
        if (filters != null) {
            for (FiltersObj filtersObj : filters) {
                KeyDescObj obj = getCheckedFilter(filtersObj);

                if (obj != null && obj.getIndex() != 0) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Unchecks every option of the applied filters, defaults included, so afterwards getFilter
     * sends no key at all.
     */
    final void clearFilterChecks() {
        if (filters != null) {
            for (FiltersObj filtersObj : filters) {
                for (KeyDescObj k : filtersObj.getFilters()) {
                    k.setChecked(false);
                }
            }
        }
    }


    /**
     * Compares applied and dialog check marks position by position and returns true at the first
     * difference. Groups whose option counts differ are skipped, and different group counts give
     * false.
     */
    final boolean filtersChanged() {
        if (filters != null && filterCopy != null) {
            int filterLen = filters.size();
            if (filterLen == filterCopy.size()) {
                for (int i = 0; i < filterLen; i++) {
                    FiltersObj f = filters.get(i);
                    FiltersObj fc = filterCopy.get(i);

                    List<KeyDescObj> keyDescObjList = f.getFilters();
                    List<KeyDescObj> keyDescObjListCopy = fc.getFilters();

                    int itemLen = keyDescObjList.size();
                    if (itemLen != keyDescObjListCopy.size()) {
                        continue;
                    }

                    for (int j = 0; j < itemLen; j++) {
                        KeyDescObj item = keyDescObjList.get(j);
                        KeyDescObj itemCopy = keyDescObjListCopy.get(j);

                        boolean checked = item.isChecked();
                        boolean checkedCopy = itemCopy.isChecked();

                        if (checked != checkedCopy) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }


    /**
     * Shows the server message on success, or a generic success text when it is empty; an inactive
     * fragment shows neither.
     */
    final void submitGameFeedback(String content) {
        addDisposable(ApiClient.getApi().postFeedback(content, null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<Result>() {

            @Override
            public void onNext(Result result) {
                if (!isActive()) {
                    return;
                }
                super.onNext(result);
                if (!StringUtils.isEmpty(result.getMsg())) {
                    ToastUtils.show(result.getMsg());
                } else {
                    ToastUtils.show(getString(R.string.success));
                }
            }
        }));
    }


    /**
     * Packs the arguments that initView reads. The gameType2 parameter is stored under
     * "game_type", which initView reads into the gameType field.
     */
    public static GameDetailFragment newInstance(String gameId, String gameType2, String platform, String hSrc, String playerId,
                                                 String steamId, String ixriLinId, boolean commentsLazyLoad, GameDetailsWrapperObj gameDetails, String skuId, boolean isDownload) {
        GameDetailFragment fragment = new GameDetailFragment();
        Bundle args = new Bundle();
        args.putString("game_id", gameId);
        args.putString("game_type", gameType2);
        args.putString("platform", platform);
        args.putString("h_src", hSrc);
        args.putString("player_id", playerId);
        args.putString("steam_id", steamId);
        args.putString("hey_box_id", ixriLinId);
        args.putBoolean("comments_lazy_load", commentsLazyLoad);
        args.putSerializable("game_details", gameDetails);
        args.putString("sku_id", skuId);
        args.putBoolean("isdownload", isDownload);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * 显示关注气泡
     */
    private void showFollowBubbleIfNeeded() {
        // Runs from the 15-second visibility message, only for unfollowed games. It needs at least
        // 28 days (2419200000 ms = 28 × 86400000) since the last follow click and 7 days
        // (604800000 ms) since the last bubble. The default "0" parses to 0, so a first visit
        // passes both checks.
        if (gameDetails != null) {
            if ("unfollowing".equals(gameDetails.getFollow_state())) {
                // 关注后 28 天内不弹
                String followClickTs = PrefsUtils.getString("KEY_CLICK_FOLLOW_GAME_TIME_STAMP", "0");
                long followClickTime = NumberUtils.parseLong(followClickTs);
                long diff28 = System.currentTimeMillis() - followClickTime;
                if (diff28 > 2419200000L) {
                    // 上次气泡提示后 7 天内不弹
                    String bubbleShowTs = PrefsUtils.getString("KEY_SHOW_BUBBLE_FOLLOW_GAME_TIME_STAMP", "0");
                    long bubbleShowTime = NumberUtils.parseLong(bubbleShowTs);
                    long diff7 = System.currentTimeMillis() - bubbleShowTime;
                    if (diff7 > 604800000L) {
                        showFollowTip();
                        // The bubble fades out 15 s later if the page is still active.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isActive()) {
                                    hideBubble();
                                }
                            }
                        }, 15000);
                    }
                }
            }
        }
    }


    /**
     * Skipped for mobile or owned games; it also needs a follow state and a purchase URL. The
     * bubble is built once and placed above the bottom bar, and the show time is recorded for the
     * 7-day rule.
     */
    private void showFollowTip() {
        if (gameDetails.isMobile() || isOwned()) {
            return;
        }
        if (hasFollowState() && isPurchasable()) {
            if (bubbleView == null) {
                TextView label = new ExpressionTextView(activity);
                label.setTextColor(activity.getResources().getColor(R.color.white));
                label.setTextSize(DisplayUtils.scaleTextSize(activity, 12));
                label.setText("点此关注，第一时间获取折扣消息~");
                label.setPadding(DisplayUtils.dp2px(activity, 4), 0, 0, 0);

                ImageView expression = new ImageView(activity);
                expression.setImageResource(R.drawable.expression_heygirl_qiaokaixin);
                int dimen = DisplayUtils.dp2px(activity, 18);
                expression.setLayoutParams(new ViewGroup.LayoutParams(dimen, dimen));

                LinearLayout content = new LinearLayout(activity);
                content.setOrientation(LinearLayout.HORIZONTAL);
                content.setGravity(Gravity.CENTER_VERTICAL);
                content.setPadding(DisplayUtils.dp2px(activity, 16), DisplayUtils.dp2px(activity, 8), DisplayUtils.dp2px(activity, 16), DisplayUtils.dp2px(activity, 8));
                content.addView(expression);
                content.addView(label);

                bubbleView = BubbleFactory.createBubble(activity, content, R.color.text_primary_color_alpha90, 3f, BubbleView.TailDirection.Bottom, 6f, 10f);
                bubbleView.setTailPosition(DisplayUtils.dp2px(activity, 16.5f));

                vg_game_detail_root.addView(bubbleView);
                // The cast requires the root view to be a RelativeLayout.
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) bubbleView.getLayoutParams();
                p.leftMargin = DisplayUtils.dp2px(activity, 12);
                p.bottomMargin = DisplayUtils.dp2px(activity, 6);
                p.addRule(RelativeLayout.ABOVE, R.id.ll_bottom_bar);
                bubbleView.setLayoutParams(p);

                // An empty click listener makes the bubble consume taps, so they do not reach the
                // views beneath it.
                bubbleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
            AnimationUtils2.fadeView(bubbleView, 500, true);

            PrefsUtils.putString("KEY_SHOW_BUBBLE_FOLLOW_GAME_TIME_STAMP", String.valueOf(System.currentTimeMillis()));
        }
    }


    /**
     * 添加到愿望单
     */
    final void addToWishList() {
        // A platform entry matching the literal in the loop opens EvaluateJsActivity with that
        // add-wishlist key, plus "_" and the app id when known (app id "123" appends "_123").
        // Otherwise the add activity starts with request code 3, which onActivityResult handles.
        if (!StringUtils.isListEmpty(gameDetails.getPlatforms())) {
            for (String platform : gameDetails.getPlatforms()) {
                if ("epic".equals(platform)) {
                    String url = "epic_add_wishlist";
                    if (gameDetails.getGameDetailsObj() != null && !StringUtils.isEmpty(gameDetails.getGameDetailsObj().getAppid())) {
                        url += "_" + gameDetails.getGameDetailsObj().getAppid();
                    }
                    startActivity(EvaluateJsActivity.createIntent(activity, url));
                    return;
                }
            }
        }
        startActivityForResult(AddToWishListActivity.getStartIntent(activity, gameDetails.getGameDetailsObj() != null ? gameDetails.getGameDetailsObj().getAppid() : null), 3);
    }


    /**
     * The deadline is in seconds; true only when it lies in the future.
     */
    private boolean isDeadlineFuture() {
        return gameDetails.getDeadline_timestamp() != null
                && NumberUtils.parseLong(gameDetails.getDeadline_timestamp()) * 1000L > System.currentTimeMillis();
    }


    // region 行为
    private boolean isOwned() {
        return "owned".equalsIgnoreCase(gameDetails.getFollow_state());
    }


    /**
     * Builds a fresh filter dialog from filterCopy on every call.
     */
    final void showFilterDialog(View anchor) {
        if (activity.isFinishing()) {
            return;
        }

        View contentView = layoutInflater.inflate(R.layout.dialog_game_filter, null, false);
        contentView.findViewById(R.id.v_blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterDialog.dismiss();
            }
        });

        ScrollView sv = contentView.findViewById(R.id.vg_scroll);
        dialogContainer = new LinearLayout(activity);
        dialogContainer.setOrientation(LinearLayout.VERTICAL);
        dialogContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // 拦截容器空白处的点击
        dialogContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        sv.addView(dialogContainer);

        // Sizes in px: 12 dp outer margins and horizontal padding, 8 dp gaps, 6.5 dp vertical
        // padding.
        int marginSepH12 = DisplayUtils.dp2px(activity, 8f);
        int marginH12 = DisplayUtils.dp2px(activity, 12f);
        int pH12 = DisplayUtils.dp2px(activity, 12f);
        int pV6 = DisplayUtils.dp2px(activity, 6.5f);
        int marginSepH8 = DisplayUtils.dp2px(activity, 8f);

        if (filterCopy != null) {
            int len = filterCopy.size();

            for (int i = 0; i < len; i++) {
                final FiltersObj filtersObj = filterCopy.get(i);

                TextView tvTitle = new TextView(activity);
                tvTitle.setPadding(marginH12, marginH12, marginH12, 0);
                tvTitle.setTextColor(activity.getResources().getColor(R.color.text_secondary_color));
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.text_size_13));
                tvTitle.setIncludeFontPadding(false);
                tvTitle.setText(filtersObj.getDesc());
                dialogContainer.addView(tvTitle);

                if (filtersObj.getFilters() != null) {
                    final int optionLen = filtersObj.getFilters().size();
                    final int maxWidth = DisplayUtils.getScreenWidth(activity) - marginH12 * 2;
                    int fullLineWidth = 0;

                    LinearLayout wrapper = new LinearLayout(activity);
                    wrapper.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    p.setMargins(marginH12, marginSepH12, marginH12, marginSepH12);
                    wrapper.setLayoutParams(p);
                    dialogContainer.addView(wrapper);

                    // Options wrap onto new rows by measured width. Each takes its text width plus
                    // 24 dp of padding, plus an 8 dp gap unless it is the group's first. Example:
                    // maxWidth 1008 px with options measuring 300 px gives running widths 300,
                    // 624, 948, then 1272 ≥ 1008, so a new row starts and its running width
                    // restarts at 300.
                    for (int index = 0; index < optionLen; index++) {
                        final KeyDescObj keyDescObj = filtersObj.getFilters().get(index);
                        TextView tv = new TextView(activity);
                        tv.setTag(keyDescObj);

                        LinearLayout.LayoutParams bp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        if (index == 0) {
                            bp.setMargins(0, 0, 0, 0);
                        } else {
                            bp.setMargins(marginSepH8, 0, 0, 0);
                        }
                        tv.setLayoutParams(bp);

                        tv.setGravity(Gravity.CENTER);
                        tv.setPadding(pH12, pV6, pH12, pV6);
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.text_size_12));
                        tv.setIncludeFontPadding(false);
                        String text = keyDescObj.getDesc();
                        tv.setText(text);
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Single choice per group, matched by identity: only the tapped
                                // option stays checked. Only filterCopy changes here.
                                for (KeyDescObj k : filtersObj.getFilters()) {
                                    k.setChecked(k == keyDescObj);
                                }
                                refreshTagColors();
                            }
                        });

                        int newLineWidth = (int) (DisplayUtils.getTextWidth(tv.getPaint(), text) + pH12 * 2 + 0.5);
                        if (index != 0) {
                            newLineWidth += marginSepH8;
                        }
                        fullLineWidth += newLineWidth;
                        if (fullLineWidth >= maxWidth) {
                            wrapper = new LinearLayout(activity);
                            wrapper.setOrientation(LinearLayout.HORIZONTAL);
                            p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            p.setMargins(marginH12, 0, marginH12, marginSepH12);
                            wrapper.setLayoutParams(p);

                            tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            wrapper.addView(tv);

                            dialogContainer.addView(wrapper);
                            fullLineWidth = (int) (DisplayUtils.getTextWidth(tv.getPaint(), text) + pH12 * 2 + 0.5);
                        } else {
                            wrapper.addView(tv);
                        }
                    }
                }
            }

            BottomButtonLeftItemView buttonItem = new BottomButtonLeftItemView(activity);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = marginSepH12;
            buttonItem.setLayoutParams(lp);
            buttonItem.setShowLeftButton(false);
            buttonItem.setLeftItemVisible(false);
            buttonItem.setRightText(activity.getResources().getString(R.string.complete));
            buttonItem.setRightButtonStyle(BaseBottomButton.BaseBottomButtonStyle.BlackWhite);
            // Done copies the dialog's choices into the applied filters; dismissing any other way
            // leaves them only in filterCopy.
            buttonItem.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    syncFilterChecks(false);
                    filterDialog.dismiss();
                }
            });
            dialogContainer.addView(buttonItem);
        }

        refreshTagColors();

        filterDialog = new ContentDialog(activity, true, contentView);
        filterDialog.setCancelable(true);
        // Every dismissal refreshes the filter view, whether or not choices were applied.
        filterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                refreshFilterView();
            }
        });
        // Before showing, unsaved edits from an earlier dialog are discarded by copying the
        // applied checks back into filterCopy, and the options are repainted.
        if (!filterDialog.isShowing()) {
            if (filtersChanged()) {
                syncFilterChecks(true);
                refreshTagColors();
            }
            filterDialog.show();
        }


    }


    /**
     * true copies applied checks into filterCopy; false copies the dialog's checks into the
     * applied filters. Entries are matched by position, and a group whose option count differs is
     * skipped.
     */
    final void syncFilterChecks(boolean isSubmitCopy) {
        if (filters != null && filterCopy != null) {
            int len = filters.size();
            if (len == filterCopy.size()) {
                for (int i = 0; i < len; i++) {
                    FiltersObj f = filters.get(i);
                    FiltersObj fc = filterCopy.get(i);

                    List<KeyDescObj> keyDescObjList = f.getFilters();
                    List<KeyDescObj> keyDescObjListCopy = fc.getFilters();

                    int itemLen = keyDescObjList.size();
                    if (itemLen != keyDescObjListCopy.size()) {
                        continue;
                    }
                    for (int j = 0; j < itemLen; j++) {
                        KeyDescObj item = keyDescObjList.get(j);
                        KeyDescObj itemCopy = keyDescObjListCopy.get(j);
                        if (isSubmitCopy) {
                            itemCopy.setChecked(item.isChecked());
                        } else {
                            item.setChecked(itemCopy.isChecked());
                        }
                    }
                }
            }
        }
    }


    /**
     * A mobile purchase by a user not yet marked certified first asks the server for the
     * certification state, saves it on the stored user and shows the certify dialog when needed;
     * the purchase starts on that dialog's success. Every other case purchases directly, with
     * gameType2 as type and the argument sku id.
     */
    final void checkCertAndPurchase() {
        if (gameDetails.isMobile() && !UserUtils.getUser().isCertificated()) {
            // 购买移动游戏且未实名时进行实名认证检测
            addDisposable(ApiClient.getApi().getCertificationState("1").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<Result>() {
                @Override
                public void onNext(Result result) {
                    // The "certificated" key must hold a Boolean; the cast unboxes it.
                    boolean hasCertificated = (boolean) result.getKeyMap().get("certificated");
                    User user = UserUtils.getUser();
                    user.setCertificated(hasCertificated);
                    PrefsUtils.saveUser(user);

                    // 如果没有实名认证， 会弹出认证窗口
                    if (!hasCertificated) {
                        CertifyHelper.showCertifyDialog((BaseActivity) activity, new UrlUtils.WebDialogCallback() {
                            @Override
                            public void onSuccess() {
                                startPurchase(gameType2, gameId, null, null, null, skuId);
                            }
                        });
                    } else {
                        startPurchase(gameType2, gameId, null, null, null, skuId);
                    }
                }
            }));
        } else {
            startPurchase(gameType2, gameId, null, null, null, skuId);
        }
    }


    private void showSubscribeDialog(final BaseRecyclerAdapter.ViewHolder holder) {
        // Shows at most once per fragment, since isRefreshing is set after the first show, and
        // only while isSorted is true.
        if (isRefreshing || !isSorted) {
            return;
        }
        CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(activity)
                .setMessage("预约" + gameDetails.getName() + "，最新资讯一手掌握")
                .setPositiveButton("预约", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        LogUtils.printLog("cqtest", "预约********");
                        // Toggles with the state in the details, not the state bound to the
                        // holder.
                        toggleSubscribe(holder, gameDetails.getSubscribe_state());
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
        isRefreshing = true;
    }


    /**
     * Shows the response message as title and the result's description as body.
     */
    final void loadKeyDesc() {
        addDisposable(ApiClient.getApi().getGameKeyDesc(gameId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<Result<KeyDescObj>>() {

            @Override
            public void onNext(Result<KeyDescObj> result) {
                if (!isActive()) {
                    return;
                }
                super.onNext(result);
                if (result != null && result.getResult() != null) {
                    showAlertDialog(result.getMsg(), result.getResult().getDesc());
                }
            }

        }));
    }


    /**
     * Returns when inactive or finishing. The click event is tracked before the login check, so it
     * counts even without a login; the source marker is saved and the cart dialog is shown as a
     * child fragment tagged "game_purchase".
     */
    private void startPurchase(String type, String game_id, String contacts, String phone_num, String package_id, String sku_id) {
        if (!isActive() || activity.isFinishing()) {
            return;
        }
        //buy_game_click
        ResourceUtils.trackEvent(activity, "buy_game_click");

        if (UserUtils.checkLogin(activity)) {
            PrefsUtils.putString("purchase_src","game_detail");
            CartDialogFactory.newInstance(type, game_id, contacts, phone_num, package_id, sku_id).show(getChildFragmentManager(), "game_purchase");
        }
    }


    // endregion

    final void purchaseProduct(MallProductObj mallProductObj) {
        // Purchases a related product with that product's own app id, package id and sku id.
        startPurchase(gameType2, mallProductObj.getGame_info().getAppid(), null, null, mallProductObj.getGame_info().getPackage_id(), mallProductObj.getSku_id());
    }


    private boolean hasFreeLicense() {
        return gameDetails.getFreeLicenseObj() != null;
    }


    /**
     * Resets the player, then shows the checked item. A picture stays on top of the player as the
     * cover, while a movie hides the cover and puts its thumbnail into the player's own cover
     * view.
     */
    final void refreshCover() {
        videoView.reset();

        GameScreenshotObj obj = getCheckedScreenshot();
        Log.d("HVideoPlayer", "封面变换");
        if (obj != null) {
            coverContainer.setVisibility(View.VISIBLE);
            if (headerLayout.getChildCount() > 0 && !videoView.isPlaying()) {
                headerLayout.setVisibility(View.VISIBLE);
            }
            ImageLoader.loadImage(obj.getThumbnail(), coverImage);
            if (!StringUtils.isEmpty(obj.getThumbnail())) {
                if (!"movie".equalsIgnoreCase(obj.getType())) {
                    coverContainer.setVisibility(View.VISIBLE);
                    coverContainer.bringToFront();
                    // The empty listener makes the cover consume taps.
                    coverImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                } else {
                    Log.d("HVideoPlayer", "设置封面");
                    coverContainer.setVisibility(View.GONE);
                    ImageLoader.loadImage(obj.getThumbnail(), videoView.getCover());
                    videoView.requestLayout();
                }
            } else {
                coverImage.setVisibility(View.GONE);
            }
        }
    }


    private PopupWindow filterPopup;


    private String gameTitle;


    /**
     * 分享游戏评价。
     */
    final void shareGameReview() {
        // The current user is dereferenced without checks, so this needs a logged-in user.
        if (gameDetails == null || gameDetails.getUser_comment() == null) {
            return;
        }
        User user = UserUtils.getUser();
        final String avatar = user.getAccount_detail().getAvartar();
        final String username = user.getAccount_detail().getUsername();
        final String score = gameDetails.getUser_comment().getScore();
        final String description = gameDetails.getUser_comment().getDescription();
        // The share card falls back to "0" ratings when the stats are missing.
        final String scoreComment = gameDetails.getComment_stats() != null ? gameDetails.getComment_stats().getScore_comment() : "0";
        final ShareImageDialogFragment shareDialog = ShareImageDialogFragment.newInstance();
        shareDialog.setBackgroundBitmap(BitmapUtils.getScreenshot(activity));
        // The dialog builds the share view lazily through this provider.
        shareDialog.setCustomViewProvider(new ShareImageDialogFragment.CustomViewProvider() {
            @Override
            public View createCustomView(ViewGroup parent) {
                return ShareUtils.createGameCommentShareView(activity, parent, gameDetails.getImage(), gameDetails.getScore(), gameDetails.getScore_desc(), gameDetails.getName(), scoreComment, avatar, username, score, gameTitle, description);
            }
        });
        shareDialog.setShareListener(new UMShareListener() {

            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ResourceUtils.trackEvent(activity, "game_gamereview_share_success");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        });
        // Without a host nothing is shown; the host receives the dialog.
        if (callback != null) {
            callback.onAccountChanged(shareDialog);
        }
    }


    /**
     * Requires a mobile game, an Android download URL and the preference
     * show_mobile_game_center_icon set to "1".
     */
    private boolean hasMobileGameCenter() {
        return gameDetails.isMobile() && !StringUtils.isEmpty(gameDetails.getMobileGameDetailsObj().getDownload_url_android())
                && "1".equals(PrefsUtils.getPref("show_mobile_game_center_icon"));
    }


    /**
     * Null-safe change check: comments reload only when the value really changes. Example: "0" to
     * "3" reloads, while "3" to "3" and null to null do nothing.
     */
    final void setFollowState(String state) {
        boolean needRefresh = false;
        if (followState != null) {
            if (!followState.equals(state)) {
                followState = state;
                needRefresh = true;
            }
        } else if (state != null) {
            followState = state;
            needRefresh = true;
        }
        if (needRefresh) {
            commentsPage = 0;
            loadComments();
        }
    }


    /**
     * Phone prompt for reservations, prefilled with GameCardBinder's default value when one
     * exists.
     */
    private void showReserveDialog(final ViewHolder viewHolder) {
        final EditText input = new EditText(activity);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int padding = DisplayUtils.dp2px(activity, 10f);
        lp.setMargins(0, padding, 0, padding * 2);
        input.setLayoutParams(lp);

        input.setPadding(padding, padding, padding, padding);
        input.setGravity(Gravity.CENTER);
        input.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_dialog_edit));
        input.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.text_size_16));
        input.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
        input.setInputType(InputType.TYPE_CLASS_PHONE);
        String phone = GameCardBinder.getSubscribeDefault(gameDetails.getMobileGameDetailsObj());
        if (!StringUtils.isEmpty(phone)) {
            input.setText(phone);
        }
        DialogBuilder builder = new DialogBuilder(activity);
        builder.setTitle(getString(R.string.confirm_your_cell_phone_number))
                .setMessage(getString(R.string.game_reserve_desc))
                .setCustomView(input)
                .setPositiveButton(getString(R.string.commit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Commit needs a non-empty number and only then dismisses the dialog; the
                        // skip button reserves without a number.
                        String s = input.getText().toString();
                        if (!StringUtils.isEmpty(s)) {
                            bindSubscribeButton(viewHolder, "subscribing");
                            updateSubscription("subscribing", s);
                            dialog.dismiss();
                        } else {
                            ToastUtils.show(getString(R.string.input_right_phonenum));
                        }
                    }
                })
                .setNegativeButton(getString(R.string.skip), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        bindSubscribeButton(viewHolder, "subscribing");
                        updateSubscription("subscribing", null);
                        dialog.dismiss();
                    }
                });
        builder.show();
    }


    private boolean hasFollowState() {
        return !StringUtils.isEmpty(gameDetails.getFollow_state());
    }


    /**
     * Same change check as setFollowState, applied to the selected comment tab.
     */
    private void setDeveloperTestState(String state) {
        boolean needRefresh = false;
        if (developerTestState != null) {
            if (!developerTestState.equals(state)) {
                developerTestState = state;
                needRefresh = true;
            }
        } else if (state != null) {
            developerTestState = state;
            needRefresh = true;
        }
        if (needRefresh) {
            commentsPage = 0;
            loadComments();
        }
    }


    private void showAlertDialog(String title, String msg) {
        DialogBuilder builder = new DialogBuilder(activity);
        builder.setTitle(title).setMessage(msg).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }


    /**
     * 判断游戏是否是可购买的
     *
     * @return 可购买返回true，否则返回false。
     */
    private boolean isPurchasable() {
        boolean ret;
        // Mobile games also need purchased_state other than "1"; every game needs a non-empty
        // purchase URL.
        if (gameDetails.isMobile()) {
            ret = !StringUtils.isEmpty(gameDetails.getPurchase_url())
                    && !("1".equals(gameDetails.getMobileGameDetailsObj().getPurchased_state()));
        } else {
            ret = !StringUtils.isEmpty(gameDetails.getPurchase_url());
        }
        return ret;
    }


    /**
     * A null URL is ignored; the header overlay turns INVISIBLE while the trailer plays.
     */
    private void playTrailer(String traUrl) {
        if (traUrl == null) {
            return;
        }
        headerLayout.setVisibility(View.INVISIBLE);
        videoView.setDataResource(traUrl, null, false);
        videoView.start();
    }


    /**
     * 显示 popup
     *
     * @param tipString 要显示的内容
     */
    final void showTipPopup(View v, String tipString) {
        // Tip popup anchored below v. It is built once and cached in filterPopup, then shown only
        // when it is not already showing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (StringUtils.isEmpty(tipString)) {
            return;
        }
        ImageView imgTriangle = new ImageView(activity);
        int triangleWidth = DisplayUtils.dp2px(activity, 10f);
        if (filterPopup == null) {
            LinearLayout layout = new LinearLayout(activity);

            layout.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            layout.setOrientation(LinearLayout.VERTICAL);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                layout.setElevation(DisplayUtils.dp2px(activity, 2f));
            }

            imgTriangle.setLayoutParams(new LinearLayout.LayoutParams(triangleWidth, DisplayUtils.dp2px(activity, 6f)));
            imgTriangle.setImageDrawable(DisplayUtils.getTriangleDrawable(triangleWidth, DisplayUtils.dp2px(activity, 6f), 1, getResources().getColor(R.color.text_primary_color_alpha90)));
            layout.addView(imgTriangle);

            TextView tvTip = new TextView(activity);
            tvTip.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tvTip.setPadding(triangleWidth, triangleWidth, triangleWidth, triangleWidth);
            tvTip.setBackgroundDrawable(DisplayUtils.getRoundRectDrawable(DisplayUtils.dp2px(activity, 4f), getResources().getColor(R.color.text_primary_color_alpha90), getResources().getColor(R.color.text_primary_color_alpha90)));
            tvTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.text_size_11));
            tvTip.setTextColor(activity.getResources().getColor(R.color.text_hint_color));
            tvTip.setText(tipString);
            layout.addView(tvTip);
            // 点击窗外消失
            filterPopup = new PopupWindow(layout, DisplayUtils.getViewWidth(tvTip), DisplayUtils.getViewHeight(tvTip) + DisplayUtils.dp2px(activity, 6f), true);
            filterPopup.setTouchable(true);
            filterPopup.setBackgroundDrawable(new BitmapDrawable());
            filterPopup.setAnimationStyle(R.style.DropDownPopupWindowAnimation);
        }
        if (!filterPopup.isShowing()) {
            int xy_on_screen[] = new int[2];
            v.getLocationOnScreen(xy_on_screen);

            int width = DisplayUtils.getViewWidth(v);
            int height = DisplayUtils.getViewHeight(v);
            // Example: a view at x 600 with width 100, a 30 px triangle and 12 dp = 36 px gives x
            // 600 + 100 - 90 - 36 = 574; y is the view's bottom plus 2 dp.
            int popupX = xy_on_screen[0] + width - 3 * triangleWidth - DisplayUtils.dp2px(activity, 12f);
            int popupY = xy_on_screen[1] + height + DisplayUtils.dp2px(activity, 2f);
            imgTriangle.setTranslationX(3 * triangleWidth);
            filterPopup.showAtLocation(v, Gravity.NO_GRAVITY, popupX, popupY);
        }
    }


    private boolean hasSubscribeState() {
        return !StringUtils.isEmpty(gameDetails.getSubscribe_state());
    }


    /**
     * 跳转相关商品的页面
     */
    final void openRelatedGoods() {
        // Opens the related goods web page for the game's app id; requires base details.
        Intent intentApp = new Intent(activity, WebActionActivity.class);
        String url = String.format(UrlConstants.RELATED_GOODS_URL, gameDetails.getGameDetailsObj().getAppid());
        intentApp.putExtra("pageurl", url);
        intentApp.putExtra("title", getString(R.string.related_goods));
        activity.startActivity(intentApp);
    }


    /**
     * Same shape as toggleFollow: "unsubscribing" and "subscribing" map to requests, and any other
     * value sends nothing. The phone number goes only with subscribing.
     */
    private void updateSubscription(String action, String phone_num) {
        Observable result = null;
        if ("unsubscribing".equalsIgnoreCase(action)) {
            result = ApiClient.getApi().unsubscribeGame(gameId);
        } else if ("subscribing".equalsIgnoreCase(action)) {
            result = ApiClient.getApi().subscribeGame(gameId, phone_num);
        }
        if (result != null) {
            addDisposable((Disposable) result.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new ToastObserver()));
        }
    }


    private boolean hasDeveloperTestState() {
        return !StringUtils.isEmpty(gameDetails.getDeveloper_test_state());
    }


    /**
     * 初始化柱状图，第一组数据向上，第二组数据向下。
     *
     * @param bar_chart 图表控件。
     */
    private void setupPriceChart(final ImageView desc, final BarChart bar_chart, final ArrayList<KeyDescObj> upList, final ArrayList<KeyDescObj> downList) {
        // Plots up bars from upList and down bars from downList against the shared left axis.
        // Every value in both lists must be an integer string.
        int color_divider = activity.getResources().getColor(R.color.divider_color_concept);
        int color_text = activity.getResources().getColor(R.color.text_secondary_color);

        YAxis rightAxis = bar_chart.getAxisRight();
        YAxis leftAxis = bar_chart.getAxisLeft();
        XAxis xAxisBottom = bar_chart.getXAxis();

        List<BarEntry> upEntries = new ArrayList<>();
        List<BarEntry> downEntries = new ArrayList<>();
        int maxValue = 0;
        for (int i = 0; i < upList.size(); i++) {
            int current = Integer.parseInt(upList.get(i).getValue());
            if (maxValue < current) {
                maxValue = current;
            }
            upEntries.add(new BarEntry(i, current));
        }
        int minValue = 0;
        for (int j = 0; j < downList.size(); j++) {
            int current = Integer.parseInt(downList.get(j).getValue());
            if (minValue > current) {
                minValue = current;
            }
            downEntries.add(new BarEntry(j, current));
        }
        // Labels only indices 2, 6, 10 … 22, so 24 bars show at most six month labels.
        IAxisValueFormatter xAxisFormatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int i = (int) value;
                if (i < upList.size() && i % 4 == 2) {
                    return String.valueOf(upList.get(i).getTag());
                }
                return "";
            }
        };
        // Strips the minus sign so the down side reads as positive magnitudes: -200 shows as 200.
        IAxisValueFormatter yAxisFormatter = new DefaultAxisValueFormatter(0) {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return super.getFormattedValue(value, axis).replace("-", "");
            }
        };
        BarDataSet set1 = new BarDataSet(upEntries, null);
        BarDataSet set2 = new BarDataSet(downEntries, null);
        // Value labels above the bars are suppressed for both sets.
        set1.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return "";
            }
        });
        set2.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return "";
            }
        });
        leftAxis.setAxisLineColor(color_divider);
        leftAxis.setTextColor(color_text);
        leftAxis.setGridColor(color_divider);
        leftAxis.setTextSize(10f);
        leftAxis.setZeroLineColor(-2433568);
        leftAxis.setValueFormatter(yAxisFormatter);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set2.setAxisDependency(YAxis.AxisDependency.LEFT);
        rightAxis.setEnabled(false);
        set1.setColor(-688059);
        set2.setColor(-2433568);
        BarData data = new BarData(set1);
        data.addDataSet(set2);
        data.setBarWidth(0.6666667f);
        bar_chart.setData(data);
        // The rounded bounds only set the label count; the axis bounds are left to the chart. Java
        // integer division truncates toward zero.
        int zeroCount = 0;
        if (maxValue == 0) {
            zeroCount++;
        }
        if (minValue == 0) {
            zeroCount++;
        }
        // Example: max 250 and min -130 give 300 and (-1 - 1) * 100 = -200, range 5, so 5 labels.
        // Max 0 and min 0 give 100 and -100, range 2 and zeroCount 2, so 1 label.
        maxValue = (maxValue / 100 + 1) * 100;
        minValue = (minValue / 100 - 1) * 100;
        int range = (maxValue - minValue) / 100;
        leftAxis.setLabelCount(range < 5 ? range - zeroCount + 1 : 5, false);
        xAxisBottom.setAxisLineColor(color_divider);
        xAxisBottom.setDrawGridLines(false);
        xAxisBottom.setTextColor(color_text);
        xAxisBottom.setTextSize(10f);
        xAxisBottom.setLabelCount(24);
        xAxisBottom.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxisBottom.setValueFormatter(xAxisFormatter);
        // Runs after layout, when the chart's viewport offsets are known, and fits the background
        // image to the plot area with 12 dp side insets.
        bar_chart.post(new Runnable() {
            @Override
            public void run() {
                if (!isActive()) {
                    return;
                }
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) desc.getLayoutParams();
                ViewPortHandler handler = bar_chart.getViewPortHandler();
                int left = DisplayUtils.dp2px(activity, 12f);
                lp.leftMargin = (int) handler.offsetLeft() + left;
                lp.topMargin = 14;
                lp.width = DisplayUtils.getScreenWidth(activity) - lp.leftMargin - left;
                lp.height = (int) (handler.contentHeight() - handler.offsetBottom());
                desc.setLayoutParams(lp);
                desc.requestLayout();
            }
        });
        // The chart is static: no highlighting, scaling, dragging, description or legend.
        bar_chart.setHighlightFullBarEnabled(false);
        bar_chart.setHighlightPerTapEnabled(false);
        bar_chart.getDescription().setEnabled(false);
        bar_chart.getLegend().setEnabled(false);
        bar_chart.setScaleEnabled(false);
        bar_chart.setDragEnabled(false);
        bar_chart.notifyDataSetChanged();
        bar_chart.invalidate();
    }


    /**
     * 同步愿望单
     */
    private void syncWishList() {
        // On a response the bottom bar is rebuilt before the base handling runs.
        addDisposable(ApiClient.getApi().fetchWishState(gameId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        LogUtils.printLog("cqtest", "syncWishList");
                        refreshContent();
                        super.onNext(result);
                    }
                }));
    }


    /**
     * 设置是否展示评论
     *
     * @param alwaysHide true隐藏评论
     */
    private void updateCommentVisibility(boolean alwaysHide) {
        // true forces hiding. false hides only on the three console platforms when the user has no
        // comment of their own, and shows it elsewhere. The result applies to commentEntryView
        // once bindCommentSection has set it.
        if (alwaysHide) {
            commentHidden = alwaysHide;
        } else {
            if ("ps4".equals(platform) || "switch".equals(platform) || "xbox".equals(platform)) {
                commentHidden = gameDetails == null || gameDetails.getUser_comment() == null;
            } else {
                commentHidden = false;
            }
        }
        if (commentEntryView != null) {
            if (commentHidden) {
                commentEntryView.setVisibility(View.GONE);
            } else {
                commentEntryView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Only rebuilds the bottom bar.
     */
    private void refreshContent() {
        updateBottomBar();
    }


    /**
     * 播放全屏，或者退出全屏
     *
     * @param fullScreen 是否全屏
     */
    private void setVideoFullscreen(boolean fullScreen) {
        // Both directions go through the host; without one nothing changes.
        if (fullScreen) {
            if (callback != null) {
                callback.onVideoAttached(videoView, videoContainer);
            }
        } else {
            if (callback != null) {
                callback.onBackPressed();
            }
        }
    }


    /**
     * Older bottom bar layout, cleared and rebuilt on each call.
     */
    private void refreshBottomBar() {
        mBottomBarLinearLayout.removeAllViews();
        View leftBtn = null, rightBtn = null;
        View midBtn = null;
        // Mobile with game center: follow or subscribe on the left, purchase (when purchasable and
        // not bought) or the download button on the right. With both a developer test and a
        // subscribe state, those two. Otherwise follow left and the first of developer test,
        // subscribe or bottom_btn right. No button hides the bar; two give the right one a 9 dp
        // gap.
        if (gameDetails.isMobile()) {
            if (hasMobileGameCenter()) {
                if (hasFollowState()) {
                    leftBtn = createFollowButton();
                    mBottomBarLinearLayout.addView(leftBtn);
                } else if (hasSubscribeState()) {
                    leftBtn = createSubscribeButton();
                    mBottomBarLinearLayout.addView(leftBtn);
                }
                if (isPurchasable() && !"1".equals(gameDetails.getMobileGameDetailsObj().getPurchased_state())) {
                    rightBtn = createPurchaseButton2();
                } else {
                    rightBtn = createMobileGameButton();
                }
                mBottomBarLinearLayout.addView(rightBtn);
            } else if (hasDeveloperTestState() && hasSubscribeState()) {
                leftBtn = createSubscribeButton();
                rightBtn = createDeveloperTestButton();
                mBottomBarLinearLayout.addView(leftBtn);
                mBottomBarLinearLayout.addView(rightBtn);
            } else {
                if (hasFollowState()) {
                    leftBtn = createFollowButton();
                    mBottomBarLinearLayout.addView(leftBtn);
                }
                if (hasDeveloperTestState()) {
                    rightBtn = createDeveloperTestButton();
                    mBottomBarLinearLayout.addView(rightBtn);
                } else if (hasSubscribeState()) {
                    rightBtn = createSubscribeButton();
                    mBottomBarLinearLayout.addView(rightBtn);
                } else if (hasBottomBtn()) {
                    rightBtn = createBottomButton();
                    mBottomBarLinearLayout.addView(rightBtn);
                }
            }

            if (leftBtn == null && rightBtn == null) {
                mBottomBarLinearLayout.setVisibility(View.GONE);
                return;
            } else {
                if (leftBtn != null && rightBtn != null) {
                    ViewGroup.MarginLayoutParams params = ((ViewGroup.MarginLayoutParams) rightBtn.getLayoutParams());
                    params.leftMargin = DisplayUtils.dp2px(activity, 9f);
                    rightBtn.setLayoutParams(params);
                }
                mBottomBarLinearLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Other games: owned ones get the owned button plus the primary button without
            // developer test or subscribe; a game with both states gets subscribe and developer
            // test; otherwise the wishlist button when allowed plus the primary button.
            if (isOwned()) {
                midBtn = createOwnedButton();
                leftBtn = getPrimaryBottomButton(true);
            } else if (hasSubscribeState() && hasDeveloperTestState()) {
                midBtn = createSubscribeButton();
                leftBtn = createDeveloperTestButton();
            } else {
                midBtn = canAddWishlist() ? createWishlistButton() : null;
                leftBtn = getPrimaryBottomButton(false);
            }
            mBottomBarLinearLayout.setVisibility(View.VISIBLE);
            if (midBtn != null || leftBtn != null) {
                // Unowned games get the compact follow item first and the sell item when cassette
                // info exists; the first full-size button gets a 24 dp left margin.
                if (!isOwned()) {
                    mBottomBarLinearLayout.addView(createSingleFollowButton());
                    if (gameDetails.getCassette_info() != null) {
                        mBottomBarLinearLayout.addView(createSingleBottomButton());
                    }
                    if (midBtn != null && leftBtn != null) {
                        ViewGroup.MarginLayoutParams params = ((ViewGroup.MarginLayoutParams) midBtn.getLayoutParams());
                        params.leftMargin = DisplayUtils.dp2px(activity, 24f);
                        params.rightMargin = -DisplayUtils.dp2px(activity, 2f);
                        midBtn.setLayoutParams(params);
                    } else if (midBtn != null) {
                        ViewGroup.MarginLayoutParams params = ((ViewGroup.MarginLayoutParams) midBtn.getLayoutParams());
                        params.leftMargin = DisplayUtils.dp2px(activity, 24f);
                        midBtn.setLayoutParams(params);
                    } else {
                        ViewGroup.MarginLayoutParams params = ((ViewGroup.MarginLayoutParams) leftBtn.getLayoutParams());
                        params.leftMargin = DisplayUtils.dp2px(activity, 24f);
                        leftBtn.setLayoutParams(params);
                    }


                    mBottomBarLinearLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // With no button at all, the follow button fills the middle slot.
                midBtn = createFollowButton();
            }
            if (midBtn != null) {
                mBottomBarLinearLayout.addView(midBtn);
            }
            // leftBtn is added last, after midBtn and a 10 dp spacer.
            if (midBtn != null && leftBtn != null) {
                View divider = new View(activity);
                divider.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dp2px(activity, 10f), DisplayUtils.dp2px(activity, 40f)));
                mBottomBarLinearLayout.addView(divider);
            }
            if (leftBtn != null) {
                mBottomBarLinearLayout.addView(leftBtn);
            }
        }
    }


    private static final String TAG = "GameDetailFragment";


    /**
     * Same value as MSG_UPDATE_FOLLOWING, so UiHandler handles it by running
     * showFollowBubbleIfNeeded.
     */
    private static final int MESSAGE_UPDATE_WISH_LIST = 1;


    /**
     * Visible time in ms before that message fires.
     */
    private static final long UPDATE_GAME_WISH_LIST_TIME = 15000;


    boolean isDownload;


    private int touchSlop;


    ViewGroup screenshotsLargeLayout;


    View videoThumbLayout;


    ImageView videoThumbImageView;


    ImageView videoPlayImageView;


    LinearLayout platformsLayout;


    RecyclerView screenshotsRecyclerView;


    LinearLayout priceBackgroundLayout;


    View priceView;


    TextView lowestDiscountTextView;


    View discountSaleView;


    TextView minimumPriceTextView;


    TextView nameEnTextView;


    RecyclerView tagsRecyclerView;


    LinearLayout platformTagsLayout;


    LinearLayout userNumLayout;


    RecyclerView userNumPreviewRecyclerView;


    ImageView moreDataGuideImageView;


    TextView userNumExpandTextView;


    CardView gameDescCardView;


    CardView gamePreviewCardView;


    ListSectionHeader gameDescHeader;


    RecyclerView gameAwardRecyclerView;


    View developersWordsView;


    TextView developersWordsTimeTextView;


    TextView gameDescTextView;


    CardView dlcCardView;


    RecyclerView dlcRecyclerView;


    CardView rolesCardView;


    RecyclerView rolesRecyclerView;


    CardView subscribeAwardsCardView;


    RecyclerView subscribeAwardsRecyclerView;


    CardView platformPriceCardView;


    CardView regionPriceCardView;


    View regionPriceTitle;


    LinearLayout platformPriceLayout;


    LinearLayout regionPriceLayout;


    View checkedFiltersView;


    LinearLayout checkedFiltersLayout;


    TextView filterActionTextView;


    /**
     * Unchecks every option whose key equals key, across all groups. The group is left with no
     * checked option, so getFilter omits it.
     */
    final void uncheckFilterKey(String key) {
        if (filters != null) {
            for (FiltersObj o : filters) {
                List<KeyDescObj> os = o.getFilters();
                for (KeyDescObj k : os) {
                    if (key.equals(k.getKey())) {
                        k.setChecked(false);
                    }
                }
            }
        }
    }


    /**
     * 检查预购要求是否全部满足
     *
     */
    final boolean isPreviewRequirementsMet() {
        // Reads preview info from the base details, which must be non-null.
        GamePreviewInfoObj previewInfoObj = gameDetails.getGameDetailsObj().getPreview_info();
        boolean isMet = false;
        // True only when the list is non-empty and every state is "1"; the first other state
        // returns false. Example: ["1", "1"] gives true, ["1", "0"] false, and an empty list
        // false.
        if (previewInfoObj != null&&!StringUtils.isEmptyList(previewInfoObj.getRequirements())){
            for (GamePreviewRequirementObj requirement : previewInfoObj.getRequirements()){
                if ("1".equals(requirement.getState())){
                    isMet = true;
                }else {
                    return false;
                }
            }
        }
        return isMet;
    }


    /**
     * 更新底栏按钮样式
     */
    private void updateBottomBar() {
        // Current bottom bar, rebuilt from scratch in this order: an optional compact item, the
        // sell item, a secondary slot (wishButton), a 9 dp spacer and the main button.
        mBottomBarLinearLayout.removeAllViews();
        boolean hasDeveloperTest = hasDeveloperTestState();
        View bottomButton = null;
        View wishButton;
        boolean isDeadlineView;
        // With both developer test and subscribe states, subscribe fills the secondary slot and
        // developer test the main one. Otherwise the secondary slot holds the wishlist button,
        // else a countdown when the deadline lies ahead, and the main slot the first of free
        // license, unfinished order, game center, purchasable, developer test, subscribe and
        // bottom_btn.
        if (hasDeveloperTest && hasSubscribeState()) {
            wishButton = createSubscribeButton();
            bottomButton = createDeveloperTestButton();
            isDeadlineView = false;
        } else {
            if (canAddWishlist()) {
                wishButton = createWishlistButton();
                isDeadlineView = false;
            } else if (isDeadlineFuture()) {
                wishButton = createDeadlineView();
                isDeadlineView = true;
            } else {
                wishButton = null;
                isDeadlineView = false;
            }

            if (hasFreeLicense()) {
                bottomButton = createFreeLicenseButton();
            } else if (hasUnfinishedOrder()) {
                bottomButton = createPurchaseButton();
            } else if (hasMobileGameCenter()) {
                bottomButton = createMobileGameButton();
            } else if (isPurchasable()) {
                bottomButton = createPurchaseButton2();
            } else if (hasDeveloperTestState()) {
                bottomButton = createDeveloperTestButton();
            } else if (hasSubscribeState()) {
                bottomButton = createSubscribeButton();
            } else if (hasBottomBtn()) {
                bottomButton = createBottomButton();
            }
        }

        // 有按钮时加小按钮，否则整行显示默认按钮
        if (wishButton != null && !isDeadlineView || bottomButton != null) {
            // && binds tighter than ||, so this runs for a non-countdown secondary button or any
            // main button. Example: a countdown alone with no main button skips it, so the owned
            // or default button becomes the main button beside the countdown.
            if (isOwned()) {
                mBottomBarLinearLayout.addView(createSingleOwnedButton());
            } else {
                mBottomBarLinearLayout.addView(createSingleDefaultButton());
            }
        } else if (isOwned()) {
            bottomButton = createOwnedButton();
        } else {
            bottomButton = createDefaultButton();
        }

        if (gameDetails.getCassette_info() != null) {
            mBottomBarLinearLayout.addView(createSingleBottomButton());
        }

        if (wishButton != null) {
            mBottomBarLinearLayout.addView(wishButton);
        }
        if (wishButton != null && bottomButton != null) {
            View view = new View(activity);
            view.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dp2px(activity, 9f), DisplayUtils.dp2px(activity, 1f)));
            mBottomBarLinearLayout.addView(view);
        }
        if (bottomButton != null) {
            mBottomBarLinearLayout.addView(bottomButton);
        }
        // The bar is made visible here but never hidden.
        if (mBottomBarLinearLayout.getChildCount() > 0) {
            mBottomBarLinearLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Sets the bottom bar's bottom margin in px.
     */
    public void setBottomBarMargin(int margin) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mBottomBarLinearLayout.getLayoutParams();
        marginLayoutParams.bottomMargin = margin;
        mBottomBarLinearLayout.setLayoutParams(marginLayoutParams);
    }


    /**
     * Selects f within group o by key: options with the same key are checked, all others, null-key
     * ones included, unchecked.
     */
    final void checkFilterOption(FiltersObj o, KeyDescObj f) {
        if (o == null || f == null) {
            return;
        }
        List<KeyDescObj> os = o.getFilters();
        if (os != null) {
            for (KeyDescObj k : os) {
                if (k.getKey() != null && k.getKey().equals(f.getKey())) {
                    k.setChecked(true);
                } else {
                    k.setChecked(false);
                }
            }
        }
    }


    /**
     * Picks the main button by priority: free license, unfinished order, purchasable, then
     * developer test and subscribe unless ignoreDeveloperTest is set, then bottom_btn; null when
     * none applies.
     */
    private View getPrimaryBottomButton(boolean ignoreDeveloperTest) {
        View bottomButton = null;
        if (hasFreeLicense()) {
            bottomButton = createFreeLicenseButton();
        } else if (hasUnfinishedOrder()) {
            bottomButton = createPurchaseButton();
        } else if (isPurchasable()) {
            bottomButton = createPurchaseButton2();
        } else if (!ignoreDeveloperTest && hasDeveloperTestState()) {
            bottomButton = createDeveloperTestButton();
        } else if (!ignoreDeveloperTest && hasSubscribeState()) {
            bottomButton = createSubscribeButton();
        } else if (hasBottomBtn()) {
            bottomButton = createBottomButton();
        }
        return bottomButton;
    }


    /**
     * Sell item; the key passed in, the cassette sku id, goes to GameSellActivity.
     */
    private void bindSellButton(View view, String key) {
        TextView descTextView = (TextView) view.findViewById(R.id.tv_desc);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_img);
        imageView.setImageResource(R.drawable.game_sell);
        imageView.setColorFilter(activity.getResources().getColor(R.color.tile_bg_color));

        descTextView.setTextColor(getResources().getColor(R.color.tile_bg_color));
        descTextView.setText("出售");
        view.setOnClickListener(v -> startActivity(GameSellActivity.getIntent(activity, key)));
    }


    /**
     * Rebuilds the checked-filter chips and does nothing until both views are set. Clearing all or
     * tapping a chip unchecks options, redraws and reloads comments from the first page.
     */
    final void updateCheckedFilters() {
        LinearLayout layout = checkedFiltersLayout;
        if (layout != null && filterActionTextView != null) {
            layout.removeAllViews();
            if (getCheckedFilters().size() == 0) {
                filterActionTextView.setVisibility(View.GONE);
            } else {
                filterActionTextView.setVisibility(View.VISIBLE);
                filterActionTextView.setOnClickListener(v -> {
                    for (KeyDescObj obj : getCheckedFilters()) {
                        obj.setChecked(false);
                    }
                    updateCheckedFilters();
                    commentsPage = 0;
                    loadComments();
                });
            }
            List<KeyDescObj> list = getCheckedFilters();
            CardViewGenerator.getInstance().addCards(checkedFiltersLayout, new CardParam.Builder<KeyDescObj>(activity)
                    .setData(list)
                    .setHorizontalGap(8)
                    .setVerticalGap(8)
                    .setOnItemClickListener(obj -> {
                        uncheckFilterKey(obj.getKey());
                        updateCheckedFilters();
                        commentsPage = 0;
                        loadComments();
                    })
                    .build());
            if (list.size() > 0) {
                checkedFiltersView.setVisibility(View.VISIBLE);
            } else {
                checkedFiltersView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Checked options across all groups, leaving out any whose label is "全部".
     */
    List<KeyDescObj> getCheckedFilters() {
        List<KeyDescObj> list = new ArrayList<>();
        if (filters != null) {
            for (FiltersObj filtersObj : filters) {
                for (KeyDescObj obj : filtersObj.getFilters()) {
                    if (obj.isChecked() && !"全部".equals(obj.getDesc())) {
                        list.add(obj);
                    }
                }
            }
        }
        return list;
    }


    /**
     * Maps each group key to its checked option's key, leaving out groups with nothing checked.
     * Example: group "platform" with option "pc" checked gives {"platform": "pc"}.
     */
    public Map<String, String> getFilter() {
        Map<String, String> map = new HashMap<>(16);
        if (filters != null) {
            for (FiltersObj filtersObj : filters) {
                String key = filtersObj.getKey();
                KeyDescObj keyDescObj = getCheckedFilter(filtersObj);
                if (keyDescObj != null) {
                    map.put(key, keyDescObj.getKey());
                }
            }

        }
        return map;
    }


    /**
     * Shows the loading state and asks the host for data with false.
     */
    @Override
    protected void onFirstLoad() {
        showLoadingView();
        if (callback != null) {
            callback.loadGameData(false, platform, gameId);
        }
    }


    @Override
    public void initView(View rootView) {
        setContentView(R.layout.fragment_game_detail);
        mUnbinder = ButterKnife.bind(this, rootView);
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        // When getArguments() returns null, every argument field keeps its default. hasSku is computed
        // afterwards, so a missing sku_id gives false.
        if (getArguments() != null) {
            gameId = getArguments().getString("game_id");
            gameType = getArguments().getString("game_type");
            playerId = getArguments().getString("player_id");
            hSrc = getArguments().getString("h_src");
            platform = getArguments().getString("platform");
            steamId = getArguments().getString("steam_id");
            ixriLinId = getArguments().getString("hey_box_id");
            commentsLazyLoad = getArguments().getBoolean("comments_lazy_load");
            gameDetails = (GameDetailsWrapperObj) getArguments().getSerializable("game_details");
            skuId = getArguments().getString("sku_id");
            isDownload = getArguments().getBoolean("isdownload");
        }
        hasSku = !StringUtils.isEmpty(skuId);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRefreshLayout.setBackgroundResource(R.color.white);
        // The section adapter wraps the comment list adapter; the header view is added at position
        // 0 before the adapter is attached.
        adapter = new GameDetailSectionAdapter(new CommentListAdapter());
        View headerView = mInflater.inflate(R.layout.item_game_detail_header, mRecyclerView, false);
        View videoAndPriceView = headerView.findViewById(R.id.cv_game_video_and_price);
        screenshotsLargeLayout = (ViewGroup) headerView.findViewById(R.id.vg_screenshots_large);
        videoView = (HVideoView) headerView.findViewById(R.id.video_view);
        videoThumbLayout = headerView.findViewById(R.id.vg_video_thumb);
        videoThumbImageView = (ImageView) headerView.findViewById(R.id.iv_video_thumb);
        videoPlayImageView = (ImageView) headerView.findViewById(R.id.iv_video_play);
        platformsLayout = (LinearLayout) headerView.findViewById(R.id.ll_platforms);
        screenshotsRecyclerView = (RecyclerView) headerView.findViewById(R.id.rv_screenshots);
        priceBackgroundLayout = (LinearLayout) headerView.findViewById(R.id.vg_price_bg);
        priceView = headerView.findViewById(R.id.vg_price);
        currentPriceTextView = (TextView) headerView.findViewById(R.id.tv_current_price);
        lowestDiscountTextView = (TextView) headerView.findViewById(R.id.tv_lowest_discount_and_price);
        discountSaleView = headerView.findViewById(R.id.vg_discount_sale);
        minimumPriceTextView = (TextView) headerView.findViewById(R.id.tv_minimum_price);
        iconImageView = (ImageView) headerView.findViewById(R.id.iv_icon);
        nameTextView = (TextView) headerView.findViewById(R.id.tv_name);
        nameEnTextView = (TextView) headerView.findViewById(R.id.tv_name_en);
        scoreView = headerView.findViewById(R.id.vg_score);
        tagsRecyclerView = (RecyclerView) headerView.findViewById(R.id.ll_tags);
        platformTagsLayout = (LinearLayout) headerView.findViewById(R.id.ll_platform_tags);
        userNumLayout = (LinearLayout) headerView.findViewById(R.id.ll_user_num);
        userNumPreviewRecyclerView = (RecyclerView) headerView.findViewById(R.id.ll_user_num_preview);
        moreDataGuideImageView = (ImageView) headerView.findViewById(R.id.iv_more_data_guide);
        userNumExpandTextView = (TextView) headerView.findViewById(R.id.tv_user_num_expand);
        gameDescCardView = (CardView) headerView.findViewById(R.id.cv_game_desc);
        gamePreviewCardView = (CardView) headerView.findViewById(R.id.cv_game_preview);
        gameDescHeader = (ListSectionHeader) headerView.findViewById(R.id.lsh_game_desc);
        menuLayout = (LinearLayout) headerView.findViewById(R.id.ll_menu_2);
        developersWordsView = headerView.findViewById(R.id.vg_developers_words);
        developersWordsTimeTextView = (TextView) headerView.findViewById(R.id.tv_developers_words_time);
        gameDescTextView = (TextView) headerView.findViewById(R.id.tv_game_desc);
        dlcCardView = (CardView) headerView.findViewById(R.id.cv_dlc);
        dlcRecyclerView = (RecyclerView) headerView.findViewById(R.id.rv_dlc);
        rolesCardView = (CardView) headerView.findViewById(R.id.cv_roles);
        rolesRecyclerView = (RecyclerView) headerView.findViewById(R.id.rv_roles);
        subscribeAwardsCardView = (CardView) headerView.findViewById(R.id.cv_subscribe_awards);
        subscribeAwardsRecyclerView = (RecyclerView) headerView.findViewById(R.id.rv_subscribe_awards);
        platformPriceCardView = (CardView) headerView.findViewById(R.id.cv_platform_price);
        regionPriceCardView = (CardView) headerView.findViewById(R.id.cv_region_price);
        platformPriceTitle = headerView.findViewById(R.id.platform_price_title);
        regionPriceTitle = headerView.findViewById(R.id.vg_region_price_title);
        headerDataContainer = (LinearLayout) headerView.findViewById(R.id.ll_header_data_container);
        platformPriceLayout = (LinearLayout) headerView.findViewById(R.id.ll_platform_price);
        regionPriceLayout = (LinearLayout) headerView.findViewById(R.id.ll_region_price);
        adapter.addHeaderView(R.layout.item_game_detail_header, headerView, null, 0);
        videoAndPriceView.setVisibility(View.VISIBLE);
        initHeaderViews();
        mRecyclerView.setAdapter(adapter);

        // Pull-to-refresh asks the host for fresh data; the result comes back through
        // setGameDetails.
        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                if (callback != null) {
                    callback.loadGameData(false, platform, gameId);
                }
            }
        });

        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                if (!isLoading) {
                    if (commentsPage == -1) {
                        commentsPage = 0;
                    } else {
                        // -1 means comments were never requested. The first load-more starts at
                        // offset 0, and each later one adds 30 (0, 30, 60…), so commentsPage is
                        // an item offset, not a page number. Nothing is requested while isLoading
                        // is true.
                        commentsPage = commentsPage + 30;
                    }
                    loadComments();
                }
            }
        });

        mRecyclerView.clearOnScrollListeners();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Exposure is reported only on downward scrolls.
                if (dy > 0) {
                    ReportUtils.reportExposure(mRecyclerView, linkInfoList, true);
                }
            }
        });
        if (commentsLazyLoad) {
            // 评分卡片滚入屏幕后才开始加载评论
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // Fires only until the first comment request, because commentsPage leaves -1
                    // once loading starts. It checks the second attached child, not adapter
                    // position 1. It starts only when that child is the rating card, its top is
                    // within screen height, and commentsReady is set.
                    if (commentsPage == -1) {
                        View childAt = ((LinearLayoutManager) recyclerView.getLayoutManager()).getChildAt(1);
                        if (childAt != null && childAt.getId() == R.id.cv_game_rating) {
                            int[] location = new int[2];
                            childAt.getLocationOnScreen(location);
                            if (location[1] <= DisplayUtils.getScreenHeight(activity) && commentsReady) {
                                commentsPage = 0;
                                isLoading = true;
                                loadComments();
                            }
                        }
                    }
                }
            });
        }
        // Registered for the system connectivity action and two app actions; onDestroyView
        // unregisters all three.
        networkReceiver = new VideoStateReceiver();
        registerBroadcastReceiver(networkReceiver, "android.net.conn.CONNECTIVITY_CHANGE");
        orderReceiver = new OrderListReceiver();
        registerBroadcastReceiver(orderReceiver, "com.elneren.xiaoheihe.ORDER_LIST_UPDATED");
        refreshReceiver = new OrderTipReceiver();
        registerBroadcastReceiver(refreshReceiver, "com.elneren.xiaoheihe.BROADCAST_REFRESH_ORDER_TIP");
        if (isVisibleToUser) {
            showLoadingView();
        }
        awardAdapter = new BaseRecyclerAdapter<GameAwardObj>(activity, awardList2, R.layout.layout_game_award) {
            @Override
            public void convert(BaseRecyclerAdapter.ViewHolder viewHolder, GameAwardObj data) {
                TextView titleTextView = viewHolder.itemView.findViewById(R.id.tv_name);
                if (titleTextView != null) {
                    titleTextView.setText(data.getName());
                }
            }
        };
        gameAwardRecyclerView = (RecyclerView) headerView.findViewById(R.id.rv_game_award);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        gameAwardRecyclerView.setLayoutManager(layoutManager);
        // Every award except the last gets a 16 dp gap after it.
        gameAwardRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                    @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) == awardList2.size() - 1) {
                    outRect.right = 0;
                } else {
                    outRect.right = DisplayUtils.dp2px(activity, 16f);
                }
            }
        });
        gameAwardRecyclerView.setAdapter(awardAdapter);
        // The page dialog is keyed by "game_detail" and the game id.
        DialogUtils.showPageDialog(activity, "game_detail", gameId);
        // Set last; viewCreated uses createTime > 0 to tell that setup has finished before
        // recording a hide time.
        createTime = System.currentTimeMillis();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getParentFragment() is checked before the context. If neither implements GameDetailCallback, attaching
        // fails with a RuntimeException.
        if (getParentFragment() instanceof GameDetailFragment.GameDetailCallback) {
            callback = (GameDetailFragment.GameDetailCallback) getParentFragment();
        } else if (context instanceof GameDetailFragment.GameDetailCallback) {
            callback = (GameDetailFragment.GameDetailCallback) context;
        } else {
            throw new RuntimeException(getParentFragment() + " or " + context + " must implement GameDetailInteractionListener");
        }

    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared here, so every caller null-checks callback before use.
        callback = null;
    }


    /**
     * viewcreate is the visibility flag. The delayed message uses the shared value 1, so 15 s of
     * visibility leads to the follow bubble check.
     */
    @Override
    public void setUserVisibleHint(boolean viewcreate) {
        super.setUserVisibleHint(viewcreate);
        if (viewcreate) {
            // 可见时在累计可见满 15 秒后发送消息
            if (hideTime == 0) {
                uiHandler.sendEmptyMessageDelayed(MESSAGE_UPDATE_WISH_LIST, UPDATE_GAME_WISH_LIST_TIME);
            } else {
                // Worked example: the view was set up, then hidden 6000 ms later, so the message
                // is rescheduled for 15000 - 6000 = 9000 ms. The gap is measured from createTime,
                // which is set only once, so hidden periods between hides also count. At 15000 ms
                // or more, delayTime is not positive and nothing is scheduled.
                long delayTime = UPDATE_GAME_WISH_LIST_TIME - (hideTime - createTime);
                if (delayTime > 0) {
                    uiHandler.sendEmptyMessageDelayed(MESSAGE_UPDATE_WISH_LIST, delayTime);
                }
            }
        } else if (createTime > 0) {
            // A hide counts only after initView has set createTime, and any pending message is
            // cancelled.
            hideTime = System.currentTimeMillis();
            if (uiHandler.hasMessages(MESSAGE_UPDATE_WISH_LIST)) {
                uiHandler.removeMessages(MESSAGE_UPDATE_WISH_LIST);
            }
        }
        Log.d(TAG, "setUserVisibleHint: " + viewcreate);
        Log.d(TAG, "createTime: " + createTime);
        Log.d(TAG, "hideTime: " + hideTime);
    }


    /**
     * Unregisters the receivers, stops and releases the player, disposes the binder and drops all
     * UiHandler work before the base cleanup.
     */
    @Override
    public void onDestroyView() {
        if (networkReceiver != null) {
            unregisterReceiverSafely(networkReceiver);
        }
        if(orderReceiver != null) {
            unregisterReceiverSafely(orderReceiver);
        }
        if(refreshReceiver != null) {
            unregisterReceiverSafely(refreshReceiver);
        }
        if(videoView != null) {
            videoView.stopPlayback();
            videoView.release();
        }
        bottomBtnBinder.dispose();
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }


    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 3) {  // 添加心愿单回来
                // Marks the wishlist as added locally and redraws the bar, then confirms with the
                // server through syncWishList.
                if (gameDetails.getGameDetailsObj() != null && gameDetails.getGameDetailsObj().getDisplay_add_wishlist() != null) {
                    gameDetails.getGameDetailsObj().setDisplay_add_wishlist("2");
                    refreshContent();
                }
                syncWishList();
            }

            // Results 1 and 2 count only with a data intent. The posted comment is read from the
            // "comment" extra, commentPosted is set, and game data is reloaded with the refresh
            // flag set.
            boolean updateComment = (requestCode == 1
                    || requestCode == 2)
                    && data != null;
            if (updateComment) {
                LinkInfoObj linkInfoData = (LinkInfoObj) data.getSerializableExtra("comment");
                gameDetails.setUser_comment(linkInfoData);
                ResourceUtils.trackEvent(activity, "game_gamereview_share_click");
                commentPosted = true;
                if (callback != null) {
                    callback.loadGameData(true, platform, gameId);
                }
            }
        }
    }


    /**
     * Hides the dialog's option rows, then dismisses the filter dialog, whose dismiss listener
     * refreshes the filter view.
     */
    public void dismissLoadingDialog() {
        if (activity.isFinishing()) {
            return;
        }
        if (filterDialog != null && filterDialog.isShowing()) {
            dialogContainer.setVisibility(View.INVISIBLE);
            filterDialog.dismiss();
        }
    }


    /**
     * Returns true when it handled back by leaving full screen.
     */
    public boolean handleVideoBack() {
        if (videoView != null && videoView.isFullScreen()) {
            setVideoFullscreen(false);
            return true;
        }

        return false;
    }


    @Override
    public void pauseFragment() {
        super.pauseFragment();
        // Cancels a pending app id report, so a page left within one second of resuming reports
        // nothing.
        if(uiHandler.hasMessages(3)) {
            uiHandler.removeMessages(3);
        }
    }


    public void setGameDetails(GameDetailsWrapperObj wrapperObj, boolean lazyLoad) {
        // Stores the details and takes the game type and platform from them; platform is
        // overwritten even with null.
        gameDetails = wrapperObj;
        if (gameDetails != null && !StringUtils.isEmpty(gameDetails.getGame_type())) {
            gameType = gameDetails.getGame_type();
        }
        platform = gameDetails != null ? gameDetails.getPlatf() : null;
        // Runs before the null check; showRelatedGoodsFloat checks the details itself.
        showRelatedGoodsFloat();
        mRefreshLayout.finishRefresh(0);
        mRefreshLayout.finishLoadMore(0);
        showContent();
        if (wrapperObj == null) {
            showErrorView();
            return;
        }
        refreshViews();
        refreshContent();
        // Comments may load for mobile games with a topic detail, or non-dlc games with one. They
        // start at once only when neither lazyLoad nor commentsLazyLoad is set; otherwise the lazy
        // scroll listener waits for commentsReady.
        if (wrapperObj.isMobile()) {
            if (wrapperObj.getTopic_detail() != null) {
                if (!lazyLoad && !commentsLazyLoad) {
                    commentsPage = 0;
                    loadComments();
                }
                commentsReady = true;
            } else {
                commentsReady = false;
            }
        } else {
            if (!"dlc".equalsIgnoreCase(wrapperObj.getType()) && wrapperObj.getTopic_detail() != null) {
                if (!lazyLoad && !commentsLazyLoad) {
                    commentsPage = 0;
                    loadComments();
                }
                commentsReady = true;
            } else {
                commentsReady = false;
            }
        }
        mRefreshLayout.setEnableLoadMore(commentsReady);
        mRefreshLayout.L(commentsReady);
    }


    @Override
    public void resumeFragment() {
        super.resumeFragment();
        // Schedules the app id report one second after resume.
        uiHandler.sendEmptyMessageDelayed(3, 1000);
    }


    @Override
    protected void onHidden() {
        // Stops playback when the page is hidden.
        if (videoView != null) {
            videoView.stop();
        }
        super.onHidden();
    }


    @Override
    protected void onRetry() {
        // Retry shows the loading state and asks the host again with false.
        showLoadingView();
        if (callback != null) {
            callback.loadGameData(false, platform, gameId);
        }
    }


    @Override
    public void onPageDestroy() {
        // Releases the player.
        if (videoView != null) {
            videoView.release();
        }
        super.onPageDestroy();
    }


    @Override
    public void onPageResume() {
        super.onPageResume();
        // Consumes the posted-comment flag once. When the host cannot handle back itself, the
        // share dialog is offered and comments reload from the first page.
        if (commentPosted && gameDetails != null && callback != null) {
            commentPosted = false;
            if (!callback.canHandleBack()) {
                shareGameReview();
                commentsPage = 0;
                loadComments();
            }
        }
    }


    private void initEmpty() {
    }


    @Override
    public void onRegisterOrder(MallRegisterOrderObj registerOrderResult) {
    }


    /**
     * Shows a one-time in-app notification on the refresh-order-tip broadcast; the preference
     * show_order_tip set to "1" blocks any later one.
     */
    class OrderTipReceiver extends BroadcastReceiver {
        private OrderTipReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.elneren.xiaoheihe.BROADCAST_REFRESH_ORDER_TIP".equals(intent.getAction())) {
                if (!"1".equals(PrefsUtils.getString("show_order_tip", ""))) {
                    PrefsUtils.putString("show_order_tip", "1");
                    InAppNotificationObj notificationObj = new InAppNotificationObj("\u53ef\u5728\u9ed1\u76d2\u5546\u57ce-\u6211\u7684\u8ba2\u5355\u627e\u5230\u5bf9\u5e94\u8ba2\u5355",
                            "\u70b9\u51fb\u524d\u5f80\u67e5\u770b\u8be5\u8ba2\u5355",
                            activity.getResources().getDrawable(R.drawable.ic_orders), activity, true, 4000L, new OrderTipClickListener(this));
                    InAppNotificationManager.Companion.show(notificationObj, 1000L);
                }
            }
        }
    }


    /**
     * Comment row adapter over linkInfoList.
     */
    class CommentListAdapter extends BaseRecyclerAdapter<LinkInfoObj> {

        public CommentListAdapter() {
            super(activity, linkInfoList, R.layout.item_game_comment);
        }

        /**
         * Builds "name: text time". The name spans are set before the text is appended, so they
         * cover only "name: ", and the time spans are measured from the end. Example: "Ann: " +
         * "hi" + " 3m" gives a name span from 0 to 5 and a time span from 8 to 10.
         */
        private void bindCommentText(ExpressionTextView commentView, final BBSCommentObj comment) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(ResourceUtils.toDisplayText(comment.getUser().getUsername())).append(": ");
            builder.setSpan(new ColorClickableSpan(getResources().getColor(R.color.text_primary_color)) {
                @Override
                public void onClick(View widget) {
                    LinkRouter.toUserProfile(activity, comment.getUser().getUserid(), null).start();
                }
            }, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.BOLD), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(comment.getText());
            String time = DateUtils.formatTime(activity, comment.getCreate_at());
            builder.append(" ").append(time);
            builder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.text_secondary_color)),
                    builder.length() - time.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(activity.getResources().getDimensionPixelSize(R.dimen.text_size_10)),
                    builder.length() - time.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            commentView.setText(builder);
            // LinkMovementMethod is needed for the clickable name to receive taps.
            commentView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        @Override
        public void convert(BaseRecyclerAdapter.ViewHolder holder, final LinkInfoObj linkObj) {
            // indexOf finds the first equal entry, so equal items share an index.
            linkObj.setIndex(getDataList().indexOf(linkObj) + "");
            holder.itemView.setTag(linkObj);

            ShineButton btnUpvote = (ShineButton) holder.getView(R.id.sb_up);
            TextView tvUpvoteNum = (TextView) holder.getView(R.id.tv_up);
            ImageView btnDownvote = (ImageView) holder.getView(R.id.iv_down);
            ImageView isSteamView = (ImageView) holder.getView(R.id.iv_steam_tag);
            TextView tvTag = (TextView) holder.getView(R.id.tv_tag);
            GameRateStarView llScore = (GameRateStarView) holder.getView(R.id.ll_rating);
            TextView tvDesc = (TextView) holder.getView(R.id.tv_description);
            ImageView iv_more_scrim = (ImageView) holder.getView(R.id.iv_more_scrim);
            TextView tv_expand = (TextView) holder.getView(R.id.tv_expand);
            View container = holder.getView(R.id.container);
            View layoutDispute = holder.getView(R.id.vg_developers_comment);
            View dividerDispute = holder.getView(R.id.v_developers_divider);
            LinearLayout commentContainer = (LinearLayout) holder.getView(R.id.ll_comments);

            View flMenu = holder.getItemView();

            if (holder.getAdapterPosition() == 0) {
                container.setBackgroundDrawable(getResources().getDrawable(R.drawable.list_item_bg_bottom_2dp));
            } else {
                container.setBackgroundDrawable(getResources().getDrawable(R.drawable.list_item_bg_2dp));
            }

            // followState "3" swaps the voting buttons and score for the tag layout.
            if (followState.equals("3")) {
                btnUpvote.setVisibility(View.GONE);
                tvUpvoteNum.setVisibility(View.GONE);
                btnDownvote.setVisibility(View.GONE);
                llScore.setVisibility(View.GONE);
                isSteamView.setVisibility(View.VISIBLE);
                tvTag.setVisibility(View.VISIBLE);
                if (linkObj.getSpecial_tag_v2() != null) {
                    tvTag.setVisibility(View.VISIBLE);
                    Drawable tagBg = DisplayUtils.getRoundRectDrawable(
                            DisplayUtils.dp2px(activity, 1.0f),
                            ResourceUtils.parseColor(linkObj.getSpecial_tag_v2().getStart_color()),
                            ResourceUtils.parseColor(linkObj.getSpecial_tag_v2().getEnd_color()));
                    tvTag.setBackgroundDrawable(tagBg);
                    tvTag.setText(linkObj.getSpecial_tag_v2().getName());
                } else {
                    tvTag.setVisibility(View.GONE);
                }
            } else {
                btnUpvote.setVisibility(View.VISIBLE);
                tvUpvoteNum.setVisibility(View.VISIBLE);
                btnDownvote.setVisibility(View.VISIBLE);
                llScore.setVisibility(View.VISIBLE);
                isSteamView.setVisibility(View.GONE);
                tvTag.setVisibility(View.GONE);
            }

            String desc = linkObj.getDescription();
            tvDesc.setMaxLines(6);
            // Measures the description at screen width minus 28 dp. More than 6 lines shows the
            // expand label, which gets a click listener only in the "3" layout.
            StaticLayout staticLayout = new StaticLayout(desc, tvDesc.getPaint(), DisplayUtils.getScreenWidth(activity) - DisplayUtils.dp2px(activity, 28.0f), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
            int lineCount = staticLayout.getLineCount();
            if (lineCount > 6) {
                tv_expand.setVisibility(View.VISIBLE);
                if (followState.equals("3")) {
                    tv_expand.setOnClickListener(new ExpandTextClickListener(this, tvDesc));
                }
            } else {
                tv_expand.setVisibility(View.GONE);
            }

            GameCardBinder.bindLinkItem(holder, linkObj, !followState.equals("3"));

            // 开发者官方 comment
            if (linkObj.getIxrilin_developer() != null) {
                layoutDispute.setVisibility(View.VISIBLE);
                dividerDispute.setVisibility(View.VISIBLE);
                layoutDispute.setOnClickListener(new LinkInfoClickListener(this, linkObj));
            } else {
                layoutDispute.setVisibility(View.GONE);
                dividerDispute.setVisibility(View.GONE);
            }

            //点赞
            LinkAwardClickListener linkAwardClickListener = new LinkAwardClickListener(this, linkObj, holder);
            btnUpvote.setOnClickListener(linkAwardClickListener);
            tvUpvoteNum.setOnClickListener(linkAwardClickListener);

            //点踩
            LinkDownvoteClickListener linkDownvoteClickListener = new LinkDownvoteClickListener(this, linkObj, holder);
            btnDownvote.setOnClickListener(linkDownvoteClickListener);

            // 嵌入评论
            if (linkObj.getComments() != null && linkObj.getComments().size() > 0) {
                commentContainer.setVisibility(View.VISIBLE);
                bindCommentPreview(commentContainer, linkObj.getComments(), NumberUtils.parseInt(linkObj.getComment_num()));
            } else {
                commentContainer.setVisibility(View.GONE);
            }

            // 三个点的弹出菜单
            final String commentId = linkObj.getLinkid();
            List<String> menuList = new ArrayList<>();
            menuList.add(activity.getResources().getString(R.string.copy));
            menuList.add(activity.getResources().getString(R.string.report));
            String userId = UserUtils.getUserId();
            // && binds tighter than ||: delete shows for the comment's author or for any user with
            // basic permission; recommend needs root permission.
            boolean showDelete = !StringUtils.isEmpty(userId) && linkObj.getUser() != null && userId.equals(linkObj.getUser().getUserid()) || "1".equals(UserUtils.getUser().getPermission().getBbs_basic_permission());
            boolean showRecommend = "1".equals(UserUtils.getUser().getPermission().getBbs_root_permission());
            if (showDelete) {
                menuList.add(activity.getResources().getString(R.string.delete));
            }

            if (showRecommend) {
                menuList.add(activity.getResources().getString(R.string.recommend));
            }
            // Menu order: copy, report, then delete and recommend when allowed.
            new ActionPopupMenu(activity).show(flMenu, menuList, new CommentMenuListener(this, linkObj, commentId));
        }

        /**
         * Preview rows get 8 dp margins above the first and below the last row and 4 dp between
         * rows. When commentNum exceeds the previews, a divider and a total row follow. Example: 3
         * previews of 10 comments add the total row.
         */
        private void bindCommentPreview(LinearLayout commentContainer, List<BBSCommentObj> commentList, int commentNum) {
            commentContainer.removeAllViews();
            int size = commentList.size();
            for (int i = 0; i < size; i++) {
                BBSCommentObj comment = commentList.get(i);
                ExpressionTextView commentView = new ExpressionTextView(activity);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = lp.rightMargin = DisplayUtils.dp2px(activity, 10.0f);
                lp.topMargin = DisplayUtils.dp2px(activity, i == 0 ? 8.0f : 4.0f);
                lp.bottomMargin = DisplayUtils.dp2px(activity, i == size - 1 ? 8.0f : 0.0f);
                commentView.setLayoutParams(lp);
                commentView.setGravity(Gravity.CENTER_VERTICAL);
                commentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_14));
                commentView.setTextColor(getResources().getColor(R.color.text_primary_color));
                commentView.setMaxLines(3);
                commentView.setEllipsize(TextUtils.TruncateAt.END);

                bindCommentText(commentView, comment);

                commentContainer.addView(commentView);
            }
            if (commentNum > size) {
                View divider = new View(activity);
                LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ResourceUtils.getDimension(R.dimen.divider_height));
                divider.setLayoutParams(dividerLp);
                divider.setBackgroundColor(getResources().getColor(R.color.divider_color_concept));
                commentContainer.addView(divider);

                TextView totalView = new TextView(activity);
                totalView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                int padding = DisplayUtils.dp2px(activity, 6.0f);
                totalView.setPadding(padding, padding, padding, padding);
                totalView.setGravity(Gravity.CENTER);
                totalView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_12));
                totalView.setTextColor(getResources().getColor(R.color.text_secondary_color));
                ViewUtils.setIconFont(totalView, 0);
                totalView.setText(String.format(Locale.US, getString(R.string.total_comments_format), commentNum) + "  \uf0da");

                commentContainer.addView(totalView);
            }
        }

    }


    /**
     * Binds the headers and footers added to the section adapter, chosen by layout id.
     */
    class GameDetailSectionAdapter extends RVHeaderFooterAdapter {

        public GameDetailSectionAdapter(BaseRecyclerAdapter adapter) {
            super(adapter);
        }

        @Override
        public void onBindHeaderFooter(BaseRecyclerAdapter.ViewHolder holder, Object item) {
            // The rating card binds the trend chart from the mobile or base details, then the user
            // comment card.
            if (holder.getLayoutId() == R.layout.layout_game_rating_card) {
                GameCommentStatsObj commentStats = gameDetails.getComment_stats();
                String score = gameDetails.getScore();
                String scoreDesc = gameDetails.getScore_desc();
                if (gameDetails.isMobile()) {
                    bindMobileCommentTrend(holder, gameDetails.getMobileGameDetailsObj(), commentStats, score, scoreDesc);
                } else {
                    bindCommentTrend(holder, gameDetails.getGameDetailsObj(), commentStats, score, scoreDesc);
                }
                bindUserCommentCard(holder);
            } else if (holder.getLayoutId() == R.layout.item_tab_and_filter_desc) {
                bindFilterHeader(holder, (GameCommentsObj) item);
            }
        }

        @Override
        public void bindEmptyItem(BaseRecyclerAdapter.ViewHolder holder, Object item) {
            if (holder.getLayoutId() == R.layout.layout_empty_desc) {
                TextView tvDesc = (TextView) holder.getView(R.id.tv_empty_desc);
                // The empty footer names the active filters; with only defaults checked, the
                // description part is empty.
                tvDesc.setText(String.format(getString(R.string.no_game_comment_format), getFilterDesc()));
            }
        }
    }

}
