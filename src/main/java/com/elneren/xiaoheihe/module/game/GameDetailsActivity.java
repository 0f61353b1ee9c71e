/*
 * Shows one game's details in a view pager under a title bar, loading them from the API that
 * matches the game type and rebuilding the pages when the result arrives. installViews reads the
 * intent or deep-link arguments, builds the pager adapter, registers a cart broadcast receiver and
 * starts refreshComments. Each API callback stores gameDetailsWrapper and calls onDetailsLoaded,
 * which sets up the tabs, the title bar and the preferred tab. The tabs list is shared state: the
 * adapter, the title bar, back handling and saved state all read it, and onCreate restores it
 * before the base class runs. Sharing, storage permissions, fullscreen video and exit page-path
 * tracking are handled through the fragment listener and share dialog callbacks.
 */
package com.elneren.xiaoheihe.module.game;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.frank.ijkvideoplayer.widget.media.IjkVideoView;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj;
import com.elneren.xiaoheihe.bean.game.GameDetailsObj;
import com.elneren.xiaoheihe.bean.game.GameDetailsTabObj;
import com.elneren.xiaoheihe.bean.game.GameDetailsWrapperObj;
import com.elneren.xiaoheihe.bean.game.MobileGameDetailsObj;
import com.elneren.xiaoheihe.constant.UrlConstants;
import com.elneren.xiaoheihe.module.account.ShareDialog;
import com.elneren.xiaoheihe.module.bbs.ChannelsDetailActivity;
import com.elneren.xiaoheihe.module.bbs.TopicDetailFragment;
import com.elneren.xiaoheihe.module.webview.WebviewFragment;
import com.elneren.xiaoheihe.network.ApiCallback;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.utils.AppUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.EventTracker;
import com.elneren.xiaoheihe.utils.JsonUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.hbutils.utils.ViewUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.utils.permission.PermissionHelper;
import com.elneren.xiaoheihe.utils.permission.PermissionUtils;
import com.elneren.xiaoheihe.view.TagStyle;
import com.elneren.xiaoheihe.view.TagSpan;
import com.elneren.xiaoheihe.view.ViewPagerFixed;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts GameDetailsFragment for fullscreen video, sharing and refresh requests, and ShareDialog
 * for its permission requests; both reach this activity through the two implemented interfaces.
 */
public class GameDetailsActivity extends BaseActivity implements GameDetailsFragment.GameDetailInteractionListener,
        ShareDialog.ShareDialogCallback {
    private static final String LAZY_LOAD_KEY = "lazy_load";
    private static final String SHOW_DATA_TAB_KEY = "show_data_tab";
    /**
     * Read in installViews, but createIntent never writes it, so skuId stays null unless a caller
     * puts this extra itself.
     */
    private static final String SKU_ID_KEY = "sku_id";

    /**
     * Values callers pass as prefer: onDetailsLoaded jumps to the matching tab, and
     * resolvePreferType maps them for ChannelsDetailActivity.
     */
    public static final String PREFER_BBS = "prefer_bbs";
    public static final String PREFER_DATA = "prefer_data";
    public static final String PREFER_WIKI = "prefer_wiki";

    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreate.
     */
    private static final String ALL_TAB_KEY = "all_tab";
    private static final String CURRENT_TAB_POSITION_KEY = "current_tab_position";

    /**
     * Tab keys stored in GameDetailsTabObj; the adapter's getItem picks each page's fragment by
     * them, and any key it does not match, TAB_NAV included, gets a web page from the tab's nav
     * URL.
     */
    private static final String TAB_DETAIL = "tab_detail";
    private static final String TAB_DATA = "tab_data";
    private static final String TAB_LIVE = "tab_live";
    private static final String TAB_NAV = "tab_nav";
    private static final String TAB_BBS = "tab_bbs";
    private static final String TAB_WIKI = "tab_wiki";
    /**
     * PERMISSION_REQUEST_CODE tags the storage permission request; SHARE_REQUEST_CODE is handed to
     * PermissionUtils and watched for in onActivityResult to ask again.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private static final int SHARE_REQUEST_CODE = 20001;

    /**
     * Deep-link host and query names: an incoming URI with this host overrides gameId and gameType
     * in installViews.
     */
    public static final String OPEN_GAME_HOST = "opengame";
    public static final String GAME_TYPE_PARAM = "game_type";
    public static final String APP_ID_PARAM = "appid";

    /**
     * Fragment tag of the shown ShareDialog; getShareDialog and isShareShown look it up by this
     * tag.
     */
    private static final String SHARE_IMAGE_TAG = "share_image";
    private static final String SOURCE_KEY = "h_src";
    private static final String GAME_ID_KEY = "game_id";
    private static final String GAME_TYPE_KEY = GAME_TYPE_PARAM;
    private static final String PLAYER_ID_KEY = "player_id";
    private static final String STEAM_ID_KEY = "steam_id";
    private static final String HEY_BOX_ID_KEY = "hey_box_id";
    private static final String PREFER_KEY = "prefer";
    private static final String[] STORAGE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @BindView(R.id.vg_fullscreen_video_container)
    FrameLayout mFullscreenVideoContainerView;
    @BindView(R.id.vp)
    ViewPagerFixed mViewPager;
    /**
     * Taken from the title bar in installViews rather than bound by ButterKnife; setupTitleBar
     * shows it only when there is more than one tab.
     */
    SlidingTabLayout tabLayout;

    String source;
    String gameId;
    String gameType;
    String playerId;
    String steamId;
    /**
     * Carried in the intent under HEY_BOX_ID_KEY.
     */
    String ixriLinId;
    String skuId;
    private String preferTab;
    /**
     * Pager position restored from saved state; when above zero it takes priority, because
     * onDetailsLoaded applies preferTab only when this is zero or less.
     */
    private int initialTabPosition;
    /**
     * Passed to GameDetailsFragment when the detail page is created; defaults to false when the
     * extra is absent.
     */
    private boolean lazyLoad = false;
    private boolean showDataTab = true;
    /**
     * Current pages, one GameDetailsTabObj each; the adapter counts it, setupTitleBar labels from
     * it, and onCreate may replace it with the saved copy, so its elements are written with
     * putSerializable.
     */
    ArrayList<GameDetailsTabObj> tabs = new ArrayList<>();
    /**
     * Page ids gathered through addPageId and the share button, sent as one JSON string when the
     * exit is reported.
     */
    private List<String> pageIdList = new ArrayList<>();
    /**
     * Set by the first reportExitTracking call so a back press followed by onDestroy reports only
     * once.
     */
    private boolean exitTracked = false;
    /**
     * Positions of the data, bbs and wiki tabs, or -1 when there is no such tab; filled in
     * onDetailsLoaded and used for the preferred-tab jump and by scrollToWikiTab.
     */
    private int bbsTabIndex = -1;
    private int wikiTabIndex = -1;
    private int dataTabIndex = -1;

    private ShoppingCartReceiver shoppingCartReceiver;
    /**
     * Last loaded details; a failed request leaves the previous value in place, so a failed
     * refresh redisplays the old data and a failed first load leaves it null and shows the error.
     */
    private GameDetailsWrapperObj gameDetailsWrapper;

    /**
     * Toasts the outcome and reports a success; it differs from wikiShareListener only in the
     * content type passed, game versus wiki.
     */
    UMShareListener gameShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.show(getString(R.string.share_success));
            AppUtils.reportShareSuccess(mContext, source, "game", null, null);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.show(R.string.share_fail);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };
    UMShareListener wikiShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.show(getString(R.string.share_success));
            AppUtils.reportShareSuccess(mContext, source, "wiki", null, null);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.show(R.string.share_fail);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    public interface ShareRequestListener {
        void onShareRequested();
    }

    PagerAdapter pagerAdapter;

    /**
     * Maps the prefer constants to the type names ChannelsDetailActivity takes; null or any other
     * value maps to game. For example PREFER_BBS gives link and PREFER_DATA gives game_data.
     */
    private static String resolvePreferType(String preferTab) {
        if (PREFER_DATA.equals(preferTab)) {
            return "game_data";
        }
        if (PREFER_WIKI.equals(preferTab)) {
            return "wiki";
        }
        if (PREFER_BBS.equals(preferTab)) {
            return "link";
        }
        return "game";
    }

    /**
     * Finds the detail tab's position and asks the adapter for its fragment;
     * FragmentPagerAdapter.instantiateItem returns the fragment already attached for that position
     * or creates one through getItem. Returns null when there is no detail tab or the page is of
     * another type.
     */
    private GameDetailsFragment findDetailFragment() {
        for (int i = 0; i < tabs.size(); ++i) {
            GameDetailsTabObj tab = tabs.get(i);
            if (TAB_DETAIL.equals(tab.getKey())) {
                Object fragment = pagerAdapter.instantiateItem(mViewPager, i);
                return fragment instanceof GameDetailsFragment ? (GameDetailsFragment) fragment : null;
            }
        }
        return null;
    }

    /**
     * Builds an intent for ChannelsDetailActivity rather than this screen, with no sku id and no
     * topic id.
     */
    public static Intent buildChannelIntent(Context context, String source, String gameId, String gameType,
                                            String playerId, String steamId, String ixriLinId, String prefer) {
        return buildChannelIntentWithOptions(context, source, gameId, gameType, playerId, steamId, ixriLinId, null, prefer, false, true);
    }

    public static Intent buildChannelIntentWithOptions(Context context, String source, String gameId, String gameType,
                                                       String playerId, String steamId, String ixriLinId, String skuId, String prefer, boolean lazyLoad, boolean showDataTab) {
        return ChannelsDetailActivity.newIntent(context, source, null, gameId, gameType, ixriLinId, steamId, playerId, skuId, resolvePreferType(prefer));
    }

    public static Intent buildLazyChannelIntent(Context context, String source, String gameId, String gameType,
                                                String playerId, String steamId, String ixriLinId, String prefer, boolean lazyLoad) {
        return buildChannelIntentWithOptions(context, source, gameId, gameType, playerId, steamId, ixriLinId, null, prefer, lazyLoad, true);
    }

    /**
     * Same target and arguments as buildChannelIntent, with the preference mapped through
     * resolvePreferType.
     */
    public static Intent buildTopicIntent(Context context, String source, String gameId, String gameType,
                                          String playerId, String steamId, String ixriLinId, String prefer) {
        return ChannelsDetailActivity.newIntent(context, source, null, gameId, gameType, ixriLinId, steamId, playerId, null, resolvePreferType(prefer));
    }

    /**
     * The one builder here that opens this activity; each extra is read back under the same key in
     * installViews.
     */
    public static Intent createIntent(Context context, String source, String gameId, String gameType, String playerId,
                                      String steamId, String ixriLinId, String prefer, boolean lazyLoad, boolean showDataTab) {
        Intent intent = new Intent(context, GameDetailsActivity.class);
        intent.putExtra(SOURCE_KEY, source);
        intent.putExtra(GAME_ID_KEY, gameId);
        intent.putExtra(GAME_TYPE_KEY, gameType);
        intent.putExtra(PLAYER_ID_KEY, playerId);
        intent.putExtra(STEAM_ID_KEY, steamId);
        intent.putExtra(HEY_BOX_ID_KEY, ixriLinId);
        intent.putExtra(PREFER_KEY, prefer);
        intent.putExtra(LAZY_LOAD_KEY, lazyLoad);
        intent.putExtra(SHOW_DATA_TAB_KEY, showDataTab);
        return intent;
    }

    /**
     * Returns the permission helper of the share dialog shown under SHARE_IMAGE_TAG, or null when
     * none is shown, which turns the permission paths below into no-ops.
     */
    private PermissionHelper getShareDialog() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(SHARE_IMAGE_TAG);
        if (fragment instanceof ShareDialog) {
            return ((ShareDialog) fragment).getPermissionHelper();
        }
        return null;
    }

    /**
     * Runs on the main thread after every request, whether it succeeded or failed, with the
     * refresh flag the request was started with.
     */
    private void onDetailsLoaded(boolean refresh) {
        showContentView();
        // The detail fragment is updated before the empty check, so it also receives a null or
        // empty wrapper.
        GameDetailsFragment fragment = findDetailFragment();
        if (fragment != null && fragment.isAdded()) {
            fragment.updateDetails(gameDetailsWrapper, refresh);
        }
        if (gameDetailsWrapper == null || gameDetailsWrapper.isEmpty()) {
            showError();
            return;
        }
        // Only a detail tab is built from the response, so after any successful load the list
        // holds exactly one entry.
        ArrayList<GameDetailsTabObj> newTabs = new ArrayList<>();
        newTabs.add(new GameDetailsTabObj(TAB_DETAIL, getString(R.string.game_details), null, gameDetailsWrapper));
        // Rebuilds only when the tab count changes: on the first load tabs is empty, 0 differs
        // from 1, and the pager, title bar and preferred tab are set; a cart refresh later finds 1
        // equal to 1 and leaves the pages as they are.
        if (tabs.size() != newTabs.size()) {
            tabs.clear();
            tabs.addAll(newTabs);
            // The adapter is told first so that setupTitleBar binds the tab layout to the new page
            // count.
            pagerAdapter.notifyDataSetChanged();
            setupTitleBar();
            // A restored position takes priority, so the preferred tab is applied only on a fresh
            // start.
            if (initialTabPosition <= 0) {
                for (int i = 0; i < tabs.size(); ++i) {
                    GameDetailsTabObj tab = tabs.get(i);
                    if (TAB_DATA.equals(tab.getKey())) {
                        dataTabIndex = i;
                    } else if (TAB_BBS.equals(tab.getKey())) {
                        bbsTabIndex = i;
                    } else if (TAB_WIKI.equals(tab.getKey())) {
                        wikiTabIndex = i;
                    }
                }
                // Each preference applies only if its tab exists; otherwise the pager stays where
                // it is, normally position 0.
                if (PREFER_DATA.equals(preferTab) && dataTabIndex != -1) {
                    mViewPager.setCurrentItem(dataTabIndex, false);
                } else if (PREFER_BBS.equals(preferTab) && bbsTabIndex != -1) {
                    mViewPager.setCurrentItem(bbsTabIndex, false);
                } else if (PREFER_WIKI.equals(preferTab) && wikiTabIndex != -1) {
                    mViewPager.setCurrentItem(wikiTabIndex, false);
                }
            }
        }
        setupActionButtons();
    }

    private void setupTitleBar() {
        int count = tabs.size();
        // An empty list leaves the title bar unchanged, so the call from installViews does nothing
        // on a fresh start.
        if (count <= 0) {
            return;
        }

        // The first tab's details supply the title, channel tag and share address in every branch
        // below.
        GameDetailsWrapperObj firstWrapper = tabs.get(0).getDetails();
        // Several tabs turn the title bar into tab titles, one per tab, taken from each tab's
        // desc.
        if (count > 1) {
            mTitleBar.reset();
            mTitleBar.setVisibility(View.VISIBLE);
            mTitleBarDivider.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
            String[] titles = new String[count];
            for (int i = 0; i < count; ++i) {
                titles[i] = tabs.get(i).getDesc();
            }
            tabLayout.setViewPager(mViewPager, titles);
        } else {
            // A single tab with a topic shows the name followed by a channel tag and one trailing
            // character, and a click opens the channel through TopicClickListener.
            if (firstWrapper.getTopic_detail() != null) {
                mTitleBar.reset();
                TextView txt = mTitleBar.getAppbarTitleTextView();
                txt.setVisibility(View.VISIBLE);
                ViewUtils.setFont(txt, 0);
                String tag = getString(R.string.channel);
                String title = firstWrapper.getName();
                SpannableStringBuilder builder = new SpannableStringBuilder(title);
                int textColor = getResources().getColor(R.color.text_primary_color);
                int textColor2 = getResources().getColor(R.color.text_primary_color);
                int textSize = getResources().getDimensionPixelSize(R.dimen.text_size_10);
                int backgroundColor = getResources().getColor(R.color.white);
                int horizontalPadding = DisplayUtils.dp2px(mContext, 1f);
                // Two spaces separate the name from the tag.
                builder.append("  ").append(tag);
                int verticalPadding = DisplayUtils.dp2px(mContext, 3f);
                int cornerRadius = DisplayUtils.dp2px(mContext, 1f);
                TagStyle tagDrawable = new TagStyle(tag, textSize, backgroundColor, textColor, textColor2,
                        horizontalPadding, verticalPadding, cornerRadius);
                // The tag span covers the last tag.length() characters: with a 3-character name
                // and a 2-character tag the text is 7 long and the span is [5, 7).
                builder.setSpan(new TagSpan(tagDrawable, 0), builder.length() - tag.length(), builder.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // After one space and the trailing character the same example is 9 long, and the
                // size span covers only [8, 9).
                builder.append(" ").append("\uf0da");
                int arrowSize = getResources().getDimensionPixelSize(R.dimen.text_size_14);
                builder.setSpan(new AbsoluteSizeSpan(arrowSize), builder.length() - 1, builder.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                txt.setText(builder);
                txt.setOnClickListener(new TopicClickListener(this, firstWrapper));
            } else {
                // Without a topic the title is plain text that does not respond to clicks.
                mTitleBar.setTitle(firstWrapper.getName());
                mTitleBar.getAppbarTitleTextView().setClickable(false);
            }
            mTitleBarDivider.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
        }

        // The share icon is added only when a share address exists.
        if (!StringUtils.isEmpty(firstWrapper.getShare_url())) {
            mTitleBar.setActionIcon(R.drawable.ic_appbar_share);
            mTitleBar.setActionIconOnClickListener(new ShareClickListener(this, firstWrapper));
        }
    }

    private void setupActionButtons() {
        // Only mobile games get the download icon; gameType is not null here because installViews
        // defaults it to pc.
        if ("mobile".equals(gameType)) {
            mTitleBar.setActionXIcon(R.drawable.ic_appbar_download);
            mTitleBar.getAppbarActionButtonView().setPadding(DisplayUtils.dp2px(mContext, 7f), 0, DisplayUtils.dp2px(mContext, 14f), 0);
            mTitleBar.getAppbarActionButtonXView().setPadding(DisplayUtils.dp2px(mContext, 7f), 0, DisplayUtils.dp2px(mContext, 7f), 0);
            mTitleBar.setActionXIconOnClickListener(new DownloadClickListener(this));
        }
    }

    /**
     * Nothing is sent when the last two pages are "13" followed by "22".
     */
    private void reportExitTracking() {
        if (exitTracked) {
            return;
        }
        exitTracked = true;
        // Skips sending when the tracker's first two recorded pages are 13 and then 22; the size
        // check keeps get(1) in range.
        if (EventTracker.pageList.size() > 1 && EventTracker.pageList.get(0).getPageID().equals("13") && EventTracker.pageList.get(1).getPageID().equals("22")) {
            return;
        }
        // The collected ids go as one JSON array string, with page id 13 and the current
        // timestamp.
        String pagequence = JsonUtils.toJson(pageIdList);
        EventTracker.reportPagePath("13", EventTracker.getTimestamp(), pagequence);
    }

    @Override
    public void attachShare(ShareDialog shareDialog) {
        // Shown under SHARE_IMAGE_TAG so getShareDialog and isShareShown can find it.
        shareDialog.show(getSupportFragmentManager(), SHARE_IMAGE_TAG);
    }

    @Override
    public void onFullscreenExit() {
        // Undoes onFullscreenEnter: restores the title bar, takes the video view out of the
        // container and returns it to inline settings with rotation locked.
        if (mFullscreenVideoContainerView == null) {
            return;
        }
        mTitleBar.setVisibility(View.VISIBLE);
        mTitleBarDivider.setVisibility(View.VISIBLE);
        IjkVideoView videoView = null;
        // Child 0 is the view onFullscreenEnter added; the cast assumes nothing else was put in
        // the container.
        if (mFullscreenVideoContainerView.getChildCount() > 0) {
            videoView = (IjkVideoView) mFullscreenVideoContainerView.getChildAt(0);
        }
        if (videoView != null) {
            mFullscreenVideoContainerView.removeView(videoView);
            videoView.setFullscreen(false);
            videoView.setTopFullscreenVisible(false);
            videoView.setBottomFullscreenVisible(true);
            videoView.setStreamListVisible(false);
            videoView.setEnableGesture(false);
            videoView.setLockRotation(true);
        }
        mFullscreenVideoContainerView.setVisibility(View.GONE);
    }

    @Override
    public void onFullscreenEnter(IjkVideoView videoView) {
        // Hides the title bar and gives the view fullscreen controls, the stream list, gestures
        // and free rotation before showing it in the container.
        if (videoView == null || mFullscreenVideoContainerView == null) {
            return;
        }
        mTitleBar.setVisibility(View.GONE);
        mTitleBarDivider.setVisibility(View.GONE);
        videoView.setFullscreen(true);
        videoView.setBottomFullscreenVisible(false);
        videoView.setTopFullscreenVisible(true);
        videoView.setStreamListVisible(true);
        videoView.setEnableGesture(true);
        videoView.setLockRotation(false);
        // A view can have only one parent, so the caller must detach it from its inline place
        // first or addView throws.
        mFullscreenVideoContainerView.addView(videoView);
        mFullscreenVideoContainerView.setVisibility(View.VISIBLE);
    }

    public void scrollToWikiTab() {
        // Does nothing when no wiki tab was found; unlike the preferred-tab jump, this one
        // animates.
        if (wikiTabIndex != -1) {
            mViewPager.setCurrentItem(wikiTabIndex, true);
        }
    }

    @Override
    public boolean isShareShown() {
        return getSupportFragmentManager().findFragmentByTag(SHARE_IMAGE_TAG) != null;
    }

    /**
     * Ids are reported in the order they were added when the screen exits.
     */
    public void addPageId(String id) {
        pageIdList.add(id);
    }

    /**
     * Fetches details from the endpoint for gameType: mobile, console and script have their own
     * calls, and every other type, including the default pc, uses the general one. Each callback
     * checks isActive so a closed screen ignores late results, and each ends in onDetailsLoaded
     * with the given refresh flag.
     */
    @Override
    public void refreshComments(final boolean refresh) {
        if ("mobile".equals(gameType)) {
            addDisposable(ApiClient.getApi().getMobileGameDetail(source, gameId)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeWith(new ApiCallback<Result<MobileGameDetailsObj>>() {
                        @Override
                        public void onError(Throwable t) {
                            if (!GameDetailsActivity.this.isActive()) {
                                return;
                            }
                            // An error keeps the previous wrapper, so onDetailsLoaded shows the
                            // error on a first load and the old data on a refresh.
                            super.onError(t);
                            onDetailsLoaded(refresh);
                        }

                        @Override
                        public void onNext(Result<MobileGameDetailsObj> result) {
                            if (!GameDetailsActivity.this.isActive()) {
                                return;
                            }
                            super.onNext(result);
                            // Mobile results fill the wrapper's second argument; the other types
                            // fill the third.
                            gameDetailsWrapper = new GameDetailsWrapperObj(gameType, result.getResult(), null);
                            onDetailsLoaded(refresh);
                        }
                    }));
        } else if ("console".equals(gameType)) {
            addDisposable(ApiClient.getApi().getConsoleGameDetail(source, gameId, null)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeWith(new ApiCallback<Result<GameDetailsObj>>() {
                        @Override
                        public void onError(Throwable t) {
                            if (!GameDetailsActivity.this.isActive()) {
                                return;
                            }
                            super.onError(t);
                            onDetailsLoaded(refresh);
                        }

                        @Override
                        public void onNext(Result<GameDetailsObj> result) {
                            if (!GameDetailsActivity.this.isActive()) {
                                return;
                            }
                            super.onNext(result);
                            gameDetailsWrapper = new GameDetailsWrapperObj(gameType, null, result.getResult());
                            onDetailsLoaded(refresh);
                        }
                    }));
        } else if ("script".equals(gameType)) {
            addDisposable(ApiClient.getApi().getScriptKillGameDetail(source, gameId)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeWith(new ApiCallback<Result<GameDetailsObj>>() {
                        @Override
                        public void onError(Throwable t) {
                            if (!GameDetailsActivity.this.isActive()) {
                                return;
                            }
                            super.onError(t);
                            onDetailsLoaded(refresh);
                        }

                        @Override
                        public void onNext(Result<GameDetailsObj> result) {
                            if (!GameDetailsActivity.this.isActive()) {
                                return;
                            }
                            super.onNext(result);
                            gameDetailsWrapper = new GameDetailsWrapperObj(gameType, null, result.getResult());
                            onDetailsLoaded(refresh);
                        }
                    }));
        } else {
            // The general endpoint is the only one that receives skuId.
            addDisposable(ApiClient.getApi().getGameDetail(source, gameId, skuId, null)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeWith(new ApiCallback<Result<GameDetailsObj>>() {
                        @Override
                        public void onError(Throwable t) {
                            if (!GameDetailsActivity.this.isActive()) {
                                return;
                            }
                            super.onError(t);
                            onDetailsLoaded(refresh);
                        }

                        @Override
                        public void onNext(Result<GameDetailsObj> result) {
                            if (!GameDetailsActivity.this.isActive()) {
                                return;
                            }
                            super.onNext(result);
                            gameDetailsWrapper = new GameDetailsWrapperObj(gameType, null, result.getResult());
                            onDetailsLoaded(refresh);
                        }
                    }));
        }
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_game_details);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Binding must come before anything below touches mViewPager or the fullscreen container.
        ButterKnife.bind(this);

        // Extras written by createIntent; missing strings come back null and the two flags fall
        // back to false and true.
        source = getIntent().getStringExtra(SOURCE_KEY);
        gameId = getIntent().getStringExtra(GAME_ID_KEY);
        gameType = getIntent().getStringExtra(GAME_TYPE_KEY);
        playerId = getIntent().getStringExtra(PLAYER_ID_KEY);
        steamId = getIntent().getStringExtra(STEAM_ID_KEY);
        ixriLinId = getIntent().getStringExtra(HEY_BOX_ID_KEY);
        skuId = getIntent().getStringExtra(SKU_ID_KEY);
        preferTab = getIntent().getStringExtra(PREFER_KEY);
        lazyLoad = getIntent().getBooleanExtra(LAZY_LOAD_KEY, false);
        showDataTab = getIntent().getBooleanExtra(SHOW_DATA_TAB_KEY, true);

        // A deep link with host opengame replaces gameId and gameType with its appid and game_type
        // query values, which may be null.
        Uri data = getIntent().getData();
        if (data != null && OPEN_GAME_HOST.equalsIgnoreCase(data.getHost())) {
            gameId = data.getQueryParameter(APP_ID_PARAM);
            gameType = data.getQueryParameter(GAME_TYPE_PARAM);
        }
        // A missing or empty type becomes pc, which selects the general endpoint in
        // refreshComments.
        if (StringUtils.isEmpty(gameType)) {
            gameType = "pc";
        }
        if (!StringUtils.isEmpty(gameId)) {
            EventTracker.setCurrentGameId(gameId);
        }
        // Without a player id from the caller, the stored game account for this game id is used.
        if (StringUtils.isEmpty(playerId)) {
            playerId = UserUtils.getGameAccountId(gameId, null);
        }

        tabLayout = mTitleBar.getTitleTabLayout();
        // Pages are built from tabs when getItem runs; FragmentPagerAdapter reuses a fragment
        // already created for a position, so getItem runs once per position.
        pagerAdapter = new androidx.fragment.app.FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public Fragment getItem(int position) {
                GameDetailsTabObj tab = tabs.get(position);
                if (TAB_DETAIL.equals(tab.getKey())) {
                    // The detail page is created with the details known at that moment; later
                    // loads reach it through updateDetails.
                    return GameDetailsFragment.newInstance(gameId, gameType, playerId, steamId, ixriLinId, lazyLoad, tab.getDetails());
                } else if (TAB_BBS.equals(tab.getKey())) {
                    // The bbs page shows the topic natively when present, else its vote page in an
                    // embedded web view, else null.
                    BBSTopicObj topic = tab.getDetails().getTopic_detail();
                    String topicUrl = tab.getDetails().getTopic_vote_url();
                    if (topic != null) {
                        return TopicDetailFragment.newInstance(source, topic, null);
                    } else if (!StringUtils.isEmpty(topicUrl)) {
                        WebviewFragment fragment = WebviewFragment.newInstance(topicUrl);
                        fragment.setEmbedded(true);
                        return fragment;
                    }
                    return null;
                } else if (TAB_DATA.equals(tab.getKey())) {
                    // The data page needs has_game_data equal to 1, or a game id from the fixed
                    // list.
                    if ("1".equals(tab.getDetails().getHas_game_data()) || "900000058".equals(gameId) || "900000012".equals(gameId) || "1085660".equals(gameId) || "900000061".equals(gameId)) {
                        return GameCardBinder.getGameDataFragment(gameId, null, ixriLinId, steamId, playerId);
                    }
                    return null;
                } else if (TAB_LIVE.equals(tab.getKey())) {
                    // Live and wiki pages are embedded web views; the wiki address is
                    // WIKI_URL_FORMAT filled with gameId.
                    WebviewFragment fragment = WebviewFragment.newInstanceWithOptions(tab.getDetails().getLive_url(), -1, "loading_style_default", true, null, null, null, null, null);
                    fragment.setEmbedded(true);
                    return fragment;
                } else if (TAB_WIKI.equals(tab.getKey())) {
                    String wikiUrl = String.format(UrlConstants.WIKI_URL_FORMAT, gameId);
                    WebviewFragment fragment = WebviewFragment.newInstanceWithOptions(wikiUrl, -1, "loading_style_default", true, null, null, null, null, null);
                    fragment.setEmbedded(true);
                    fragment.setWikiMode(true);
                    return fragment;
                } else {
                    // Every other key, TAB_NAV included, opens the tab's nav URL, so such tabs
                    // need a non-null nav.
                    WebviewFragment fragment = WebviewFragment.newInstanceWithOptions(tab.getNav().getUrl(), -1, "loading_style_default", true, null, null, null, null, null);
                    fragment.setEmbedded(true);
                    return fragment;
                }
            }
        };
        mViewPager.setAdapter(pagerAdapter);
        // On a fresh start tabs is empty and this returns at once; after a restore it rebuilds the
        // title from the saved tabs.
        setupTitleBar();

        // Restores the saved page, which the pager can reach because the saved tabs are already in
        // the adapter.
        if (initialTabPosition > 0) {
            mViewPager.setCurrentItem(initialTabPosition);
        }

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Records an event each time the bbs tab becomes the current page.
                if (TAB_BBS.equals(tabs.get(position).getKey())) {
                    ResourceUtils.trackEvent(mContext, "game_commu_click");
                }
            }
        });
        // Reload the details whenever the shopping cart changes
        shoppingCartReceiver = new ShoppingCartReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.elneren.xiaoheihe.SHOPPING_CART_UPDATED");
        // Registered on mContext and unregistered in onDestroy.
        mContext.registerReceiver(shoppingCartReceiver, filter);

        // The first load passes refresh false.
        showLoading();
        refreshComments(false);
    }

    @Override
    protected void reloadData() {
        // Shows loading and fetches again exactly as the first load does.
        showLoading();
        refreshComments(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves only after installViews has built the adapter, so a state saved before then
        // carries no tabs or position.
        if (pagerAdapter != null) {
            outState.putSerializable(ALL_TAB_KEY, tabs);
            outState.putInt(CURRENT_TAB_POSITION_KEY, mViewPager.getCurrentItem());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Restores the tab list and page before super.onCreate, so they are in place if the base
        // class sets up the views during that call.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(ALL_TAB_KEY)) {
                tabs = (ArrayList) savedInstanceState.getSerializable(ALL_TAB_KEY);
            }
            if (savedInstanceState.containsKey(CURRENT_TAB_POSITION_KEY)) {
                initialTabPosition = savedInstanceState.getInt(CURRENT_TAB_POSITION_KEY);
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Unregistered before the base teardown, pairing with the registration in installViews.
        if (shoppingCartReceiver != null) {
            mContext.unregisterReceiver(shoppingCartReceiver);
        }
        super.onDestroy();
        UMShareAPI.get(this).release();

        // Reports the exit here too for exits that skip onBackPressed; exitTracked keeps it to one
        // report.
        reportExitTracking();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning with SHARE_REQUEST_CODE asks for storage again through the dialog's helper,
        // but only while the share dialog is shown.
        if (requestCode == SHARE_REQUEST_CODE) {
            PermissionHelper helper = getShareDialog();
            if (helper != null) {
                PermissionUtils.requestPermissions(this, PERMISSION_REQUEST_CODE, STORAGE_PERMISSIONS, helper);
            }
        }
        // Every result is also passed to the share SDK so its callbacks can complete.
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void requestSharePermission() {
        // Asks for write storage on behalf of the share dialog; with no dialog shown nothing
        // happens.
        PermissionHelper helper = getShareDialog();
        if (helper != null) {
            PermissionUtils.requestPermissions(this, PERMISSION_REQUEST_CODE, STORAGE_PERMISSIONS, helper);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other codes reach only the base class.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            PermissionHelper helper = getShareDialog();
            if (helper != null) {
                // SHARE_REQUEST_CODE is passed on here, matching the code onActivityResult checks
                // before asking again.
                PermissionUtils.handlePermissionsResult(requestCode, permissions, grantResults, this, PERMISSION_REQUEST_CODE, SHARE_REQUEST_CODE, true, helper);
            }
        }
    }

    @Override
    public void onBackPressed() {
        boolean handled = false;
        // The detail fragment gets the first chance to consume back, but only while its tab is
        // current; the size check keeps get from running on an empty list before loading finishes.
        int currentIndex = mViewPager.getCurrentItem();
        if (tabs.size() > 0 && TAB_DETAIL.equals(tabs.get(currentIndex).getKey())) {
            GameDetailsFragment fragment = findDetailFragment();
            if (fragment != null && fragment.isAdded() && fragment.handleBackPressed()) {
                handled = true;
            }
        }

        // The exit is reported before finishing so the page path covers this screen.
        if (!handled) {
            reportExitTracking();
            super.onBackPressed();
        }
    }

    /**
     * Reacts only to the cart-updated action it was registered for, reloading with refresh true so
     * the detail fragment is told it is a refresh.
     */
    private class ShoppingCartReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.elneren.xiaoheihe.SHOPPING_CART_UPDATED".equals(intent.getAction())) {
                refreshComments(true);
            }
        }
    }

    /** Shares the game's page: its name and share address go to the apps that take text. */
    static class ShareClickListener implements View.OnClickListener {
        final GameDetailsActivity activity;
        final GameDetailsWrapperObj game;

        ShareClickListener(GameDetailsActivity activity, GameDetailsWrapperObj game) {
            this.activity = activity;
            this.game = game;
        }

        @Override
        public void onClick(View v) {
            // Adds the share step to the page path reported on exit.
            activity.pageIdList.add("share");
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // Name and share address joined by one space; createChooser with a null title shows
            // the system's default chooser.
            intent.putExtra(Intent.EXTRA_TEXT, game.getName() + " " + game.getShare_url());
            activity.startActivity(Intent.createChooser(intent, null));
        }
    }

    /** The download icon of a mobile game opens the downloads and installed apps. */
    static class DownloadClickListener implements View.OnClickListener {
        final GameDetailsActivity activity;

        DownloadClickListener(GameDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.startActivity(AppMgrActivity.newIntent(activity));
        }
    }
}
