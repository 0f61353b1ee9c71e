package com.elneren.xiaoheihe.module.bbs.post;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.elneren.xiaoheihe.PhoneScreen;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.RouterActivity;
import com.elneren.xiaoheihe.module.account.LoginTestKit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.module.webview.WebActionActivityTest;

import appserver.AppServer;

/** Web-news and wiki posts, opened by their app links, show the post's HTML in a WebView. */
@RunWith(RobolectricTestRunner.class)
public class WebNewsPostPageActivityTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Before
    public void startServer() throws Exception {
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        answer("GET/bbs/app/link/tree.json", "{\"status\":\"ok\",\"result\":{\"total_page\":\"1\",\"link\":{\"linkid\":\"4\",\"title\":\"版本前瞻\","
                + "\"description\":\"<p>新版本<b>前瞻</b></p>\",\"share_url\":\"https://news.example/4\",\"user\":{\"userid\":\"3\",\"username\":\"编辑部\"}},\"comments\":[]}}");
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

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static List<String> requests(String prefix) {
        return AppServer.requests().stream().filter(r -> r.startsWith(prefix)).collect(Collectors.toList());
    }

    /** The app link, through RouterActivity, to the page it opens, showing the post. */
    private <T extends WebNewsPostPageActivity> T open(String link, Class<T> page) throws InterruptedException {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, view).setup().get();
        Intent intent = shadowOf(router).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(page, intent).setup().get();
        WebView web = activity.findViewById(R.id.wv_post_content);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return activity;
    }

    @Test
    public void aWebNewsLinkShowsThePostAndForwardsIt() throws Exception {
        answer("POST/bbs/app/api/link/post.json", "{\"status\":\"ok\",\"result\":{}}");
        LoginTestKit.logIn(dir.getRoot().toPath(), "{\"pkey\":\"k1\",\"userid\":\"5\",\"account_detail\":{\"userid\":\"5\",\"username\":\"小黑\"}}");
        WebNewsPostPageActivity page = open("ixrilin://app/bbs/link/web_news_a?link_id=4", WebNewsPostPageActivity.class);
        assertTrue(requests("GET /bbs/app/link/tree").get(0).contains("link_id=4"));
        WebView web = page.findViewById(R.id.wv_post_content);
        assertEquals("<p>新版本<b>前瞻</b></p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertEquals("https://news.example/4", shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);
        // Under Robolectric a WebView measures nothing (its provider is a stand-in): the page is shown, the title and author are seen.
        assertTrue(web.isShown());
        PhoneScreen.assertSeen(page.findViewById(R.id.tv_post_title));
        PhoneScreen.assertSeen(page.findViewById(R.id.tv_post_author));
        PhoneScreen.assertSeen(page.findViewById(R.id.iv_appbar_action_button_x));
        page.findViewById(R.id.iv_appbar_action_button_x).performClick();
        waitFor(() -> !requests("POST /bbs/app/api/link/post").isEmpty());
        assertTrue(requests("POST /bbs/app/api/link/post").get(0).contains("forward_id=4"));
    }

    @Test
    public void aPostWhoseOriginalIsDeletedIsNotForwarded() throws Exception {
        answer("GET/bbs/app/link/tree.json", "{\"status\":\"ok\",\"result\":{\"link\":{\"linkid\":\"4\",\"description\":\"<p>转</p>\","
                + "\"forward\":{\"is_deleted\":\"1\"}},\"comments\":[]}}");
        WebNewsPostPageActivity page = open("ixrilin://app/bbs/link/web_news_a?link_id=4", WebNewsPostPageActivity.class);
        page.findViewById(R.id.iv_appbar_action_button_x).performClick();
        assertEquals("原贴已被删除，无法转发", ShadowToast.getTextOfLatestToast());
        assertTrue(requests("POST /bbs/app/api/link/post").isEmpty());
    }

    @Test
    public void aWikiLinkShowsThePostAndSharesItsEntry() throws Exception {
        answer("GET/wiki/get/article/related/link.json", "{\"status\":\"ok\",\"result\":{\"title\":\"角色图鉴\",\"share_url\":\"https://wiki.example/9\"}}");
        WikiPostPageActivity page = open("ixrilin://app/bbs/link/wiki_a?link_id=4", WikiPostPageActivity.class);
        waitFor(() -> page.getWikiRelatedLink() != null);
        assertTrue(requests("GET /wiki/get/article/related/link").get(0).contains("link_id=4"));
        assertEquals("角色图鉴", page.getWikiRelatedLink().getTitle());
        assertTrue(page.findViewById(R.id.wv_post_content).isShown());
        PhoneScreen.assertSeen(page.findViewById(R.id.tv_post_title));
        PhoneScreen.assertSeen(page.findViewById(R.id.iv_appbar_action_button));
        page.findViewById(R.id.iv_appbar_action_button).performClick();
        // The share stand-in has no platform: the page says the share failed.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    /** A web page's openWikiEntry protocol opens the wiki post page of the entry, which names the entry to the related-link request. */
    @Test
    public void aPagesWikiEntryOpensItsPost() throws Exception {
        WebActionActivity web = Robolectric.buildActivity(WebActionActivity.class,
                new Intent().putExtra("pageurl", "https://www.share-app.example/")).setup().get();
        WebView page = WebActionActivityTest.findWebView(web.getWindow().getDecorView());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "ixrilin://" + Uri.encode(
                "{\"protocol_type\":\"openWikiEntry\",\"entry\":{\"wiki_id\":\"3\",\"link_id\":\"4\"}}"));
        Intent intent = shadowOf(web).getNextStartedActivity();
        assertEquals(WikiPostPageActivity.class.getName(), intent.getComponent().getClassName());
        WikiPostPageActivity wiki = Robolectric.buildActivity(WikiPostPageActivity.class, intent).setup().get();
        waitFor(() -> !requests("GET /wiki/get/article/related/link").isEmpty());
        String request = requests("GET /wiki/get/article/related/link").get(0);
        assertTrue(request, request.contains("wiki_id=3") && request.contains("link_id=4"));
        assertEquals("4", wiki.getLinkId());
    }
}
