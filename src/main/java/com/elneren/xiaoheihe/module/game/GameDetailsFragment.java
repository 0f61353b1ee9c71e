/*
 * Shows one game's detail page: a media area with a video player and screenshot strip, a price
 * block, a header that scrolls inside the comment list, a paged comment list, and a bottom action
 * bar. Details come in through the arguments or through updateDetails. bindContent then fills the
 * header views, and refreshBottomBar picks the action buttons. Comments load in pages of 30
 * through loadComments at mOffset. updateComments appends them to mCommentList, which
 * CommentAdapter reads directly, and HeaderAdapter binds the rating card, sort tabs and
 * empty-result footer around them. Filters are held twice: the applied selection in filters and a
 * copy in originalFilters that the filter popup edits. syncFilters copies the checked flags one
 * way or the other. A parent fragment or the activity must implement
 * GameDetailInteractionListener; it handles refreshes, fullscreen video and the share dialog.
 */
package com.elneren.xiaoheihe.module.game;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.frank.ijkvideoplayer.widget.media.IjkVideoView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.app.IxriLinApplication;
import com.elneren.xiaoheihe.base.BaseFragment;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.RVHeaderFooterAdapter;
import com.elneren.xiaoheihe.bean.FiltersObj;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.account.SignatureTokenObj;
import com.elneren.xiaoheihe.bean.account.User;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj;
import com.elneren.basebbs.bean.BBSUserInfoObj;
import com.elneren.xiaoheihe.bean.bbs.GameCommentsObj;
import com.elneren.xiaoheihe.bean.bbs.LinkInfoObj;
import com.elneren.xiaoheihe.bean.game.GameBundleObj;
import com.elneren.xiaoheihe.bean.game.GameCommentStatsObj;
import com.elneren.xiaoheihe.bean.game.GameDetailsWrapperObj;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.bean.game.GamePlatformInfoObj;
import com.elneren.xiaoheihe.bean.game.GamePlatformTagObj;
import com.elneren.xiaoheihe.bean.game.GamePreviewInfoObj;
import com.elneren.xiaoheihe.bean.game.GamePreviewRequirementObj;
import com.elneren.xiaoheihe.bean.game.GamePriceObj;
import com.elneren.xiaoheihe.bean.game.GameRegionPriceObj;
import com.elneren.xiaoheihe.bean.game.GameScreenshotObj;
import com.elneren.xiaoheihe.bean.game.GameScriptKillRoleObj;
import com.elneren.xiaoheihe.bean.mall.MallRegisterOrderObj;
import com.elneren.xiaoheihe.module.account.ShareDialog;
import com.elneren.xiaoheihe.module.mall.CartDialogFactory;
import com.elneren.xiaoheihe.network.ApiCallback;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ApiCallback;
import com.elneren.xiaoheihe.utils.AppUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.DateUtils;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.module.bbs.ImageActivity;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.StatusBarUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.hbutils.utils.ViewUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.utils.image.BitmapUtils;
import com.elneren.xiaoheihe.view.ActionPopupMenu;
import com.elneren.xiaoheihe.view.CustomDialog.DialogBuilder;
import com.elneren.xiaoheihe.module.common.component.shinebuttonlib.ShineButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Detail page for a single game. It also receives mall order callbacks through
 * CartDialogFactory.MallOrderCallback, and onRegisterOrder leaves them empty.
 */
public class GameDetailsFragment extends BaseFragment implements CartDialogFactory.MallOrderCallback {

    /**
     * Bundle keys written by newInstance and read back in initView. ARG_HEY_BOX_ID carries the
     * ixriLinId value into mIxriLinId.
     */
    private static final String ARG_GAME_ID = "game_id";
    private static final String ARG_GAME_TYPE = "game_type";
    private static final String ARG_PLAYER_ID = "player_id";
    private static final String ARG_STEAM_ID = "steam_id";
    private static final String ARG_HEY_BOX_ID = "hey_box_id";
    private static final String ARG_GAME_DETAILS = "game_details";
    private static final String ARG_COMMENTS_LAZY_LOAD = "comments_lazy_load";
    private static final String TAG_GAME_GLOBAL_PRICES = "game_global_prices";
    private static final String TAG_GAME_LANG = "game_lang";
    private static final String TAG_GAME_PURCHASE = "game_purchase";
    /**
     * Request codes checked in onActivityResult. A write-comment result must carry a "comment"
     * extra, and a comment-detail result reloads the first comment page.
     */
    private static final int REQUEST_WRITE_COMMENT = 1;
    private static final int REQUEST_COMMENT_DETAIL = 2;
    /**
     * ButterKnife-bound views from the fragment root. They are only valid after ButterKnife.bind
     * in initView.
     */
    @BindView(R.id.vg_price)
    View mPriceContainerView;

    @BindView(R.id.tv_current_price)
    TextView mCurrentPriceTextView;

    @BindView(R.id.tv_lowest_discount_and_price)
    TextView mLowestDiscountAndPriceTextView;

    @BindView(R.id.tv_minimum_price)
    TextView mMinimumPriceTextView;

    @BindView(R.id.vg_download_progress)
    View mDownloadProgressView;

    @BindView(R.id.tv_progress_btn_left)
    TextView mDownloadBtnLeft;

    @BindView(R.id.tv_progress_btn_right)
    TextView mDownloadBtnRight;

    @BindView(R.id.pb_download)
    ProgressBar mDownloadProgressBar;

    @BindView(R.id.tv_progress)
    TextView mDownloadProgressTextView;

    @BindView(R.id.tv_game_review_summary)
    TextView mGameReviewSummaryTextView;

    @BindView(R.id.tv_positive_desc)
    TextView mPositiveDescTextView;

    @BindView(R.id.vg_discount_sale)
    View mDiscountView;

    @BindView(R.id.ll_platforms)
    LinearLayout mPlatformsLinearLayout;

    @BindView(R.id.video_view)
    IjkVideoView mVideoView;

    @BindView(R.id.iv_video_play)
    ImageView mVideoPlayImageView;

    @BindView(R.id.vg_video_thumb)
    View mVideoThumbView;

    @BindView(R.id.iv_video_thumb)
    ImageView mVideoThumbImageView;
    @BindView(R.id.iv_indicator)
    ImageView mIndicatorImageView;

    @BindView(R.id.rv_screenshots)
    RecyclerView mScreenshotsRecyclerView;

    @BindView(R.id.vg_screenshots_large)
    ViewGroup mScreenShotsLargeView;
    @BindView(R.id.vg_gloud_play)
    ViewGroup vg_gloud_play;
    @BindView(R.id.abl)
    AppBarLayout abl;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_bottom_bar)
    LinearLayout mBottomBarLinearLayout;
    /**
     * Not bound by ButterKnife: initView finds these inside the inflated item_game_detail_header.
     * That header is inserted as header 0 of the comment list, so all these views scroll together
     * with the comments.
     */
    ImageView mIconImageView;
    TextView mNameTextView;
    TextView mNameEnTextView;
    View mScoreView;
    View mTagsContainerView;
    LinearLayout mTagsLinearLayout;
    View mTagsDividerView;
    LinearLayout mGenresLinearLayout;
    LinearLayout mPlatformTagsLinearLayout;
    LinearLayout mUserNumLinearLayout;
    LinearLayout mUserNumPreviewLinearLayout;
    ImageView mMoreDataGuideImageView;
    TextView mUserNumExpandTextView;
    CardView mMenuCardView;
    LinearLayout mMenuLinearLayout;
    CardView mGameDescCardView;
    CardView mGamePreviewCardView;
    View mGameDescTitleView;
    LinearLayout mMenu2LinearLayout;
    View mDevelopersWordsView;
    TextView mDevelopersWordsTimeTextView;
    TextView mGameDescTextView;
    CardView mDlcCardView;
    View mDlcTitleView;
    RecyclerView mDlcRecyclerView;
    CardView mRolesCardView;
    View mRolesTitleView;
    RecyclerView mRolesRecyclerView;
    CardView mPlatformPriceCardView;
    View mPlatformPriceTitleView;
    LinearLayout mHeaderDataContainer;
    LinearLayout mPlatformPriceLinearLayout;
    /**
     * Id sent with every game request here: notice, follow, subscribe and comment pages.
     */
    String mGameId;
    /**
     * The value "console" switches the header to platform tags and makes the purchase button show
     * plain purchase text.
     */
    String mGameType;
    String mPlayerId;
    String mSteamId;
    String mIxriLinId;
    /**
     * Set from the arguments and replaced by updateDetails. Most bind methods dereference it
     * without a null check, so they run only after updateDetails has passed its null test.
     */
    GameDetailsWrapperObj mGameDetails;
    /** A download asked for before the button was bound: the first idle state starts it. */
    boolean isDownload;
    /**
     * Comment paging cursor. -1 means no page has been requested yet, which is what the lazy-load
     * listeners wait for. 0 means the first page. Each load-more adds 30, the page size passed in
     * loadComments.
     */
    int mOffset = -1;
    /**
     * The same list instance is handed to CommentAdapter's constructor. It must be changed in
     * place (clear, addAll, iterator remove) and never reassigned, or the adapter would keep
     * showing the old list.
     */
    private List<LinkInfoObj> mCommentList = new ArrayList<>();
    /**
     * Sort key matching buildSortOptions. "3" puts CommentAdapter into steam-comment mode.
     */
    private String mSort = "0";
    /**
     * Holds the system UI state read by StatusBarUtils.getSystemUiState on entering fullscreen; -1
     * means nothing was captured, so leaving fullscreen skips the restore.
     */
    private int savedOrientation = -1;
    SimpleDownloadController mDownloadHelper = new SimpleDownloadController();
    /**
     * Decided in updateDetails from topic_detail and the game type. It enables pull-to-refresh and
     * load-more, and gates the lazy first load.
     */
    private boolean mHasComments;
    /**
     * When true, updateDetails does not request comments. The app-bar and list scroll listeners
     * added in initView make the first request instead.
     */
    private boolean mCommentsLazyLoad;
    /**
     * Each decoration is kept so that rebinding removes the previous instance before adding it
     * again; otherwise the offsets would stack on every bind.
     */
    private RecyclerView.ItemDecoration mScreenshotDecoration;
    private RecyclerView.ItemDecoration mDlcDecoration;
    private RecyclerView.ItemDecoration mRolesDecoration;
    private HeaderAdapter mAdapter;
    /**
     * Copied from the user's own comment in bindRatingCard and passed to the rating share view.
     */
    private String mPlayState;
    private RecyclerView.ItemDecoration mCommentDecoration;
    private GameCommentsObj mCommentsObj;
    /**
     * Set in onActivityResult after the user writes a comment, and consumed in onResume. The
     * activity result arrives before the fragment resumes.
     */
    private boolean pendingCommentRefresh;
    private GameDetailInteractionListener mInteractionListener;
    private ConnectivityReceiver mConnectivityReceiver;
    private OrderListReceiver mOrderListReceiver;
    private PopupWindow mFilterPopupWindow;
    private PopupWindow mTipsPopupWindow;
    private LinearLayout mFilterContentLayout;
    /**
     * filters holds the server's FiltersObj instances and is the applied selection that getFilter
     * turns into query parameters. originalFilters holds deep copies, and the popup's chips point
     * at those copies.
     */
    private List<FiltersObj> filters;
    private List<FiltersObj> originalFilters;
    private ProgressDialog mProgressDialog;
    /**
     * Tracks whether the cloud-play entry is slid in. Each slide method checks and flips it, so
     * repeated scroll events in one direction start only one animation.
     */
    private boolean mGloudPlayShown;
    /**
     * Minimum vertical scroll delta before the cloud-play entry reacts, so small jitters do not
     * toggle it.
     */
    private int touchSlop;
    private SignatureTokenObj mSignatureToken;
    /**
     * Guards load-more against overlapping requests. It is set when a page request starts and
     * cleared in onFailure or onComplete.
     */
    private boolean mLoadingComments = false;

    /**
     * Everything goes into the arguments bundle, so the values survive fragment recreation.
     * gameDetails is stored as Serializable and, if present, is bound by onLazyLoad without a
     * network call.
     */
    public static GameDetailsFragment newInstance(String gameId, String gameType, String playerId, String steamId, String ixriLinId, boolean commentsLazyLoad, GameDetailsWrapperObj gameDetails) {
        GameDetailsFragment fragment = new GameDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_GAME_ID, gameId);
        bundle.putString(ARG_GAME_TYPE, gameType);
        bundle.putString(ARG_PLAYER_ID, playerId);
        bundle.putString(ARG_STEAM_ID, steamId);
        bundle.putString(ARG_HEY_BOX_ID, ixriLinId);
        bundle.putBoolean(ARG_COMMENTS_LAZY_LOAD, commentsLazyLoad);
        bundle.putSerializable(ARG_GAME_DETAILS, gameDetails);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Inflated without attaching to the bar; refreshBottomBar decides whether and where to add it.
     */
    private View createDevTestButton() {
        View itemView = layoutInflater.inflate(R.layout.layout_bottom_btn, mBottomBarLinearLayout, false);
        BaseRecyclerAdapter.ViewHolder holder = new BaseRecyclerAdapter.ViewHolder(R.layout.layout_bottom_btn, itemView);
        bindDevTestButton(holder, mGameDetails.getDeveloper_test_state());
        return itemView;
    }

    private void setupVideoView() {
        // The video area is kept portrait; only setFullscreen(true) switches the activity to
        // landscape.
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Keeps a 375:211 frame. For example, a 1080 px wide screen gives 1080 * 211 / 375 =
        // 607.68, and adding 0.5 before truncation rounds it to 608.
        int height = (int) (DisplayUtils.getScreenWidth(mActivity) * 211f / 375f + 0.5f);
        ViewGroup.LayoutParams lp = mScreenShotsLargeView.getLayoutParams();
        // Layout params are only reassigned when the height actually differs, which avoids a
        // needless relayout on repeated setup.
        if (lp.height != height) {
            lp.height = height;
            mScreenShotsLargeView.setLayoutParams(lp);
        }
        // Only the bottom fullscreen toggle is visible in the inline player; the top fullscreen
        // button, stream list and back button are hidden.
        mVideoView.setTopFullscreenVisible(false);
        mVideoView.setBottomFullscreenVisible(true);
        mVideoView.setStreamListVisible(false);
        mVideoView.setBackButtonVisible(false);
        mVideoView.setMediaControllerListener(new IjkVideoView.MediaControllerListener() {
            @Override
            public void onBackClick(View view) {
                // When mVideoView.isFullscreen() holds, this leaves fullscreen through setFullscreen(false)
                // instead of finishing the activity. handleBackPressed uses the same test.
                if (mVideoView.isFullscreen()) {
                    setFullscreen(false);
                } else {
                    mActivity.finish();
                }
            }

            @Override
            public void onFullscreenClick(View view) {
                // Toggles based on the player's own fullscreen flag, so the button works in both
                // directions.
                setFullscreen(!mVideoView.isFullscreen());
            }

            @Override
            public void onLockClick(boolean isLock) {
            }
        });
    }

    /**
     * Returns true when any topic's checked option has an index other than 0. initFilters checks
     * option 0 of every topic, so index 0 is the unfiltered default. updateComments uses this to
     * decide whether an empty page gets the "no results" footer.
     */
    private boolean hasActiveFilter() {
        if (filters != null) {
            for (FiltersObj obj : filters) {
                KeyDescObj checked = getCheckedFilter(obj);
                if (checked != null && checked.getIndex() != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 当前筛选与最初体系是否不同
     */
    final boolean hasFilterChanged() {
        // Compares checked flags position by position between the applied and working copies. If
        // either list is null, or the topic or option counts differ, the lists count as unchanged.
        // Example: applied topic 0 has option 1 checked and the working copy has option 2 checked,
        // so the result is true.
        if (filters != null && originalFilters != null) {
            int len1 = filters.size();
            if (len1 == originalFilters.size()) {
                for (int i = 0; i < len1; ++i) {
                    List<KeyDescObj> list1 = filters.get(i).getFilters();
                    List<KeyDescObj> list2 = originalFilters.get(i).getFilters();
                    int len2 = list1.size();
                    if (len2 == list2.size()) {
                        for (int j = 0; j < len2; ++j) {
                            KeyDescObj obj1 = list1.get(j);
                            KeyDescObj obj2 = list2.get(j);
                            if (obj1.isChecked() != obj2.isChecked()) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * A null obj leaves the thumbnail views as they are. The platform row comes back only if it
     * has children and mVideoView.isPlaying() is false. The play button shows only for type "movie" (any
     * case) with a non-empty url.
     */
    final void setupVideoThumb(final List<String> thumbs, int index, final GameScreenshotObj obj) {
        // Playback is stopped first, even for a null obj, so picking another screenshot always
        // ends a running video.
        mVideoView.stopPlayback();
        if (obj != null) {
            mVideoThumbView.setVisibility(View.VISIBLE);
            mIndicatorImageView.setVisibility(View.VISIBLE);
            if (mPlatformsLinearLayout.getChildCount() > 0 && !mVideoView.isPlaying()) {
                mPlatformsLinearLayout.setVisibility(View.VISIBLE);
            }
            ImageLoader.loadImage(obj.getThumbnail(), mVideoThumbImageView);
            // The large thumbnail opens the image viewer with every thumbnail, starting at index.
            mVideoThumbImageView.setOnClickListener(new ScreenshotClickListener(this, obj, thumbs, index));
            if ("movie".equalsIgnoreCase(obj.getType()) && !TextUtils.isEmpty(obj.getUrl())) {
                mVideoPlayImageView.setVisibility(View.VISIBLE);
                mVideoPlayImageView.setOnClickListener(new OpenUrlClickListener(this, obj));
            } else {
                mVideoPlayImageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reloads from the first page only when the key really changes; the null branch keeps the
     * comparison null-safe. Example: mSort "0" and sort "2" make mSort "2", set mOffset to 0 and
     * call loadComments, while sort "0" does nothing.
     */
    private void setCommentSort(String sort) {
        boolean sortChanged;
        if (mSort != null) {
            sortChanged = !mSort.equals(sort);
        } else {
            sortChanged = sort != null;
        }
        if (sortChanged) {
            this.mSort = sort;
            mOffset = 0;
            loadComments();
        }
    }

    /**
     * Hides the thumbnail, platform row and indicator so the video view underneath is visible,
     * then starts playback of uri. setupVideoThumb makes them visible again.
     */
    final void playVideo(String uri) {
        mVideoThumbView.setVisibility(View.INVISIBLE);
        mPlatformsLinearLayout.setVisibility(View.INVISIBLE);
        mIndicatorImageView.setVisibility(View.INVISIBLE);
        mVideoView.setVideoURI(uri, false);
        mVideoView.start();
    }

    private void refreshBottomBar() {
        // The bar is rebuilt from nothing on every call, so the same method serves both the first
        // bind and later refreshes.
        mBottomBarLinearLayout.removeAllViews();
        View bottomFirstBtn = null;
        View bottomSecondBtn = null;
        // Mobile games with an Android download URL get an optional subscribe button, preferred
        // over follow, then the download button. Without a download URL, subscribe and dev test
        // appear together when both states exist; otherwise follow comes first, then dev test or,
        // failing that, subscribe.
        if (mGameDetails.isMobile()) {
            if (hasAndroidDownload()) {
                if (hasSubscribeState()) {
                    bottomFirstBtn = createSubscribeButton();
                    mBottomBarLinearLayout.addView(bottomFirstBtn);
                } else if (hasFollowState()) {
                    bottomFirstBtn = createFollowButton();
                    mBottomBarLinearLayout.addView(bottomFirstBtn);
                }
                bottomSecondBtn = createDownloadButton();
                mBottomBarLinearLayout.addView(bottomSecondBtn);
            } else {
                if (hasDeveloperTestState() && hasSubscribeState()) {
                    bottomFirstBtn = createSubscribeButton();
                    bottomSecondBtn = createDevTestButton();
                    mBottomBarLinearLayout.addView(bottomFirstBtn);
                    mBottomBarLinearLayout.addView(bottomSecondBtn);
                } else {
                    if (hasFollowState()) {
                        bottomFirstBtn = createFollowButton();
                        mBottomBarLinearLayout.addView(bottomFirstBtn);
                    }
                    if (hasDeveloperTestState()) {
                        bottomSecondBtn = createDevTestButton();
                        mBottomBarLinearLayout.addView(bottomSecondBtn);
                    } else if (hasSubscribeState()) {
                        bottomSecondBtn = createSubscribeButton();
                        mBottomBarLinearLayout.addView(bottomSecondBtn);
                    }
                }
            }
        } else /* PC or Normal Console */ {
            // PC and console games: owned fills the first slot, and an unfinished order or a
            // purchase URL fills the second slot, with the unfinished order taking precedence.
            boolean alreadyShowingMainBtn = false;
            if (isOwned()) {
                alreadyShowingMainBtn = true;
                bottomFirstBtn = createOwnedButton();
            }
            if (hasUnfinishedOrder()) {
                alreadyShowingMainBtn = true;
                bottomSecondBtn = createPurchaseProgressButton();
            } else if (hasPurchaseUrl()) {
                alreadyShowingMainBtn = true;
                bottomSecondBtn = createPurchaseButton();
            }

            // The subscribe plus dev test pair replaces the slots only when nothing owned or
            // purchasable was chosen. Otherwise only empty slots are filled. Example: owned with a
            // purchase URL gives owned then purchase, and follow is never created.
            if (!alreadyShowingMainBtn && hasDeveloperTestState() && hasSubscribeState()) {
                bottomFirstBtn = createSubscribeButton();
                bottomSecondBtn = createDevTestButton();
            } else {
                if (bottomFirstBtn == null) {
                    if (hasFollowState()) {
                        bottomFirstBtn = createFollowButton();
                    }
                }
                if (bottomSecondBtn == null) {
                    if (hasDeveloperTestState()) {
                        bottomSecondBtn = createDevTestButton();
                    } else if (hasSubscribeState()) {
                        bottomSecondBtn = createSubscribeButton();
                    }
                }
            }

            // In this branch buttons are added only after both slots are decided. The mobile
            // branch adds them as soon as they are created.
            if (bottomFirstBtn != null) {
                mBottomBarLinearLayout.addView(bottomFirstBtn);
            }
            if (bottomSecondBtn != null) {
                mBottomBarLinearLayout.addView(bottomSecondBtn);
            }
        }

        // The bar is hidden when neither slot got a button, for example a mobile game with no
        // download, follow, subscribe or dev test state.
        if (bottomFirstBtn == null && bottomSecondBtn == null) {
            mBottomBarLinearLayout.setVisibility(View.GONE);
        } else {
            mBottomBarLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    private void bindCommentTabs(BaseRecyclerAdapter.ViewHolder holder, GameCommentsObj gameCommentsObj) {
        TabLayout tabLayout = holder.getView(R.id.tl);
        TextView tvFilterDesc = holder.getView(R.id.tv_filter_desc);
        View vFilterDescDivider = holder.getView(R.id.filter_desc_divider);
        // The divider stays hidden whatever the filter state.
        vFilterDescDivider.setVisibility(View.GONE);
        // Listeners are cleared before the tabs are rebuilt and the stored sort is selected, so
        // neither the removal nor the programmatic select triggers setCommentSort and a reload.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.removeAllTabs();
        // The listener captures this list, so a tab's position maps straight back to its sort key.
        final List<KeyDescObj> sortOptions = buildSortOptions();
        int tabSelectIdx = -1;
        for (int i = 0; i < sortOptions.size(); ++i) {
            KeyDescObj obj = sortOptions.get(i);
            if (obj.getKey().equals(mSort)) {
                tabSelectIdx = i;
            }
            TabLayout.Tab tab = tabLayout.newTab().setText(obj.getDesc());
            tabLayout.addTab(tab);
        }
        // TabLayout already selects the first tab added. An explicit select happens only when
        // mSort matches one of the keys, for example "2" selects the third tab.
        if (tabSelectIdx != -1) {
            TabLayout.Tab tab = tabLayout.getTabAt(tabSelectIdx);
            if (tab != null) {
                tab.select();
            }
        }
        // Added after the selection above so only user taps reach it. Each known key logs its own
        // tracking event before setCommentSort.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                String key = sortOptions.get(tab.getPosition()).getKey();
                if ("0".equals(key)) {
                    ResourceUtils.trackEvent(mActivity, "game_gamereview_all");
                } else if ("1".equals(key)) {
                    ResourceUtils.trackEvent(mActivity, "game_gamereview_new");
                } else if ("2".equals(key)) {
                    ResourceUtils.trackEvent(mActivity, "game_gamereview_hot");
                }
                setCommentSort(key);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // The filter label appears only when the comments result carries filters, and it opens the
        // filter popup anchored under itself.
        if (gameCommentsObj.getFilters() != null && gameCommentsObj.getFilters().size() > 0) {
            tvFilterDesc.setVisibility(View.VISIBLE);
            tvFilterDesc.setBackgroundDrawable(getResources().getDrawable(R.drawable.filter_icon));
            tvFilterDesc.setOnClickListener(new FilterClickListener(this, tvFilterDesc));
        } else {
            tvFilterDesc.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the DLC card when the list is null or empty. Otherwise it binds a horizontal strip
     * whose 10dp side padding, with clipToPadding off, lets covers scroll into the padding.
     */
    private void bindDlcs() {
        List<GameBundleObj> dlcs = mGameDetails.getDlcs();
        if (dlcs != null && dlcs.size() > 0) {
            mDlcCardView.setVisibility(View.VISIBLE);
            TextView tvTitle = mDlcTitleView.findViewById(R.id.tv_title);
            tvTitle.setText(getString(R.string.dlcs));

            mDlcRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
            mDlcRecyclerView.setNestedScrollingEnabled(false);
            mDlcRecyclerView.setClipChildren(false);
            mDlcRecyclerView.setClipToPadding(false);
            mDlcRecyclerView.setPadding(DisplayUtils.dp2px(mActivity, 10), 0, DisplayUtils.dp2px(mActivity, 10), 0);
            // The decoration is created once and re-added on later binds: a 4dp left gap for every
            // item except position 0.
            if (mDlcDecoration == null) {
                mDlcDecoration = new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        int pos = parent.getChildAdapterPosition(view);
                        if (pos == 0) {
                            outRect.set(0, 0, 0, 0);
                        } else {
                            outRect.set(DisplayUtils.dp2px(mActivity, 4), 0, 0, 0);
                        }
                    }
                };
            } else {
                mDlcRecyclerView.removeItemDecoration(mDlcDecoration);
            }
            mDlcRecyclerView.addItemDecoration(mDlcDecoration);

            // Three covers fit across the screen after 36dp of margins, at a 113:52 shape.
            // Example: 1080 px wide at 3x density gives (1080 - 108) / 3 = 324, and 324 * 52 / 113
            // = 149.1, which rounds to 149.
            int coverWidth = (int) ((DisplayUtils.getScreenWidth(mActivity) - DisplayUtils.dp2px(mActivity, 36)) / 3f + 0.5f);
            int coverHeight = (int) (coverWidth * 52 / 113f + 0.5f);
            BundleAdapter adapter = new BundleAdapter(this, mActivity, dlcs, R.layout.item_dlc, coverWidth, coverHeight);
            mDlcRecyclerView.setAdapter(adapter);
            mDlcCardView.setOnClickListener(new BundlesClickListener(this));
        } else {
            mDlcCardView.setVisibility(View.GONE);
        }
    }

    /**
     * "unfollowing" shows the follow action with a heart icon; any other state shows the followed
     * label. The click listener gets the state and the holder so it can act on the same button
     * views.
     */
    final void bindFollowButton(BaseRecyclerAdapter.ViewHolder holder, String followState) {
        View itemView = holder.getItemView();
        ImageView ivIcon = holder.getView(R.id.iv_icon);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvDesc = holder.getView(R.id.tv_desc);
        TextView tvTag = holder.getView(R.id.tv_tag);
        tvDesc.setVisibility(View.GONE);
        tvTag.setVisibility(View.GONE);

        if ("unfollowing".equals(followState)) {
            // 未关注
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setImageResource(R.drawable.ic_heart_24);
            tvName.setTextColor(getResources().getColor(R.color.text_primary_color));
            tvName.setText(R.string.follow);
            itemView.setBackgroundResource(R.drawable.btn_gray);
        } else {
            // 已关注
            ivIcon.setVisibility(View.GONE);
            tvName.setTextColor(getResources().getColor(R.color.text_primary_color));
            tvName.setText(R.string.has_followed);
            itemView.setBackgroundResource(R.drawable.btn_gray);
        }
        itemView.setOnClickListener(new GameDetailsFragment$FollowClickListener(this, followState, holder));
    }

    private void updateComments(GameCommentsObj obj) {
        // Only a first-page result replaces the sort/filter header. The new header is inserted
        // after the existing headers with obj as its data, so bindCommentTabs can read the
        // filters. initFilters returns at once after its first successful run.
        if (obj != null && mOffset == 0) {
            mAdapter.removeHeaderView(R.layout.item_tab_and_filter_desc);
            View tabHeader = layoutInflater.inflate(R.layout.item_tab_and_filter_desc, mRecyclerView, false);
            mAdapter.insertHeaderView(R.layout.item_tab_and_filter_desc, tabHeader, obj, mAdapter.getHeaderCount());

            initFilters(obj.getFilters());
        }

        // A result without links leaves mCommentList untouched, although the adapter is still
        // notified below.
        if (obj != null && obj.getLinks() != null) {
            // Page 0 replaces the list; later pages append.
            if (mOffset == 0) {
                mCommentList.clear();
            }
            // has some comments
            mCommentList.addAll(obj.getLinks());

            // The "no results" footer appears only when a non-default filter left the list empty.
            // An empty list with default filters shows no footer.
            if (hasActiveFilter() && mCommentList.isEmpty()) {
                // 没有结果
                mAdapter.removeFooterView(R.layout.layout_empty_desc);
                View emptyDesc = layoutInflater.inflate(R.layout.layout_empty_desc, mRecyclerView, false);
                emptyDesc.setMinimumHeight(DisplayUtils.dp2px(mActivity, 184));
                mAdapter.addFooterView(R.layout.layout_empty_desc, emptyDesc);
            } else {
                mAdapter.removeFooterView(R.layout.layout_empty_desc);
            }
        }

        // The whole adapter is notified because headers, footers and items can all have changed.
        mAdapter.notifyDataSetChanged();
    }

    private void bindDescription() {
        TextView tvTitle = mGameDescTitleView.findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.game_brief_introduction));

        // Marks officially partnered games with a small badge next to the section title.
        if ("1".equals(mGameDetails.getIs_official())) {
            // 官方合作
            TextView tvDesc = mGameDescTitleView.findViewById(R.id.tv_desc);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) tvDesc.getLayoutParams();
            lp.leftMargin = DisplayUtils.dp2px(mActivity, 5);
            tvDesc.setLayoutParams(lp);
            tvDesc.setPadding(DisplayUtils.dp2px(mActivity, 3), DisplayUtils.dp2px(mActivity, 1), DisplayUtils.dp2px(mActivity, 3), DisplayUtils.dp2px(mActivity, 1));
            tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimensionPixelSize(R.dimen.text_size_10));
            tvDesc.setTextColor(mActivity.getResources().getColor(R.color.white));
            tvDesc.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.interactive_2dp));
            tvDesc.setText(getString(R.string.official_here));
            tvDesc.setVisibility(View.VISIBLE);
        }

        String desc = mGameDetails.getAbout_the_game();
        // For mobile games both bundle size and version must be present before the size/version
        // line is prepended. Example: size "120" and version "1.2" produce the size label, " 120MB
        // ", the version label and " 1.2", then a newline, then the game text.
        boolean mobileNonEmpty = mGameDetails.isMobile() && !StringUtils.isEmpty(mGameDetails.getMobileGameDetailsObj().getBundle_size()) && !StringUtils.isEmpty(mGameDetails.getMobileGameDetailsObj().getVersion_num());
        if (mobileNonEmpty) {
            desc = getString(R.string.size) + " " + mGameDetails.getMobileGameDetailsObj().getBundle_size() + "MB    " + getString(R.string.version) + " " +
                    mGameDetails.getMobileGameDetailsObj().getVersion_num() + "\n" + desc;
        }
        mGameDescTextView.setText(desc);

        List<KeyDescObj> menuList = mGameDetails.getMenu_v2();
        if (menuList != null && menuList.size() > 0) {
            mMenu2LinearLayout.setVisibility(View.VISIBLE);
            // 两列显示
            mMenu2LinearLayout.removeAllViews();
            // Two items per row: an even index creates a new row, and an odd index adds to row i /
            // 2. Example: with 5 items, item 3 joins row 1 and item 4 starts row 2. The container
            // was cleared first, so child indexes equal row numbers.
            for (int i = 0; i < menuList.size(); ++i) {
                KeyDescObj obj = menuList.get(i);
                LinearLayout rowLayout;
                if (i % 2 == 0) {
                    // first column
                    rowLayout = new LinearLayout(mActivity);
                    LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Every row except the first gets a 6dp top margin.
                    rowLp.topMargin = i == 0 ? 0 : DisplayUtils.dp2px(mActivity, 6);
                    rowLayout.setLayoutParams(rowLp);
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                    mMenu2LinearLayout.addView(rowLayout);
                } else {
                    // second column
                    rowLayout = (LinearLayout) mMenu2LinearLayout.getChildAt(i / 2);
                }

                View itemView = layoutInflater.inflate(R.layout.item_game_menu_2, rowLayout, false);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                // Zero width with weight 1 lets two items share a row equally; a lone last item
                // takes the whole row.
                lp.width = 0;
                lp.weight = 1;
                itemView.setLayoutParams(lp);
                rowLayout.addView(itemView);

                TextView tvKey = itemView.findViewById(R.id.tv_title);
                TextView tvValue = itemView.findViewById(R.id.tv_value);
                TextView tvCopy = itemView.findViewById(R.id.tv_copy);

                tvKey.setText(obj.getTitle());
                tvValue.setText(obj.getValue());

                // The item type decides the behavior. Developer and publisher values link to the
                // developer page when a key exists, or to a game list otherwise. "store" opens the
                // store, "qq" gets a copy button, "homepage" opens the link, and anything else is
                // plain text.
                if ("developer".equals(obj.getType()) || "publisher".equals(obj.getType())) {
                    tvCopy.setVisibility(View.GONE);
                    tvValue.setTextColor(mActivity.getResources().getColor(R.color.interactive_color));
                    if (!StringUtils.isEmpty(obj.getKey())) {
                        tvValue.setOnClickListener(new DeveloperClickListener(this, obj));
                    } else {
                        tvValue.setOnClickListener(new GameListClickListener(this, obj));
                    }
                } else if ("store".equals(obj.getType())) {
                    tvCopy.setVisibility(View.GONE);
                    tvValue.setTextColor(mActivity.getResources().getColor(R.color.interactive_color));
                    tvValue.setOnClickListener(new StoreClickListener(this));
                } else if ("qq".equals(obj.getType())) {
                    tvCopy.setVisibility(View.VISIBLE);
                    tvCopy.setOnClickListener(new GameDetailsFragment$CopyKeyClickListener(this, obj));
                    tvValue.setTextColor(mActivity.getResources().getColor(R.color.text_primary_color));
                    tvValue.setClickable(false);
                } else if ("homepage".equals(obj.getType())) {
                    tvCopy.setVisibility(View.GONE);
                    tvValue.setTextColor(mActivity.getResources().getColor(R.color.interactive_color));
                    tvValue.setOnClickListener(new GameDetailsFragment$OpenKeyLinkClickListener(this, obj));
                } else {
                    tvCopy.setVisibility(View.GONE);
                    tvValue.setTextColor(mActivity.getResources().getColor(R.color.text_primary_color));
                    tvValue.setClickable(false);
                }
            }
        } else {
            mMenu2LinearLayout.setVisibility(View.GONE);
        }

        if (mGameDetails.getDeveloper_words() != null) {
            mDevelopersWordsView.setVisibility(View.VISIBLE);
            mDevelopersWordsView.setOnClickListener(new DeveloperWordsClickListener(this));

            // The time badge shows only when the developer message's time is newer than the time
            // saved under "developer_words". The new time is then saved, so the badge appears once
            // per new message.
            long time = NumberUtils.parseLong(mGameDetails.getDeveloper_words().getTime());
            if (time > NumberUtils.parseLong(PrefsUtils.getString("developer_words", ""))) {
                mDevelopersWordsTimeTextView.setVisibility(View.VISIBLE);
                mDevelopersWordsTimeTextView.setBackgroundDrawable(
                        DisplayUtils.getRoundRectDrawable(DisplayUtils.dp2px(mActivity, 2),
                                mActivity.getResources().getColor(R.color.user_level_3_start),
                                mActivity.getResources().getColor(R.color.user_level_3_end))
                );

                PrefsUtils.putString("developer_words", time + "");
            } else {
                mDevelopersWordsTimeTextView.setVisibility(View.GONE);
            }
        } else {
            mDevelopersWordsView.setVisibility(View.GONE);
        }

        // Tapping the description card opens the full introduction.
        mGameDescCardView.setOnClickListener(new GameDetailsFragment$BriefIntroClickListener(this));
    }

    private void bindHeader() {
        mNameTextView.setText(mGameDetails.getName());
        // Mobile games show their app icon and short description. Other games hide the icon and
        // show the English name instead.
        if (mGameDetails.isMobile()) {
            mIconImageView.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(mGameDetails.getMobileGameDetailsObj().getAppicon(), mIconImageView);

            String desc = mGameDetails.getMobileGameDetailsObj().getShort_desc();
            if (!StringUtils.isEmpty(desc)) {
                mNameEnTextView.setVisibility(View.VISIBLE);
                mNameEnTextView.setText(desc);
            } else {
                mNameEnTextView.setVisibility(View.GONE);
            }
        } else {
            mIconImageView.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(mGameDetails.getGameDetailsObj().getName_en())) {
                mNameEnTextView.setVisibility(View.VISIBLE);
                mNameEnTextView.setText(mGameDetails.getGameDetailsObj().getName_en());
            } else {
                mNameEnTextView.setVisibility(View.GONE);
            }
        }

        String scoreDesc = mGameDetails.getScore_desc();
        String score = mGameDetails.getScore();
        // The holder wraps the existing mScoreView only so GameCardBinder can find its child
        // views; the layout id passed is not inflated.
        BaseRecyclerAdapter.ViewHolder scoreHolder = new BaseRecyclerAdapter.ViewHolder(R.layout.activity_game_details, mScoreView);
        GameCardBinder.bindScore(scoreHolder, scoreDesc, score);
        TextView tvScore = scoreHolder.getView(R.id.tv_score);
        // A text verdict gets wide padding and 12-size text. A numeric score gets tighter padding
        // and 22-size text. With neither, the padding stays as it was.
        if (!TextUtils.isEmpty(scoreDesc)) {
            mScoreView.setPadding(DisplayUtils.dp2px(mActivity, 12), 0, DisplayUtils.dp2px(mActivity, 12), 0);
            tvScore.setPadding(0, 0, 0, 0);
            tvScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimensionPixelSize(R.dimen.text_size_12));
        } else if (!TextUtils.isEmpty(score)) {
            mScoreView.setPadding(DisplayUtils.dp2px(mActivity, 3), 0, DisplayUtils.dp2px(mActivity, 8), 0);
            tvScore.setPadding(DisplayUtils.dp2px(mActivity, 1), 0, 0, 0);
            tvScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimensionPixelSize(R.dimen.text_size_22));
        }

        bindHotTags(mGameDetails.getHot_tags());

        // genres
        List<KeyDescObj> genres = new ArrayList<>();
        if (!mGameDetails.isMobile() && mGameDetails.getGameDetailsObj().getGenres_list() != null) {
            genres.addAll(mGameDetails.getGameDetailsObj().getGenres_list());
        }
        bindGenres(genres);

        // Console games show per-platform data tags. Mobile games show up to 3 data cells, and
        // other games up to 4 from user_num.
        if ("console".equals(mGameType)) {
            bindConsolePlatforms();
        } else {
            if (mGameDetails.isMobile()) {
                bindGameData(mGameDetails.getMobileGameDetailsObj().getGame_data(), 3);
            } else {
                bindGameData(mGameDetails.getUser_num() != null ? mGameDetails.getUser_num().getGame_data() : null, 4);
            }
        }

        // The divider is hidden when both the genre row and the data row are gone. Nothing here
        // makes it visible again.
        if (mGenresLinearLayout.getVisibility() == View.GONE && mUserNumLinearLayout.getVisibility() == View.GONE) {
            mTagsDividerView.setVisibility(View.GONE);
        }

        bindDescription();
        bindDlcs();
        bindRoles();
        bindPreviewInfo();
        bindPlatformPrices();

        // The rating card is inserted once. On later binds it stays where it is and is refreshed
        // through HeaderAdapter.onBindHeaderFooter, which reads mGameDetails.
        if (!mAdapter.hasHeader(R.layout.layout_game_rating_card)) {
            View ratingCard = layoutInflater.inflate(R.layout.layout_game_rating_card, mRecyclerView, false);
            mAdapter.insertHeaderView(R.layout.layout_game_rating_card, ratingCard, mGameDetails, mAdapter.getHeaderCount());
        }
    }

    /**
     * Platform icons must be bound before screenshots, because setupVideoThumb, called from
     * bindScreenshots, shows the platform row only if it already has children.
     */
    private void bindContent() {
        bindPlatformIcons();
        bindScreenshots();
        bindPriceContainer();
        bindHeader();
    }

    private void bindPrice() {
        ViewUtils.setFont(mCurrentPriceTextView, 1);
        mCurrentPriceTextView.setText(mGameDetails.getPrice().getCurrent());
        boolean historyPrice = false;

        // Example: discount 80 and lowest 80 give the history-low label and the history flag.
        // Discount 50, lowest 80 and lowest price "20" give the formatted lowest-price line.
        // Discount 0 and lowest 0 hide the line, because the first test needs a non-zero lowest
        // and the second needs the two to differ.
        int discount = NumberUtils.parseInt(mGameDetails.getPrice().getDiscount());
        int lowestDiscount = NumberUtils.parseInt(mGameDetails.getPrice().getLowest_discount());
        // 历史最低
        if (discount >= lowestDiscount && lowestDiscount != 0) {
            mLowestDiscountAndPriceTextView.setText(getString(R.string.lowest_price_in_history_desc));
            mLowestDiscountAndPriceTextView.setVisibility(View.VISIBLE);
            historyPrice = true;
        } else {
            // 历史最低价
            if (!StringUtils.isEmpty(mGameDetails.getPrice().getLowest_price()) && discount != lowestDiscount) {
                mLowestDiscountAndPriceTextView.setText(String.format(getString(R.string.lowest_price_in_history), mGameDetails.getPrice().getLowest_price()));
                mLowestDiscountAndPriceTextView.setVisibility(View.VISIBLE);
            } else {
                mLowestDiscountAndPriceTextView.setVisibility(View.GONE);
            }
        }

        // The discount block shows only for a positive discount. It hides its own current price,
        // strikes through the original price, and uses the lowest-discount color when this is the
        // historical low.
        if (discount > 0) {
            mDiscountView.setVisibility(View.VISIBLE);
            mDiscountView.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.white_alpha10_2dp));
            TextView tvDiscount = mDiscountView.findViewById(R.id.tv_discount);
            TextView tvCurrentPrice = mDiscountView.findViewById(R.id.tv_current_price);
            TextView tvOriginalPrice = mDiscountView.findViewById(R.id.tv_original_price);
            TextView tvLowestPrice = mDiscountView.findViewById(R.id.tv_lowest_price);

            ViewUtils.setFont(tvDiscount, 2);

            tvDiscount.setPadding(DisplayUtils.dp2px(mActivity, 6), DisplayUtils.dp2px(mActivity, 1), DisplayUtils.dp2px(mActivity, 3), DisplayUtils.dp2px(mActivity, 1));
            // For example, discount "35" is shown as "-35%"; the doubled percent sign in the
            // format is a literal percent.
            tvDiscount.setText(String.format("-%s%%", mGameDetails.getPrice().getDiscount()));

            int r = DisplayUtils.dp2px(mActivity, 2);
            if (historyPrice) {
                tvDiscount.setBackgroundDrawable(DisplayUtils.getRoundRectDrawable(
                        new float[]{r, r, 0, 0, 0, 0, r, r},
                        mActivity.getResources().getColor(R.color.lowest_discount_color),
                        mActivity.getResources().getColor(R.color.lowest_discount_color)
                ));
            } else {
                tvDiscount.setBackgroundDrawable(DisplayUtils.getRoundRectDrawable(
                        new float[]{r, r, 0, 0, 0, 0, r, r},
                        mActivity.getResources().getColor(R.color.interactive_color),
                        mActivity.getResources().getColor(R.color.interactive_color)
                ));
            }
            tvDiscount.setVisibility(View.VISIBLE);
            tvCurrentPrice.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(mGameDetails.getPrice().getInitial())) {
                SpannableString ss = new SpannableString(String.format("\uffe5%s", mGameDetails.getPrice().getInitial()));
                StrikethroughSpan span = new StrikethroughSpan();
                ss.setSpan(span, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvOriginalPrice.setText(ss);
                tvOriginalPrice.setTextColor(mActivity.getResources().getColor(R.color.white));
                tvOriginalPrice.setPadding(DisplayUtils.dp2px(mActivity, 2), DisplayUtils.dp2px(mActivity, 1), DisplayUtils.dp2px(mActivity, 2),
                        DisplayUtils.dp2px(mActivity, 1));
                tvOriginalPrice.setVisibility(View.VISIBLE);
            } else {
                tvOriginalPrice.setVisibility(View.GONE);
            }

            // The deadline date reuses the lowest-price slot inside the discount block, restyled
            // as small white text.
            if (!StringUtils.isEmpty(mGameDetails.getPrice().getDeadline_date())) {
                tvLowestPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimensionPixelSize(R.dimen.text_size_10));
                tvLowestPrice.setTextColor(mActivity.getResources().getColor(R.color.white));
                tvLowestPrice.setText(mGameDetails.getPrice().getDeadline_date());
                tvLowestPrice.setVisibility(View.VISIBLE);
            } else {
                tvLowestPrice.setVisibility(View.GONE);
            }
        } else {
            mDiscountView.setVisibility(View.GONE);
        }
    }

    /**
     * Rounds the percentage to the nearest whole step: "62.5" becomes 63 and "62.4" becomes 62.
     */
    private void setStarProgress(ProgressBar bar, String percent) {
        float score = NumberUtils.parseFloat(percent);
        bar.setProgress((int) (score + 0.5f));
    }

    /**
     * Hides the data row when the list is null or empty, when every value is "N/A", or when the
     * game type is "dlc". Otherwise it shows the first expectedRows cells; for example, 6 items
     * with expectedRows 4 show 4 cells, each 56dp high.
     */
    private void bindGameData(List<KeyDescObj> list, int expectedRows) {
        if (list != null && list.size() > 0) {
            boolean isAllNA = true;
            for (KeyDescObj obj : list) {
                if (!"N/A".equals(obj.getValue())) {
                    isAllNA = false;
                    break;
                }
            }
            if (isAllNA) {
                mUserNumLinearLayout.setVisibility(View.GONE);
            } else {
                // user data
                int margin = DisplayUtils.dp2px(mActivity, 2);
                if (mGameDetails != null && !"dlc".equalsIgnoreCase(mGameDetails.getType())) {
                    mUserNumLinearLayout.setVisibility(View.VISIBLE);
                } else {
                    mUserNumLinearLayout.setVisibility(View.GONE);
                    return;
                }
                int len = list.size();
                if (len > 0) {
                    mUserNumPreviewLinearLayout.removeAllViews();

                    int rows = Math.min(len, expectedRows);
                    for (int i = 0; i < rows; ++i) {
                        KeyDescObj obj = list.get(i);
                        View itemView = layoutInflater.inflate(R.layout.item_expandable_grid, mUserNumPreviewLinearLayout, false);
                        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
                        lp.height = DisplayUtils.dp2px(mActivity, 56);
                        lp.setMargins(margin, 0, margin, 0);
                        itemView.setLayoutParams(lp);
                        mUserNumPreviewLinearLayout.addView(itemView);

                        GameCardBinder.bindKeyDesc(itemView, obj);
                    }
                }

                // Mobile games have no guide arrow and no expand link.
                if (mGameDetails.isMobile()) {
                    mMoreDataGuideImageView.setVisibility(View.GONE);
                    mUserNumExpandTextView.setVisibility(View.GONE);
                } else {
                    // The bouncing guide arrow is shown once ever: the preference is set to "true"
                    // as soon as the animation starts. The arrow moves up to 10dp and back every
                    // 800 ms, repeating until the animator is stopped.
                    if (!"true".equals(PrefsUtils.getString("game_more_data_guide"))) {
                        mMoreDataGuideImageView.setVisibility(View.VISIBLE);

                        ValueAnimator animator = ValueAnimator.ofInt(0, DisplayUtils.dp2px(mActivity, 10));
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                int value = (int) animation.getAnimatedValue();
                                mMoreDataGuideImageView.setTranslationY(-value);
                            }
                        });
                        animator.setRepeatMode(ValueAnimator.REVERSE);
                        animator.setRepeatCount(ValueAnimator.INFINITE);
                        animator.setDuration(800).start();
                        addAnimator(animator);
                        PrefsUtils.putString("game_more_data_guide", "true");
                    } else {
                        mMoreDataGuideImageView.setVisibility(View.GONE);
                    }

                    mUserNumExpandTextView.setVisibility(View.VISIBLE);
                    ViewUtils.setFont(mUserNumExpandTextView, 0);
                    // The expand text is the "view more data" string followed by a glyph, which
                    // renders through the font set just above.
                    mUserNumExpandTextView.setText(String.format("%s %s", getString(R.string.view_more_data), "\uf0da"));
                    mUserNumExpandTextView.setOnClickListener(new StatisticClickListener(this));
                }
            }
        } else {
            mUserNumLinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Lays genres out in rows wrapped by measured width. Each label counts its text width, plus a
     * 14dp gap if it is not the first, plus a 12dp logo and 4dp logo gap if it has an image. Once
     * the running total reaches the screen width minus 20dp, the label opens a new row with a 10dp
     * top margin.
     */
    private void bindGenres(List<KeyDescObj> genreList) {
        if (genreList != null && genreList.size() > 0) {
            mGenresLinearLayout.setVisibility(View.VISIBLE);
            mGenresLinearLayout.removeAllViews();

            final int maxWidth = DisplayUtils.getScreenWidth(mActivity) - DisplayUtils.dp2px(mActivity, 20);
            final int logoWidth = DisplayUtils.dp2px(mActivity, 12);
            final int logoMarginRight = DisplayUtils.dp2px(mActivity, 4);
            final int textMarginLeft = DisplayUtils.dp2px(mActivity, 14);
            int lineWidth = 0;
            LinearLayout nextLineLayout = new LinearLayout(mActivity);
            nextLineLayout.setOrientation(LinearLayout.HORIZONTAL);
            nextLineLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            mGenresLinearLayout.addView(nextLineLayout);

            // add tags
            for (int i = 0; i < genreList.size(); ++i) {
                String desc = genreList.get(i).getDesc();
                TextView tvLabel = new TextView(mActivity);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER_VERTICAL;
                tvLabel.setLayoutParams(lp);
                tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_12));
                tvLabel.setTextColor(getResources().getColor(R.color.text_primary_color));
                tvLabel.setText(desc);

                int labelWidth = (int) (DisplayUtils.getTextWidth(tvLabel.getPaint(), desc) + 0.5);
                if (i != 0) {
                    // not first
                    labelWidth += textMarginLeft;
                }
                // if has img exist
                String img = genreList.get(i).getImg();
                boolean hasImage = !StringUtils.isEmpty(img);
                if (hasImage) {
                    labelWidth += logoWidth + logoMarginRight;
                }

                lineWidth += labelWidth;
                // Example: maxWidth 1000 and label widths 400, 414 and 300 give totals 400, 814
                // and 1114, so the third label starts a new row and the total restarts at 300.
                boolean lineFull = lineWidth >= maxWidth;

                ImageView ivLogo = null;
                if (hasImage) {
                    ivLogo = new ImageView(mActivity);
                    LinearLayout.LayoutParams logoLp = new LinearLayout.LayoutParams(logoWidth, logoWidth);
                    // The logo's left gap is applied only when the label stays on the current row
                    // and is not the first; a label that opens a new row starts flush.
                    if (!lineFull && i != 0) {
                        logoLp.leftMargin = textMarginLeft;
                    }
                    logoLp.rightMargin = logoMarginRight;
                    logoLp.gravity = Gravity.CENTER_VERTICAL;
                    ivLogo.setLayoutParams(logoLp);
                }

                if (lineFull) {
                    lineWidth = labelWidth;
                    nextLineLayout = new LinearLayout(mActivity);
                    nextLineLayout.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    rowLp.setMargins(0, DisplayUtils.dp2px(mActivity, 10), 0, 0);
                    nextLineLayout.setLayoutParams(rowLp);
                    if (ivLogo != null) {
                        nextLineLayout.addView(ivLogo);
                    }
                    nextLineLayout.addView(tvLabel);
                    mGenresLinearLayout.addView(nextLineLayout);
                } else {
                    if (ivLogo != null) {
                        nextLineLayout.addView(ivLogo);
                    }
                    nextLineLayout.addView(tvLabel);
                }

                if (ivLogo != null) {
                    ImageLoader.loadImage(img, ivLogo);
                }
            }
        } else {
            mGenresLinearLayout.setVisibility(View.GONE);
        }

    }

    /**
     * All five stars share one listener that carries the game icon, name and comment states. When
     * the user has rated, the stars show that score and the comment block offers edit, share and
     * open. Otherwise the stars show zero and the block is hidden.
     */
    private void bindRatingCard(BaseRecyclerAdapter.ViewHolder holder) {
        final String avatar = mGameDetails.getAppicon();
        final String gameName = mGameDetails.getName();
        String commentState = mGameDetails.getComment_state();
        String commentChange = mGameDetails.getComment_change();

        ImageView ivRating0 = holder.getView(R.id.iv_rating_0);
        ImageView ivRating1 = holder.getView(R.id.iv_rating_1);
        ImageView ivRating2 = holder.getView(R.id.iv_rating_2);
        ImageView ivRating3 = holder.getView(R.id.iv_rating_3);
        ImageView ivRating4 = holder.getView(R.id.iv_rating_4);
        TextView tvTitle = holder.getView(R.id.tv_title);
        View vQuestion = holder.getView(R.id.vg_more);
        TextView tvMore = holder.getView(R.id.tv_more);
        ImageView tvQuestion = holder.getView(R.id.iv_more);
        View vgUserComment = holder.getView(R.id.vg_user_comment);
        TextView tvUserComment = holder.getView(R.id.tv_user_comment_desc);
        View vgEditUserComment = holder.getView(R.id.vg_edit_user_comment);
        View vgShareUserComment = holder.getView(R.id.vg_share_user_comment);

        RatingClickListener listener = new RatingClickListener(this, avatar, gameName, commentState, commentChange);
        ivRating0.setOnClickListener(listener);
        ivRating1.setOnClickListener(listener);
        ivRating2.setOnClickListener(listener);
        ivRating3.setOnClickListener(listener);
        ivRating4.setOnClickListener(listener);
        tvTitle.setText(R.string.game_rating);
        tvMore.setText(R.string.ratting_role);
        tvQuestion.setImageResource(R.drawable.ic_0icon_action_question_12);
        tvQuestion.setColorFilter(getResources().getColor(R.color.text_secondary_color));
        ViewGroup.MarginLayoutParams lpQuestion = (ViewGroup.MarginLayoutParams) tvQuestion.getLayoutParams();
        lpQuestion.width = lpQuestion.height = DisplayUtils.dp2px(mActivity, 16);
        lpQuestion.leftMargin = DisplayUtils.dp2px(mActivity, 2);
        tvQuestion.setLayoutParams(lpQuestion);
        vQuestion.setOnClickListener(new RatingRoleClickListener(this));
        if (mGameDetails.getUser_comment() != null) {
            float score = NumberUtils.parseFloat(mGameDetails.getUser_comment().getScore());
            // Saved for the share view built later in shareRatingCard.
            mPlayState = mGameDetails.getUser_comment().getPlay_state();
            GameCardBinder.bindRatingStars(score, ivRating0, ivRating1, ivRating2, ivRating3, ivRating4);
            vgUserComment.setVisibility(View.VISIBLE);
            tvUserComment.setText(mGameDetails.getUser_comment().getDescription());
            vgEditUserComment.setOnClickListener(new WritePostClickListener(this, avatar, gameName, commentState, commentChange));
            vgShareUserComment.setOnClickListener(new ShareClickListener(this));
            vgUserComment.setOnClickListener(new UserCommentClickListener(this));
        } else {
            GameCardBinder.bindRatingStars(0.0f, ivRating0, ivRating1, ivRating2, ivRating3, ivRating4);
            vgUserComment.setVisibility(View.GONE);
        }
    }

    /**
     * The card is hidden when there is no price list. Otherwise it fills a header row of platform
     * names and one row per region with a price cell per platform.
     */
    private void bindPlatformPrices() {
        List<GameRegionPriceObj> globalPriceList = mGameDetails.getPlatform_price() != null ? mGameDetails.getPlatform_price().getList() : null;
        List<GamePlatformInfoObj> platformList = mGameDetails.getPlatform_price() != null ? mGameDetails.getPlatform_price().getPlatforms() : null;

        if (globalPriceList != null && globalPriceList.size() > 0) {
            mPlatformPriceCardView.setVisibility(View.VISIBLE);
            TextView tvTitle = mPlatformPriceTitleView.findViewById(R.id.tv_title);
            tvTitle.setCompoundDrawablePadding(DisplayUtils.dp2px(mActivity, 6));
            Drawable q = getResources().getDrawable(R.drawable.ic_faq_normal);
            q.setBounds(0, 0, DisplayUtils.dp2px(mActivity, 17), DisplayUtils.dp2px(mActivity, 17));
            tvTitle.setCompoundDrawables(null, null, q, null);
            tvTitle.setText(getString(R.string.game_price));
            tvTitle.setOnClickListener(new ConsoleTipsClickListener(this, tvTitle));
            // 清空上次显示
            int childCount = mHeaderDataContainer.getChildCount();
            if (childCount > 1) {
                mHeaderDataContainer.removeViews(1, childCount - 1);
            }
            // 平台名称
            if (platformList != null && platformList.size() > 0) {
                for (int i = 0; i < platformList.size(); ++i) {
                    GamePlatformInfoObj obj = platformList.get(i);
                    View itemView = layoutInflater.inflate(R.layout.item_cell_platform_price_header, mHeaderDataContainer, false);
                    mHeaderDataContainer.addView(itemView);
                    ImageView ivIcon = itemView.findViewById(R.id.iv_img);
                    TextView tvName = itemView.findViewById(R.id.tv_name);

                    ImageLoader.loadImage(obj.getImg_url(), ivIcon);
                    ivIcon.setColorFilter(getResources().getColor(R.color.text_secondary_color));
                    tvName.setText(obj.getValue());
                }
            }

            // 地区价格
            mPlatformPriceLinearLayout.removeAllViews();
            for (int i = 0; i < globalPriceList.size(); ++i) {
                GameRegionPriceObj priceObj = globalPriceList.get(i);
                View itemView = layoutInflater.inflate(R.layout.item_platform_price, mPlatformPriceLinearLayout, false);
                mPlatformPriceLinearLayout.addView(itemView);

                ImageView ivIcon = itemView.findViewById(R.id.iv_img);
                TextView tvName = itemView.findViewById(R.id.tv_name);
                View vDivider = itemView.findViewById(R.id.divider);

                ImageLoader.loadImage(priceObj.getImage(), ivIcon);
                tvName.setText(priceObj.getName());
                // The last region row hides its divider.
                vDivider.setVisibility(i == globalPriceList.size() - 1 ? View.GONE : View.VISIBLE);

                List<GamePriceObj> priceData = priceObj.getData();
                LinearLayout dataContainer = itemView.findViewById(R.id.ll_data_container);
                // 清空之前的价格显示
                int count = dataContainer.getChildCount();
                if (count > 1) {
                    dataContainer.removeViews(1, count - 1);
                }

                // 价格
                if (priceData != null && priceData.size() > 0) {
                    for (int j = 0; j < priceData.size(); ++j) {
                        GamePriceObj gamePriceObj = priceData.get(j);
                        View cellItemView = layoutInflater.inflate(R.layout.item_cell_platform_price, dataContainer, false);
                        dataContainer.addView(cellItemView);

                        TextView tvRmb = cellItemView.findViewById(R.id.tv_rmb);
                        TextView tvDiscount = cellItemView.findViewById(R.id.tv_discount);
                        TextView tvCcValue = cellItemView.findViewById(R.id.tv_cc_value);
                        TextView tvDiscountDesc = cellItemView.findViewById(R.id.tv_discount_desc);

                        ViewUtils.setFont(tvRmb, 2);
                        ViewUtils.setFont(tvDiscount, 2);
                        // Missing values show "--". Current prices are formatted to two decimals
                        // inside the rmb format string.
                        if (!StringUtils.isEmpty(gamePriceObj.getCurrent())) {
                            tvRmb.setText(String.format(getString(R.string.rmb_format), GameCardBinder.formatNumberTwoDecimals(gamePriceObj.getCurrent())));
                        } else {
                            tvRmb.setText("--");
                        }

                        if (!StringUtils.isEmpty(gamePriceObj.getCc_value())) {
                            tvCcValue.setText(gamePriceObj.getCc_value());
                        } else {
                            tvCcValue.setText("--");
                        }

                        // Builds the discount text: "30" with a description gives "-30% " followed
                        // by the description; only a description gives the description; neither
                        // hides the view.
                        String desc = "";
                        if (NumberUtils.parseInt(gamePriceObj.getDiscount()) > 0) {
                            desc = String.format("-%s%%", gamePriceObj.getDiscount());
                        }

                        if (!StringUtils.isEmpty(gamePriceObj.getDiscount_desc())) {
                            if (!StringUtils.isEmpty(desc)) {
                                desc += " ";
                            }
                            desc += gamePriceObj.getDiscount_desc();
                        }

                        if (!StringUtils.isEmpty(desc)) {
                            tvDiscount.setVisibility(View.VISIBLE);
                            tvDiscount.setText(desc);
                        } else {
                            tvDiscount.setVisibility(View.GONE);
                        }

                        if (!StringUtils.isEmpty(gamePriceObj.getDeadline_date())) {
                            tvDiscountDesc.setVisibility(View.VISIBLE);
                            tvDiscountDesc.setText(gamePriceObj.getDeadline_date());
                        } else {
                            tvDiscountDesc.setVisibility(View.GONE);
                        }
                    }
                }
            }


            // Tapping the card opens the dialog with all regional prices.
            mPlatformPriceCardView.setOnClickListener(new GlobalPricesDialogClickListener(this));
        } else {
            mPlatformPriceCardView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows one clickable tag per platform and the data of the checked one. The expand link is
     * hidden because console data is shown through the tags.
     */
    private void bindConsolePlatforms() {
        mUserNumExpandTextView.setVisibility(View.GONE);

        List<GamePlatformTagObj> platformTags = mGameDetails.getPlatform_tags();
        if (platformTags != null && platformTags.size() > 0) {
            mUserNumLinearLayout.setVisibility(View.VISIBLE);
            mPlatformTagsLinearLayout.setVisibility(View.VISIBLE);
            mPlatformTagsLinearLayout.removeAllViews();
            // The first tag is marked checked on every bind. bindPlatformTagData shows the first
            // checked tag, so this makes platform 0 the default.
            platformTags.get(0).setChecked(true);
            for (int i = 0; i < platformTags.size(); ++i) {
                GamePlatformTagObj obj = platformTags.get(i);
                View view = layoutInflater.inflate(R.layout.item_platform_tag, mPlatformTagsLinearLayout, false);
                ImageView ivImg = view.findViewById(R.id.iv_img);
                TextView tvName = view.findViewById(R.id.tv_name);

                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                lp.leftMargin = i > 0 ? DisplayUtils.dp2px(mActivity, 5) : 0;
                view.setLayoutParams(lp);
                mPlatformTagsLinearLayout.addView(view);
                ImageLoader.loadImage(obj.getImg(), ivImg);
                tvName.setText(obj.getDesc());

                styleTag(view, ivImg, tvName, obj.isChecked());
                view.setOnClickListener(new PlatformTagClickListener(this, platformTags, obj));
            }
            bindPlatformTagData();
        } else {
            mUserNumLinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Icons are 14dp, tinted white, with a 2dp gap after the first. The description text gets a
     * 4dp gap only when icons come before it, and the row is hidden when nothing was added.
     */
    private void bindPlatformIcons() {
        mPlatformsLinearLayout.removeAllViews();
        List<String> platformList = mGameDetails.getPlatforms_url();
        if (platformList != null) {
            for (int i = 0; i < platformList.size(); ++i) {
                String platform = platformList.get(i);
                ImageView ivIcon = new ImageView(mActivity);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtils.dp2px(mActivity, 14), DisplayUtils.dp2px(mActivity, 14));
                if (i == 0) {
                    lp.setMargins(0, 0, 0, 0);
                } else {
                    lp.setMargins(DisplayUtils.dp2px(mActivity, 2), 0, 0, 0);
                }
                ivIcon.setLayoutParams(lp);
                ivIcon.setColorFilter(mActivity.getResources().getColor(R.color.white));
                ImageLoader.loadImage(platform, ivIcon);
                mPlatformsLinearLayout.addView(ivIcon);
            }
        }

        String desc = mGameDetails.getDesc();
        if (!StringUtils.isEmpty(desc)) {
            TextView tvDesc = new TextView(mActivity);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (mPlatformsLinearLayout.getChildCount() > 0) {
                lp.setMargins(DisplayUtils.dp2px(mActivity, 4), 0, 0, 0);
            }

            tvDesc.setLayoutParams(lp);
            tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_10));
            tvDesc.setTextColor(getResources().getColor(R.color.white));
            tvDesc.setText(desc);
            mPlatformsLinearLayout.addView(tvDesc);
        }

        if (mPlatformsLinearLayout.getChildCount() > 0) {
            mPlatformsLinearLayout.setVisibility(View.VISIBLE);
        } else {
            mPlatformsLinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the preview card when there is no preview info. Each requirement row shows a checked
     * icon for state "1" and a failed icon otherwise.
     */
    private void bindPreviewInfo() {
        GamePreviewInfoObj obj = mGameDetails.getPreview_info();
        if (obj != null) {
            mGamePreviewCardView.setVisibility(View.VISIBLE);
            TextView tvFaq = mGamePreviewCardView.findViewById(R.id.tv_requirements_faq);
            ImageView ivFaq = mGamePreviewCardView.findViewById(R.id.iv_requirements_faq);
            LinearLayout llRequirements = mGamePreviewCardView.findViewById(R.id.ll_requirements);
            AgreementClickListener listener = new AgreementClickListener(this, obj);
            tvFaq.setOnClickListener(listener);
            ivFaq.setOnClickListener(listener);
            if (!StringUtils.isListEmpty(obj.getRequirements())) {
                llRequirements.removeAllViews();
                llRequirements.setVisibility(View.VISIBLE);
                for (GamePreviewRequirementObj ro : obj.getRequirements()) {
                    View itemView = layoutInflater.inflate(R.layout.item_game_preview_requirement, llRequirements, false);
                    ImageView ivState = itemView.findViewById(R.id.iv_requirement_state);
                    TextView tvRequirement = itemView.findViewById(R.id.tv_requirement);

                    String type = ro.getType();
                    String state = ro.getState();
                    if ("1".equals(ro.getState())) {
                        // checked
                        ivState.setImageResource(R.drawable.cb_checked);
                        tvRequirement.setText(ro.getDesc());
                    } else {
                        // failed
                        ivState.setImageResource(R.drawable.cb_failed);
                        // An unmet "bind" requirement gets an action suffix; its last three
                        // characters are colored as a link and the whole row becomes clickable.
                        // Example: a 10-character description plus the 4-character suffix gives
                        // length 14, so the span covers 11 to 14.
                        if ("bind".equals(type)) {
                            String desc = ro.getDesc() + " 去完成";

                            SpannableString ss = new SpannableString(desc);
                            ForegroundColorSpan hrefSpan = new ForegroundColorSpan(ResourceUtils.getColor(R.color.interactive_color));
                            int len = ss.length();
                            int span = len - 3;
                            ss.setSpan(hrefSpan, span, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvRequirement.setText(ss);
                            itemView.setOnClickListener(new PrivacyClickListener(this, state));
                        } else {
                            tvRequirement.setText(ro.getDesc());
                        }
                    }

                    llRequirements.addView(itemView);
                }
            } else {
                llRequirements.setVisibility(View.GONE);
            }
        } else {
            mGamePreviewCardView.setVisibility(View.GONE);
        }
    }

    /** The game's preview (test) info, whose requirements the rank dialog lists. */
    final GamePreviewInfoObj getPageInfo() {
        return mGameDetails != null ? mGameDetails.getPreview_info() : null;
    }

    /**
     * The follow state "owned", matched in any case, marks a game as owned.
     */
    private boolean isOwned() {
        return "owned".equalsIgnoreCase(mGameDetails.getFollow_state());
    }

    /**
     * The price block is hidden for mobile games, free games and games without a price object.
     * Otherwise bindPrice fills it, and the minimum-price text opens the global prices.
     */
    private void bindPriceContainer() {
        if (mGameDetails.isMobile()) {
            // mobile
            mPriceContainerView.setVisibility(View.GONE);
            return;
        }
        if (mGameDetails.isIs_free()) {
            // 免费游戏
            mPriceContainerView.setVisibility(View.GONE);
            return;
        }
        if (mGameDetails.getPrice() != null) {
            bindPrice();
            mMinimumPriceTextView.setOnClickListener(new GlobalPricesClickListener(this));
            mGameReviewSummaryTextView.setText(mGameDetails.getGame_review_summary());
            mPositiveDescTextView.setText(mGameDetails.getPositive_desc());
            mPriceContainerView.setVisibility(View.VISIBLE);
        } else {
            mPriceContainerView.setVisibility(View.GONE);
        }
    }

    /**
     * Copies checked flags between the applied list and the popup copy at matching positions,
     * skipping topics whose option counts differ. true overwrites the popup copy with the applied
     * picks, discarding unsaved changes. false applies the popup picks to filters, which getFilter
     * reads.
     */
    final void syncFilters(boolean unsave2origin) {
        if (filters != null && originalFilters != null) {
            int len1 = filters.size();
            if (len1 == originalFilters.size()) {
                for (int i = 0; i < len1; ++i) {
                    List<KeyDescObj> list1 = filters.get(i).getFilters();
                    List<KeyDescObj> list2 = originalFilters.get(i).getFilters();
                    int len2 = list1.size();
                    if (len2 == list2.size()) {
                        for (int j = 0; j < len2; ++j) {
                            KeyDescObj obj1 = list1.get(j);
                            KeyDescObj obj2 = list2.get(j);
                            if (unsave2origin) {
                                obj2.setChecked(obj1.isChecked());
                            } else {
                                obj1.setChecked(obj2.isChecked());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Hides the roles card for a null or empty list. Otherwise it binds a horizontal strip with a
     * 6dp gap between items, the first item excepted.
     */
    private void bindRoles() {
        List<GameScriptKillRoleObj> list = mGameDetails.getRoles();
        if (list != null && list.size() > 0) {
            mRolesCardView.setVisibility(View.VISIBLE);
            TextView tvTitle = mRolesTitleView.findViewById(R.id.tv_title);
            tvTitle.setText(getString(R.string.script_roles));

            mRolesRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
            mRolesRecyclerView.setNestedScrollingEnabled(false);
            mRolesRecyclerView.setClipChildren(false);
            mRolesRecyclerView.setClipToPadding(false);
            mRolesRecyclerView.setPadding(DisplayUtils.dp2px(mActivity, 10), 0, DisplayUtils.dp2px(mActivity, 10), 0);
            if (mRolesDecoration == null) {
                mRolesDecoration = new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        int pos = parent.getChildAdapterPosition(view);
                        if (pos == 0) {
                            outRect.set(0, 0, 0, 0);
                        } else {
                            outRect.set(DisplayUtils.dp2px(mActivity, 6), 0, 0, 0);
                        }
                    }
                };
            } else {
                mRolesRecyclerView.removeItemDecoration(mRolesDecoration);
            }
            mRolesRecyclerView.addItemDecoration(mRolesDecoration);

            // Two roles fit across the screen after 35dp of margins. Example: 1080 px at 3x
            // density gives (1080 - 105) / 2 = 487.5, which rounds to 488.
            int itemWidth = (int) ((DisplayUtils.getScreenWidth(mActivity) - DisplayUtils.dp2px(mActivity, 35)) / 2f + 0.5f);
            BaseRecyclerAdapter<GameScriptKillRoleObj> adapter = new BaseRecyclerAdapter<GameScriptKillRoleObj>(mActivity, list, R.layout.item_script_kill_role) {
                @Override
                public void convert(BaseRecyclerAdapter.ViewHolder holder, GameScriptKillRoleObj obj) {
                    BundleViewBinder.bindScriptKillRole(holder, obj, itemWidth);
                }
            };

            mRolesRecyclerView.setAdapter(adapter);
            // Tapping the card opens the full role list.
            mRolesCardView.setOnClickListener(new KillRolesClickListener(this, list));
        } else {
            mRolesCardView.setVisibility(View.GONE);
        }

    }

    /**
     * Shows a plain dialog with the result message as its title and the notice's desc as its body.
     * Nothing is shown if the fragment is no longer active or the result is empty.
     */
    final void fetchGameNotice() {
        addDisposable(ApiClient.getApi().getGameNotice(mGameId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback<Result<KeyDescObj>>() {
                    @Override
                    public void onSuccess(Result<KeyDescObj> result) {
                        if (!isActive()) {
                            return;
                        }
                        super.onSuccess(result);
                        if (result != null && result.getResult() != null) {
                            showMessageDialog(result.getMsg(), result.getResult().getDesc());
                        }
                    }
                }));
    }

    /**
     * Hides the stats block when there are no stats. A text verdict is shown at size 14 on a fixed
     * gradient. A numeric score is shown at size 34 on colors chosen from the score, and with
     * neither the score box turns invisible but keeps its space.
     */
    private void bindCommentStats(BaseRecyclerAdapter.ViewHolder holder, GameCommentStatsObj commentStatsObj, String score, String desc) {
        View vgCommentStats = holder.getView(R.id.vg_comment_stats);
        TextView tvScore = holder.getView(R.id.tv_score_stats);
        TextView tvUserNum = holder.getView(R.id.tv_score_comment);
        View scoreStats = holder.getView(R.id.vg_score_stats);

        if (commentStatsObj != null) {
            // has content
            vgCommentStats.setVisibility(View.VISIBLE);
            scoreStats.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(desc)) {
                tvScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimensionPixelSize(R.dimen.text_size_14));
                tvScore.setText(desc);
                tvUserNum.setPadding(0, DisplayUtils.dp2px(mActivity, 7), 0, 0);
                scoreStats.setBackgroundDrawable(
                        DisplayUtils.getRoundRectDrawable(DisplayUtils.dp2px(mActivity, 2), mActivity.getResources().getColor(R.color.user_level_1_start),
                                mActivity.getResources().getColor(R.color.user_level_1_end))
                );
            } else if (!StringUtils.isEmpty(score)) {
                ViewUtils.setFont(tvScore, 1);
                tvScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimensionPixelSize(R.dimen.text_size_34));
                tvScore.setText(score);
                tvUserNum.setPadding(0, 0, 0, 0);
                scoreStats.setBackgroundDrawable(
                        DisplayUtils.getRoundRectDrawable(DisplayUtils.dp2px(mActivity, 2), GameCardBinder.getRatingStartColor(mActivity, score),
                                GameCardBinder.getRatingEndColor(mActivity, score))
                );
            } else {
                scoreStats.setVisibility(View.INVISIBLE);
            }
            // The comment count is parsed and printed back, so "1234" stays "1234", and the result
            // goes into the user-count format.
            String userNum = NumberUtils.parseInt(commentStatsObj.getScore_comment()) + "";
            tvUserNum.setText(String.format(getString(R.string.rating_user_num_format), userNum));

            // Each star bar is filled from its percentage through setStarProgress.
            setStarProgress(holder.getView(R.id.pb_star_5), commentStatsObj.getStar_5());
            setStarProgress(holder.getView(R.id.pb_star_4), commentStatsObj.getStar_4());
            setStarProgress(holder.getView(R.id.pb_star_3), commentStatsObj.getStar_3());
            setStarProgress(holder.getView(R.id.pb_star_2), commentStatsObj.getStar_2());
            setStarProgress(holder.getView(R.id.pb_star_1), commentStatsObj.getStar_1());
        } else {
            vgCommentStats.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the mobile details object, so it is only called from the mobile branch of
     * refreshBottomBar.
     */
    private boolean hasAndroidDownload() {
        return !StringUtils.isEmpty(mGameDetails.getMobileGameDetailsObj().getDownload_url_android());
    }

    /**
     * Hides the strip when there are no screenshots. Otherwise the first screenshot is marked
     * checked and shown large, and the strip's adapter handles later picks.
     */
    private void bindScreenshots() {
        List<GameScreenshotObj> list = mGameDetails.getScreenshots();
        if (list != null && list.size() > 0) {
            mScreenshotsRecyclerView.setVisibility(View.VISIBLE);
            List<String> imgUrls = new ArrayList<>();
            for (GameScreenshotObj obj : list) {
                imgUrls.add(obj.getThumbnail());
            }
            list.get(0).setChecked(true);
            setupVideoThumb(imgUrls, 0, list.get(0));
            // The triangle indicator starts 30dp in and moves against the scroll: a scroll of dx =
            // 50 px shifts it 50 px left, so it stays under the first item.
            mIndicatorImageView.setTranslationX(DisplayUtils.dp2px(mActivity, 30));
            mIndicatorImageView.setImageDrawable(DisplayUtils.getTriangleDrawable(DisplayUtils.dp2px(mActivity, 8), DisplayUtils.dp2px(mActivity, 4), 1,
                    getResources().getColor(R.color.white_alpha60)));
            mScreenshotsRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
            // The decoration is reused across binds and the scroll listeners are cleared, so
            // repeated binds neither stack offsets nor move the indicator twice.
            if (mScreenshotDecoration == null) {
                mScreenshotDecoration = new ScreenshotDecoration();
            } else {
                mScreenshotsRecyclerView.removeItemDecoration(mScreenshotDecoration);
            }
            mScreenshotsRecyclerView.addItemDecoration(mScreenshotDecoration);
            mScreenshotsRecyclerView.clearOnScrollListeners();
            mScreenshotsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    mIndicatorImageView.setTranslationX(mIndicatorImageView.getTranslationX() - dx);
                }
            });
            mScreenshotsRecyclerView.setAdapter(new ScreenshotAdapter(this, mActivity, list, R.layout.item_game_screenshots_banner,
                    list, imgUrls));
        } else {
            // rv无内容
            mScreenshotsRecyclerView.setVisibility(View.GONE);
        }
    }

    private boolean hasFollowState() {
        // null - 不显示
        return !StringUtils.isEmpty(mGameDetails.getFollow_state());
    }

    /**
     * "unsubscribing" shows the reserve action on the accent background. Any other state shows
     * "reserved", with the number of subscribers when that count parses above 0.
     */
    final void bindSubscribeButton(BaseRecyclerAdapter.ViewHolder holder, String subscribeState) {
        View itemView = holder.getItemView();
        ImageView ivIcon = holder.getView(R.id.iv_icon);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvDesc = holder.getView(R.id.tv_desc);
        TextView tvTag = holder.getView(R.id.tv_tag);
        tvTag.setVisibility(View.GONE);

        if ("unsubscribing".equals(subscribeState)) {
            // 未预约
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setImageResource(R.drawable.ic_reserve_24);
            tvName.setTextColor(getResources().getColor(R.color.white));
            tvName.setText(R.string.reserve);
            tvDesc.setVisibility(View.GONE);
            itemView.setBackgroundResource(R.drawable.btn_interactive);
        } else {
            // 预约中
            ivIcon.setVisibility(View.GONE);
            tvName.setTextColor(getResources().getColor(R.color.text_secondary_color));
            tvName.setText(R.string.reserved);
            if (mGameDetails.getSubscribe_info() != null && NumberUtils.parseLong(mGameDetails.getSubscribe_info().getCount()) > 0) {
                tvDesc.setVisibility(View.VISIBLE);
                tvDesc.setTextColor(getResources().getColor(R.color.text_secondary_color));
                tvDesc.setText(String.format(ResourceUtils.getString(R.string.game_subscribed_count), mGameDetails.getSubscribe_info().getCount()));
            } else {
                tvDesc.setVisibility(View.GONE);
            }
            itemView.setBackgroundResource(R.drawable.btn_gray);
        }

        itemView.setOnClickListener(new GameDetailsFragment$SubscribeClickListener(this, subscribeState, holder));
    }

    /**
     * Reads the PC details object; only called from the non-mobile branch of refreshBottomBar.
     */
    private boolean hasPurchaseUrl() {
        // PC 商店
        return !StringUtils.isEmpty(mGameDetails.getGameDetailsObj().getPurchase_url());
    }

    /**
     * Each tag is colored by its highlight flag and links to its tag list, and a trailing add
     * button follows the tags. With no tags, a single "add a tag" item opens the tag editor
     * instead.
     */
    private void bindHotTags(List<KeyDescObj> tagList) {
        if (tagList != null && tagList.size() > 0) {
            mTagsLinearLayout.removeAllViews();
            for (int i = 0; i < tagList.size(); ++i) {
                KeyDescObj tagObj = tagList.get(i);
                View itemView = layoutInflater.inflate(R.layout.item_game_tag, mTagsLinearLayout, false);
                ImageView ivAdd = itemView.findViewById(R.id.iv_add);
                TextView tvName = itemView.findViewById(R.id.tv_name);
                ivAdd.setVisibility(View.GONE);
                tvName.setTextColor(
                        getResources().getColor("1".equals(tagObj.getHighlight()) ? R.color.interactive_color : R.color.text_primary_color)
                );

                tvName.setText(tagObj.getDesc());

                ViewGroup.MarginLayoutParams tvLp = (ViewGroup.MarginLayoutParams) tvName.getLayoutParams();
                // Copies the layout's right margin to the left so the text sits centered in the
                // tag.
                tvLp.leftMargin = tvLp.rightMargin;
                tvName.setLayoutParams(tvLp);
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
                lp.leftMargin = i == 0 ? 0 : DisplayUtils.dp2px(mActivity, 4);
                itemView.setLayoutParams(lp);
                itemView.setOnClickListener(new ParticularTagListClickListener(this, tagObj));
                mTagsLinearLayout.addView(itemView);
            }
            View itemView = layoutInflater.inflate(R.layout.item_game_tag, mTagsLinearLayout, false);
            ImageView ivAdd = itemView.findViewById(R.id.iv_add);
            TextView tvName = itemView.findViewById(R.id.tv_name);

            ViewGroup.MarginLayoutParams ivAddLp = (ViewGroup.MarginLayoutParams) ivAdd.getLayoutParams();
            ivAddLp.rightMargin = ivAddLp.leftMargin;
            ivAdd.setLayoutParams(ivAddLp);

            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            lp.leftMargin = DisplayUtils.dp2px(mActivity, 4);
            itemView.setLayoutParams(lp);
            tvName.setVisibility(View.GONE);
            itemView.setOnClickListener(new AddTagsClickListener(this));
            mTagsLinearLayout.addView(itemView);
        } else {
            mTagsLinearLayout.removeAllViews();
            View itemView = layoutInflater.inflate(R.layout.item_game_tag, mTagsLinearLayout, false);
            TextView tvName = itemView.findViewById(R.id.tv_name);
            tvName.setText(R.string.add_a_tag);
            itemView.setOnClickListener(new TagEditClickListener(this));
            mTagsLinearLayout.addView(itemView);
        }
        mTagsContainerView.setOnClickListener(new TrendingTagsClickListener(this));
    }

    private boolean hasSubscribeState() {
        return !StringUtils.isEmpty(mGameDetails.getSubscribe_state());
    }

    /**
     * State "0" means not applied: it gets a clickable apply button. "1" shows success, "-1" shows
     * failure, and any other value shows applied; all of those are made unclickable.
     */
    final void bindDevTestButton(BaseRecyclerAdapter.ViewHolder holder, String state) {
        View itemView = holder.getItemView();
        ImageView ivIcon = holder.getView(R.id.iv_icon);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvDesc = holder.getView(R.id.tv_desc);
        TextView tvTag = holder.getView(R.id.tv_tag);
        tvDesc.setVisibility(View.GONE);
        tvTag.setVisibility(View.GONE);

        if (!"0".equals(state)) {
            // 已申请
            ivIcon.setVisibility(View.GONE);
            if ("1".equals(state)) {
                tvName.setText(getString(R.string.apply_success));
            } else if ("-1".equals(state)) {
                tvName.setText(getString(R.string.apply_failed));
            } else {
                tvName.setText(getString(R.string.applied));
            }
            tvName.setTextColor(getResources().getColor(R.color.text_secondary_color));
            itemView.setBackgroundColor(getResources().getColor(R.color.divider_color_concept));
            itemView.setClickable(false);
        } else {
            // 未申请
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setImageResource(R.drawable.ic_star_24);
            tvName.setText(getString(R.string.apply_beta));
            tvName.setTextColor(getResources().getColor(R.color.white));
            itemView.setBackgroundResource(R.drawable.btn_interactive);
            itemView.setOnClickListener(new GameDetailsFragment$ApplyPreviewClickListener(this, holder));
        }
    }

    private boolean hasDeveloperTestState() {
        // null - 不显示
        return !StringUtils.isEmpty(mGameDetails.getDeveloper_test_state());
    }

    private void hideGloudPlayView() {
        vg_gloud_play.setVisibility(View.GONE);
    }

    /**
     * Returns true only when the preview info has a non-empty requirement list and every
     * requirement has state "1". No info or an empty list gives false.
     */
    final boolean checkRequirementsMet() {
        GamePreviewInfoObj previewInfoObj = mGameDetails.getGameDetailsObj().getPreview_info();
        if (previewInfoObj != null && !StringUtils.isListEmpty(previewInfoObj.getRequirements())) {
            for (GamePreviewRequirementObj ro : previewInfoObj.getRequirements()) {
                if ("1".equals(ro.getState())) {
                    continue;
                }
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /** Recommends a comment to the editors (sent as feedback with its link id). */
    final void submitGameFeedback(String linkId) {
        addDisposable(ApiClient.getApi().postFeedback(null, linkId, null)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback<>()));
    }

    /**
     * Sends action and phone through reportLink. The result only goes to the default ApiCallback,
     * with no UI update here.
     */
    final void submitRequest(String action, String phone) {
        addDisposable(ApiClient.getApi().reportLink(action, phone, null)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback<>()));
    }

    /**
     * After a successful delete it shows the server message, or a default success text if there is
     * none. It then removes every list entry with this link id and notifies the adapter for each
     * removal.
     */
    final void deleteComment(final String linkID) {
        addDisposable(ApiClient.getApi().deleteComment(linkID)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback<Result>() {
                    @Override
                    public void onSuccess(Result result) {
                        if (!isActive()) {
                            return;
                        }
                        super.onSuccess(result);
                        if (!StringUtils.isEmpty(result.getMsg())) {
                            ToastUtils.show(result.getMsg());
                        } else {
                            ToastUtils.show(getString(R.string.success));
                        }

                        for (Iterator<LinkInfoObj> iter = mCommentList.iterator(); iter.hasNext(); ) {
                            LinkInfoObj obj = iter.next();
                            if (linkID.equals(obj.getLinkid())) {
                                iter.remove();
                                if (mAdapter != null) {
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }));
    }

    /**
     * Shows the server message, or a default success text, once the report succeeds. The comment
     * list is left unchanged.
     */
    final void reportComment(String linkID) {
        addDisposable(ApiClient.getApi().reportComment(linkID, null)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback<Result>() {
                    @Override
                    public void onSuccess(Result result) {
                        if (!isActive()) {
                            return;
                        }
                        super.onSuccess(result);
                        if (!StringUtils.isEmpty(result.getMsg())) {
                            ToastUtils.show(result.getMsg());
                        } else {
                            ToastUtils.show(getString(R.string.success));
                        }
                    }
                }));
    }

    /**
     * The state names the request to send: "unfollowing" calls unfollow and "following" calls
     * follow, in any case. Any other value sends nothing. The page id is only recorded when the
     * host is a GameDetailsActivity.
     */
    final void toggleFollow(String state) {
        if (mActivity instanceof GameDetailsActivity) {
            ((GameDetailsActivity) mActivity).addPageId("follow");
        }

        Observable call = null;
        if ("unfollowing".equalsIgnoreCase(state)) {
            call = ApiClient.getApi().unfollowGame(mGameId);
        } else if ("following".equalsIgnoreCase(state)) {
            call = ApiClient.getApi().followGame(mGameId);
        }

        if (call != null) {
            addDisposable((io.reactivex.disposables.Disposable) call.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new ApiCallback<>()));
        }
    }

    /**
     * The popup is built only on its first call and reused afterwards, so topics that arrive after
     * that first build are not added.
     */
    final void showFilterPopup(View v) {
        if (mActivity.isFinishing()) {
            return;
        }

        if (mFilterPopupWindow == null) {
            // The root is a full-screen dimmed layer; FilterScrimClickListener closes the popup
            // when it is tapped.
            LinearLayout llRoot = new LinearLayout(mActivity);
            llRoot.setOrientation(LinearLayout.VERTICAL);
            llRoot.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
            llRoot.setBackgroundColor(mActivity.getResources().getColor(R.color.dialog_scrim_color));

            llRoot.setOnClickListener(new FilterScrimClickListener(this));

            ScrollView sv = new ScrollView(mActivity);
            LinearLayout.LayoutParams svLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            sv.setLayoutParams(svLp);


            mFilterContentLayout = new LinearLayout(mActivity);
            mFilterContentLayout.setOrientation(LinearLayout.VERTICAL);
            mFilterContentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            mFilterContentLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
            mFilterContentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // consume clicks so they do not reach the scrim behind the content
                }
            });
            sv.addView(mFilterContentLayout);

            llRoot.addView(sv);

            // 添加分割线
            View vDivider = layoutInflater.inflate(R.layout.divider, mFilterContentLayout, false);
            mFilterContentLayout.addView(vDivider);

            int margin = DisplayUtils.dp2px(mActivity, 10);
            // With no working copy there are no topic rows and no complete button, only the
            // divider.
            if (originalFilters != null) {
                int fSize = originalFilters.size();
                for (int i = 0; i < fSize; ++i) {
                    FiltersObj topic = originalFilters.get(i);
                    TextView tvTopic = new TextView(mActivity);
                    tvTopic.setPadding(margin, margin, margin, 0);
                    tvTopic.setTextColor(mActivity.getResources().getColor(R.color.text_secondary_color));
                    tvTopic.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimensionPixelSize(R.dimen.text_size_12));
                    tvTopic.setIncludeFontPadding(false);
                    tvTopic.setText(topic.getDesc());
                    mFilterContentLayout.addView(tvTopic);

                    if (topic.getFilters() != null) {
                        int filtersSize = topic.getFilters().size();
                        // Option chips wrap by measured width, like the genres. Each chip counts
                        // its text width plus 12dp, with a 60dp minimum, plus a 10dp gap when it
                        // is not first in the topic.
                        int maxWidth = DisplayUtils.getScreenWidth(mActivity) - DisplayUtils.dp2px(mActivity, 20);
                        LinearLayout rowLayout = new LinearLayout(mActivity);
                        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                        LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        rowLp.setMargins(margin, margin, margin, margin);
                        rowLayout.setLayoutParams(rowLp);
                        mFilterContentLayout.addView(rowLayout);

                        int width = 0;
                        for (int j = 0; j < filtersSize; ++j) {
                            KeyDescObj option = topic.getFilters().get(j);
                            TextView tvOption = new TextView(mActivity);
                            tvOption.setTag(option);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            // 添加margin
                            if (j == 0) {
                                lp.setMargins(0, 0, 0, 0);
                            } else {
                                lp.setMargins(margin, 0, 0, 0);
                            }
                            tvOption.setLayoutParams(lp);
                            tvOption.setMinWidth(DisplayUtils.dp2px(mActivity, 60));
                            tvOption.setGravity(Gravity.CENTER);
                            int padding = DisplayUtils.dp2px(mActivity, 6);
                            tvOption.setPadding(padding, padding, padding, padding);
                            tvOption.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimensionPixelSize(R.dimen.text_size_12));
                            tvOption.setIncludeFontPadding(false);
                            String desc = option.getDesc();
                            tvOption.setText(desc);
                            tvOption.setOnClickListener(new FilterCheckClickListener(this, option, topic));
                            // Example at 3x density: a 90 px text plus 36 px gives 126, which
                            // rises to the 180 px minimum. A non-first chip adds 30 px, so it
                            // counts as 210.
                            int w = Math.max((int) (DisplayUtils.getTextWidth(tvOption.getPaint(), desc) + DisplayUtils.dp2px(mActivity, 12) + 0.5), DisplayUtils.dp2px(mActivity, 60));
                            if (j != 0) {
                                w += margin;
                            }
                            // 检测是否换行
                            width += w;
                            // A wrapped chip starts a new row with no top margin. The chip loses
                            // its left gap, and the running width restarts from its own width
                            // without a gap.
                            if (width >= maxWidth) {
                                rowLayout = new LinearLayout(mActivity);
                                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                                LinearLayout.LayoutParams rowLp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                rowLp2.setMargins(margin, 0, margin, margin);
                                rowLayout.setLayoutParams(rowLp2);
                                tvOption.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                rowLayout.addView(tvOption);
                                mFilterContentLayout.addView(rowLayout);
                                // 重新计算宽度
                                width = Math.max((int) (DisplayUtils.getTextWidth(tvOption.getPaint(), desc) + DisplayUtils.dp2px(mActivity, 12) + 0.5), DisplayUtils.dp2px(mActivity, 60));
                            } else {
                                rowLayout.addView(tvOption);
                            }
                        }
                    }
                }

                // 添加完成
                TextView tvComplete = new TextView(mActivity);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(mActivity, 40));
                lp.setMargins(margin, 0, margin, margin);
                tvComplete.setLayoutParams(lp);
                tvComplete.setTextColor(mActivity.getResources().getColor(R.color.white));
                tvComplete.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimensionPixelSize(R.dimen.text_size_15));
                tvComplete.setIncludeFontPadding(false);
                tvComplete.setGravity(Gravity.CENTER);
                tvComplete.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.btn_interactive_2dp));
                tvComplete.setText(mActivity.getResources().getString(R.string.complete));
                // Completing applies the picks, reloads the reviews and closes the list.
                tvComplete.setOnClickListener(view -> {
                    if (hasFilterChanged()) {
                        syncFilters(false);
                        mOffset = 0;
                        loadComments();
                    }
                    dismissFilterPopup();
                });
                mFilterContentLayout.addView(tvComplete);
            }

            // 刷新显示
            refreshFilterChips();
            // A focusable window with a background drawable closes on outside touches and on back,
            // which ends in dismissFilterPopup-like behavior through the dismiss listener.
            mFilterPopupWindow = new PopupWindow(llRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            mFilterPopupWindow.setTouchable(true);
            mFilterPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            // The window itself has no animation; the content slides in through filter_slide_in
            // below.
            mFilterPopupWindow.setAnimationStyle(0);
            mFilterPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    onFilterPopupDismissed();
                }
            });
        }

        // Before each show, picks left unapplied from the last session are thrown away by copying
        // the applied flags back into the popup copy.
        if (!mFilterPopupWindow.isShowing() && v != null) {
            if (hasFilterChanged()) {
                syncFilters(true);
                refreshFilterChips();
            }
            DisplayUtils.showAsDropDown(mFilterPopupWindow, v);
            Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.filter_slide_in);
            anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    // dismissFilterPopup sets the content invisible, so it is made visible again
                    // only when the slide-in starts.
                    mFilterContentLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }
            });
            mFilterContentLayout.startAnimation(anim);

        }

    }

    /**
     * The content is hidden before dismissal so the next show does not flash it before the
     * slide-in animation.
     */
    public void dismissFilterPopup() {
        if (mActivity.isFinishing()) {
            return;
        }
        if (mFilterPopupWindow != null && mFilterPopupWindow.isShowing()) {
            mFilterContentLayout.setVisibility(View.INVISIBLE);
            mFilterPopupWindow.dismiss();
        }
    }

    private void onFilterPopupDismissed() {
    }

    /**
     * The vote type string is sent as is; the default callback handles the result.
     */
    final void sendCommentVote(LinkInfoObj obj, String type) {
        addDisposable(ApiClient.getApi().likeGameComment(obj.getLinkid(), type).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ApiCallback<>()));
    }

    final void shareRatingCard() {
        // Expects a logged-in user and a non-null user comment, because both are dereferenced.
        // The dialog is only shown when a host listener is attached.
        User user = UserUtils.getUser();
        final String avatar = user.getAccount_detail().getAvartar();
        final String username = user.getAccount_detail().getUsername();
        final String userScore = mGameDetails.getUser_comment().getScore();
        final String userDesc = mGameDetails.getUser_comment().getDescription();
        // The comment count falls back to "0" when the game has no stats.
        final String commentCount = mGameDetails.getComment_stats() != null ? mGameDetails.getComment_stats().getScore_comment() : "0";

        ShareDialog dialog = ShareDialog.newInstance();
        // The share image is a capture of the screen at the moment of the call.
        dialog.setShareImage(BitmapUtils.captureScreen(mActivity));
        dialog.setShareViewProvider(new ShareDialog.ShareViewProvider() {
            @Override
            public View createShareView(ViewGroup parent) {
                return AppUtils.createRatingShareView(mActivity, parent, mGameDetails.getImage(), mGameDetails.getScore(), mGameDetails.getScore_desc(), mGameDetails.getName(), commentCount, avatar, username,
                        userScore, mPlayState, userDesc);
            }
        });
        dialog.setShareListener(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ResourceUtils.trackEvent(mActivity, "game_gamereview_share_success");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        });
        if (mInteractionListener != null) {
            mInteractionListener.attachShare(dialog);
        }
    }

    /**
     * Returns the first checked option of the topic, or null when the topic, its options or any
     * checked option is missing.
     */
    private KeyDescObj getCheckedFilter(FiltersObj topic) {
        if (topic != null) {
            List<KeyDescObj> filters = topic.getFilters();
            if (filters != null) {
                for (KeyDescObj filter : filters) {
                    if (filter.isChecked()) {
                        return filter;
                    }
                }
            }
        }

        return null;
    }

    /**
     * The phone field is prefilled with the default from the mobile details only if that value
     * passes isPhoneNumber. Commit needs a valid number; an invalid entry shows a toast and leaves
     * the dialog open. Skip subscribes without a phone.
     */
    final void showReserveDialog(final BaseRecyclerAdapter.ViewHolder holder) {
        final EditText input = new EditText(mActivity);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        int padding = DisplayUtils.dp2px(mActivity, 10);
        lp.setMargins(0, padding, 0, padding * 2);
        input.setLayoutParams(lp);
        input.setPadding(padding, padding, padding, padding);
        input.setGravity(Gravity.CENTER);
        input.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_dialog_edit));
        input.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimensionPixelSize(R.dimen.text_size_16));
        input.setTextColor(mActivity.getResources().getColor(R.color.text_primary_color));
        input.setInputType(InputType.TYPE_CLASS_PHONE);
        String phoneNumber = GameCardBinder.getSubscribeDefault(mGameDetails.getMobileGameDetailsObj());
        if (StringUtils.isPhoneNumber(phoneNumber)) {
            input.setText(phoneNumber);
        }
        DialogBuilder builder = new DialogBuilder(mActivity);
        builder.setTitle(getString(R.string.confirm_your_cell_phone_number))
                .setMessage(getString(R.string.game_reserve_desc))
                .setCustomView(input)
                .setPositiveButton(getString(R.string.commit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String phoneNumber = input.getText().toString();
                        if (StringUtils.isPhoneNumber(phoneNumber)) {
                            // The button switches to the reserved state before the request is
                            // sent, without waiting for the server.
                            bindSubscribeButton(holder, "subscribing");
                            submitSubscription("subscribing", phoneNumber);
                            dialog.dismiss();
                        } else {
                            ToastUtils.show(getString(R.string.input_right_phonenum));
                        }
                    }
                })
                .setNegativeButton(getString(R.string.skip), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        bindSubscribeButton(holder, "subscribing");
                        submitSubscription("subscribing", null);
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    /**
     * Joins the descriptions of all non-default picks with "·". For example, two active topics
     * give "A·B", and no active filter gives an empty string. The empty-result footer uses this
     * text.
     */
    private String getSelectedFilterDesc() {
        StringBuilder desc = new StringBuilder("");
        if (filters != null) {
            for (FiltersObj obj : filters) {
                KeyDescObj filter = getCheckedFilter(obj);
                if (filter != null && filter.getIndex() != 0) {
                    if (desc.length() != 0) {
                        desc.append("·");
                    }
                    desc.append(filter.getDesc());
                }
            }
        }

        return desc.toString();
    }

    /**
     * A single confirm button that only dismisses.
     */
    private void showMessageDialog(String title, String message) {
        DialogBuilder builder = new DialogBuilder(mActivity);
        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    final void loadComments() {
        // The request carries mSort, the 30-item page at mOffset and the applied filter map from
        // getFilter.
        Map<String, String> filterQueries = getFilter();
        mLoadingComments = true;

        addDisposable(ApiClient.getApi().getLinkGameComments(mGameId, mSort, null, null, mOffset, 30, filterQueries).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback<Result<GameCommentsObj>>() {
                    @Override
                    public void onFailure(Throwable e) {
                        // The loading flag is cleared before the isActive check, so the load-more
                        // guard is released even when the fragment is no longer active.
                        mLoadingComments = false;
                        if (!isActive()) {
                            return;
                        }

                        super.onFailure(e);
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }

                    @Override
                    public void onSuccess(Result<GameCommentsObj> result) {
                        if (!isActive()) {
                            return;
                        }

                        super.onSuccess(result);
                        // The last page result is kept in mCommentsObj before updateComments
                        // merges it.
                        mCommentsObj = result.getResult();
                        updateComments(mCommentsObj);
                    }

                    @Override
                    public void onComplete() {
                        mLoadingComments = false;
                        if (!isActive()) {
                            return;
                        }

                        super.onComplete();
                        // Both refresh and load-more indicators are ended on complete and on
                        // failure, whichever operation started the request.
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }
                }));
    }

    /**
     * Slides the cloud-play entry from 92dp off to the right back to its place, only if the entry
     * is visible and not already in.
     */
    private void slideInGloudPlay() {
        if (!mGloudPlayShown && vg_gloud_play.getVisibility() == View.VISIBLE) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(vg_gloud_play, "translationX",
                    DisplayUtils.dp2px(mActivity, 92) + 0, 0);
            animator.start();
            addAnimator(animator);
            mGloudPlayShown = true;
        }
    }

    /**
     * The reverse of slideInGloudPlay: moves the entry 92dp to the right, only when it is visible
     * and currently in.
     */
    private void slideOutGloudPlay() {
        if (mGloudPlayShown && vg_gloud_play.getVisibility() == View.VISIBLE) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(vg_gloud_play, "translationX", 0,
                    DisplayUtils.dp2px(mActivity, 92) + 0);
            animator.start();
            addAnimator(animator);
            mGloudPlayShown = false;
        }
    }

    /**
     * Keys "0", "1" and "2" always exist. "3" is added only when the game's details mark
     * has_steam_comment as "1", so a tab for it appears only then.
     */
    private List<KeyDescObj> buildSortOptions() {
        List<KeyDescObj> list = new ArrayList<>();
        KeyDescObj all = new KeyDescObj();
        all.setKey("0");
        all.setDesc(getString(R.string.all_game_comment));
        list.add(all);
        KeyDescObj newest = new KeyDescObj();
        newest.setKey("1");
        newest.setDesc(getString(R.string.latest));
        list.add(newest);
        KeyDescObj hot = new KeyDescObj();
        hot.setKey("2");
        hot.setDesc(getString(R.string.deck_sort_hot));
        list.add(hot);
        if (mGameDetails != null && mGameDetails.getGameDetailsObj() != null && "1".equals(mGameDetails.getGameDetailsObj().getHas_steam_comment())) {
            KeyDescObj steam = new KeyDescObj();
            steam.setKey("3");
            steam.setDesc(getString(R.string.game_steam_comments));
            list.add(steam);
        }
        return list;
    }

    /**
     * Does nothing for a finishing activity or empty tips text. The window is created once, sized
     * by measuring the tip text plus 6dp for the arrow, and shown only while not already showing.
     */
    final void showTipsPopup(View anchor, String tips) {
        Activity activity = this.mActivity;
        if (activity != null && !activity.isFinishing() && !StringUtils.isEmpty(tips)) {
            ImageView ivArrow = new ImageView(mActivity);
            int padding = DisplayUtils.dp2px(mActivity, 10);
            if (mTipsPopupWindow == null) {
                LinearLayout llRoot = new LinearLayout(mActivity);
                llRoot.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                llRoot.setOrientation(LinearLayout.VERTICAL);
                if (Build.VERSION.SDK_INT >= 21) {
                    llRoot.setElevation(DisplayUtils.dp2px(mActivity, 2));
                }
                ivArrow.setLayoutParams(new LinearLayout.LayoutParams(padding, DisplayUtils.dp2px(mActivity, 6)));
                ivArrow.setImageDrawable(DisplayUtils.getTriangleDrawable(padding, DisplayUtils.dp2px(mActivity, 6), 1,
                        getResources().getColor(R.color.text_primary_color_alpha90)));
                llRoot.addView(ivArrow);
                TextView tvTips = new TextView(mActivity);
                tvTips.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                tvTips.setPadding(padding, padding, padding, padding);
                tvTips.setBackgroundDrawable(DisplayUtils.getRoundRectDrawable(DisplayUtils.dp2px(mActivity, 4),
                        getResources().getColor(R.color.text_primary_color_alpha90),
                        getResources().getColor(R.color.text_primary_color_alpha90)));
                tvTips.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimensionPixelSize(R.dimen.text_size_11));
                tvTips.setTextColor(mActivity.getResources().getColor(R.color.text_hint_color));
                tvTips.setText(tips);
                llRoot.addView(tvTips);
                int popupWidth = DisplayUtils.getViewWidth(tvTips);
                int popupHeight = DisplayUtils.getViewHeight(tvTips) + DisplayUtils.dp2px(mActivity, 6);
                mTipsPopupWindow = new PopupWindow(llRoot, popupWidth, popupHeight, true);
                mTipsPopupWindow.setTouchable(true);
                mTipsPopupWindow.setBackgroundDrawable(new BitmapDrawable());
                mTipsPopupWindow.setAnimationStyle(R.style.DropDownPopupWindowAnimation);
            }
            if (!mTipsPopupWindow.isShowing()) {
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                int anchorWidth = DisplayUtils.getViewWidth(anchor);
                int anchorHeight = DisplayUtils.getViewHeight(anchor);
                // Places the window below the anchor, near its right edge. Example at 3x density:
                // anchor right 900 gives x = 900 - 90 - 36 = 774, and y is the anchor bottom plus
                // 6 px.
                int anchorRight = location[0] + anchorWidth;
                int arrowOffset = padding * 3;
                int x = anchorRight - arrowOffset - DisplayUtils.dp2px(mActivity, 12);
                int y = location[1] + anchorHeight + DisplayUtils.dp2px(mActivity, 2);
                // place the arrow under the right part of the anchor
                ivArrow.setTranslationX(arrowOffset);
                mTipsPopupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
            }
        }
    }

    /**
     * An order flag of "1" makes the bar show the purchase-in-progress button.
     */
    private boolean hasUnfinishedOrder() {
        return "1".equals(mGameDetails.getGameDetailsObj().getHas_unfinished_order());
    }

    /**
     * Same pattern as toggleFollow. phone may be null when the user skipped the reserve dialog.
     */
    final void submitSubscription(String state, String phone) {
        Observable call;
        if ("unsubscribing".equalsIgnoreCase(state)) {
            call = ApiClient.getApi().unsubscribeGame(mGameId);
        } else if ("subscribing".equalsIgnoreCase(state)) {
            call = ApiClient.getApi().subscribeGame(mGameId, phone);
        } else {
            call = null;
        }
        if (call != null) {
            addDisposable((io.reactivex.disposables.Disposable) call.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new ApiCallback<>()));
        }
    }

    /**
     * Selected tags get the primary background with white icon and text; unselected ones get the
     * custom background with primary text color.
     */
    final void styleTag(View rootView, ImageView ivTag, TextView tvTag, boolean selected) {
        rootView.setBackgroundDrawable(selected ? getResources().getDrawable(R.drawable.btn_primary_2dp) :
                getResources().getDrawable(R.drawable.btn_dialog_custom_bg_2dp));
        ivTag.setColorFilter(selected ? getResources().getColor(R.color.white) : getResources().getColor(R.color.text_primary_color));
        tvTag.setTextColor(selected ? getResources().getColor(R.color.white) : getResources().getColor(R.color.text_primary_color));
    }

    /**
     * Entering fullscreen switches to landscape, saves the UI state, and hides the status and
     * navigation bars. The video view is moved out of its container to the host only when a
     * listener is attached, so both directions check the same listener.
     */
    private void setFullscreen(boolean fullscreen) {
        if (fullscreen) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            savedOrientation = StatusBarUtils.getSystemUiState(mActivity);
            StatusBarUtils.hideStatusBar(mActivity);
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            StatusBarUtils.hideNavigationBar(mActivity);
            if (mInteractionListener != null) {
                mScreenShotsLargeView.removeView(mVideoView);
                mInteractionListener.onFullscreenEnter(mVideoView);
            }
        } else {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (savedOrientation != -1) {
                StatusBarUtils.setSystemUiState(mActivity, savedOrientation);
            }
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            StatusBarUtils.showStatusBar(mActivity);
            if (mInteractionListener != null) {
                mInteractionListener.onFullscreenExit();
                // Index 0 puts the video back first in the container, so siblings added after it,
                // such as the thumbnail and play button, draw on top of it.
                mScreenShotsLargeView.addView(mVideoView, 0);
            }
        }
    }

    /**
     * Makes the topic single-choice: only options whose key equals the picked key stay checked,
     * and options with a null key are unchecked.
     */
    final void selectFilter(FiltersObj topic, KeyDescObj filter) {
        if (topic == null || filter == null) return;
        List<KeyDescObj> filters = topic.getFilters();
        if (filters != null) {
            for (KeyDescObj obj : filters) {
                if (obj.getKey() != null && obj.getKey().equals(filter.getKey())) {
                    obj.setChecked(true);
                } else {
                    obj.setChecked(false);
                }
            }
        }
    }

    private View createDownloadButton() {
        View itemView = layoutInflater.inflate(R.layout.layout_bottom_btn, mBottomBarLinearLayout, false);
        BaseRecyclerAdapter.ViewHolder holder = new BaseRecyclerAdapter.ViewHolder(R.layout.layout_bottom_btn, itemView);
        ImageView ivIcon = holder.getView(R.id.iv_icon);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvDesc = holder.getView(R.id.tv_desc);
        TextView tvTag = holder.getView(R.id.tv_tag);

        tvDesc.setVisibility(View.GONE);
        tvTag.setVisibility(View.GONE);
        tvName.setTextColor(getResources().getColor(R.color.white));
        itemView.setBackgroundResource(R.drawable.btn_interactive);

        // The progress holder wraps the shared download progress bar. The state listener receives
        // the button's icon, name and view so it can restyle the button as the download state
        // changes.
        BaseRecyclerAdapter.ViewHolder progressHolder = new BaseRecyclerAdapter.ViewHolder(R.layout.fragment_game_details, mDownloadProgressView);
        GameObj obj = GameCardBinder.fromMobileDetails(mGameDetails.getMobileGameDetailsObj());
        // 更新下载状态
        mDownloadHelper.bindDownloadState(progressHolder, obj, true, null, null, new DownloadStateListener(this, ivIcon, tvName, itemView, obj, progressHolder));
        return itemView;
    }

    private View createFollowButton() {
        View itemView = layoutInflater.inflate(R.layout.layout_bottom_btn, mBottomBarLinearLayout, false);
        BaseRecyclerAdapter.ViewHolder holder = new BaseRecyclerAdapter.ViewHolder(R.layout.layout_bottom_btn, itemView);
        bindFollowButton(holder, mGameDetails.getFollow_state());
        return itemView;
    }

    /**
     * Runs only until filters is set, so later first pages keep the user's picks. Each option gets
     * its index, and option 0 of each topic is checked. The server objects become filters, and
     * deep copies of them become originalFilters.
     */
    private void initFilters(List<FiltersObj> list) {
        if (filters != null) {
            return;
        }
        if (list != null && list.size() > 0) {
            filters = new ArrayList<>();
            for (FiltersObj obj : list) {
                List<KeyDescObj> options = obj.getFilters();
                if (options != null && options.size() > 0) {
                    for (int i = 0; i < options.size(); ++i) {
                        KeyDescObj option = options.get(i);
                        option.setIndex(i);
                        if (i == 0) {
                            option.setChecked(true);
                        } else {
                            option.setChecked(false);
                        }
                    }
                }
                filters.add(obj);
            }
            // working copy edited by the filter popup
            originalFilters = new ArrayList<>();
            for (FiltersObj obj : filters) {
                FiltersObj copy = new FiltersObj();
                copy.setDesc(obj.getDesc());
                copy.setKey(obj.getKey());
                ArrayList<KeyDescObj> copyOptions = new ArrayList<>();
                if (obj.getFilters() != null) {
                    for (KeyDescObj option : obj.getFilters()) {
                        KeyDescObj optionCopy = new KeyDescObj();
                        optionCopy.setChecked(option.isChecked());
                        optionCopy.setDesc(option.getDesc());
                        optionCopy.setIndex(option.getIndex());
                        optionCopy.setKey(option.getKey());
                        copyOptions.add(optionCopy);
                    }
                }
                copy.setFilters(copyOptions);
                originalFilters.add(copy);
            }
        }
    }

    /**
     * Walks each row of the popup and recolors the chips, which are TextViews tagged with their
     * option. Topic titles are direct TextView children rather than rows, and the complete button
     * has no tag, so neither is touched.
     */
    final void refreshFilterChips() {
        if (mFilterContentLayout != null) {
            int size = mFilterContentLayout.getChildCount();
            for (int i = 0; i < size; ++i) {
                View flChild = mFilterContentLayout.getChildAt(i);
                if (flChild instanceof LinearLayout) {
                    LinearLayout llChild = (LinearLayout) flChild;
                    int rowSize = llChild.getChildCount();
                    for (int j = 0; j < rowSize; ++j) {
                        View chipChild = llChild.getChildAt(j);
                        if (chipChild instanceof TextView) {
                            TextView tvChip = (TextView) chipChild;
                            KeyDescObj option = (KeyDescObj) tvChip.getTag();
                            if (option != null) {
                                if (option.isChecked()) {
                                    tvChip.setBackgroundDrawable(DisplayUtils.getRoundRectDrawable(
                                            DisplayUtils.dp2px(mActivity, 2),
                                            mActivity.getResources().getColor(R.color.interactive_color),
                                            mActivity.getResources().getColor(R.color.interactive_color)
                                    ));
                                    tvChip.setTextColor(mActivity.getResources().getColor(R.color.white));
                                } else {
                                    tvChip.setBackgroundDrawable(DisplayUtils.getRoundRectDrawable(
                                            DisplayUtils.dp2px(mActivity, 2),
                                            mActivity.getResources().getColor(R.color.window_bg_color),
                                            mActivity.getResources().getColor(R.color.window_bg_color)
                                    ));
                                    tvChip.setTextColor(
                                            mActivity.getResources().getColor(R.color.text_primary_color)
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private View createPurchaseProgressButton() {
        View itemView = layoutInflater.inflate(R.layout.layout_bottom_btn, mBottomBarLinearLayout, false);
        BaseRecyclerAdapter.ViewHolder holder = new BaseRecyclerAdapter.ViewHolder(R.layout.layout_bottom_btn, itemView);
        ImageView ivIcon = holder.getView(R.id.iv_icon);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvDesc = holder.getView(R.id.tv_desc);
        TextView tvTag = holder.getView(R.id.tv_tag);

        ivIcon.setVisibility(View.GONE);
        tvDesc.setVisibility(View.GONE);
        tvTag.setVisibility(View.GONE);

        tvName.setTextColor(getResources().getColor(R.color.white));
        tvName.setText(R.string.purchase_in_progress);
        itemView.setBackgroundResource(R.drawable.btn_green);

        String orderId = mGameDetails.getGameDetailsObj().getOrder_id();
        String orderType = mGameDetails.getGameDetailsObj().getOrder_type();
        // The button opens the order details only when an order id exists; otherwise it is not
        // clickable.
        if (!StringUtils.isEmpty(orderId)) {
            itemView.setOnClickListener(new GameDetailsFragment$OrderDetailClickListener(this, orderType, orderId));
        }
        return itemView;
    }

    /**
     * A gray, plain "own" label with no click listener.
     */
    private View createOwnedButton() {
        View itemView = layoutInflater.inflate(R.layout.layout_bottom_btn, mBottomBarLinearLayout, false);
        BaseRecyclerAdapter.ViewHolder holder = new BaseRecyclerAdapter.ViewHolder(R.layout.layout_bottom_btn, itemView);
        ImageView ivIcon = holder.getView(R.id.iv_icon);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvDesc = holder.getView(R.id.tv_desc);
        TextView tvTag = holder.getView(R.id.tv_tag);

        ivIcon.setVisibility(View.GONE);
        tvDesc.setVisibility(View.GONE);
        tvTag.setVisibility(View.GONE);

        tvName.setTextColor(getResources().getColor(R.color.text_primary_color));
        tvName.setText(R.string.own);
        itemView.setBackgroundResource(R.drawable.btn_gray);
        return itemView;
    }

    /**
     * Shows the data list of the first checked platform tag, one 50dp cell per item, with "--" for
     * empty values. An item with more set to "1" gets an arrow, but only the "lang" item opens the
     * language list for that platform.
     */
    final void bindPlatformTagData() {
        List<GamePlatformTagObj> platformTags = mGameDetails.getPlatform_tags();
        if (platformTags != null && platformTags.size() > 0) {
            GamePlatformTagObj checkedObj = null;
            for (GamePlatformTagObj obj : platformTags) {
                if (obj.isChecked()) {
                    checkedObj = obj;
                    break;
                }
            }

            if (checkedObj != null) {
                List<KeyDescObj> list = checkedObj.getList();
                mUserNumPreviewLinearLayout.removeAllViews();
                int margin = DisplayUtils.dp2px(mActivity, 2);
                for (int i = 0; i < list.size(); ++i) {
                    KeyDescObj obj = list.get(i);
                    View itemView = layoutInflater.inflate(R.layout.item_console_game_data, mUserNumPreviewLinearLayout, false);
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
                    lp.height = DisplayUtils.dp2px(mActivity, 50);
                    lp.setMargins(margin, 0, margin, 0);
                    itemView.setLayoutParams(lp);
                    mUserNumPreviewLinearLayout.addView(itemView);

                    TextView tvValue = itemView.findViewById(R.id.tv_value);
                    TextView tvDesc = itemView.findViewById(R.id.tv_desc);
                    if (!StringUtils.isEmpty(obj.getValue())) {
                        tvValue.setText(obj.getValue());
                    } else {
                        tvValue.setText("--");
                    }
                    if (!StringUtils.isEmpty(obj.getDesc())) {
                        tvDesc.setVisibility(View.VISIBLE);
                        tvDesc.setText(obj.getDesc());
                        if ("1".equals(obj.getMore())) {
                            Drawable icon = getResources().getDrawable(R.drawable.ic_arrow_more_s);
                            icon.setBounds(0, 0, DisplayUtils.dp2px(mActivity, 4), DisplayUtils.dp2px(mActivity, 7));
                            tvDesc.setCompoundDrawables(null, null, icon, null);
                            String platform = checkedObj.getKey();
                            if ("lang".equalsIgnoreCase(obj.getKey())) {
                                itemView.setOnClickListener(new LanguageClickListener(this, platform));
                            }
                        } else {
                            tvDesc.setCompoundDrawables(null, null, null, null);
                        }
                    } else {
                        tvDesc.setVisibility(View.GONE);
                    }
                }
            }
        }

    }

    private View createPurchaseButton() {
        View itemView = layoutInflater.inflate(R.layout.layout_bottom_btn, mBottomBarLinearLayout, false);
        BaseRecyclerAdapter.ViewHolder holder = new BaseRecyclerAdapter.ViewHolder(R.layout.layout_bottom_btn, itemView);
        ImageView ivIcon = holder.getView(R.id.iv_icon);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvDesc = holder.getView(R.id.tv_desc);
        TextView tvTag = holder.getView(R.id.tv_tag);
        tvDesc.setVisibility(View.GONE);
        ivIcon.setVisibility(View.VISIBLE);
        ivIcon.setImageResource(R.drawable.ic_shopping_cart_24);
        itemView.setBackgroundResource(R.drawable.btn_interactive);
        tvName.setTextColor(getResources().getColor(R.color.white));

        String str;
        // Console games show plain purchase text. Others show the coin cost when a ixrilin price
        // exists, with a discount tag only when the discount is above 0.
        if ("console".equals(mGameType)) {
            str = getString(R.string.purchase);
            tvTag.setVisibility(View.GONE);
        } else if (mGameDetails.getGameDetailsObj().getIxrilin_price() != null) {
            // The cost in coins is formatted to two decimals. A discount that parses above 0 adds
            // a 34dp tag drawn with the formatted percentage.
            str = String.format(getString(R.string.purchase_cost_rmb),
                    GameCardBinder.formatNumberTwoDecimals(mGameDetails.getGameDetailsObj().getIxrilin_price().getCost_coin()));
            if (NumberUtils.parseDouble(mGameDetails.getGameDetailsObj().getIxrilin_price().getDiscount()) > 0) {
                tvTag.setVisibility(View.VISIBLE);
                tvTag.setBackgroundDrawable(DisplayUtils.getTextTagDrawable(
                        DisplayUtils.dp2px(mActivity, 34),
                        getResources().getColor(R.color.white),
                        GameCardBinder.formatDiscountPercent(mGameDetails.getGameDetailsObj().getIxrilin_price().getDiscount(), true),
                        com.elneren.hbutils.utils.ViewUtils.getTypeface(2),
                        getResources().getDimensionPixelSize(R.dimen.text_size_10),
                        getResources().getColor(R.color.interactive_color),
                        0
                ));
            } else {
                tvTag.setVisibility(View.GONE);
            }
        } else {
            str = getString(R.string.purchase);
            tvTag.setVisibility(View.GONE);
        }

        tvName.setText(str);
        itemView.setOnClickListener(new BuyClickListener(this));
        return itemView;
    }

    /**
     * Marks exactly the screenshots equal to obj as checked and clears all others.
     */
    final void markCheckedScreenshot(List<GameScreenshotObj> screenshots, GameScreenshotObj obj) {
        if (screenshots != null) {
            for (GameScreenshotObj img : screenshots) {
                if (img.equals(obj)) {
                    img.setChecked(true);
                } else {
                    img.setChecked(false);
                }
            }
        }
    }

    private View createSubscribeButton() {
        View itemView = layoutInflater.inflate(R.layout.layout_bottom_btn, mBottomBarLinearLayout, false);
        BaseRecyclerAdapter.ViewHolder holder = new BaseRecyclerAdapter.ViewHolder(R.layout.layout_bottom_btn, itemView);
        bindSubscribeButton(holder, mGameDetails.getSubscribe_state());
        return itemView;
    }

    /**
     * Details passed in the arguments are bound at once without marking them as cached. Without
     * them the empty view shows until updateDetails delivers data.
     */
    @Override
    protected void onLazyLoad() {
        if (mGameDetails != null) {
            updateDetails(mGameDetails, false);
        } else {
            showEmptyView();
        }
    }

    @Override
    public void initView(View root) {
        setCustomView(R.layout.fragment_game_details);
        // Views must be bound before anything below touches them.
        unbinder = ButterKnife.bind(this, root);

        touchSlop = ViewConfiguration.get(mActivity).getScaledTouchSlop();
        if (getArguments() != null) {
            mGameId = getArguments().getString(ARG_GAME_ID);
            mGameType = getArguments().getString(ARG_GAME_TYPE);
            mPlayerId = getArguments().getString(ARG_PLAYER_ID);
            mSteamId = getArguments().getString(ARG_STEAM_ID);
            mIxriLinId = getArguments().getString(ARG_HEY_BOX_ID);
            mCommentsLazyLoad = getArguments().getBoolean(ARG_COMMENTS_LAZY_LOAD);
            mGameDetails = (GameDetailsWrapperObj) getArguments().getSerializable(ARG_GAME_DETAILS);
        }
        setupVideoView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // CommentAdapter reads mCommentList directly, and HeaderAdapter wraps it to add the
        // header, the rating card, the tabs and footers.
        mAdapter = new HeaderAdapter(new CommentAdapter());
        View headerView = layoutInflater.inflate(R.layout.item_game_detail_header, mRecyclerView, false);
        mIconImageView = headerView.findViewById(R.id.iv_icon);
        mNameTextView = headerView.findViewById(R.id.tv_name);
        mNameEnTextView = headerView.findViewById(R.id.tv_name_en);
        mScoreView = headerView.findViewById(R.id.vg_score);
        mTagsContainerView = headerView.findViewById(R.id.ll_tags_container);
        mTagsLinearLayout = headerView.findViewById(R.id.ll_tags);
        mTagsDividerView = headerView.findViewById(R.id.tags_divider);
        mGenresLinearLayout = headerView.findViewById(R.id.ll_genres);
        mPlatformTagsLinearLayout = headerView.findViewById(R.id.ll_platform_tags);
        mUserNumLinearLayout = headerView.findViewById(R.id.ll_user_num);
        mUserNumPreviewLinearLayout = headerView.findViewById(R.id.ll_user_num_preview);
        mMoreDataGuideImageView = headerView.findViewById(R.id.iv_more_data_guide);     // 提示 ^ 动画 箭头
        mUserNumExpandTextView = headerView.findViewById(R.id.tv_user_num_expand);     // 展开所有数据
        mMenuCardView = headerView.findViewById(R.id.cv_menu);
        mMenuLinearLayout = headerView.findViewById(R.id.ll_menu);
        mGameDescCardView = headerView.findViewById(R.id.cv_game_desc);
        mGamePreviewCardView = headerView.findViewById(R.id.cv_game_preview);
        mGameDescTitleView = headerView.findViewById(R.id.game_desc_title);
        mMenu2LinearLayout = headerView.findViewById(R.id.ll_menu_2);
        mDevelopersWordsView = headerView.findViewById(R.id.vg_developers_words);
        mDevelopersWordsTimeTextView = headerView.findViewById(R.id.tv_developers_words_time);
        mGameDescTextView = headerView.findViewById(R.id.tv_game_desc);
        mDlcCardView = headerView.findViewById(R.id.cv_dlc);
        mDlcTitleView = headerView.findViewById(R.id.dlc_title);
        mDlcRecyclerView = headerView.findViewById(R.id.rv_dlc);
        mRolesCardView = headerView.findViewById(R.id.cv_roles);
        mRolesTitleView = headerView.findViewById(R.id.roles_title);
        mRolesRecyclerView = headerView.findViewById(R.id.rv_roles);
        mPlatformPriceCardView = headerView.findViewById(R.id.cv_platform_price);
        mPlatformPriceTitleView = headerView.findViewById(R.id.platform_price_title);
        mHeaderDataContainer = headerView.findViewById(R.id.ll_header_data_container);
        mPlatformPriceLinearLayout = headerView.findViewById(R.id.ll_platform_price);
        // The big header is always header 0, with no header data.
        mAdapter.insertHeaderView(R.layout.item_game_detail_header, headerView, null, 0);
        mRecyclerView.setAdapter(mAdapter);

        // Pull-to-refresh is handed to the host, which decides whether to reload details and
        // comments.
        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                if (mInteractionListener != null) {
                    mInteractionListener.refreshComments(false);
                }
            }
        });
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableAutoLoadMore(true);
        // Offsets advance -1 to 0, then 0, 30, 60, and so on. A load-more that arrives while a
        // request is running is ignored.
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                if (!mLoadingComments) {
                    if (mOffset == -1) {
                        mOffset = 0;
                    } else {
                        mOffset += 30;
                    }
                    loadComments();
                }
            }
        });

        // 滚动时收起/展开云游戏入口
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Scrolling down past the slop hides the cloud-play entry, and scrolling up brings
                // it back.
                if (Math.abs(dy) > touchSlop) {
                    if (dy > 0) {
                        slideOutGloudPlay();
                    } else {
                        slideInGloudPlay();
                    }
                }
            }
        });

        // Both triggers wait for the first comment load. They check that the child after the big
        // header is the rating card and that its top is within the screen height, and then request
        // page 0 if the game has comments.
        if (mCommentsLazyLoad) {
            abl.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    if (mOffset == -1) {
                        // not loaded
                        LinearLayoutManager llm = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                        // Checks whether the view returned by llm.getChildAt(1) is the rating card
                        // (cv_game_rating). It then loads when the card's top is within the screen
                        // height.
                        View rv = llm.getChildAt(1);
                        if (rv != null && rv.getId() == R.id.cv_game_rating) {
                            int[] xy = new int[2];
                            rv.getLocationOnScreen(xy);
                            if (xy[1] <= DisplayUtils.getScreenHeight(mActivity)) {
                                if (mHasComments) {
                                    mOffset = 0;
                                    // The flag is set here as well as inside loadComments so that
                                    // load-more sees it as early as possible.
                                    mLoadingComments = true;
                                    loadComments();
                                }
                            }
                        }
                    }

                }
            });
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if (mOffset == -1) {
                        // not loaded
                        LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                        View rv = llm.getChildAt(1);
                        if (rv != null && rv.getId() == R.id.cv_game_rating) {
                            int[] xy = new int[2];
                            rv.getLocationOnScreen(xy);
                            if (xy[1] <= DisplayUtils.getScreenHeight(mActivity)) {
                                if (mHasComments) {
                                    mOffset = 0;
                                    mLoadingComments = true;
                                    loadComments();
                                }
                            }
                        }

                    }
                }
            });
        }

        // Registered here and unregistered in onDestroyView, so each view lifetime has exactly one
        // pair.
        mConnectivityReceiver = new ConnectivityReceiver();
        registerReceiver(mConnectivityReceiver, "android.net.conn.CONNECTIVITY_CHANGE");
        mOrderListReceiver = new OrderListReceiver();
        registerReceiver(mOrderListReceiver, "com.elneren.xiaoheihe.ORDER_LIST_UPDATED");

        // A fragment that is already visible loads at once; otherwise onVisible does it later.
        if (getUserVisibleHint()) {
            tryLazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        if (mConnectivityReceiver != null) {
            unregisterReceiver(mConnectivityReceiver);
        }
        if (mOrderListReceiver != null) {
            unregisterReceiver(mOrderListReceiver);
        }
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
        // The download controller is released after the receivers and the video are stopped,
        // before the base class tears the view down.
        mDownloadHelper.release();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that callbacks arriving after detach see null; every use of the listener
        // checks for it.
        mInteractionListener = null;
    }

    public boolean handleBackPressed() {
        if (mVideoView != null) {
            // Returns true only when the press was used to leave fullscreen, that is when
            // mVideoView.isFullscreen() holds.
            if (mVideoView.isFullscreen()) {
                setFullscreen(false);
                return true;
            }
        }

        return false;
    }

    /**
     * Refresh indicators are ended and the content shown before the null test, so a null result
     * still clears the spinners and falls back to the empty view.
     */
    public void updateDetails(GameDetailsWrapperObj obj, boolean fromCache) {
        mGameDetails = obj;
        mRefreshLayout.finishRefresh(0);
        mRefreshLayout.finishLoadMore(0);
        showContent();
        if (obj == null) {
            showEmptyView();
            return;
        }
        bindContent();
        refreshBottomBar();
        hideGloudPlayView();
        if (obj.isMobile()) {
            // Mobile games have comments when topic_detail is present; other games also need a
            // type other than "dlc". A cached result, or lazy loading, marks comments as available
            // without requesting them.
            if (obj.getTopic_detail() != null) {
                if (!fromCache && !mCommentsLazyLoad) {
                    mOffset = 0;
                    loadComments();
                }
                mHasComments = true;
            } else {
                mHasComments = false;
            }
        } else {
            if (!"dlc".equalsIgnoreCase(obj.getType()) && obj.getTopic_detail() != null) {
                if (!fromCache && !mCommentsLazyLoad) {
                    mOffset = 0;
                    loadComments();
                }
                mHasComments = true;
            } else {
                mHasComments = false;
            }
        }

        // Refresh and load-more are enabled only for games that have comments.
        mRefreshLayout.setEnableRefresh(mHasComments);
        mRefreshLayout.setEnableLoadMore(mHasComments);
    }

    @Override
    protected void onInvisible() {
        if (mVideoView != null) {
            // Playback pauses whenever the page becomes invisible or the fragment pauses.
            mVideoView.pause();
        }
        super.onInvisible();
    }

    @Override
    protected void onVisible() {
        // Becoming visible triggers the lazy load and asks the host for a normal, non-forced
        // comment refresh.
        tryLazyLoad();
        if (mInteractionListener != null) {
            mInteractionListener.refreshComments(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pending flag is consumed only when a listener is attached. If a share dialog is
        // already showing, the flag is still cleared but neither the share nor the reload happens.
        if (pendingCommentRefresh && mGameDetails != null) {
            if (mInteractionListener != null) {
                pendingCommentRefresh = false;
                if (!mInteractionListener.isShareShown()) {
                    shareRatingCard();
                    mOffset = 0;
                    loadComments();
                }
            }
        }
    }

    /**
     * Maps each topic key to its checked option key, including default options, so every topic is
     * sent. With no filters the map is empty.
     */
    public Map<String, String> getFilter() {
        Map<String, String> filterQueries = new HashMap<>(16);
        if (filters != null) {
            for (FiltersObj obj : filters) {
                String key = obj.getKey();
                KeyDescObj option = getCheckedFilter(obj);
                if (option != null) {
                    filterQueries.put(key, option.getKey());
                }
            }
        }
        return filterQueries;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_WRITE_COMMENT && data != null) {
                // The returned comment replaces the user's own comment, so the rating card shows
                // it on the next bind, and onResume then offers sharing.
                LinkInfoObj linkInfoObj = (LinkInfoObj) data.getSerializableExtra("comment");
                mGameDetails.setUser_comment(linkInfoObj);
                ResourceUtils.trackEvent(mActivity, "game_gamereview_share_click");
                pendingCommentRefresh = true;
            } else if (requestCode == REQUEST_COMMENT_DETAIL) {
                mOffset = 0;
                loadComments();
            }

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Prefers getParentFragment() as the listener and falls back to the context. If neither implements it,
        // attaching fails with a RuntimeException.
        if (getParentFragment() instanceof GameDetailInteractionListener) {
            mInteractionListener = (GameDetailInteractionListener) getParentFragment();
        } else {
            if (!(context instanceof GameDetailInteractionListener)) {
                throw new RuntimeException(getParentFragment() + " or " + context + " must implement GameDetailInteractionListener");
            }
            mInteractionListener = (GameDetailInteractionListener) context;
        }
    }

    @Override
    public void onRegisterOrder(MallRegisterOrderObj orderObj) {
    }

    /**
     * Implemented by the parent fragment or the activity, as chosen in onAttach.
     */
    public interface GameDetailInteractionListener {
        void refreshComments(boolean forceRefresh);

        void onFullscreenEnter(IjkVideoView mVideoView);

        void onFullscreenExit();

        boolean isShareShown();

        void attachShare(ShareDialog dialog);
    }

    /**
     * A single review fills the full width; with more than one, each card is 300dp wide so the
     * next card peeks in.
     */
    class ReviewAdapter extends BaseRecyclerAdapter<BBSLinkObj> {

        public ReviewAdapter(List<BBSLinkObj> list) {
            super(mActivity, list, R.layout.item_game_reviews);
        }

        @Override
        public void convert(BaseRecyclerAdapter.ViewHolder holder, BBSLinkObj obj) {
            View itemView = holder.getItemView();
            TextView tvTitle = holder.getView(R.id.tv_title);
            TextView tvContent = holder.getView(R.id.tv_content);
            ImageView tvPic = holder.getView(R.id.iv_pic);
            TextView tvName = holder.getView(R.id.tv_name);
            RelativeLayout rlMedal = holder.getView(R.id.rl_medal_level);
            TextView tvTime = holder.getView(R.id.tv_time);
            TextView tvUp = holder.getView(R.id.tv_up);
            TextView tvComment = holder.getView(R.id.tv_comment);

            if (getDataList().size() == 1) {
                itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                itemView.getLayoutParams().width = DisplayUtils.dp2px(mActivity, 300);
            }
            tvTitle.setText(obj.getTitle());
            tvContent.setText(obj.getDescription());
            if (obj.getThumbs() != null && obj.getThumbs().size() > 0) {
                tvPic.setVisibility(View.VISIBLE);
                // Only the first thumbnail is shown, with a placeholder while it loads.
                ImageLoader.loadImageWithPlaceholder((String) obj.getThumbs().get(0), tvPic, R.drawable.default_placeholder);
            } else {
                tvPic.setVisibility(View.GONE);
            }

            if (obj.getUser() != null) {
                BBSUserInfoObj userinfo = obj.getUser();
                tvName.setText(userinfo.getUsername());
                ResourceUtils.setMedalLevel(rlMedal, userinfo);
            } else {
                tvName.setText(null);
                rlMedal.setVisibility(View.GONE);
            }

            tvTime.setText(DateUtils.formatTime(mActivity, NumberUtils.parseLong(obj.getCreate_at())));
            tvUp.setText(obj.getLink_award_num());
            tvComment.setText(obj.getComment_num());

            itemView.setOnClickListener(new GameDetailsFragment$ReviewAdapter$BBSLinkClickListener(this, obj));
        }
    }

    class CommentAdapter extends BaseRecyclerAdapter<LinkInfoObj> {
        final GameDetailsFragment fragment = GameDetailsFragment.this;

        public CommentAdapter() {
            super(mActivity, mCommentList, R.layout.item_game_comment);
        }

        @Override
        public void convert(BaseRecyclerAdapter.ViewHolder holder, LinkInfoObj obj) {
            ShineButton sbUp = holder.getView(R.id.sb_up);
            TextView tvUp = holder.getView(R.id.tv_up);
            ImageView ivDown = holder.getView(R.id.iv_down);
            ImageView ivSteam = holder.getView(R.id.iv_steam_tag);
            TextView tvTag = holder.getView(R.id.tv_tag);
            ViewGroup vgRating = holder.getView(R.id.ll_rating);
            TextView tvContent = holder.getView(R.id.tv_description);
            ImageView ivMore = holder.getView(R.id.iv_more_scrim);
            TextView tvMore = holder.getView(R.id.tv_expand);
            View container = holder.getView(R.id.container);
            View vgDevelopersComment = holder.getView(R.id.vg_developers_comment);
            View vDivider = holder.getView(R.id.v_developers_divider);
            View itemView = holder.getItemView();

            // holder.getAdapterPosition() equal to 0 selects the bottom-only background.
            if (holder.getAdapterPosition() == 0) {
                container.setBackgroundDrawable(getResources().getDrawable(R.drawable.list_item_bg_bottom_2dp));
            } else {
                container.setBackgroundDrawable(getResources().getDrawable(R.drawable.list_item_bg_2dp));
            }
            // Sort "3" shows steam comments: votes and rating are hidden, and the steam mark and
            // the special tag, when present, are shown instead.
            boolean isSteamComment = mSort.equals("3");
            if (isSteamComment) {
                sbUp.setVisibility(View.GONE);
                tvUp.setVisibility(View.GONE);
                ivDown.setVisibility(View.GONE);
                vgRating.setVisibility(View.GONE);
                ivSteam.setVisibility(View.VISIBLE);
                tvTag.setVisibility(View.VISIBLE);
                if (obj.getSpecial_tag_v2() != null) {
                    tvTag.setVisibility(View.VISIBLE);
                    tvTag.setBackgroundDrawable(DisplayUtils.getRoundRectDrawable(DisplayUtils.dp2px(mActivity, 1),
                            ResourceUtils.parseColor(obj.getSpecial_tag_v2().getStart_color()),
                            ResourceUtils.parseColor(obj.getSpecial_tag_v2().getEnd_color())));
                    tvTag.setText(obj.getSpecial_tag_v2().getName());
                } else {
                    tvTag.setVisibility(View.GONE);
                }
            } else {
                sbUp.setVisibility(View.VISIBLE);
                tvUp.setVisibility(View.VISIBLE);
                ivDown.setVisibility(View.VISIBLE);
                vgRating.setVisibility(View.VISIBLE);
                ivSteam.setVisibility(View.GONE);
                tvTag.setVisibility(View.GONE);
            }

            String content = obj.getDescription();
            // Text is capped at 7 lines. A StaticLayout measured at the screen width minus 28dp
            // decides whether the expand link appears, and the link only gets a click listener in
            // steam sort.
            tvContent.setMaxLines(7);

            StaticLayout contentLayout = new StaticLayout(content,
                    tvContent.getPaint(),
                    DisplayUtils.getScreenWidth(mActivity) - DisplayUtils.dp2px(mActivity, 28),
                    Layout.Alignment.ALIGN_NORMAL,
                    1.0f,
                    0,
                    false
            );

            if (contentLayout.getLineCount() > 7) {
                tvMore.setVisibility(View.VISIBLE);
                if (mSort.equals("3")) {
                    tvMore.setOnClickListener(new ExpandTextClickListener(this, tvContent));
                }
            } else {
                tvMore.setVisibility(View.GONE);
            }

            // The last argument is false for steam comments, so the shared binder knows they come
            // from the steam sort.
            GameCardBinder.bindGameComment(holder, obj, !mSort.equals("3"));
            if (obj.getIxrilin_developer() != null) {
                vgDevelopersComment.setVisibility(View.VISIBLE);
                vDivider.setVisibility(View.VISIBLE);
                vgDevelopersComment.setOnClickListener(new LinkClickListener(this, obj));
            } else {
                vgDevelopersComment.setVisibility(View.GONE);
                vDivider.setVisibility(View.GONE);
            }

            AwardClickListener listener = new AwardClickListener(this, obj, holder);
            sbUp.setOnClickListener(listener);
            tvUp.setOnClickListener(listener);
            ivDown.setOnClickListener(new DislikeClickListener(this, obj, holder));
            final String linkID = obj.getLinkid();
            List<String> dataList = new ArrayList<>();
            dataList.add(mActivity.getResources().getString(R.string.copy));
            dataList.add(mActivity.getResources().getString(R.string.report));
            String uid = UserUtils.getUserId();
            // The owner of the comment, or a user with the basic permission, gets delete; the root
            // permission adds recommend. The menu order is copy, report, then delete, then
            // recommend.
            boolean comment_permission = (!StringUtils.isEmpty(uid) && obj.getUser() != null && uid.equals(obj.getUser().getUserid())) || "1".equals(UserUtils.getUser().getPermission().getBbs_basic_permission());
            boolean root_permission = "1".equals(UserUtils.getUser().getPermission().getBbs_root_permission());

            if (comment_permission) {
                dataList.add(mActivity.getResources().getString(R.string.delete));
            }
            if (root_permission) {
                dataList.add(mActivity.getResources().getString(R.string.recommend));
            }

            ActionPopupMenu listPopupMenu = new ActionPopupMenu(mActivity);
            listPopupMenu.attachTo(itemView, dataList, new CommentMenuListener(this, obj, linkID));
        }
    }

    /**
     * Binds the rating card and the sort/filter header from mGameDetails and the header data. It
     * also fills the empty-result footer with the selected filter names.
     */
    class HeaderAdapter extends RVHeaderFooterAdapter {

        public HeaderAdapter(BaseRecyclerAdapter adapter) {
            super(adapter);
        }

        @Override
        public void onBindHeaderFooter(BaseRecyclerAdapter.ViewHolder holder, Object headerData) {
            if (holder.getLayoutId() == R.layout.layout_game_rating_card) {
                GameCommentStatsObj commentStatsObj = mGameDetails.getComment_stats();
                String score = mGameDetails.getScore();
                String scoreDesc = mGameDetails.getScore_desc();
                bindCommentStats(holder, commentStatsObj, score, scoreDesc);
                bindRatingCard(holder);
            } else if (holder.getLayoutId() == R.layout.item_tab_and_filter_desc) {
                GameCommentsObj commentsObj = (GameCommentsObj) headerData;
                bindCommentTabs(holder, commentsObj);
            }


        }

        @Override
        public void onBindFooter(BaseRecyclerAdapter.ViewHolder holder, Object footerData) {
            if (holder.getLayoutId() == R.layout.layout_empty_desc) {
                TextView tvEmptyDesc = holder.getView(R.id.tv_empty_desc);
                tvEmptyDesc.setText(String.format(getString(R.string.no_game_comment_format),
                        getSelectedFilterDesc()));
            }
        }

    }

    /**
     * Passes every connectivity broadcast to the video player while the view exists.
     */
    private class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mVideoView != null) {
                mVideoView.onNetworkChanged();
            }
        }
    }

    /**
     * A broadcast about updated orders resets paging and asks the host for a forced refresh.
     */
    private class OrderListReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.elneren.xiaoheihe.ORDER_LIST_UPDATED".equals(intent.getAction())) {
                mOffset = 0;
                if (mInteractionListener != null) {
                    mInteractionListener.refreshComments(true);
                }
            }
        }
    }

    /**
     * Gives the first screenshot spacing on both sides and every other screenshot spacing on the
     * right only. onDraw paints narrow strips at the sides of the checked screenshot as its
     * highlight frame.
     */
    class ScreenshotDecoration extends RecyclerView.ItemDecoration {
        Rect bounds = new Rect();
        Paint paint = new Paint();
        int spacing = DisplayUtils.dp2px(mActivity, 2);

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int pos = parent.getChildAdapterPosition(view);
            if (pos == 0) {
                outRect.set(spacing, 0, spacing, 0);
            } else {
                outRect.set(0, 0, spacing, 0);
            }
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            if (parent.getLayoutManager() == null) {
                return;
            }
            c.save();
            final int top;
            final int bottom;
            // On API 21 and up with clipToPadding on, drawing is clipped to the padded area.
            // Otherwise the strips span the full height.
            if (Build.VERSION.SDK_INT >= 21 && parent.getClipToPadding()) {
                top = parent.getPaddingTop();
                bottom = parent.getHeight() - parent.getPaddingBottom();
                c.clipRect(parent.getPaddingLeft(), top,
                        parent.getWidth() - parent.getPaddingRight(), bottom);
            } else {
                top = 0;
                bottom = parent.getHeight();
            }

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                int pos = parent.getChildAdapterPosition(child);
                GameScreenshotObj obj = (GameScreenshotObj) child.getTag();
                if (obj != null) {
                    parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);
                    final int left = bounds.left + Math.round(child.getTranslationX());
                    final int right = bounds.right + Math.round(child.getTranslationX());

                    int l = left - spacing;
                    int r = right - spacing;
                    // highlight the selected screenshot
                    if (obj.isChecked()) {
                        paint.setColor(getResources().getColor(R.color.white_alpha60));
                    } else {
                        paint.setColor(getResources().getColor(R.color.transparent));
                    }

                    // Example with spacing 6 px and decorated bounds 100 to 400 for a later item:
                    // the strips cover 94 to 100 and 394 to 400. For position 0 the left strip is
                    // shifted to 100 to 106.
                    if (pos == 0) {
                        c.drawRect(l + spacing, top, left + spacing, bottom, paint);
                    } else {
                        c.drawRect(l, top, left, bottom, paint);
                    }
                    c.drawRect(r, top, right, bottom, paint);
                }
            }
            // Restores the canvas state saved before the clip.
            c.restore();
        }
    }

    /** The review filter's label opens the filter list under it. */
    static class FilterClickListener implements View.OnClickListener {
        final GameDetailsFragment fragment;
        final TextView filterView;

        FilterClickListener(GameDetailsFragment fragment, TextView filterView) {
            this.fragment = fragment;
            this.filterView = filterView;
        }

        @Override
        public void onClick(View v) {
            // The tap is logged before the popup opens under the label.
            ResourceUtils.trackEvent(fragment.mActivity, "game_gamereview_filter");
            fragment.showFilterPopup(filterView);
        }
    }

    /** A tap on the dimmed area around the filter list closes it. */
    static class FilterScrimClickListener implements View.OnClickListener {
        final GameDetailsFragment fragment;

        FilterScrimClickListener(GameDetailsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.dismissFilterPopup();
        }
    }

    /** A "store" info row opens the game store. */
    static class StoreClickListener implements View.OnClickListener {
        final GameDetailsFragment fragment;

        StoreClickListener(GameDetailsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.mActivity.startActivity(GameStoreActivity.createIntent(fragment.mActivity));
        }
    }

    /** Opens the screenshots in the image viewer at the one shown large. */
    static class ScreenshotClickListener implements View.OnClickListener {
        final GameDetailsFragment fragment;
        final GameScreenshotObj screenshot;
        final List<String> thumbs;
        final int index;

        ScreenshotClickListener(GameDetailsFragment fragment, GameScreenshotObj screenshot, List<String> thumbs, int index) {
            this.fragment = fragment;
            this.screenshot = screenshot;
            this.thumbs = thumbs;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            fragment.mActivity.startActivity(ImageActivity.newIntent(fragment.mActivity, thumbs.toArray(new String[0]), index));
        }
    }

    /** The strip of screenshots: the checked one is framed; tapping one shows it large. */
    static class ScreenshotAdapter extends BaseRecyclerAdapter<GameScreenshotObj> {
        final GameDetailsFragment fragment;
        final List<GameScreenshotObj> screenshots;
        final List<String> imgUrls;

        ScreenshotAdapter(GameDetailsFragment fragment, Context context, List<GameScreenshotObj> dataList, int layoutResId,
                          List<GameScreenshotObj> screenshots, List<String> imgUrls) {
            super(context, dataList, layoutResId);
            this.fragment = fragment;
            this.screenshots = screenshots;
            this.imgUrls = imgUrls;
        }

        @Override
        public void convert(ViewHolder holder, final GameScreenshotObj data) {
            ImageLoader.loadImageWithPlaceholder(data.getThumbnail(), (ImageView) holder.getView(R.id.iv_video_thumb), R.drawable.common_default_placeholder_375x210);
            holder.getView(R.id.vg_frame).setVisibility(data.isChecked() ? View.VISIBLE : View.GONE);
            boolean movie = "movie".equalsIgnoreCase(data.getType()) && !TextUtils.isEmpty(data.getUrl());
            holder.getView(R.id.vg_video_play).setVisibility(movie ? View.VISIBLE : View.GONE);
            // A tap marks exactly this screenshot checked by identity, shows it large with its
            // index for the image viewer, and redraws the strip so the frame moves.
            holder.getItemView().setOnClickListener(v -> {
                for (GameScreenshotObj obj : screenshots) {
                    obj.setChecked(obj == data);
                }
                fragment.setupVideoThumb(imgUrls, screenshots.indexOf(data), data);
                notifyDataSetChanged();
            });
        }
    }
}
