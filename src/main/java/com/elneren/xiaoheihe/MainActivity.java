package com.elneren.xiaoheihe;

import androidx.appcompat.app.AppCompatDelegate;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.elneren.common.common.accountpopup.UserAccountPopupManager;
import com.elneren.common.common.hbdomainevent.DomainEventMonitor;
import com.elneren.common.common.hbdomainevent.PageDomainEvent;
import com.elneren.data.model.CommonActivityPageScope;
import com.elneren.data.model.PageScopeContext;
import com.elneren.feature.feeds.FeedsInjector;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.AdsInfosObj;
import com.elneren.xiaoheihe.bean.InnerAdsInfoObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.SearchHotwordObj;
import com.elneren.xiaoheihe.bean.SearchHotwordsObj;
import com.elneren.xiaoheihe.bean.account.CheckVersionObj;
import com.elneren.xiaoheihe.module.account.UpdateService;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.module.webview.WebviewFragment;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.view.CustomDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * The main screen: five bottom tabs (0 news, 1 community, 2 web, 3 games, 4 me) over one
 * fragment container, and the start-up ad dialog.
 */
public class MainActivity extends BaseActivity {
    /**
     * The main screen brought back to the top (the pages over it close), for a web page's
     * openHomeTab; the tab path it names goes along as "tab" (no file gives the tabs' names).
     */
    public static Intent getIntent(android.content.Context context, String[] tab) {
        return new Intent(context, MainActivity.class).putExtra("tab", tab)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }
    /** The page the web tab shows: the app's web home page. */
    public static final String WEB_TAB_URL = "https://www.share-app.example/home/";
    private static final int[] TAB_IDS = {R.id.rb_news, R.id.rb_bbs, R.id.rb_web, R.id.rb_game, R.id.rb_me};

    /** When the game center last got news, and the value of that when the user last opened it. */
    public static long mobileBadgeTime;
    public static long mobileTapTime;
    /**
     * The PUBG data page's menu badges (search, leaderboards, items, weapons): the newest news time
     * of each and the one last seen, and the click time of each and the one saved with it.
     */
    public static long searchTipLatest, searchTipSeen, leaderboardsTipLatest, leaderboardsTipSeen;
    public static long itemTipLatest, itemTipSeen, weaponTipLatest, weaponTipSeen;
    public static long rankClickTime, rankSavedTime, searchClickTime, searchSavedTime;
    public static long itemClickTime, itemSavedTime, weaponClickTime, weaponSavedTime;
    /** The game center's picture, kept when the user opens it. */
    public static String gameCenterPicture;
    /** Hot search words, kept by the screen that last loaded them. */
    public static List<SearchHotwordObj> searchHotwords;
    /** Dark mode as the general settings last chose it; the handler applies it to the pages. */
    public static boolean darkModeEnabled;
    /** Whether share sheets offer the long-image share. */
    public static boolean longShareEnabled;
    public static final DarkModeHandler darkModeHandler = new DarkModeHandler();
    /** The search screen's hot words and hashtags, and the hot words of its store, topic-menu and post modes. */
    public static SearchHotwordsObj hotWordsResult;
    public static List<SearchHotwordObj> storeHotWords;
    public static List<SearchHotwordObj> topicMenuHotWords;
    public static List<SearchHotwordObj> postHotWords;
    /** When the games tab's roll page last got news, and the value of that when the user last opened it. */
    public static long rollUpdateTime;
    public static long rollTapTime;
    /** The page id that the tab statistics report, and the extra data of the roll page. */
    public static String currentPageId;
    public static String pageExtra;

    /** Which page of the games tab shows, and whether its game lists are scrolled away from the top. */
    private boolean pcGameTabSelected;
    private boolean mobileGameTabSelected;
    private boolean gameListScrolled;
    private boolean mobileGameListScrolled;

    CompoundButton homeTab;
    View newsTab;
    View bbsTab;
    View webviewTab;
    View gameTab;
    private Disposable adsRequest;
    private Disposable versionRequest;
    /** The application the account pop-ups were started for (once a process). */
    private static android.app.Application accountPopupsApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        newsTab = findViewById(R.id.rb_news);
        bbsTab = findViewById(R.id.rb_bbs);
        webviewTab = findViewById(R.id.rb_web);
        gameTab = findViewById(R.id.rb_game);
        homeTab = findViewById(R.id.rb_me);
        homeTab.setOnClickListener(new HomeTabClickListener(this));
        RadioGroup tabs = findViewById(R.id.rg_main);
        tabs.setOnCheckedChangeListener((group, checkedId) -> onTabChecked(indexOf(checkedId)));
        // After a restart the restored tab's check reaches onTabChecked by itself.
        startAccountPopups();
        if (savedInstanceState == null) {
            tabs.check(R.id.rb_news);
            loadAdsInfo();
            loadVersionInfo();
        }
    }

    /** LinkRouter.openTab brings the main screen back at a tab ("tab_index"). */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int tab = intent.getIntExtra("tab_index", -1);
        if (tab >= 0 && tab < TAB_IDS.length) {
            ((RadioGroup) findViewById(R.id.rg_main)).check(TAB_IDS[tab]);
        }
    }

    /** The element at index, or null when the array is null or too short. */
    public static List<SearchHotwordObj> getSearchHotwords() {
        return searchHotwords;
    }

    public static String getElementAt(String[] array, int index) {
        return array != null && index >= 0 && index < array.length ? array[index] : null;
    }

    /** The game center's dot shows while it has news the user has not opened. */
    public static void updateMobileBadge(ImageView point, ImageView icon) {
        point.setVisibility(mobileBadgeTime > mobileTapTime ? View.VISIBLE : View.GONE);
    }

    public void setPcGameTabSelected(boolean selected) {
        pcGameTabSelected = selected;
    }

    public void setMobileGameTabSelected(boolean selected) {
        mobileGameTabSelected = selected;
    }

    public boolean isGameListScrolled() {
        return gameListScrolled;
    }

    public void setGameListScrolled(boolean scrolled) {
        gameListScrolled = scrolled;
    }

    public boolean isMobileGameListScrolled() {
        return mobileGameListScrolled;
    }

    public void setMobileGameListScrolled(boolean scrolled) {
        mobileGameListScrolled = scrolled;
    }

    private static int indexOf(int tabId) {
        int i = 0;
        while (TAB_IDS[i] != tabId) {
            i++;
        }
        return i;
    }

    /**
     * The screen of each tab: 0 DiscoveryFragment, 1 CommunityFragment, 2 the web tab,
     * 3 GameAFragment, 4 MeHomeFragment.
     */
    private Fragment newFragment(int index) {
        switch (index) {
            case 0:
                return com.elneren.xiaoheihe.module.news.DiscoveryFragment.newInstance(null);
            case 1:
                return new com.elneren.xiaoheihe.module.bbs.CommunityFragment();
            case 2:
                return WebviewFragment.newInstance(WEB_TAB_URL);
            case 3:
                return com.elneren.xiaoheihe.module.game.GameAFragment.newInstance();
            case 4:
                return new com.elneren.xiaoheihe.module.account.MeHomeFragment();
            default:
                return null;
        }
    }

    /** The tab's fragment, or null while the tab has not been shown or has no screen. */
    public Fragment getFragment(int index) {
        return getSupportFragmentManager().findFragmentByTag("tab" + index);
    }

    /**
     * Shows the tab's fragment and hides the others. A tap on the tab that is already current
     * sends it to the top or reloads it. That listener is posted, because the tap that selects
     * the tab would otherwise call it at once.
     */
    private void onTabChecked(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TAB_IDS.length; i++) {
            Fragment fragment = getFragment(i);
            if (i != index) {
                if (fragment != null) {
                    transaction.hide(fragment);
                }
            } else if (fragment != null) {
                transaction.show(fragment);
            } else if ((fragment = newFragment(i)) != null) {
                transaction.add(R.id.fl_main, fragment, "tab" + i);
            }
        }
        transaction.commitNow();
        newsTab.setOnClickListener(null);
        bbsTab.setOnClickListener(null);
        webviewTab.setOnClickListener(null);
        gameTab.setOnClickListener(null);
        homeTab.setOnClickListener(new HomeTabClickListener(this));
        switch (index) {
            case 0:
                newsTab.post(new NewsTabRunnable(this));
                break;
            case 1:
                bbsTab.post(new BbsTabRunnable(this));
                break;
            case 2:
                webviewTab.post(new WebviewTabRunnable(this));
                break;
            case 3:
                gameTab.post(new GameTabRunnable(this));
                break;
            default:
                homeTab.post(() -> homeTab.setOnClickListener(new CheckTabClickListener(this)));
        }
    }

    /** The account pop-ups follow the app's domain events; this screen is their main page. */
    private void startAccountPopups() {
        if (accountPopupsApp == getApplication()) {
            return;
        }
        accountPopupsApp = getApplication();
        DomainEventMonitor monitor = FeedsInjector.INSTANCE.create(DomainEventMonitor.class, null);
        FeedsInjector.INSTANCE.create(UserAccountPopupManager.class, null).init(monitor, this, false);
        monitor.start(getApplication());
    }

    /** Each return to the main screen may show the next account pop-up that the main page allows. */
    @Override
    protected void onResume() {
        super.onResume();
        FeedsInjector.INSTANCE.create(DomainEventMonitor.class, null).notifyDomainEvent(new PageDomainEvent.PageEvent(
                new CommonActivityPageScope(this, new PageScopeContext.MainPageScopeContext(null))));
    }

    /** Asks the server for the start-up ad; without one there is no dialog. */
    private void loadAdsInfo() {
        adsRequest = ApiClient.getApi().getAdsInfoV2()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<AdsInfosObj>>() {
                    @Override
                    public void onNext(Result<AdsInfosObj> result) {
                        if (result.getResult() != null && result.getResult().getInner_ad() != null) {
                            showAdDialog(result.getResult().getInner_ad());
                        }
                    }
                });
    }

    /** Shows the ad's title with two buttons: one opens the ad's link, the other closes. */
    private void showAdDialog(InnerAdsInfoObj ad) {
        Button close = new Button(this);
        close.setText(R.string.main_ad_close);
        Button open = new Button(this);
        open.setText(R.string.main_ad_open);
        LinearLayout buttons = new LinearLayout(this);
        buttons.addView(close);
        buttons.addView(open);
        CustomDialog dialog = new CustomDialog.DialogBuilder(this).setTitle(ad.getTitle()).setCustomView(buttons).create();
        open.setOnClickListener(new AdDialogClickListener(this, ad, dialog));
        close.setOnClickListener(new DismissDialogClickListener(this, dialog));
        dialog.show();
    }

    /** Asks the server for the newest version; another version than this one offers the update. */
    private void loadVersionInfo() {
        versionRequest = ApiClient.getApi().getVersionControlInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<CheckVersionObj>>() {
                    @Override
                    public void onNext(Result<CheckVersionObj> result) {
                        CheckVersionObj info = result.getResult();
                        if (info != null && !StringUtils.isEmpty(info.getDownload_url()) && !StringUtils.isEmpty(info.getVersion())
                                && !BuildConfig.VERSION_NAME.equals(info.getVersion())) {
                            showUpdateDialog(info);
                        }
                    }
                });
    }

    /** The update dialog: 更新 hands the package's link to UpdateService, 取消 closes. */
    private void showUpdateDialog(CheckVersionObj info) {
        new CustomDialog.DialogBuilder(this)
                .setTitle(getString(R.string.update_dialog_title, info.getVersion()))
                .setMessage(info.getDesc())
                .setPositiveButton(R.string.update_dialog_update, (dialog, which) -> {
                    startService(new Intent(this, UpdateService.class).putExtra("download_url", info.getDownload_url()));
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.update_dialog_cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    @Override
    protected void onDestroy() {
        // A late answer must not show the dialog over a finished screen.
        if (adsRequest != null) {
            adsRequest.dispose();
        }
        if (versionRequest != null) {
            versionRequest.dispose();
        }
        super.onDestroy();
    }

    public static class DarkModeHandler {
        public void setDarkMode(boolean enabled) {
            AppCompatDelegate.setDefaultNightMode(enabled ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        }
    }
}
