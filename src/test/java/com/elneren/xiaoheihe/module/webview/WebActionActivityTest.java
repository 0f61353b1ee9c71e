package com.elneren.xiaoheihe.module.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elneren.xiaoheihe.PhoneScreen;
import com.elneren.xiaoheihe.module.account.GeneralSettingsActivity;
import com.elneren.xiaoheihe.module.account.MeHomeActivity;
import com.elneren.xiaoheihe.module.mall.StoreTestKit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;

/** A web page's "ixrilin://" link opens the app's page, or its protocol answers the page; its web links stay in the page. */
@RunWith(RobolectricTestRunner.class)
public class WebActionActivityTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @After
    public void stopServer() {
        AppServer.stop();
        System.clearProperty("app.server");
    }

    @Test
    public void aPagesAppLinkOpensTheAppPage() {
        WebActionActivity a = Robolectric.buildActivity(WebActionActivity.class,
                new Intent().putExtra("pageurl", "https://www.share-app.example/")).setup().get();
        WebView page = findWebView(a.getWindow().getDecorView());
        WebViewClient client = shadowOf(page).getWebViewClient();
        PhoneScreen.assertSeen((android.view.View) page.getParent());
        assertEquals("https://www.share-app.example/", shadowOf(page).getLastLoadedUrl());

        assertFalse(client.shouldOverrideUrlLoading(page, "https://www.share-app.example/next"));
        assertTrue(client.shouldOverrideUrlLoading(page, "ixrilin://app/user_home?userid=7"));
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals(MeHomeActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void aPagesProtocolAnswersThePage() {
        WebActionActivity a = Robolectric.buildActivity(WebActionActivity.class,
                new Intent().putExtra("pageurl", "https://www.share-app.example/")).setup().get();
        WebView page = findWebView(a.getWindow().getDecorView());
        WebViewClient client = shadowOf(page).getWebViewClient();

        // evaluateJS: the screen's helper runs the script in the page.
        assertTrue(client.shouldOverrideUrlLoading(page,
                "ixrilin://" + Uri.encode("{\"protocol_type\":\"evaluateJS\",\"jsfunc\":\"onShown(1)\"}")));
        assertEquals("onShown(1)", shadowOf(page).getLastEvaluatedJavascript());
        // canSetUserAgent: the handler answers through the page's view, with the app's version.
        client.shouldOverrideUrlLoading(page, "ixrilin://" + Uri.encode("{\"protocol_type\":\"canSetUserAgent\"}"));
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl()
                .startsWith("javascript:IxrilinGame.emit(\"get_user_agent\", {\"os_type\":\"Android\""));
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("\"version\":\"1.3.202\""));
        // getCookie: the page's cookie goes back to it encrypted (PostEncryptUtils), not as it is.
        com.tencent.smtt.sdk.CookieManager.getInstance().setCookie("https://www.share-app.example", "pkey=secret7");
        client.shouldOverrideUrlLoading(page, "ixrilin://" + Uri.encode(
                "{\"protocol_type\":\"getCookie\",\"domain\":\".share-app.example\",\"id\":\"3\",\"jsCallbackFunc\":\"onCookie\"}"));
        String answer = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(answer, answer.startsWith("onCookie({\"id\":\"3\",\"cookie\":\"{\\\"data\\\":\\\"") && !answer.contains("secret7"));
    }

    /** A page's sendRequestV2 without a callback is sent; its success, an app protocol, opens its screen. */
    @Test
    public void aPagesRequestWithoutACallbackIsSent() throws Exception {
        StoreTestKit.answer(dir, "GET/bbs/app/api/ping.json", "{\"status\":\"ok\"}");
        StoreTestKit.serve(dir);
        WebActionActivity a = StoreTestKit.protocol("{\"protocol_type\":\"sendRequestV2\",\"type\":\"GET\",\"url\":\"/bbs/app/api/ping\","
                + "\"query\":{\"a\":\"1\"},\"show_toast\":\"1\",\"success\":\"ixrilin://" + Uri.encode("{\"protocol_type\":\"openUserSettingUniversal\"}") + "\"}");
        PhoneScreen.assertSeen((android.view.View) findWebView(a.getWindow().getDecorView()).getParent());
        StoreTestKit.await(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        assertEquals("成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(GeneralSettingsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("[GET /bbs/app/api/ping?a=1]", AppServer.requests().toString());
    }

    /** A request without a callback that can't be sent hands on its failed protocol. */
    @Test
    public void aPagesFailedRequestOpensItsFailedProtocol() throws Exception {
        System.setProperty("app.server", "http://127.0.0.1:1/");
        WebActionActivity a = StoreTestKit.protocol("{\"protocol_type\":\"sendRequestV2\",\"type\":\"GET\",\"url\":\"/bbs/app/api/ping\","
                + "\"failed\":\"ixrilin://" + Uri.encode("{\"protocol_type\":\"openUserSettingUniversal\"}") + "\"}");
        StoreTestKit.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(GeneralSettingsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** showProgressWaiting: type 1 shows the page's waiting steps over it; type 0, which carries no steps, closes them. */
    @Test
    public void aPagesWaitingDialogShowsItsStepsAndCloses() {
        WebActionActivity a = Robolectric.buildActivity(WebActionActivity.class,
                new Intent().putExtra("pageurl", "https://www.share-app.example/")).setup().get();
        WebView page = findWebView(a.getWindow().getDecorView());
        WebViewClient client = shadowOf(page).getWebViewClient();
        client.shouldOverrideUrlLoading(page, "ixrilin://" + Uri.encode(
                "{\"protocol_type\":\"showProgressWaiting\",\"type\":\"1\",\"title\":\"加速中\",\"steps\":[{\"title\":\"连接节点\"}]}"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.Dialog waiting = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());
        PhoneScreen.assertSeen(com.elneren.xiaoheihe.module.game.GameTestKit.findShown(waiting.getWindow().getDecorView(), "连接节点"));
        client.shouldOverrideUrlLoading(page, "ixrilin://" + Uri.encode("{\"protocol_type\":\"showProgressWaiting\",\"type\":\"0\"}"));
        assertFalse(waiting.isShowing());
    }

    public static WebView findWebView(android.view.View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = findWebView(g.getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
