package com.elneren.xiaoheihe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elneren.xiaoheihe.module.webview.WebActionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Tapping a push notification starts UpushNotifyClickActivity, which opens the message's page. */
@RunWith(RobolectricTestRunner.class)
public class UpushNotifyClickActivityTest {
    @Test
    public void aTappedPushOpensItsPage() {
        Intent tap = new Intent().putExtra("protocol", "https://www.share-app.example/news/1");
        UpushNotifyClickActivity a = Robolectric.buildActivity(UpushNotifyClickActivity.class, tap).setup().get();
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActionActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.share-app.example/news/1", page.getStringExtra("pageurl"));
        WebActionActivity web = Robolectric.buildActivity(WebActionActivity.class, page).setup().get();
        android.webkit.WebView view = com.elneren.xiaoheihe.module.webview.WebActionActivityTest.findWebView(web.getWindow().getDecorView());
        PhoneScreen.assertSeen((android.view.View) view.getParent());
        assertEquals("https://www.share-app.example/news/1", shadowOf(view).getLastLoadedUrl());
    }
}
