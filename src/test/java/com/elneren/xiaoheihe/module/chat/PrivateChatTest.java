package com.elneren.xiaoheihe.module.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.SplashActivityTest;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.module.account.LoginTestKit;
import com.elneren.xiaoheihe.module.account.MeHomeActivity;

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
import java.util.function.BooleanSupplier;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class PrivateChatTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @After
    public void stopServer() {
        AppServer.stop();
        System.clearProperty("app.server");
    }

    static void answer(TemporaryFolder dir, String file, String json) throws Exception {
        Path path = dir.getRoot().toPath().resolve(file);
        Files.createDirectories(path.getParent());
        Files.writeString(path, json);
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theChatButtonOnAUsersHomeOpensTheChatThatLoadsAndSends() throws Exception {
        answer(dir, "GET/account/ixrilin_home_v2.json", "{\"status\":\"ok\",\"result\":{\"account_detail\":{\"userid\":\"7\",\"username\":\"小黑\"}}}");
        answer(dir, "GET/chat/get_message_list.json", "{\"status\":\"ok\",\"result\":{\"messages\":["
                + "{\"text\":\"你好\",\"user_a\":{\"userid\":\"7\",\"username\":\"小黑\"}},{\"text\":\"在吗\",\"user_a\":{\"userid\":\"1\"}}]}}");
        answer(dir, "POST/chat/send_message.json", "{\"status\":\"ok\"}");
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        LoginTestKit.logIn(dir.getRoot().toPath(), "{\"pkey\":\"k1\",\"userid\":\"1\",\"account_detail\":{\"userid\":\"1\",\"username\":\"Ann\"}}");
        LinkRouter.toUserProfile(RuntimeEnvironment.getApplication(), "7", null).start();
        MeHomeActivity home = Robolectric.buildActivity(MeHomeActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        TextView name = home.findViewById(R.id.tv_me_home_fragment_username);
        await(() -> "小黑".equals(name.getText().toString()));
        assertTrue(name.isShown());
        home.findViewById(R.id.vg_chat).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        MsgConversationActivity chat = Robolectric.buildActivity(MsgConversationActivity.class, opened).setup().get();
        RecyclerView rv = chat.findViewById(R.id.rv);
        await(() -> rv.getAdapter().getItemCount() == 2);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        TextView mine = rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_name);
        assertEquals("我", mine.getText().toString());
        assertTrue(mine.isShown());
        assertTrue(SplashActivityTest.find(rv, "你好").isShown());
        assertTrue(AppServer.requests().contains("GET /chat/get_message_list/?userid=7"));

        ((EditText) chat.findViewById(R.id.et_input)).setText("晚上开黑");
        chat.findViewById(R.id.tv_send).performClick();
        // after the login, the user's home asked for their page and their posts, the chat for its messages
        await(() -> AppServer.requests().size() == 6);
        assertEquals("POST /chat/send_message/?userid=7 text=晚上开黑&img=[]", AppServer.requests().get(4));
        assertEquals("GET /chat/get_message_list/?userid=7", AppServer.requests().get(5));
        assertEquals("", ((EditText) chat.findViewById(R.id.et_input)).getText().toString());
    }

    @Test
    public void aFailedLoadShowsTheErrorViewWhoseTapLoadsAgainAndABlankInputSendsNothing() throws Exception {
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        MsgConversationActivity chat = Robolectric.buildActivity(MsgConversationActivity.class,
                MsgConversationActivity.createIntent(RuntimeEnvironment.getApplication(), "7", "小黑")).setup().get();
        String failed = chat.getString(R.string.news_error);
        await(() -> SplashActivityTest.find(chat.getWindow().getDecorView(), failed) != null);
        assertTrue(SplashActivityTest.find(chat.getWindow().getDecorView(), failed).isShown());
        ((EditText) chat.findViewById(R.id.et_input)).setText("  ");
        chat.findViewById(R.id.tv_send).performClick();

        answer(dir, "GET/chat/get_message_list.json", "{\"status\":\"ok\",\"result\":{\"messages\":[{\"text\":\"你好\"}]}}");
        SplashActivityTest.find(chat.getWindow().getDecorView(), failed).performClick();
        await(() -> chat.getContentView().getVisibility() == View.VISIBLE);
        assertEquals(1, ((RecyclerView) chat.findViewById(R.id.rv)).getAdapter().getItemCount());
        assertTrue(SplashActivityTest.find(chat.findViewById(R.id.rv), "你好").isShown());
        assertEquals(2, AppServer.requests().size());
    }
}
