package com.elneren.xiaoheihe.module.bbs;

import static com.elneren.xiaoheihe.PhoneScreen.assertSeen;
import static com.elneren.xiaoheihe.module.account.SettingsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.PhoneScreen;
import com.elneren.xiaoheihe.SplashActivityTest;
import com.elneren.xiaoheihe.bean.bbs.BBSUserMsgObj;
import com.google.gson.Gson;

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

/** An award message's list (message center): who awarded the post, and the post opens from the title bar. */
@RunWith(RobolectricTestRunner.class)
public class UserAwardListActivityTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @After
    public void stopServer() {
        AppServer.stop();
        System.clearProperty("app.server");
    }

    @Test
    public void listsWhoAwardedThePostAndOpensThePost() throws Exception {
        Path answer = dir.getRoot().toPath().resolve("GET/bbs/app/profile/award/list.json");
        Files.createDirectories(answer.getParent());
        Files.writeString(answer, "{\"status\":\"ok\",\"users\":[{\"userid\":\"5\",\"username\":\"小明\",\"avartar\":\"http://127.0.0.1/none.png\"},"
                + "{\"userid\":\"6\",\"username\":\"小红\",\"avartar\":\"http://127.0.0.1/none.png\"}]}");
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        BBSUserMsgObj msg = new Gson().fromJson("{\"message_type\":\"13\",\"linkid\":\"88\",\"link_award_num\":\"1\"}", BBSUserMsgObj.class);
        UserAwardListActivity page = Robolectric.buildActivity(UserAwardListActivity.class,
                UserAwardListActivity.newIntent(RuntimeEnvironment.getApplication(), msg)).setup().get();
        View root = page.getWindow().getDecorView();
        for (int i = 0; i < 200 && SplashActivityTest.find(root, "小红") == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertSeen(SplashActivityTest.find(root, "小明"));
        assertSeen(SplashActivityTest.find(root, "小红"));
        assertEquals("6", com.elneren.xiaoheihe.CommunityTabTest.open(page, SplashActivityTest.find(root, "小红")).getData().getQueryParameter("userid"));

        tap(SplashActivityTest.find(root, page.getString(R.string.view_original_post)));
        Intent post = shadowOf(page).getNextStartedActivity();
        assertEquals("88", post.getStringExtra("link_id"));
    }
}
