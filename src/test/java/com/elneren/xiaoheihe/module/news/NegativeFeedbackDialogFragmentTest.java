package com.elneren.xiaoheihe.module.news;

import static com.elneren.xiaoheihe.module.webview.WebActionActivityTest.findWebView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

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
import java.util.stream.Collectors;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class NegativeFeedbackDialogFragmentTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Before
    public void startServer() throws Exception {
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        Path file = dir.getRoot().toPath().resolve("POST/bbs/app/link/feedback.json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "{\"status\":\"ok\",\"result\":{}}");
    }

    @After
    public void stopServer() {
        AppServer.stop();
        System.clearProperty("app.server");
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aWebPagesFeedbackProtocolSendsTheTickedReasonsByCategory() throws Exception {
        String link = "{\"linkid\":\"9\",\"feedback\":["
                + "{\"cate\":\"quality\",\"text\":\"内容\",\"options\":[{\"reason\":\"1\",\"text\":\"内容重复\"},{\"reason\":\"2\",\"text\":\"标题党\"}]},"
                + "{\"cate\":\"favour\",\"text\":\"兴趣\",\"options\":[{\"reason\":\"3\",\"text\":\"不喜欢话题：原神\",\"topic_id\":\"7\",\"topic_name\":\"原神\"}]}]}";
        WebActionActivity web = Robolectric.buildActivity(WebActionActivity.class,
                new Intent().putExtra("pageurl", "https://www.share-app.example/")).setup().get();
        WebView page = findWebView(web.getWindow().getDecorView());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "ixrilin://" + Uri.encode(
                "{\"protocol_type\":\"popNegativeFeedbackAlert\",\"link\":" + link + "}"));
        settle();
        DialogFragment dialog = (DialogFragment) web.getSupportFragmentManager().findFragmentByTag("NegativeFeedback");
        View sheet = dialog.getDialog().getWindow().getDecorView();
        for (String tapped : new String[]{"标题党", "内容重复", "不喜欢话题", "确定"}) {
            shadowOf(Looper.getMainLooper()).idle();
            PhoneScreen.assertSeen(SplashActivityTest.find(sheet, tapped));
            SplashActivityTest.find(sheet, tapped).performClick();
        }
        settle();
        assertEquals("POST /bbs/app/link/feedback link_id=9&reasons=1|3&cates=quality|favour", AppServer.requests().stream()
                .filter(r -> r.startsWith("POST")).collect(Collectors.joining("\n")));
        assertTrue(dialog.isRemoving() || !dialog.isAdded());
    }
}
