package com.elneren.xiaoheihe.router.protocol;

import static com.elneren.xiaoheihe.module.webview.WebActionActivityTest.findWebView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.elneren.xiaoheihe.MainActivity;
import com.elneren.xiaoheihe.PhoneScreen;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.account.GeneralSettingsActivity;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import appserver.AppServer;

/**
 * A web page's protocol link ("ixrilin://" and the protocol's JSON) goes through LinkRouter to the
 * web protocol handler, which opens the screen the protocol names or answers the page (the main screen's web tab, a web window).
 */
@RunWith(RobolectricTestRunner.class)
public class IxrilinWebProtocolHandlerTest {
    private static final String SETTINGS = "{\"protocol_type\":\"openUserSettingUniversal\"%s}";

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Before
    public void startServer() throws Exception {
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
    }

    @After
    public void stopServer() {
        AppServer.stop();
        System.clearProperty("app.server");
    }

    /** The web tab's page gets its request's answer, runs scripts, shares, and opens native screens. */
    @Test
    public void theWebTabsPageIsAWebPage() throws Exception {
        com.elneren.xiaoheihe.module.mall.StoreTestKit.answer(dir, "GET/demo/echo.json",
                "{\"status\":\"ok\",\"result\":{\"list\":[{\"name\":\"甲\"},{\"name\":\"乙\"}]}}");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        PhoneScreen.assertSeen(a.findViewById(R.id.rb_web));
        a.findViewById(R.id.rb_web).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = findWebView(a.getFragment(2).getView());
        PhoneScreen.assertSeen((android.view.View) page.getParent());
        while (shadowOf(a).getNextStartedActivity() != null) {
            // the screens the main screen opened at start
        }

        send(page, "{\"protocol_type\":\"sendRequestV2\",\"type\":\"GET\",\"url\":\"/demo/echo\",\"query\":{\"tab\":\"web\"},"
                + "\"id\":\"4\",\"jsCallbackFunc\":\"onEcho\"}");
        com.elneren.xiaoheihe.module.mall.StoreTestKit.await(() -> shadowOf(page).getLastEvaluatedJavascript() != null);
        assertEquals("onEcho({\"id\":\"4\",\"content\":{\"status\":\"ok\",\"result\":{\"list\":[{\"name\":\"甲\"},{\"name\":\"乙\"}]}}})",
                shadowOf(page).getLastEvaluatedJavascript());
        assertEquals("[GET /demo/echo?tab=web]", AppServer.requests().stream().filter(r -> r.startsWith("GET /demo/")).collect(java.util.stream.Collectors.toList()).toString());
        send(page, "{\"protocol_type\":\"evaluateJS\",\"jsfunc\":\"onShown(2)\"}");
        assertEquals("onShown(2)", shadowOf(page).getLastEvaluatedJavascript());
        // share: the tab's share sheet, its apps shown.
        send(page, "{\"protocol_type\":\"share\",\"share_url\":\"https://www.share-app.example/home/\"}");
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.GridView apps = ShadowDialog.getLatestDialog().findViewById(R.id.gv_share_container);
        PhoneScreen.assertSeen(apps.getChildAt(0));
        PhoneScreen.assertSeen(apps.getChildAt(apps.getChildCount() - 1));

        send(page, String.format(SETTINGS, ""));
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals(GeneralSettingsActivity.class.getName(), opened.getComponent().getClassName());
    }

    private static void send(WebView page, String protocol) {
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "ixrilin://" + Uri.encode(protocol)));
    }

    @Test
    public void aProtocolThatNeedsLoginAsksToLogInFirst() throws Exception {
        WebActionActivity a = open();
        WebView page = findWebView(a.getWindow().getDecorView());

        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "ixrilin://" + Uri.encode(String.format(SETTINGS, ",\"need_login\":\"1\"")));
        assertNull(shadowOf(a).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        android.view.View login = com.elneren.xiaoheihe.SplashActivityTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去登录");
        PhoneScreen.assertSeen(login);
        login.performClick();
        assertEquals(com.elneren.xiaoheihe.module.account.RegisterOrLoginActivityV2.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Logged in, the same link opens its screen.
        com.elneren.xiaoheihe.module.account.LoginTestKit.logIn(dir.getRoot().toPath(), "{\"pkey\":\"k1\",\"userid\":\"7\",\"account_detail\":{\"userid\":\"7\"}}");
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "ixrilin://" + Uri.encode(String.format(SETTINGS, ",\"need_login\":\"1\"")));
        assertEquals(GeneralSettingsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    private static WebActionActivity open() {
        return Robolectric.buildActivity(WebActionActivity.class,
                new Intent().putExtra("pageurl", "https://www.share-app.example/")).setup().get();
    }
}
