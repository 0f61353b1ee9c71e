package com.elneren.xiaoheihe.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.elneren.xiaoheihe.MainActivity;
import com.elneren.xiaoheihe.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Path;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateAccountRustCoreActivityTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @After
    public void stopServer() {
        AppServer.stop();
        System.clearProperty("app.server");
    }

    @Test
    public void theOwnNameOpensTheEditorOnTheRustCore() throws Exception {
        Path answer = dir.getRoot().toPath().resolve("GET/account/ixrilin_home_v2.json");
        Files.createDirectories(answer.getParent());
        Files.writeString(answer, "{\"status\":\"ok\",\"result\":{\"account_detail\":{\"userid\":\"7\",\"username\":\"小黑\"}}}");
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        LoginTestKit.logIn(dir.getRoot().toPath(), "{\"pkey\":\"k1\",\"userid\":\"7\",\"account_detail\":{\"userid\":\"7\",\"username\":\"小黑\"}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_me).performClick();
        RegisterOrLoginActivityV2Test.await(() -> "小黑".equals(((TextView) main.findViewById(R.id.tv_me_home_fragment_username)).getText().toString()));
        main.findViewById(R.id.tv_me_home_fragment_username).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UpdateAccountRustCoreActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("prefer_nickname", next.getStringExtra(UpdateAccountRustCoreActivity.EXTRA_PREFERRED));

        UpdateAccountRustCoreActivity editor = Robolectric.buildActivity(UpdateAccountRustCoreActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        // Without the native core, the stand-in core answers an empty editor: nothing to save.
        assertEquals(0, ((android.view.ViewGroup) editor.findViewById(R.id.ll_rows)).getChildCount());
        assertFalse(editor.findViewById(R.id.btn_save).isEnabled());
    }
}
