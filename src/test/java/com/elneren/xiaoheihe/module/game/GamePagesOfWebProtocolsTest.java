package com.elneren.xiaoheihe.module.game;

import static com.elneren.xiaoheihe.module.webview.WebActionActivityTest.findWebView;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.SplashActivityTest;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class GamePagesOfWebProtocolsTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @After
    public void stopServer() {
        AppServer.stop();
        System.clearProperty("app.server");
    }

    /** Writes the server's answer, starts it and sends the protocol from a web page; the page it opens. */
    private Intent openFromAWebPage(String answerPath, String answer, String protocol) throws Exception {
        Path file = dir.getRoot().toPath().resolve("GET/" + answerPath + ".json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, answer);
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        WebActionActivity a = Robolectric.buildActivity(WebActionActivity.class,
                new Intent().putExtra("pageurl", "https://www.share-app.example/")).setup().get();
        WebView page = findWebView(a.getWindow().getDecorView());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "ixrilin://" + Uri.encode(protocol));
        return shadowOf(a).getNextStartedActivity();
    }

    /** Waits until the page shows the text in a list of at least two laid-out rows. */
    private static void waitFor(Activity page, String text) throws InterruptedException {
        GameTestKit.row(page.getWindow().getDecorView(), text);
    }

    private static void shows(Activity page, String text) throws InterruptedException {
        GameTestKit.seen(page.getWindow().getDecorView(), text);
    }

    @Test
    public void aPagesProtocolShowsAPlatformsPastFreeGames() throws Exception {
        Intent opened = openFromAWebPage("mall/history_free_app",
                "{\"status\":\"ok\",\"result\":{\"offset_time\":\"100\",\"list\":[{\"key\":\"2026年12月\",\"value\":[{\"appid\":\"9\",\"name\":\"免费的游戏\"},{\"appid\":\"8\",\"name\":\"送出的游戏\"}]}]}}",
                "{\"protocol_type\":\"openPlatformFreeGameHistory\",\"platform\":\"epic\"}");
        assertEquals(GetGameFreeHistoryActivity.class.getName(), opened.getComponent().getClassName());
        GetGameFreeHistoryActivity history = Robolectric.buildActivity(GetGameFreeHistoryActivity.class, opened).setup().visible().get();
        waitFor(history, "免费的游戏");
        shows(history, "2026年12月");
        assertTrue(AppServer.requests().contains("GET /mall/history_free_app?platform=epic"));
    }

    @Test
    public void aPagesNativeViewProtocolShowsAGamesNews() throws Exception {
        Intent opened = openFromAWebPage("game/get_game_news",
                "{\"status\":\"ok\",\"result\":[{\"newsid\":\"1\",\"title\":\"版本更新公告\",\"description\":\"新地图上线\"},{\"newsid\":\"2\",\"title\":\"赛事预告\",\"description\":\"周末决赛\"}]}",
                "{\"protocol_type\":\"openNativeView\",\"component\":\"" + GameNewsActivity.class.getName()
                        + "\",\"params\":{\"steam_appid\":\"730\"}}");
        assertEquals(GameNewsActivity.class.getName(), opened.getComponent().getClassName());
        GameNewsActivity news = Robolectric.buildActivity(GameNewsActivity.class, opened).setup().visible().get();
        waitFor(news, "版本更新公告");
        shows(news, "新地图上线");
        assertTrue(AppServer.requests().contains("GET /game/get_game_news/?steam_appid=730&offset=0&limit=30"));
    }

    @Test
    public void aPagesNativeViewProtocolShowsAUsersMobileGames() throws Exception {
        Intent opened = openFromAWebPage("game/mobile_data",
                "{\"status\":\"ok\",\"result\":[{\"appid\":\"5\",\"name\":\"玩过的手游\",\"playtime_forever\":\"12小时\"},{\"appid\":\"6\",\"name\":\"常玩的手游\",\"playtime_forever\":\"3小时\"}]}",
                "{\"protocol_type\":\"openNativeView\",\"component\":\"" + MyMobileGameActivity.class.getName()
                        + "\",\"params\":{\"user_id\":\"7\",\"played\":\"1\",\"followed\":\"0\",\"subscribed\":\"2\"}}");
        assertEquals(MyMobileGameActivity.class.getName(), opened.getComponent().getClassName());
        MyMobileGameActivity games = Robolectric.buildActivity(MyMobileGameActivity.class, opened).setup().visible().get();
        waitFor(games, "玩过的手游");
        shows(games, "12小时");
        shows(games, "预约2");
        assertNull(SplashActivityTest.find(games.getWindow().getDecorView(), "关注0"));
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("GET /game/mobile_data/?userid=7&key=play&offset=0&limit=30"));
    }

    @Test
    public void aUserWithNoMobileGamesSeesTheirMobileGamesPage() throws Exception {
        Intent opened = openFromAWebPage("game/mobile_data", "{\"status\":\"ok\",\"result\":[]}",
                "{\"protocol_type\":\"openNativeView\",\"component\":\"" + MyMobileGameActivity.class.getName()
                        + "\",\"params\":{\"user_id\":\"7\",\"played\":\"0\",\"followed\":\"0\",\"subscribed\":\"0\"}}");
        MyMobileGameActivity games = Robolectric.buildActivity(MyMobileGameActivity.class, opened).setup().visible().get();
        shows(games, "好友排行");
    }

    @Test
    public void aPagesRouterPathOpensTheDiscountList() throws Exception {
        Intent opened = openFromAWebPage("bbs/app/user/discount_message_v2",
                "{\"status\":\"ok\",\"result\":{\"last_timestamp\":\"99\",\"list\":[{\"datetime\":\"12月15日\",\"description\":\"冬季特惠\","
                        + "\"game_list\":[{\"appid\":\"1\",\"name\":\"打折的游戏\"},{\"appid\":\"2\",\"name\":\"半价的游戏\"}]},"
                        + "{\"datetime\":\"12月20日\",\"description\":\"新年特惠\",\"game_list\":[{\"appid\":\"3\",\"name\":\"三折的游戏\"},{\"appid\":\"4\",\"name\":\"两折的游戏\"}]}]}}",
                "{\"protocol_type\":\"openRouterPath\",\"path\":\"/game/discount_list\"}");
        assertEquals(GameDiscountListActivity.class.getName(), opened.getComponent().getClassName());
        GameDiscountListActivity discounts = Robolectric.buildActivity(GameDiscountListActivity.class, opened).setup().visible().get();
        waitFor(discounts, "冬季特惠");
        shows(discounts, "12月15日");
        shows(discounts, "打折的游戏");
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("GET /bbs/app/user/discount_message_v2"));
    }

    @Test
    public void aPagesNativeViewProtocolOpensTheMobileCentersGiftBundlesAndACategorysList() throws Exception {
        Intent opened = openFromAWebPage("game/mobile/bundles",
                "{\"status\":\"ok\",\"result\":{\"header\":[{\"img\":\"https://img.app.example/banner.png\",\"protocol\":\"\"}],"
                        + "\"all_list\":[{\"title\":\"热门礼包\",\"sort_type\":\"hot\",\"has_more\":\"1\","
                        + "\"list\":[{\"name\":\"新手礼包\",\"description\":\"金币x100\",\"detail\":{\"state_desc\":\"剩余80%\"}},"
                        + "{\"name\":\"进阶礼包\",\"description\":\"金币x500\",\"detail\":{\"state_desc\":\"剩余20%\"}}]}]}}",
                "{\"protocol_type\":\"openNativeView\",\"component\":\"" + MobileCenterActivity.class.getName() + "\"}");
        MobileCenterActivity center = Robolectric.buildActivity(MobileCenterActivity.class, opened).setup().visible().get();
        waitFor(center, "新手礼包");
        shows(center, "剩余80%");
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("GET /game/mobile/bundles/"));

        Files.createDirectories(dir.getRoot().toPath().resolve("GET/game/mobile/bundles"));
        Files.writeString(dir.getRoot().toPath().resolve("GET/game/mobile/bundles/all.json"),
                "{\"status\":\"ok\",\"result\":{\"list\":[{\"name\":\"回归礼包\",\"description\":\"钻石x10\"},{\"name\":\"节日礼包\",\"description\":\"钻石x20\"}]}}");
        View moreRow = (View) GameTestKit.shown(center.getWindow().getDecorView(), "更多").getParent();
        GameTestKit.seen(moreRow.findViewById(R.id.iv_more));
        GameTestKit.tap(moreRow);
        Intent more = shadowOf(center).getNextStartedActivity();
        GameMobileSortedGiftsActivity gifts = Robolectric.buildActivity(GameMobileSortedGiftsActivity.class, more).setup().visible().get();
        waitFor(gifts, "回归礼包");
        shows(gifts, "热门礼包");
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("GET /game/mobile/bundles/all/?sort_type=hot&offset=0&limit=30"));
    }

    /** The mobile center opened from a web page, its gift page headed by a banner of three pictures. */
    private ActivityController<MobileCenterActivity> openGiftsWithABanner() throws Exception {
        Intent opened = openFromAWebPage("game/mobile/bundles",
                "{\"status\":\"ok\",\"result\":{\"header\":[{\"img\":\"https://img.app.example/a.png\"},{\"img\":\"https://img.app.example/b.png\"},"
                        + "{\"img\":\"https://img.app.example/c.png\"}],\"all_list\":[{\"title\":\"热门礼包\","
                        + "\"list\":[{\"name\":\"新手礼包\",\"description\":\"金币x100\"},{\"name\":\"进阶礼包\",\"description\":\"金币x500\"}]}]}}",
                "{\"protocol_type\":\"openNativeView\",\"component\":\"" + MobileCenterActivity.class.getName() + "\"}");
        ActivityController<MobileCenterActivity> center = Robolectric.buildActivity(MobileCenterActivity.class, opened).setup().visible();
        waitFor(center.get(), "新手礼包");
        return center;
    }

    private static ViewPager bannerPages(Activity page) {
        return (ViewPager) ((ViewGroup) page.findViewById(R.id.banner)).getChildAt(0);
    }

    @Test
    public void theGiftPagesBannerTurnsByItselfWhileThePageShowsAndNotWhileItIsCovered() throws Exception {
        ActivityController<MobileCenterActivity> center = openGiftsWithABanner();
        ViewPager pages = bannerPages(center.get());
        int shown = pages.getCurrentItem();
        center.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(shown, pages.getCurrentItem());
        center.start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(shown + 1, pages.getCurrentItem());
    }

    @Test
    public void aBannerSwipedByHandGoesOnTurningByItselfOnceTheFingerLifts() throws Exception {
        MobileCenterActivity center = openGiftsWithABanner().get();
        View banner = center.findViewById(R.id.banner);
        long down = SystemClock.uptimeMillis();
        float x = banner.getWidth() * 0.9f, y = banner.getHeight() / 2f;
        banner.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            banner.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, MotionEvent.ACTION_MOVE, x - i * banner.getWidth() * 0.15f, y, 0));
        }
        banner.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x - banner.getWidth() * 0.75f, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        int swiped = bannerPages(center).getCurrentItem();
        assertEquals(2, swiped);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(swiped + 1, bannerPages(center).getCurrentItem());
    }
}
