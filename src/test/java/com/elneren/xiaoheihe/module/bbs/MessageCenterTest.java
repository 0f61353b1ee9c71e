package com.elneren.xiaoheihe.module.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.elneren.xiaoheihe.MainActivity;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.SplashActivityTest;
import com.elneren.xiaoheihe.module.account.LoginTestKit;
import com.elneren.xiaoheihe.module.chat.MsgConversationActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;

import appserver.AppServer;

/** The message center (G64): from the community tab's message icon to the groups and the menu of replies, likes, follows, @ and notices; a conversation row opens the conversation. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @After
    public void stopServer() {
        AppServer.stop();
        System.clearProperty("app.server");
    }

    @Test
    public void theMessageIconOpensTheGroupsAndTheRepliesEntryOpensTheReplies() throws Exception {
        Path answer = dir.getRoot().toPath().resolve("GET/bbs/app/user/message.json");
        Files.createDirectories(answer.getParent());
        Files.writeString(answer, "{\"status\":\"ok\",\"result\":{"
                + "\"header\":[{\"entry\":\"comment\",\"count\":\"3\",\"user_a\":{\"username\":\"回复我的\"}},"
                + "{\"entry\":\"notify\",\"user_a\":{\"username\":\"通知\"}}],"
                + "\"messages\":[{\"entry\":\"message\",\"count\":\"1\",\"text\":\"你好\",\"user_a\":{\"userid\":\"5\",\"username\":\"小明\"}},"
                + "{\"entry\":\"message\",\"text\":\"在吗\",\"user_a\":{\"userid\":\"6\",\"username\":\"小红\"}},"
                + "{\"message_type\":\"8\",\"timestamp\":\"1700000000\",\"game_info\":{\"name\":\"特惠游戏\",\"ixrilin_price\":{\"current\":\"30\",\"initial\":\"60\",\"discount\":\"50\"}}}]}}");
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        LoginTestKit.logIn(dir.getRoot().toPath(), "{\"pkey\":\"k1\",\"userid\":\"3\",\"account_detail\":{\"userid\":\"3\"}}");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_bbs).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.getFragment(1).getView().findViewById(R.id.iv_home_msg).performClick();
        Intent center = shadowOf(main).getNextStartedActivity();
        assertEquals(UserMessageActivity.class.getName(), center.getComponent().getClassName());

        UserMessageActivity page = Robolectric.buildActivity(UserMessageActivity.class, center).setup().get();
        View root = page.getWindow().getDecorView();
        for (int i = 0; i < 300 && SplashActivityTest.find(root, "小红") == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(SplashActivityTest.find(root, "你好").isShown() && SplashActivityTest.find(root, "在吗").isShown());
        // A discount notice shows its game's price and discount.
        assertTrue(SplashActivityTest.find(root, "特惠游戏").isShown() && SplashActivityTest.find(root, "¥30").isShown() && SplashActivityTest.find(root, "-50%").isShown());
        assertTrue(AppServer.requests().stream().anyMatch(r -> r.startsWith("GET /bbs/app/user/message?") && r.contains("list_type=2")));

        ((View) SplashActivityTest.find(root, "回复我的").getParent()).performClick();
        Intent replies = shadowOf(page).getNextStartedActivity();
        assertEquals(UserMessageActivity.class.getName(), replies.getComponent().getClassName());
        assertEquals("0", replies.getStringExtra("list_type"));

        // A conversation row opens the conversation with its user.
        View row = SplashActivityTest.find(root, "小明");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(MsgConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("5", chat.getStringExtra("userid"));
    }
}
