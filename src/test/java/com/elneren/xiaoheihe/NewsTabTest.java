package com.elneren.xiaoheihe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.elneren.xiaoheihe.bean.account.User;
import com.elneren.xiaoheihe.module.bbs.WritePostActivity;
import com.elneren.xiaoheihe.module.news.DiscoveryFragment;
import com.elneren.xiaoheihe.utils.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class NewsTabTest {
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
    public void newsTabOpensAtStartWithTheNewsList() throws Exception {
        // With recommendations off, the page reads 头条 and lists the news (on, it is the recommended feed).
        PrefsUtils.putString("recommend_enabled", "0");
        Path answer = dir.getRoot().toPath().resolve("GET/bbs/app/feeds/news.json");
        Files.createDirectories(answer.getParent());
        Files.writeString(answer, "{\"status\":\"ok\",\"result\":{\"links\":[{\"linkid\":\"1\",\"title\":\"新版本上线\"}]}}");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 300 && SplashActivityTest.find(a.getWindow().getDecorView(), "新版本上线") == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(a.getFragment(0) instanceof DiscoveryFragment);
        assertNotNull(SplashActivityTest.find(a.getFragment(0).getView(), "新版本上线"));
    }

    @Test
    public void writingFromTheMomentsPageOpensTheEditor() {
        User user = new User();
        user.setLoginFlag(true);
        PrefsUtils.saveUser(user);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) a.findViewById(R.id.vp)).setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.iv_write_timeline).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(View.GONE, dialog.findViewById(R.id.vg_short_news).getVisibility());
        dialog.findViewById(R.id.vg_normal_post).performClick();
        WritePostActivity editor = Robolectric.buildActivity(WritePostActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertNotNull(SplashActivityTest.find(editor.getWindow().getDecorView(), "发帖"));
    }

    @Test
    public void momentsPageListsThePostsOfPeopleIFollow() throws Exception {
        Path answer = dir.getRoot().toPath().resolve("GET/bbs/app/profile/subscribed/events.json");
        Files.createDirectories(answer.getParent());
        Files.writeString(answer, "{\"status\":\"ok\",\"result\":{\"lastval\":\"9\",\"moments\":[{\"content_type\":\"post_link\",\"link\":{\"linkid\":\"5\",\"title\":\"关注的人发的帖\"}}]}}");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) a.findViewById(R.id.vp)).setCurrentItem(0);
        for (int i = 0; i < 300 && SplashActivityTest.find(a.getWindow().getDecorView(), "关注的人发的帖") == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(SplashActivityTest.find(a.getWindow().getDecorView(), "关注的人发的帖"));
    }
}
