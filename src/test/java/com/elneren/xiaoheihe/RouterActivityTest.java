package com.elneren.xiaoheihe;

import com.elneren.xiaoheihe.module.webview.WebActionActivityTest;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.elneren.xiaoheihe.module.account.MeHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A link from another app reaches RouterActivity through its intent filter and opens its page. */
@RunWith(RobolectricTestRunner.class)
public class RouterActivityTest {
    Intent open(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String handler = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(view, 0).activityInfo.name;
        assertEquals(RouterActivity.class.getName(), handler);
        RouterActivity a = Robolectric.buildActivity(RouterActivity.class, view).setup().get();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void anAppLinkOpensThePageOfItsPath() {
        Intent page = open("ixrilin://app/user_home?userid=7");
        assertEquals(MeHomeActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("7", page.getData().getQueryParameter("userid"));
    }

    @Test
    public void aProtocolLinkOpensItsWebPage() {
        Intent page = open("ixrilin://" + Uri.encode("{\"protocol_type\":\"openWindow\",\"webview\":{\"url\":\"https://www.share-app.example/event\"}}"));
        WebActionActivity web = Robolectric.buildActivity(WebActionActivity.class, page).setup().get();
        android.webkit.WebView view = WebActionActivityTest.findWebView(web.getWindow().getDecorView());
        assertEquals("https://www.share-app.example/event", shadowOf(view).getLastLoadedUrl());
        PhoneScreen.assertSeen((android.view.View) view.getParent());
    }

    @Test
    public void aLinkNothingHandlesOpensTheMainScreen() {
        assertEquals(MainActivity.class.getName(), open("ixrilin://app/no_such_page").getComponent().getClassName());
    }
}
