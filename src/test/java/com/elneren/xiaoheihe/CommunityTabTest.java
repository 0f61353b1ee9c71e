package com.elneren.xiaoheihe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elneren.xiaoheihe.module.account.MineActivity;
import com.elneren.xiaoheihe.module.bbs.ChannelsDetailActivity;
import com.elneren.xiaoheihe.module.bbs.CommunityFragment;
import com.elneren.xiaoheihe.module.account.LoginTestKit;
import com.elneren.xiaoheihe.module.search.page.TopicSearchPage;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.module.webview.WebActionActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class CommunityTabTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Before
    public void startServer() throws Exception {
        answer("GET/bbs/app/feeds.json", "{\"status\":\"ok\",\"result\":{\"links\":[{\"linkid\":\"5\",\"title\":\"频道周报\",\"topics\":[{\"topic_id\":\"7\",\"name\":\"原神\"}],\"description\":\"本周\",\"user\":{\"userid\":\"8\",\"username\":\"阿强\",\"avartar\":\"http://127.0.0.1/none.png\"},\"create_at\":\"1700000000\",\"comment_num\":\"3\",\"link_award_num\":\"5\",\"imgs\":[\"http://127.0.0.1/none.png\"]},"
                + "{\"linkid\":\"6\",\"title\":\"新人报到\",\"user\":{\"userid\":\"8\",\"username\":\"阿强\",\"avartar\":\"http://127.0.0.1/none.png\"},\"create_at\":\"1700000000\",\"comment_num\":\"3\",\"link_award_num\":\"5\",\"imgs\":[\"http://127.0.0.1/none.png\"]}]}}");
        answer("GET/bbs/app/api/topic/index.json", "{\"status\":\"ok\",\"result\":{\"topics_list\":[{\"id\":\"1\",\"name\":\"热门游戏\","
                + "\"children\":[{\"topic_id\":\"7\",\"name\":\"原神\",\"pic_url\":\"http://127.0.0.1/none.png\",\"hot\":{\"desc\":\"1万讨论\"}},"
                + "{\"topic_id\":\"9\",\"name\":\"艾尔登法环\",\"pic_url\":\"http://127.0.0.1/none.png\",\"hot\":{\"desc\":\"5千讨论\"}}]}],"
                + "\"topics\":{\"children\":[{\"topic_id\":\"8\",\"name\":\"黑神话\",\"pinyin_tag\":\"H\",\"is_follow\":1},{\"topic_id\":\"10\",\"name\":\"只狼\",\"pinyin_tag\":\"Z\",\"is_follow\":1}]}}}");
        answer("POST/bbs/app/profile/follow/topic.json", "{\"status\":\"ok\"}");
        answer("GET/bbs/app/topic/infos.json", "{\"status\":\"ok\",\"result\":{\"topic_infos\":[{\"topic_id\":\"7\",\"name\":\"原神\",\"pic_url\":\"http://127.0.0.1/none.png\",\"is_follow\":0}]}}");
        answer("GET/wiki/get_wiki_list.json", "{\"status\":\"ok\",\"result\":{\"wiki_list\":[{\"appid\":\"730\",\"game_type\":\"pc\",\"name\":\"反恐精英百科\","
                + "\"title_list\":[{\"entry_name\":\"武器\"}]},{\"name\":\"独立游戏百科\",\"url\":\"https://example.invalid/wiki/indie\"}]}}");
        answer("GET/bbs/app/link/list/v2.json", "{\"status\":\"ok\",\"result\":{\"links\":[{\"linkid\":\"9\",\"title\":\"原神攻略\",\"user\":{\"userid\":\"8\",\"username\":\"阿强\",\"avartar\":\"http://127.0.0.1/none.png\"},\"create_at\":\"1700000000\",\"comment_num\":\"3\",\"link_award_num\":\"5\",\"imgs\":[\"http://127.0.0.1/none.png\"]},{\"linkid\":\"11\",\"title\":\"原神抽卡\",\"has_video\":\"1\",\"video_info\":{\"duration\":\"03:20\",\"thumb\":\"http://127.0.0.1/none.png\"},\"user\":{\"userid\":\"8\",\"username\":\"阿强\",\"avartar\":\"http://127.0.0.1/none.png\"},\"create_at\":\"1700000000\",\"comment_num\":\"3\",\"link_award_num\":\"5\",\"imgs\":[\"http://127.0.0.1/none.png\"]}]}}");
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

    /** Taps the row (or name) that shows the view, as a user does; the page it opens. */
    public static Intent open(android.app.Activity a, View v) {
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    private static View waitFor(MainActivity a, String text) throws InterruptedException {
        for (int i = 0; i < 300 && SplashActivityTest.find(a.getFragment(1).getView(), text) == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return SplashActivityTest.find(a.getFragment(1).getView(), text);
    }

    /** The channel page's name once its header is filled. */
    private static TextView channelName(ChannelsDetailActivity page) throws InterruptedException {
        TextView name = page.findViewById(R.id.tv_topic_name);
        for (int i = 0; i < 300 && !"原神".contentEquals(name.getText()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return name;
    }

    @Test
    public void communityTabShowsFollowedChannelsNewsAndOpensAChannelWithItsPosts() throws Exception {
        LoginTestKit.logIn(dir.getRoot().toPath(), NewsTabTest.ACCOUNT);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        PhoneScreen.assertSeen(a.findViewById(R.id.rb_bbs));
        a.findViewById(R.id.rb_bbs).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.getFragment(1) instanceof CommunityFragment);
        for (int icon : new int[]{R.id.iv_home_search, R.id.iv_home_msg, R.id.iv_home_mobile}) {
            PhoneScreen.assertSeen(a.getFragment(1).getView().findViewById(icon));
        }
        PhoneScreen.assertSeen(waitFor(a, "频道周报"));
        PhoneScreen.assertSeen(waitFor(a, "新人报到"));
        assertEquals("6", open(a, waitFor(a, "新人报到")).getStringExtra("link_id"));

        ((ViewPager) a.getFragment(1).getView().findViewById(R.id.vp)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        for (String count : new String[]{"1万讨论", "5千讨论"}) {
            TextView desc = (TextView) waitFor(a, count);
            PhoneScreen.assertSeen(desc);
            // The count keeps a whole line in the channel's fixed-height row.
            assertTrue(desc.getHeight() >= desc.getLineHeight());
        }
        PhoneScreen.assertSeen(waitFor(a, "艾尔登法环"));
        View row = (View) waitFor(a, "原神").getParent().getParent();
        PhoneScreen.assertSeen(row);
        row.performClick();
        Intent channel = shadowOf(a).getNextStartedActivity();
        assertEquals(ChannelsDetailActivity.class.getName(), channel.getComponent().getClassName());
        assertEquals("7", channel.getStringExtra("topic_id"));

        ChannelsDetailActivity page = Robolectric.buildActivity(ChannelsDetailActivity.class, channel).setup().get();
        for (int i = 0; i < 300 && SplashActivityTest.find(page.getWindow().getDecorView(), "原神抽卡") == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        PhoneScreen.assertSeen(SplashActivityTest.find(page.getWindow().getDecorView(), "原神攻略"));
        PhoneScreen.assertSeen(SplashActivityTest.find(page.getWindow().getDecorView(), "原神抽卡"));
        assertEquals("原神", ((TextView) page.findViewById(R.id.tv_topic_name)).getText().toString());
        PhoneScreen.assertSeen(page.findViewById(R.id.tv_topic_name));
        assertEquals("11", open(page, SplashActivityTest.find(page.getWindow().getDecorView(), "原神抽卡")).getStringExtra("link_id"));

        TextView follow = page.findViewById(R.id.tv_follow_state);
        PhoneScreen.assertSeen(follow);
        follow.performClick();
        for (int i = 0; i < 300 && AppServer.requests().stream().noneMatch(r -> r.startsWith("POST /bbs/app/profile/follow/topic topic_id=7")); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已关注", follow.getText().toString());
        assertTrue(AppServer.requests().stream().anyMatch(r -> r.startsWith("GET /bbs/app/link/list/v2?") && r.contains("topic_id=7")));

        // The channel's title bar: tapped, the posts reload; its search icon opens the channel's search.
        View titleBar = page.findViewById(R.id.tb_title);
        PhoneScreen.assertSeen(titleBar);
        long lists = AppServer.requests().stream().filter(r -> r.startsWith("GET /bbs/app/link/list/v2?")).count();
        titleBar.performClick();
        for (int i = 0; i < 300 && AppServer.requests().stream().filter(r -> r.startsWith("GET /bbs/app/link/list/v2?")).count() == lists; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(lists + 1, AppServer.requests().stream().filter(r -> r.startsWith("GET /bbs/app/link/list/v2?")).count());
        View search = titleBar.findViewById(R.id.iv_appbar_action_button);
        PhoneScreen.assertSeen(search);
        search.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof TopicSearchPage));
    }

    @Test
    public void myChannelsOpenFromTheChannelIndex() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.findViewById(R.id.rb_bbs).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewPager) a.getFragment(1).getView().findViewById(R.id.vp)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(a, "1万讨论");
        PhoneScreen.assertSeen(a.getFragment(1).getView().findViewById(R.id.ll_manager));
        a.getFragment(1).getView().findViewById(R.id.ll_manager).performClick();
        Intent mine = shadowOf(a).getNextStartedActivity();
        assertEquals(MineActivity.class.getName(), mine.getComponent().getClassName());

        MineActivity page = Robolectric.buildActivity(MineActivity.class, mine).setup().get();
        for (int i = 0; i < 300 && SplashActivityTest.find(page.getWindow().getDecorView(), "黑神话") == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        PhoneScreen.assertSeen(SplashActivityTest.find(page.getWindow().getDecorView(), "黑神话"));
        PhoneScreen.assertSeen(SplashActivityTest.find(page.getWindow().getDecorView(), "只狼"));
        assertTrue(AppServer.requests().stream().anyMatch(r -> r.startsWith("GET /bbs/app/api/topic/index?type=all")));
    }

    @Test
    public void tappingTheCommunityTabAgainReloadsTheNews() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.findViewById(R.id.rb_bbs).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(a, "频道周报");
        long before = AppServer.requests().stream().filter(r -> r.startsWith("GET /bbs/app/feeds?")).count();
        a.findViewById(R.id.rb_bbs).performClick();
        for (int i = 0; i < 300 && AppServer.requests().stream().filter(r -> r.startsWith("GET /bbs/app/feeds?")).count() == before; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(before + 1, AppServer.requests().stream().filter(r -> r.startsWith("GET /bbs/app/feeds?")).count());
    }

    @Test
    public void aFollowTheServerRefusesPutsTheButtonBack() throws Exception {
        answer("POST/bbs/app/profile/follow/topic.json", "{\"status\":\"failed\",\"msg\":\"频道已关闭\"}");
        LoginTestKit.logIn(dir.getRoot().toPath(), NewsTabTest.ACCOUNT);
        ChannelsDetailActivity page = Robolectric.buildActivity(ChannelsDetailActivity.class,
                ChannelsDetailActivity.newIntent(RuntimeEnvironment.getApplication(), null, "7", null, null, null, null, null, null, null)).setup().get();
        channelName(page);
        TextView follow = page.findViewById(R.id.tv_follow_state);
        follow.performClick();
        assertEquals("已关注", follow.getText().toString());
        for (int i = 0; i < 300 && !"频道已关闭".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("频道已关闭", ShadowToast.getTextOfLatestToast());
        assertEquals("关注", follow.getText().toString());
    }

    /** A page's openTopic with only the channel's id shows the channel's name from its infos. */
    @Test
    public void aPagesOpenTopicWithOnlyTheIdShowsTheChannelsName() throws Exception {
        WebActionActivity web = Robolectric.buildActivity(WebActionActivity.class,
                new Intent().putExtra("pageurl", "https://www.share-app.example/")).setup().get();
        WebView page = WebActionActivityTest.findWebView(web.getWindow().getDecorView());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "ixrilin://" + Uri.encode("{\"protocol_type\":\"openTopic\",\"topic_id\":\"7\"}"));
        TextView name = channelName(Robolectric.buildActivity(ChannelsDetailActivity.class, shadowOf(web).getNextStartedActivity()).setup().get());
        PhoneScreen.assertSeen(name);
        assertEquals("原神", name.getText().toString());
        assertTrue(AppServer.requests().contains("GET /bbs/app/topic/infos?topic_ids=7"));
    }

    @Test
    public void theWikiPageListsTheGameWikisFiltersThemAndOpensAGameWiki() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.findViewById(R.id.rb_bbs).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewPager) a.getFragment(1).getView().findViewById(R.id.vp)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        PhoneScreen.assertSeen(waitFor(a, "反恐精英百科"));
        PhoneScreen.assertSeen(SplashActivityTest.find(a.getFragment(1).getView(), "独立游戏百科"));
        PhoneScreen.assertSeen(SplashActivityTest.find(a.getFragment(1).getView(), "武器"));
        PhoneScreen.assertSeen(a.getFragment(1).getView().findViewById(R.id.et_search));
        assertTrue(AppServer.requests().stream().anyMatch(r -> r.startsWith("GET /wiki/get_wiki_list")));

        ((EditText) a.getFragment(1).getView().findViewById(R.id.et_search)).setText("独立");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertNull(SplashActivityTest.find(a.getFragment(1).getView(), "反恐精英百科"));
        assertNotNull(SplashActivityTest.find(a.getFragment(1).getView(), "独立游戏百科"));

        ((EditText) a.getFragment(1).getView().findViewById(R.id.et_search)).setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        View row = SplashActivityTest.find(a.getFragment(1).getView(), "反恐精英百科");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        PhoneScreen.assertSeen(row);
        row.performClick();
        Intent game = shadowOf(a).getNextStartedActivity();
        assertEquals(ChannelsDetailActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("730", game.getStringExtra("appid"));
        assertEquals("wiki", game.getStringExtra("prefer_type"));
    }
}
