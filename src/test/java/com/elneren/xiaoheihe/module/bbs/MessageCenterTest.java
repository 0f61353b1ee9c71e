package com.elneren.xiaoheihe.module.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.elneren.xiaoheihe.MainActivity;
import com.elneren.xiaoheihe.PhoneScreen;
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

/** The message center: from the community tab's message icon to the groups and the menu of replies, likes, follows, @ and notices; a group opens what its entry names: a conversation, the notices, an official sender's notices. */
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
                + "{\"message_type\":\"8\",\"timestamp\":\"1700000000\",\"game_info\":{\"name\":\"特惠游戏\",\"ixrilin_price\":{\"current\":\"30\",\"initial\":\"60\",\"discount\":\"50\"}}},"
                + "{\"entry\":\"official_message\",\"text\":\"停服维护\",\"user_a\":{\"username\":\"官方公告\",\"sender_id\":\"21\"}},"
                + "{\"entry\":\"notify\",\"count\":\"2\",\"text\":\"你的帖子被加精\"},"
                + "{\"message_type\":\"9\",\"text\":\"请求加你为好友\",\"invite_id\":\"31\",\"invite_info\":{\"state\":\"0\"},\"user_a\":{\"userid\":\"7\",\"username\":\"小刚\"}}]}}");
        Path accepted = dir.getRoot().toPath().resolve("GET/chat/access_friend_invite.json");
        Files.createDirectories(accepted.getParent());
        Files.writeString(accepted, "{\"status\":\"ok\",\"result\":{}}");
        Path official = dir.getRoot().toPath().resolve("GET/bbs/notify/official_messages/list.json");
        Files.createDirectories(official.getParent());
        Files.writeString(official, "{\"status\":\"ok\",\"result\":{\"messages\":[{\"title\":\"停服维护\",\"text\":\"今晚两点\",\"timestamp\":\"1700000000\"},"
                + "{\"title\":\"新版上线\",\"text\":\"欢迎体验\",\"timestamp\":\"1700000100\"}]}}");
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        LoginTestKit.logIn(dir.getRoot().toPath(), "{\"pkey\":\"k1\",\"userid\":\"3\",\"account_detail\":{\"userid\":\"3\"}}");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PhoneScreen.assertSeen(main.findViewById(R.id.rb_bbs));
        main.findViewById(R.id.rb_bbs).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(main.getFragment(1).getView().findViewById(R.id.iv_home_msg));
        Intent center = shadowOf(main).getNextStartedActivity();
        assertEquals(UserMessageActivity.class.getName(), center.getComponent().getClassName());

        UserMessageActivity page = Robolectric.buildActivity(UserMessageActivity.class, center).setup().get();
        View root = page.getWindow().getDecorView();
        for (int i = 0; i < 300 && SplashActivityTest.find(root, "小红") == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (String seen : new String[]{"回复我的", "通知", "小明", "你好", "在吗", "官方公告", "你的帖子被加精", "特惠游戏", "¥30", "-50%", "小刚", "请求加你为好友"}) {
            PhoneScreen.assertSeen(SplashActivityTest.find(root, seen));
        }
        assertTrue(AppServer.requests().stream().anyMatch(r -> r.startsWith("GET /bbs/app/user/message?") && r.contains("list_type=2")));

        tap(SplashActivityTest.find(root, "回复我的"));
        Intent replies = shadowOf(page).getNextStartedActivity();
        assertEquals(UserMessageActivity.class.getName(), replies.getComponent().getClassName());
        assertEquals("0", replies.getStringExtra("list_type"));

        // A conversation row opens the conversation with its user.
        tap(SplashActivityTest.find(root, "小明"));
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(MsgConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("5", chat.getStringExtra("userid"));

        // A friend invite is accepted from its row, and the conversation with its sender opens.
        View invite = SplashActivityTest.find(root, "小刚");
        while (!invite.hasOnClickListeners()) {
            invite = (View) invite.getParent();
        }
        PhoneScreen.assertSeen(SplashActivityTest.find(invite, "拒绝"));
        tap(SplashActivityTest.find(invite, "接受"));
        for (int i = 0; i < 300 && SplashActivityTest.find(root, "已接受") == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(AppServer.requests().contains("GET /chat/access_friend_invite/?invite_id=31&state=1"));
        assertEquals("7", shadowOf(page).getNextStartedActivity().getStringExtra("userid"));
        PhoneScreen.assertSeen(SplashActivityTest.find(invite, "已接受"));

        // A group without a user opens the list its entry names.
        tap(SplashActivityTest.find(root, "你的帖子被加精"));
        Intent notices = shadowOf(page).getNextStartedActivity();
        assertEquals(UserNotifyListActivity.class.getName(), notices.getComponent().getClassName());
        assertEquals("0", notices.getStringExtra("list_type"));

        // An official group opens its sender's notices under its name.
        tap(SplashActivityTest.find(root, "官方公告"));
        UserNotifyListActivity sender = Robolectric.buildActivity(UserNotifyListActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        View list = sender.getWindow().getDecorView();
        for (int i = 0; i < 300 && SplashActivityTest.find(list, "新版上线") == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (String seen : new String[]{"官方公告", "停服维护", "今晚两点", "新版上线", "欢迎体验"}) {
            PhoneScreen.assertSeen(SplashActivityTest.find(list, seen));
        }
        assertTrue(AppServer.requests().contains("GET /bbs/notify/official_messages/list?sender_id=21&offset=0&limit=30"));
    }

    /** Taps the seen row that holds the view. */
    private static void tap(View v) {
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        PhoneScreen.assertSeen(v);
        v.performClick();
    }
}
