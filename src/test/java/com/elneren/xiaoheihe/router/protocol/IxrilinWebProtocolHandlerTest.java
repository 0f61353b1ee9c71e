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
 * web protocol handler, which opens the screen the protocol names (here from the main screen's web tab).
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

    @Test
    public void theWebTabsProtocolOpensTheNativeScreen() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.findViewById(R.id.rb_web).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = findWebView(a.getFragment(2).getView());
        assertTrue(page.isShown());
        while (shadowOf(a).getNextStartedActivity() != null) {
            // the screens the main screen opened at start
        }

        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "ixrilin://" + Uri.encode(String.format(SETTINGS, ""))));
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals(GeneralSettingsActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void aProtocolThatNeedsLoginAsksToLogInFirst() throws Exception {
        WebActionActivity a = open();
        WebView page = findWebView(a.getWindow().getDecorView());

        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "ixrilin://" + Uri.encode(String.format(SETTINGS, ",\"need_login\":\"1\"")));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        android.view.View login = com.elneren.xiaoheihe.SplashActivityTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去登录");
        assertTrue(login.isShown());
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
