package com.elneren.xiaoheihe.module.game;

import static com.elneren.xiaoheihe.module.webview.WebActionActivityTest.findWebView;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.elneren.xiaoheihe.SplashActivityTest;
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
public class GetGameFreeHistoryActivityTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @After
    public void stopServer() {
        AppServer.stop();
        System.clearProperty("app.server");
    }

    @Test
    public void aPagesProtocolShowsAPlatformsPastFreeGames() throws Exception {
        Path answer = dir.getRoot().toPath().resolve("GET/mall/history_free_app.json");
        Files.createDirectories(answer.getParent());
        Files.writeString(answer, "{\"status\":\"ok\",\"result\":{\"offset_time\":\"100\",\"list\":[{\"key\":\"2026年12月\",\"value\":[{\"appid\":\"9\",\"name\":\"免费的游戏\"}]}]}}");
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        WebActionActivity a = Robolectric.buildActivity(WebActionActivity.class,
                new Intent().putExtra("pageurl", "https://www.share-app.example/")).setup().get();
        WebView page = findWebView(a.getWindow().getDecorView());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "ixrilin://" + Uri.encode("{\"protocol_type\":\"openPlatformFreeGameHistory\",\"platform\":\"epic\"}"));
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals(GetGameFreeHistoryActivity.class.getName(), opened.getComponent().getClassName());
        GetGameFreeHistoryActivity history = Robolectric.buildActivity(GetGameFreeHistoryActivity.class, opened).setup().visible().get();
        for (int i = 0; i < 300 && SplashActivityTest.find(history.getWindow().getDecorView(), "免费的游戏") == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(SplashActivityTest.find(history.getWindow().getDecorView(), "2026年12月"));
        assertNotNull(SplashActivityTest.find(history.getWindow().getDecorView(), "免费的游戏"));
        assertTrue(AppServer.requests().contains("GET /mall/history_free_app?platform=epic"));
    }
}
