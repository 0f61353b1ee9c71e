package com.elneren.xiaoheihe.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elneren.xiaoheihe.MainActivity;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.utils.UserUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateAccountRustCoreActivityTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Before
    public void logIn() throws Exception {
        answer("GET/account/ixrilin_home_v2.json", "{\"status\":\"ok\",\"result\":{\"account_detail\":{\"userid\":\"7\",\"username\":\"小黑\"}}}");
        answer("GET/account/profile/editor/settings.json", "{\"status\":\"ok\",\"msg\":\"\",\"result\":{\"rows\":[{\"id\":\"gender\",\"title\":\"性别\","
                + "\"options\":[{\"id\":\"1\",\"title\":\"男\"},{\"id\":\"2\",\"title\":\"女\"}]}]}}");
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        LoginTestKit.logIn(dir.getRoot().toPath(), "{\"pkey\":\"k1\",\"userid\":\"7\",\"account_detail\":{\"userid\":\"7\",\"username\":\"小黑\"}}");
    }

    @After
    public void stopServer() {
        AppServer.stop();
        System.clearProperty("app.server");
    }

    @Test
    public void theOwnNameOpensTheEditorWhoseSaveUpdatesTheStoredUser() throws Exception {
        answer("POST/account/update_profile.json", "{\"status\":\"ok\",\"msg\":\"\",\"result\":{\"account_detail\":"
                + "{\"userid\":\"7\",\"username\":\"小白\",\"avartar\":\"https://img.app.example/7.png\"}}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_me).performClick();
        RegisterOrLoginActivityV2Test.await(() -> "小黑".equals(((TextView) main.findViewById(R.id.tv_me_home_fragment_username)).getText().toString()));
        main.findViewById(R.id.tv_me_home_fragment_username).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UpdateAccountRustCoreActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("prefer_nickname", next.getStringExtra(UpdateAccountRustCoreActivity.EXTRA_PREFERRED));

        UpdateAccountRustCoreActivity editor = Robolectric.buildActivity(UpdateAccountRustCoreActivity.class, next).setup().get();
        RegisterOrLoginActivityV2Test.await(() -> editor.findViewById(R.id.ll_rows).findViewWithTag("gender") != null);
        // The stored user's rows, the settings' option row with its picker options, the birthday.
        assertEquals(5, ((ViewGroup) editor.findViewById(R.id.ll_rows)).getChildCount());
        assertRow(editor, "gender", "性别  未设置");
        assertFalse(editor.findViewById(R.id.btn_save).isEnabled());
        editor.findViewById(R.id.ll_rows).findViewWithTag("gender").performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        assertRow(editor, "gender", "性别  女");
        editNickname(editor, "小白");

        editor.findViewById(R.id.btn_save).performClick();
        RegisterOrLoginActivityV2Test.await(editor::isFinishing);
        assertTrue(editor.isFinishing());
        assertEquals("小白", UserUtils.getUser().getAccount_detail().getUsername());
        assertEquals("https://img.app.example/7.png", UserUtils.getUser().getAccount_detail().getAvartar());
        assertTrue(AppServer.requests().stream().anyMatch(r -> r.startsWith("POST /account/update_profile/")
                && r.contains("nickname=小白") && r.contains("gender=2")));
    }

    @Test
    public void aRefusedSaveShowsTheServersMessage() throws Exception {
        answer("POST/account/update_profile.json", "{\"status\":\"failed\",\"msg\":\"昵称已被使用\"}");
        UpdateAccountRustCoreActivity editor = Robolectric.buildActivity(UpdateAccountRustCoreActivity.class,
                UpdateAccountRustCoreActivity.getIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        RegisterOrLoginActivityV2Test.await(() -> editor.findViewById(R.id.ll_rows).findViewWithTag("nickname") != null);
        editNickname(editor, "小白");
        editor.findViewById(R.id.btn_save).performClick();
        RegisterOrLoginActivityV2Test.await(() -> "昵称已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("昵称已被使用", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertTrue(editor.findViewById(R.id.btn_save).isEnabled());
        assertEquals("小黑", UserUtils.getUser().getAccount_detail().getUsername());
    }

    private void answer(String file, String json) throws Exception {
        Path path = dir.getRoot().toPath().resolve(file);
        Files.createDirectories(path.getParent());
        Files.writeString(path, json);
    }

    /** Taps the nickname row, types the name in its dialog and confirms. */
    private static void editNickname(UpdateAccountRustCoreActivity editor, String name) {
        assertRow(editor, "nickname", "昵称  小黑");
        editor.findViewById(R.id.ll_rows).findViewWithTag("nickname").performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertRow(editor, "nickname", "昵称  " + name);
        assertTrue(editor.findViewById(R.id.btn_save).isEnabled());
    }

    private static void assertRow(UpdateAccountRustCoreActivity editor, String id, String text) {
        View row = editor.findViewById(R.id.ll_rows).findViewWithTag(id);
        assertTrue(row.isShown());
        assertEquals(text, ((TextView) row).getText().toString());
    }
}
