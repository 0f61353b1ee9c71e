package com.elneren.feature.feeds;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.elneren.xiaoheihe.PhoneScreen;
import com.elneren.xiaoheihe.SplashActivityTest;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.module.bbs.HotNewsActivity;
import com.elneren.xiaoheihe.module.bbs.post.NormalPostPageActivity;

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

/** The hot ranking: the /home/rank_single route opens it; a row opens its post. */
@RunWith(RobolectricTestRunner.class)
public class HotRankNewsTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Before
    public void startServer() throws Exception {
        Path file = dir.getRoot().toPath().resolve("GET/bbs/app/feeds/news/rank.json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "{\"status\":\"ok\",\"result\":{\"links\":[{\"content_type\":103,\"linkid\":201,\"title\":\"新赛季开启\",\"thumbs\":[\"http://127.0.0.1/none.png\"],\"hot_value\":\"98万\"},"
                + "{\"content_type\":103,\"linkid\":202,\"title\":\"年度提名公布\",\"thumbs\":[\"http://127.0.0.1/none.png\"],\"hot_value\":\"50万\"}]}}");
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
    }

    @After
    public void stopServer() {
        AppServer.stop();
        System.clearProperty("app.server");
    }

    @Test
    public void theRankRouteListsTheHotNewsInOrderAndARowOpensItsPost() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(200, LinkRouter.route(from, "/home/rank_single"));
        Intent opened = shadowOf(from).getNextStartedActivity();
        assertEquals(HotNewsActivity.class.getName(), opened.getComponent().getClassName());
        HotNewsActivity page = Robolectric.buildActivity(HotNewsActivity.class, opened).setup().get();
        TextView second = null;
        for (int i = 0; i < 300 && second == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            second = SplashActivityTest.find(page.getWindow().getDecorView(), "年度提名公布");
        }
        android.view.View root = page.getWindow().getDecorView();
        android.view.View row = (android.view.View) second.getParent();
        for (android.view.View seen : new android.view.View[]{second, SplashActivityTest.find(root, "新赛季开启"), SplashActivityTest.find(row, "2"), row}) {
            PhoneScreen.assertSeen(seen);
        }
        row.performClick();
        Intent post = null;
        for (int i = 0; i < 300 && post == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            post = shadowOf(page).getNextStartedActivity();
        }
        assertEquals(NormalPostPageActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("202", post.getStringExtra("link_id"));
    }

    @Test
    public void comingBackToTheRankWithinTheHourLeavesNoRefreshSpinning() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        LinkRouter.route(from, "/home/rank_single");
        org.robolectric.android.controller.ActivityController<HotNewsActivity> opened =
                Robolectric.buildActivity(HotNewsActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        HotNewsActivity page = opened.get();
        for (int i = 0; i < 300 && SplashActivityTest.find(page.getWindow().getDecorView(), "年度提名公布") == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = page.findViewById(com.elneren.xiaoheihe.R.id.refresh_layout);
        opened.pause().resume();
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(com.scwang.smartrefresh.layout.constant.RefreshState.None, refresh.getState());
        PhoneScreen.assertSeen(SplashActivityTest.find(page.getWindow().getDecorView(), "年度提名公布"));
    }
}
