package com.elneren.xiaoheihe.module.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.elneren.xiaoheihe.PhoneScreen;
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
public class OldLinkEditActivityTest {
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

    private void answer(String path, String json) throws Exception {
        Path file = dir.getRoot().toPath().resolve(path);
        Files.createDirectories(file.getParent());
        Files.writeString(file, json);
    }

    /**
     * A web page's openRouterPath /bbs/post_old_a opens the older web editor; 发送 checks the
     * account, reads the article from the editor page (its script's answer given here) and posts it.
     */
    @Test
    public void theRouteOpensTheOldEditorWhichPosts() throws Exception {
        answer("POST/account/check_account_state.json", "{\"status\":\"ok\",\"result\":{\"level\":\"info\"}}");
        answer("POST/bbs/app/api/link/post.json", "{\"status\":\"ok\",\"result\":{\"link_id\":\"9\"}}");
        WebActionActivity web = Robolectric.buildActivity(WebActionActivity.class,
                new Intent().putExtra("pageurl", "https://www.share-app.example/")).setup().get();
        WebView page = WebActionActivityTest.findWebView(web.getWindow().getDecorView());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "ixrilin://" + Uri.encode(
                "{\"protocol_type\":\"openRouterPath\",\"path\":\"/bbs/post_old_a\"}"));
        Intent intent = shadowOf(web).getNextStartedActivity();
        assertEquals(OldLinkEditActivity.class.getName(), intent.getComponent().getClassName());

        OldLinkEditActivity editor = Robolectric.buildActivity(OldLinkEditActivity.class, intent).setup().get();
        WebView editorPage = WebActionActivityTest.findWebView(editor.findViewById(R.id.webView));
        PhoneScreen.assertSeen(editor.findViewById(R.id.webView));
        PhoneScreen.assertSeen(editor.findViewById(R.id.tv_appbar_action));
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
