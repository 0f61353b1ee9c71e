package com.elneren.xiaoheihe.module.search;

import static com.elneren.xiaoheihe.module.webview.WebActionActivityTest.findWebView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elneren.xiaoheihe.MainActivity;
import com.elneren.xiaoheihe.PhoneScreen;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.SplashActivityTest;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.module.bbs.ChannelsDetailActivity;
import com.elneren.xiaoheihe.module.game.GameTestKit;
import com.elneren.xiaoheihe.module.search.page.TopicSearchPage;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class SearchNewActivityTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Before
    public void startServer() throws Exception {
        answer("GET/bbs/app/api/search/hot_words.json", "{\"status\":\"ok\",\"result\":{\"list\":[{\"key\":\"原神\"},{\"key\":\"艾尔登法环\"}]}}");
        answer("GET/bbs/app/hashtag/search.json", "{\"status\":\"ok\",\"result\":{\"hashtags\":[{\"name\":\"原神\",\"description\":\"开放世界\"},{\"name\":\"原神攻略\",\"description\":\"心得\"}]}}");
        MainActivity.hotWordsResult = null;
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
    }

    @After
    public void stopServer() {
        AppServer.stop();
        System.clearProperty("app.server");
    }

    private void answer(String path, String json) throws Exception {
        Path file = dir.getRoot().toPath().resolve(path);
        Files.createDirectories(file.getParent());
        Files.writeString(file, json);
    }

    private static View waitFor(Activity a, String text) throws InterruptedException {
        for (int i = 0; i < 100 && SplashActivityTest.find(a.getWindow().getDecorView(), text) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return SplashActivityTest.find(a.getWindow().getDecorView(), text);
    }

    /** The view showing the text, once it is there, seen on the phone-sized screen. */
    private static View seen(Activity a, String text) throws InterruptedException {
        View v = waitFor(a, text);
        shadowOf(Looper.getMainLooper()).idle();
        PhoneScreen.assertSeen(v);
        return v;
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void newsTabSearchFindsHashtagsAndKeepsTheWordInTheHistory() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PhoneScreen.assertSeen(main.findViewById(R.id.iv_home_search));
        main.findViewById(R.id.iv_home_search).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        SearchNewActivity a = Robolectric.buildActivity(SearchNewActivity.class, opened).setup().get();
        seen(a, "艾尔登法环");
        seen(a, "原神").performClick();
        seen(a, "#原神#"); seen(a, "#原神攻略#");
        assertEquals("原神", a.mSearchEditText.getText().toString());
        // Typed and sent: the newest word goes first, an older equal word is dropped.
        a.mSearchEditText.setText("黑神话");
        a.mSearchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        a.searchKeyword("原神");
        settle();
        // Clearing the box shows the history read again, the newest search first.
        PhoneScreen.assertSeen(a.getTitleBar().getSearchView().findViewById(R.id.iv_title_del));
        a.getTitleBar().getSearchView().findViewById(R.id.iv_title_del).performClick();
        waitFor(a, "黑神话");
        LinearLayout history = a.findViewById(R.id.ll_search_history);
        assertEquals(2, history.getChildCount());
        assertEquals("原神", ((TextView) history.getChildAt(0)).getText().toString());
        assertEquals("黑神话", ((TextView) history.getChildAt(1)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        PhoneScreen.assertSeen(history.getChildAt(0));
        PhoneScreen.assertSeen(history.getChildAt(1));
    }

    @Test
    public void theAllResultsPageShowsEachKindFoundAndASectionsMoreShowsItsPage() throws Exception {
        answer("GET/account/search.json", "{\"status\":\"ok\",\"result\":[{\"userid\":\"5\",\"username\":\"原神玩家\",\"avartar\":\"http://127.0.0.1/none.png\",\"level_info\":{\"level\":\"8\"}},"
                + "{\"userid\":\"6\",\"username\":\"第二位\",\"avartar\":\"http://127.0.0.1/none.png\"}]}");
        answer("GET/maxnews/app/search/news.json", "{\"status\":\"ok\",\"result\":{\"list\":[{\"content_type\":\"1\","
                + "\"linkid\":\"9\",\"title\":\"原神新版本\",\"thumbs\":[\"http://127.0.0.1/none.png\"]},{\"content_type\":\"1\",\"linkid\":\"10\",\"title\":\"原神前瞻\",\"thumbs\":[\"http://127.0.0.1/none.png\"]}]}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PhoneScreen.assertSeen(main.findViewById(R.id.iv_home_search));
        main.findViewById(R.id.iv_home_search).performClick();
        SearchNewActivity a = Robolectric.buildActivity(SearchNewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        a.searchKeyword("原神");
        seen(a, "原神玩家");
        seen(a, "原神新版本"); seen(a, "原神前瞻");
        seen(a, "#原神#"); seen(a, "#原神攻略#");
        // One account at most.
        assertEquals(null, SplashActivityTest.find(a.getWindow().getDecorView(), "第二位"));
        assertTrue(AppServer.requests().contains("GET /account/search/?q=原神&offset=0&limit=30"));
        for (String[] row : new String[][]{{"原神玩家", "MeHomeActivity"}, {"原神前瞻", "NormalPostPageActivity"}, {"#原神攻略#", "HashtagDetailActivity"}}) {
            View v = SplashActivityTest.find(a.getWindow().getDecorView(), row[0]);
            while (!v.hasOnClickListeners()) {
                v = (View) v.getParent();
            }
            PhoneScreen.assertSeen(v);
            v.performClick();
            assertTrue(row[0], shadowOf(a).getNextStartedActivity().getComponent().getClassName().endsWith(row[1]));
        }
        PhoneScreen.assertSeen(a.findViewById(R.id.vg_news_title).findViewById(R.id.tv_more));
        a.findViewById(R.id.vg_news_title).findViewById(R.id.tv_more).performClick();
        SearchAbstractFragment page = (SearchAbstractFragment) a.getSupportFragmentManager().findFragmentById(R.id.vg_search_result);
        assertEquals(3, page.getPageType());
    }

    @Test
    public void aSearchWithoutResultsShowsTheNoResultLine() throws Exception {
        answer("GET/bbs/app/hashtag/search.json", "{\"status\":\"ok\",\"result\":{\"hashtags\":[]}}");
        SearchNewActivity a = Robolectric.buildActivity(SearchNewActivity.class).setup().get();
        a.searchKeyword("无此话题");
        View noResult = SplashActivityTest.find(a.getWindow().getDecorView(), a.getString(R.string.search_no_result));
        for (int i = 0; i < 100 && !noResult.isShown(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        PhoneScreen.assertSeen(noResult);
    }

    @Test
    public void theChannelPageOfTheRouteFindsChannelsAndOpensOne() throws Exception {
        answer("GET/bbs/app/topic/search.json",
                "{\"status\":\"ok\",\"result\":{\"topics\":[{\"children\":[{\"topic_id\":\"7\",\"name\":\"原神社区\",\"pic_url\":\"http://127.0.0.1/none.png\"},"
                + "{\"topic_id\":\"8\",\"name\":\"原神同人\",\"pic_url\":\"http://127.0.0.1/none.png\"}]}]}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinkRouter.openProtocol(main, "ixrilin://app/home/search?src=bbs&page_type=17");
        SearchNewActivity a = Robolectric.buildActivity(SearchNewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        a.searchKeyword("原神");
        View card = waitFor(a, "原神社区");
        seen(a, "原神同人");
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        PhoneScreen.assertSeen(card);
        card.performClick();
        Intent channel = shadowOf(a).getNextStartedActivity();
        assertEquals(ChannelsDetailActivity.class.getName(), channel.getComponent().getClassName());
        assertEquals("7", channel.getStringExtra("topic_id"));
    }

    @Test
    public void theNewsPageOfTheRouteListsTheNewsFound() throws Exception {
        answer("GET/maxnews/app/search/news.json", "{\"status\":\"ok\",\"result\":{\"list\":[{\"content_type\":\"1\","
                + "\"linkid\":\"9\",\"title\":\"原神新版本\",\"thumbs\":[\"http://127.0.0.1/none.png\"]},{\"content_type\":\"1\",\"linkid\":\"10\",\"title\":\"原神前瞻\",\"thumbs\":[\"http://127.0.0.1/none.png\"]}]}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinkRouter.openProtocol(main, "ixrilin://app/home/search?src=main&page_type=3");
        SearchNewActivity a = Robolectric.buildActivity(SearchNewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        a.searchKeyword("原神");
        seen(a, "原神新版本"); seen(a, "原神前瞻");
        assertTrue(AppServer.requests().stream().anyMatch(r -> r.startsWith("GET /maxnews/app/search/news?q=原神&offset=0")));
    }

    /** A mobile game among the news found: its 下载 fetches the game's package, then its 安装 opens the installer on that file. */
    @Test
    public void aMobileGameFoundAmongTheNewsDownloadsAndThenOpensTheInstaller() throws Exception {
        // Download tasks outlive a test's app: none is left from an earlier run.
        com.lzy.okserver.OkDownload.getInstance().getTaskMap().remove("880");
        answer("GET/apk/elite.apk.json", "PK apk");
        answer("GET/maxnews/app/search/news.json", "{\"status\":\"ok\",\"result\":{\"list\":[{\"content_type\":\"13\",\"game\":{\"appid\":\"880\",\"name\":\"掌上精英\","
                + "\"short_desc\":\"五对五\",\"download_url_android\":\"" + System.getProperty("app.server") + "apk/elite.apk\"}},{\"content_type\":\"1\",\"linkid\":\"10\",\"title\":\"原神前瞻\"}]}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinkRouter.openProtocol(main, "ixrilin://app/home/search?src=main&page_type=3");
        SearchNewActivity a = Robolectric.buildActivity(SearchNewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        a.searchKeyword("原神");
        View row = (View) seen(a, "掌上精英").getParent();
        GameTestKit.tap(GameTestKit.shown(row.findViewById(R.id.tv_download), "下载"));
        GameTestKit.tap(GameTestKit.shown(row.findViewById(R.id.tv_download), "安装"));
        Intent installer = shadowOf(a).getNextStartedActivity();
        assertNotNull("no installer started", installer);
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertTrue(installer.getData().toString(), installer.getData().toString().endsWith("/download/elite.apk"));
        assertTrue(AppServer.requests().contains("GET /apk/elite.apk"));
    }

    @Test
    public void aNewsFoundWithoutAPictureIsListed() throws Exception {
        answer("GET/maxnews/app/search/news.json", "{\"status\":\"ok\",\"result\":{\"list\":[{\"content_type\":\"1\",\"linkid\":\"11\",\"title\":\"原神快讯\"}]}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinkRouter.openProtocol(main, "ixrilin://app/home/search?src=main&page_type=3");
        SearchNewActivity a = Robolectric.buildActivity(SearchNewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        a.searchKeyword("原神");
        seen(a, "原神快讯");
    }

    @Test
    public void aRouteWithAPageTypeThatNoPageHasShowsTheAllResultsPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinkRouter.openProtocol(main, "ixrilin://app/home/search?page_type=2");
        SearchNewActivity a = Robolectric.buildActivity(SearchNewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(a.getString(R.string.search_all_hint), a.mSearchEditText.getHint().toString());
        a.searchKeyword("原神");
        seen(a, "#原神#");
    }

    @Test
    public void theWikiPageFindsArticlesOfItsWikiAndOpensOne() throws Exception {
        answer("GET/wiki/search_wiki.json", "{\"status\":\"ok\",\"result\":{\"articles\":[{\"article_name\":\"草神\","
                + "\"article_url\":\"https://wiki.example/caoshen\"},{\"article_name\":\"草元素\",\"article_url\":\"https://wiki.example/cao\"}]}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinkRouter.openProtocol(main, "ixrilin://app/home/search?page_type=15");
        SearchNewActivity a = Robolectric.buildActivity(SearchNewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        a.searchKeyword("草");
        seen(a, "草元素");
        seen(a, "草神").performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals("https://wiki.example/caoshen", web.getStringExtra("pageurl"));
    }

    /** A data page's search menu (here R6's, route page type 8) lists the players found under its column header; a row opens the player. */
    @Test
    public void theR6PlayerSearchListsThePlayersFoundAndOpensOne() throws Exception {
        answer("GET/game/r6/search.json", "{\"status\":\"ok\",\"result\":{\"player_list\":[{\"key\":\"76\",\"name\":\"Ash.R6\",\"value\":\"1.2\",\"img\":\"a.png\"},"
                + "{\"key\":\"77\",\"name\":\"Ash.Two\",\"value\":\"0.9\"}]}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinkRouter.openProtocol(main, "ixrilin://app/home/search?page_type=8");
        SearchNewActivity a = Robolectric.buildActivity(SearchNewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        a.searchKeyword("Ash");
        seen(a, "Ash.R6"); seen(a, "Ash.Two");
        seen(a, a.getString(R.string.mmr));
        assertTrue(AppServer.requests().contains("GET /game/r6/search/?q=Ash"));
        PhoneScreen.assertSeen((View) waitFor(a, "Ash.Two").getParent());
        ((View) waitFor(a, "Ash.Two").getParent()).performClick();
        assertEquals("com.elneren.xiaoheihe.module.game.r6.R6PlayerOverViewActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWebPagesWikiSearchProtocolSearchesThatWikiInItsOwnBox() throws Exception {
        answer("GET/wiki/search_wiki.json", "{\"status\":\"ok\",\"result\":{\"articles\":[{\"article_name\":\"草神\"},{\"article_name\":\"草元素\"}]}}");
        WebActionActivity web = Robolectric.buildActivity(WebActionActivity.class,
                new Intent().putExtra("pageurl", "https://www.share-app.example/")).setup().get();
        WebView page = findWebView(web.getWindow().getDecorView());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "ixrilin://" + Uri.encode(
                "{\"protocol_type\":\"openWikiSearch\",\"wiki\":{\"wiki_id\":\"12\",\"name\":\"原神\"}}"));
        settle();
        EditText box = web.findViewById(R.id.et_appbar_search);
        assertEquals("原神", box.getHint().toString());
        PhoneScreen.assertSeen(box);
        box.setText("草");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        seen(web, "草神"); seen(web, "草元素");
        assertTrue(AppServer.requests().contains("GET /wiki/search_wiki/?query=草&wiki_id=12&offset=0&limit=30"));
    }

    @Test
    public void theTabbedPageOfTheRouteSearchesTheFastTabTapped() throws Exception {
        answer("GET/game/search.json", "{\"status\":\"ok\",\"result\":{\"games\":[{\"appid\":\"730\",\"name\":\"反恐精英\",\"image\":\"http://127.0.0.1/none.png\"},{\"appid\":\"240\",\"name\":\"反恐精英：起源\",\"image\":\"http://127.0.0.1/none.png\"}]}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinkRouter.openProtocol(main, "ixrilin://app/home/search?page_type=34");
        SearchNewActivity a = Robolectric.buildActivity(SearchNewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        a.mSearchEditText.setText("反恐");
        settle();
        PhoneScreen.assertSeen(SplashActivityTest.find(a.findViewById(R.id.fast_search_view), a.getString(R.string.game)));
        SplashActivityTest.find(a.findViewById(R.id.fast_search_view), a.getString(R.string.game)).performClick();
        seen(a, "反恐精英"); seen(a, "反恐精英：起源");
        assertTrue(AppServer.requests().stream().anyMatch(r -> r.startsWith("GET /game/search/?q=反恐&offset=0")));
    }

    @Test
    public void aChannelsSearchShowsItsMenuAsTabsAndSearchesTheTabShown() throws Exception {
        answer("GET/bbs/app/topic/menu.json", "{\"status\":\"ok\",\"result\":{\"menus\":[{\"title\":\"帖子\",\"type\":\"link\","
                + "\"params\":{\"sort\":\"hot\"}},{\"title\":\"资讯\",\"type\":\"news\"}]}}");
        answer("GET/bbs/app/search.json", "{\"status\":\"ok\",\"result\":{\"links\":[{\"linkid\":\"5\",\"title\":\"草神攻略\",\"user\":{\"userid\":\"8\",\"username\":\"阿强\",\"avartar\":\"http://127.0.0.1/none.png\"}},"
                + "{\"linkid\":\"6\",\"title\":\"草神配队\",\"user\":{\"userid\":\"9\",\"username\":\"阿珍\"}}]}}");
        answer("GET/maxnews/app/search/news.json", "{\"status\":\"ok\",\"result\":{\"list\":[{\"content_type\":\"1\","
                + "\"linkid\":\"9\",\"title\":\"草神新闻\",\"thumbs\":[\"http://127.0.0.1/none.png\"]},{\"content_type\":\"1\",\"linkid\":\"10\",\"title\":\"草神前瞻\",\"thumbs\":[\"http://127.0.0.1/none.png\"]}]}}");
        ChannelsDetailActivity channel = Robolectric.buildActivity(ChannelsDetailActivity.class,
                ChannelsDetailActivity.newIntent(RuntimeEnvironment.getApplication(), null, "7", null, null, null, null, null, null, null)).setup().get();
        View search = channel.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.iv_appbar_action_button);
        shadowOf(Looper.getMainLooper()).idle();
        PhoneScreen.assertSeen(search);
        search.performClick();
        assertNotNull(waitFor(channel, "资讯"));
        assertTrue(AppServer.requests().stream().anyMatch(r -> r.startsWith("GET /bbs/app/topic/menu?") && r.contains("topic_id=7")));
        List<Fragment> shown = channel.getSupportFragmentManager().getFragments();
        assertTrue(shown.get(shown.size() - 1) instanceof TopicSearchPage);
        EditText box = shown.get(shown.size() - 1).getView().findViewById(R.id.et_appbar_search);
        box.setText("草神");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        seen(channel, "草神攻略"); seen(channel, "草神配队");
        assertTrue(AppServer.requests().stream().anyMatch(r -> r.startsWith("GET /bbs/app/search?q=草神&topic_id=7") && r.contains("sort=hot")));
        PhoneScreen.assertSeen((View) SplashActivityTest.find(channel.getWindow().getDecorView(), "资讯").getParent());
        ((View) SplashActivityTest.find(channel.getWindow().getDecorView(), "资讯").getParent()).performClick();
        seen(channel, "草神新闻"); seen(channel, "草神前瞻");
    }
}
