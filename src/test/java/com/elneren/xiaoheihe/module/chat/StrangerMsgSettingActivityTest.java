package com.elneren.xiaoheihe.module.chat;

import static org.robolectric.Shadows.shadowOf;
import static com.elneren.xiaoheihe.module.chat.PrivateChatTest.answer;
import static com.elneren.xiaoheihe.module.chat.PrivateChatTest.await;
import static com.elneren.xiaoheihe.PhoneScreen.assertSeen;
import static com.elneren.xiaoheihe.module.account.SettingsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.elneren.xiaoheihe.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class StrangerMsgSettingActivityTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @After
    public void stopServer() {
        AppServer.stop();
        System.clearProperty("app.server");
    }

    @Test
    public void theCurrentLevelShowsAndAPickedLevelIsSaved() throws Exception {
        String levels = "\"levels\":[{\"key\":\"0\",\"desc\":\"所有人\"},{\"key\":\"1\",\"desc\":\"我关注的人\"}]";
        answer(dir, "GET/chat/message_setting.json", "{\"status\":\"ok\",\"result\":{\"level\":\"0\"," + levels + "}}");
        answer(dir, "GET/chat/set_message_setting.json", "{\"status\":\"ok\",\"result\":{\"level\":\"1\"}}");
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        StrangerMsgSettingActivity a = Robolectric.buildActivity(StrangerMsgSettingActivity.class,
                StrangerMsgSettingActivity.getIntent(RuntimeEnvironment.getApplication())).setup().get();
        TextView level = a.findViewById(R.id.tv_level);
        await(() -> "所有人".equals(level.getText().toString()));
        tap(a.findViewById(R.id.rl_msg_level));
        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertSeen(choices.getListView().getChildAt(1));
        choices.getListView().performItemClick(null, 1, 1);
        await(() -> "我关注的人".equals(level.getText().toString()));
        assertTrue(AppServer.requests().contains("GET /chat/set_message_setting/?level=1"));
        assertEquals("我关注的人", level.getText().toString());
        assertSeen(level);
    }
}
