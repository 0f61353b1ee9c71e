package com.elneren.xiaoheihe.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.elneren.xiaoheihe.PhoneScreen;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.news.NewsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/** The share sheet of a news article: opened by the page's share button, it offers the apps and hands the article to the one picked. */
@RunWith(RobolectricTestRunner.class)
public class ShareUtilsTest {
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
    public void aNewsArticlesShareButtonOffersTheAppsAndHandsItOn() throws Exception {
        // The article opens the way a tapped news push opens it.
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(app.getPackageName())
                .putExtra("notified", true).putExtra("id", "1").putExtra("news_id", "42")
                .putExtra("news_url", "https://www.share-app.example/news/42").putExtra("title", "T"));
        shadowOf(Looper.getMainLooper()).idle();
        NewsActivity page = Robolectric.buildActivity(NewsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        PhoneScreen.assertSeen(page.findViewById(R.id.iv_appbar_action_button));
        page.findViewById(R.id.iv_appbar_action_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        GridView apps = sheet.getWindow().getDecorView().findViewById(R.id.gv_share_container);
        // The pushed article has no share link: no copy entry, the five apps.
        assertEquals(5, apps.getAdapter().getCount());
        assertEquals(5, apps.getChildCount());
        View weixin = apps.getChildAt(0);
        assertEquals("微信好友", ((TextView) weixin.findViewById(R.id.tv_name)).getText().toString());
        PhoneScreen.assertSeen(weixin);
        PhoneScreen.assertSeen(apps.getChildAt(4));
        weixin.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isShowing());
        // The share's end is told (the Umeng stand-in reports every share as failed).
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

        for (int i = 0; i < 300 && AppServer.requests().stream().noneMatch(r -> r.startsWith("GET /maxnews/app/share/click")); i++) {
            Thread.sleep(10);
        }
        assertTrue(AppServer.requests().stream().anyMatch(r -> r.startsWith("GET /maxnews/app/share/click") && r.contains("newsid=42")));
    }
}
