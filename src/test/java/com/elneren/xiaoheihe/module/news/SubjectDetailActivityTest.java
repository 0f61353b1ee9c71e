package com.elneren.xiaoheihe.module.news;

import static com.elneren.xiaoheihe.module.webview.WebActionActivityTest.findWebView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.elneren.xiaoheihe.PhoneScreen;
import com.elneren.xiaoheihe.SplashActivityTest;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class SubjectDetailActivityTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Before
    public void startServer() throws Exception {
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        Path file = dir.getRoot().toPath().resolve("GET/maxnews/topic/news/list.json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "{\"status\":\"ok\",\"result\":{\"news_list\":[{\"content_type\":\"1\",\"linkid\":\"9\","
                + "\"title\":\"夏促开始\",\"thumbs\":[\"http://127.0.0.1/none.png\"]},{\"content_type\":\"1\",\"linkid\":\"10\","
                + "\"title\":\"史低推荐\",\"from\":\"编辑部\",\"comment_num\":\"5\",\"thumbs\":[\"http://127.0.0.1/none.png\"],\"author\":{\"nickname\":\"编辑部\",\"level_info\":{\"level\":\"3\"}}}]}}");
    }

    @After
    public void stopServer() {
        AppServer.stop();
        System.clearProperty("app.server");
    }

    @Test
    public void aWebPagesSubjectProtocolOpensTheSubjectWithItsNews() throws Exception {
        WebActionActivity web = Robolectric.buildActivity(WebActionActivity.class,
                new Intent().putExtra("pageurl", "https://www.share-app.example/")).setup().get();
        WebView page = findWebView(web.getWindow().getDecorView());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "ixrilin://" + Uri.encode(
                "{\"protocol_type\":\"openMultipleHybirdWindow\",\"inner_title\":\"夏季特卖\",\"components\":\"[]\"}"));
        Activity subject = Robolectric.buildActivity(SubjectDetailActivity.class, shadowOf(web).getNextStartedActivity()).setup().get();
        View root = subject.getWindow().getDecorView();
        for (int i = 0; i < 300 && SplashActivityTest.find(root, "史低推荐") == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (String seen : new String[]{"夏季特卖", "夏促开始", "史低推荐", "编辑部"}) {
            PhoneScreen.assertSeen(SplashActivityTest.find(root, seen));
        }
        View row = SplashActivityTest.find(root, "史低推荐");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        PhoneScreen.assertSeen(row);
        assertEquals("10", com.elneren.xiaoheihe.CommunityTabTest.open(subject, row).getStringExtra("link_id"));
        assertTrue(AppServer.requests().stream().anyMatch(r -> r.startsWith("GET /maxnews/topic/news/list?offset=0&limit=30")));
    }
}
