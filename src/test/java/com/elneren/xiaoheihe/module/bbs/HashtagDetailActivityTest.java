package com.elneren.xiaoheihe.module.bbs;

import static com.elneren.xiaoheihe.module.webview.WebActionActivityTest.findWebView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.elneren.xiaoheihe.PhoneScreen;
import com.elneren.xiaoheihe.SplashActivityTest;
import com.elneren.xiaoheihe.module.bbs.post.NormalPostPageActivity;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;

import org.junit.After;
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
public class HashtagDetailActivityTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @After
    public void stopServer() {
        AppServer.stop();
        System.clearProperty("app.server");
    }

    /** A page's openBBSTag opens the hashtag's posts; a post opens its page. */
    @Test
    public void aPagesHashtagProtocolShowsTheHashtagsPostsAndOpensOne() throws Exception {
        Path answer = dir.getRoot().toPath().resolve("GET/bbs/app/hashtag/link/list.json");
        Files.createDirectories(answer.getParent());
        Files.writeString(answer, "{\"status\":\"ok\",\"result\":{\"links\":[{\"linkid\":\"5\",\"title\":\"新版本前瞻\",\"user\":{\"userid\":\"8\",\"username\":\"阿强\"}},"
                + "{\"linkid\":\"6\",\"title\":\"角色强度榜\",\"user\":{\"userid\":\"9\",\"username\":\"阿珍\"}}]}}");
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        WebActionActivity web = Robolectric.buildActivity(WebActionActivity.class,
                new Intent().putExtra("pageurl", "https://www.share-app.example/")).setup().get();
        WebView page = findWebView(web.getWindow().getDecorView());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "ixrilin://" + Uri.encode("{\"protocol_type\":\"openBBSTag\",\"tag\":\"原神\"}"));
        HashtagDetailActivity a = Robolectric.buildActivity(HashtagDetailActivity.class, shadowOf(web).getNextStartedActivity()).setup().get();
        View root = a.getWindow().getDecorView();
        for (int i = 0; i < 100 && SplashActivityTest.find(root, "角色强度榜") == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        PhoneScreen.assertSeen(SplashActivityTest.find(root, "原神"));
        PhoneScreen.assertSeen(SplashActivityTest.find(root, "新版本前瞻"));
        PhoneScreen.assertSeen(SplashActivityTest.find(root, "角色强度榜"));
        assertTrue(AppServer.requests().get(0).contains("hashtag_name=原神"));
        SplashActivityTest.find(root, "角色强度榜").performClick();
        Intent post = shadowOf(a).getNextStartedActivity();
        assertEquals(NormalPostPageActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("6", post.getStringExtra("link_id"));
    }
}
