package com.elneren.xiaoheihe.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.elneren.xiaoheihe.bean.news.NewsObj;
import com.elneren.xiaoheihe.module.news.NewsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tapped Xiaomi push reaches the declared MIUiNotificationReceiver, which opens its news article. */
@RunWith(RobolectricTestRunner.class)
public class MIUiNotificationReceiverTest {
    @Test
    public void aTappedNewsPushOpensTheArticle() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(app.getPackageName())
                .putExtra("notified", true).putExtra("id", "1").putExtra("news_id", "42")
                .putExtra("news_url", "https://www.share-app.example/news/42").putExtra("title", "T"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), page.getComponent().getClassName());
        NewsObj news = (NewsObj) page.getSerializableExtra("news_obj");
        assertEquals("42", news.getNewsid());
        NewsActivity article = org.robolectric.Robolectric.buildActivity(NewsActivity.class, page).setup().get();
        android.webkit.WebView web = com.elneren.xiaoheihe.module.webview.WebActionActivityTest.findWebView(article.getWindow().getDecorView());
        assertEquals("https://www.share-app.example/news/42?news_id=42", shadowOf(web).getLastLoadedUrl());
        com.elneren.xiaoheihe.PhoneScreen.assertSeen((android.view.View) web.getParent());
    }
}
