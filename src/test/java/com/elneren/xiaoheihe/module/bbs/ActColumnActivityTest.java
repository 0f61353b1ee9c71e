package com.elneren.xiaoheihe.module.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.PhoneScreen;
import com.elneren.xiaoheihe.SplashActivityTest;
import com.elneren.xiaoheihe.module.account.LoginTestKit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;

import appserver.AppServer;

/** An activity column: its tabs, the first tab's posts, and the tab's hashtag button. */
@RunWith(RobolectricTestRunner.class)
public class ActColumnActivityTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @After
    public void stopServer() {
        AppServer.stop();
        System.clearProperty("app.server");
    }

    @Test
    public void showsTheColumnsTabsAndPostsAndTheTabsHashtagOpens() throws Exception {
        Path answer = dir.getRoot().toPath().resolve("GET/bbs/app/actcol/link/list.json");
        Files.createDirectories(answer.getParent());
        Files.writeString(answer, "{\"status\":\"ok\",\"result\":{\"title\":\"冬季游戏节\",\"key_desc\":[{\"id\":\"1\",\"name\":\"精选\","
                + "\"post\":{\"hashtag_name\":\"冬季游戏节\"}},{\"id\":\"2\",\"name\":\"最新\"}],\"links\":[{\"linkid\":\"1701\",\"title\":\"活动日程一览\"},{\"linkid\":\"1702\",\"title\":\"获奖名单\"}]}}");
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        ActColumnActivity page = Robolectric.buildActivity(ActColumnActivity.class,
                ActColumnActivity.getIntent(RuntimeEnvironment.getApplication(), "7")).setup().get();
        View root = page.getWindow().getDecorView();
        for (int i = 0; i < 200 && SplashActivityTest.find(root, "获奖名单") == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        PhoneScreen.assertSeen(SplashActivityTest.find(root, "活动日程一览"));
        PhoneScreen.assertSeen(SplashActivityTest.find(root, "获奖名单"));
        PhoneScreen.assertSeen(SplashActivityTest.find(root, "最新"));
        assertTrue(AppServer.requests().stream().anyMatch(r -> r.contains("col_id=7") && r.contains("tab_id=1")));

        LoginTestKit.logIn(dir.getRoot().toPath(), "{\"pkey\":\"k1\",\"userid\":\"7\",\"account_detail\":{\"userid\":\"7\",\"username\":\"小黑\"}}");
        PhoneScreen.assertSeen(page.findViewById(R.id.tv_write_post));
        page.findViewById(R.id.tv_write_post).performClick();
        Intent hashtag = shadowOf(page).getNextStartedActivity();
        assertEquals(HashtagDetailActivity.class.getName(), hashtag.getComponent().getClassName());
        assertEquals("冬季游戏节", hashtag.getStringExtra("hashtag"));
    }
}
