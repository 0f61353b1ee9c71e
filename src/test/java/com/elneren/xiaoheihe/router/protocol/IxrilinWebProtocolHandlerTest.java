package com.elneren.xiaoheihe.router.protocol;

import static com.elneren.xiaoheihe.module.webview.WebActionActivityTest.findWebView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elneren.xiaoheihe.module.account.GeneralSettingsActivity;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A web page's protocol link ("ixrilin://" and the protocol's JSON) goes through LinkRouter to the
 * web protocol handler, which opens the screen the protocol names.
 */
@RunWith(RobolectricTestRunner.class)
public class IxrilinWebProtocolHandlerTest {
    private static final String SETTINGS = "{\"protocol_type\":\"openUserSettingUniversal\"%s}";

    @Test
    public void aPagesProtocolOpensTheNativeScreen() {
        WebActionActivity a = open();
        WebView page = findWebView(a.getWindow().getDecorView());
        WebViewClient client = shadowOf(page).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(page, "ixrilin://" + Uri.encode(String.format(SETTINGS, ""))));
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals(GeneralSettingsActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void aProtocolThatNeedsLoginAsksToLogInFirst() {
        WebActionActivity a = open();
        WebView page = findWebView(a.getWindow().getDecorView());

        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "ixrilin://" + Uri.encode(String.format(SETTINGS, ",\"need_login\":\"1\"")));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private static WebActionActivity open() {
        return Robolectric.buildActivity(WebActionActivity.class,
                new Intent().putExtra("pageurl", "https://www.share-app.example/")).setup().get();
    }
}
