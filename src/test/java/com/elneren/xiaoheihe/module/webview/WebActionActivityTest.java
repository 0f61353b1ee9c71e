package com.elneren.xiaoheihe.module.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elneren.xiaoheihe.module.account.MeHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A web page's "ixrilin://" link opens the app's page; its web links stay in the page. */
@RunWith(RobolectricTestRunner.class)
public class WebActionActivityTest {
    @Test
    public void aPagesAppLinkOpensTheAppPage() {
        WebActionActivity a = Robolectric.buildActivity(WebActionActivity.class,
                new Intent().putExtra("pageurl", "https://www.share-app.example/")).setup().get();
        WebView page = findWebView(a.getWindow().getDecorView());
        WebViewClient client = shadowOf(page).getWebViewClient();

        assertFalse(client.shouldOverrideUrlLoading(page, "https://www.share-app.example/next"));
        assertTrue(client.shouldOverrideUrlLoading(page, "ixrilin://app/user_home?userid=7"));
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals(MeHomeActivity.class.getName(), opened.getComponent().getClassName());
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
