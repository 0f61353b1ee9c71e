package com.elneren.xiaoheihe.module.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.account.LoginTestKit;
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

import java.nio.file.Files;
import java.nio.file.Path;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class LinkEditActivityTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Before
    public void startServer() throws Exception {
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        LoginTestKit.logIn(dir.getRoot().toPath(), "{\"pkey\":\"k1\",\"userid\":\"7\",\"account_detail\":{\"userid\":\"7\",\"username\":\"小黑\"}}");
    }

    @After
    public void stopServer() {
        AppServer.stop();
        System.clearProperty("app.server");
    }

    /**
     * A web page's openPostLink opens the web editor through /bbs/post; 发送 reads the article from
     * the editor page (its script's answer is given here, as no script runs under the test) and posts it.
     */
    @Test
    public void aPagesOpenPostLinkOpensTheEditorWhichPosts() throws Exception {
        Path answer = dir.getRoot().toPath().resolve("POST/bbs/app/api/link/post.json");
        Files.createDirectories(answer.getParent());
        Files.writeString(answer, "{\"status\":\"ok\",\"result\":{\"link_id\":\"9\"}}");
        WebActionActivity web = Robolectric.buildActivity(WebActionActivity.class,
                new Intent().putExtra("pageurl", "https://www.share-app.example/")).setup().get();
        WebView page = WebActionActivityTest.findWebView(web.getWindow().getDecorView());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "ixrilin://" + Uri.encode(
                "{\"protocol_type\":\"openPostLink\",\"option\":\"link\"}"));
        Intent intent = shadowOf(web).getNextStartedActivity();
        assertEquals(LinkEditActivity.class.getName(), intent.getComponent().getClassName());

        LinkEditActivity editor = Robolectric.buildActivity(LinkEditActivity.class, intent).setup().get();
        WebView editorPage = WebActionActivityTest.findWebView(editor.findViewById(R.id.webView));
        assertTrue(editorPage.isShown());
        assertEquals("file:///android_asset/WebEditor/ixrilin_android.html", shadowOf(editorPage).getLastLoadedUrl());
        editor.findViewById(R.id.tv_appbar_action).performClick();
        assertEquals("hb_editor.getArticleInfo();", shadowOf(editorPage).getLastEvaluatedJavascript());
        shadowOf(editorPage).getLastEvaluatedJavascriptCallback().onReceiveValue(
                "{\"title\":\"标题\",\"content\":\"<p>正文</p>\",\"desc\":\"正文\",\"imgs\":[],\"subject_ids\":\"\"}");
        for (int i = 0; i < 300 && !editor.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String post = AppServer.requests().stream().filter(r -> r.startsWith("POST /bbs/app/api/link/post")).findFirst().orElse("none");
        assertTrue(post, post.contains("title=标题") && post.contains("p\\u003e正文") && post.contains("\"type\":\"html\""));
        assertTrue(editor.isFinishing());
    }
}
