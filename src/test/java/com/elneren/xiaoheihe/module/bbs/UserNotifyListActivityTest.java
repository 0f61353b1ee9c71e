package com.elneren.xiaoheihe.module.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elneren.xiaoheihe.PhoneScreen;
import com.elneren.xiaoheihe.SplashActivityTest;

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

/** The notices list (message center): the user's notices, and a post notice opens its post. */
@RunWith(RobolectricTestRunner.class)
public class UserNotifyListActivityTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @After
    public void stopServer() {
        AppServer.stop();
        System.clearProperty("app.server");
    }

    @Test
    public void listsTheNoticesAndAPostNoticeOpensThePost() throws Exception {
        Path answer = dir.getRoot().toPath().resolve("GET/bbs/notify/list.json");
        Files.createDirectories(answer.getParent());
        Files.writeString(answer, "{\"status\":\"ok\",\"result\":[{\"title\":\"你的帖子被加精\",\"text\":\"恭喜\",\"obj_type\":\"link\",\"obj_id\":\"88\",\"timestamp\":\"1700000000\"},"
                + "{\"title\":\"系统维护通知\",\"text\":\"今晚维护\",\"timestamp\":\"1700000100\"}]}");
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        UserNotifyListActivity page = Robolectric.buildActivity(UserNotifyListActivity.class,
                UserNotifyListActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        View root = page.getWindow().getDecorView();
        TextView title = null;
        for (int i = 0; i < 200 && title == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            title = SplashActivityTest.find(root, "系统维护通知") == null ? null : SplashActivityTest.find(root, "你的帖子被加精");
        }
        for (String seen : new String[]{page.getString(com.elneren.xiaoheihe.R.string.app_name), "你的帖子被加精", "恭喜", "系统维护通知", "今晚维护"}) {
            PhoneScreen.assertSeen(SplashActivityTest.find(root, seen));
        }
        assertTrue(AppServer.requests().stream().anyMatch(r -> r.contains("offset=0") && r.contains("limit=30")));

        View row = (View) title.getParent().getParent();
        PhoneScreen.assertSeen(row);
        row.performClick();
        Intent post = shadowOf(page).getNextStartedActivity();
        assertNotNull(post);
        assertEquals("88", post.getStringExtra("link_id"));
    }
}
