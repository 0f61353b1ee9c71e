package com.elneren.xiaoheihe.module.account;

import static com.elneren.xiaoheihe.PhoneScreen.assertSeen;
import static com.elneren.xiaoheihe.module.account.SettingsTest.tap;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.MainActivity;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.base.router.RouterPaths;

import appserver.AppServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The route the store and order pages' feedback entries open shows the support chat, which posts the typed text. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @After
    public void stopServer() {
        AppServer.stop();
        System.clearProperty("app.server");
    }

    @Test
    public void theFeedbackRouteSendsFeedback() throws Exception {
        SettingsTest.answer(dir, "GET/bbs/app/feedback/list.json", "{\"status\":\"ok\",\"result\":[{\"text\":\"充值没到账\",\"is_user\":\"1\",\"create_at\":\"1700000000\"},"
                + "{\"text\":\"已为您补发\",\"is_user\":\"0\",\"create_at\":\"1700000100\"}]}");
        SettingsTest.answer(dir, "POST/bbs/app/feedback/post.json", "{\"status\":\"ok\"}");
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        MainActivity store = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinkRouter.openPath(store, RouterPaths.SETTING_FEEDBACK);
        FeedBackActivity feedback = SettingsTest.next(store, FeedBackActivity.class);
        RegisterOrLoginActivityV2Test.await(() -> SettingsTest.find(feedback.getWindow().getDecorView(), "已为您补发") != null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertSeen(SettingsTest.find(feedback.getWindow().getDecorView(), "充值没到账"));
        assertSeen(SettingsTest.find(feedback.getWindow().getDecorView(), "已为您补发"));
        tap(feedback.findViewById(R.id.vg_editor));
        assertSeen(feedback.findViewById(R.id.et_edit_comment));
        ((EditText) feedback.findViewById(R.id.et_edit_comment)).setText("卡顿");
        tap(feedback.findViewById(R.id.tv_send));
        RegisterOrLoginActivityV2Test.await(() -> AppServer.requests().stream().anyMatch(r -> r.startsWith("POST /bbs/app/feedback/post")));
        String post = AppServer.requests().stream().filter(r -> r.startsWith("POST /bbs/app/feedback/post")).findFirst().get();
        assertTrue(post, post.contains("text=") && post.contains("divice_info="));
    }
}
