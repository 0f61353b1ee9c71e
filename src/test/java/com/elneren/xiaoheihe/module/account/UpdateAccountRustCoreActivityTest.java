package com.elneren.xiaoheihe.module.account;

import static com.elneren.xiaoheihe.PhoneScreen.assertSeen;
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
                + "\"options\":[{\"id\":\"1\",\"title\":\"男\"},{\"id\":\"2\",\"title\":\"女\"}]},{\"id\":\"education\",\"title\":\"学历\","
                + "\"options\":[{\"id\":\"本科\",\"title\":\"本科\"},{\"id\":\"硕士\",\"title\":\"硕士\"}]}]}}");
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        LoginTestKit.logIn(dir.getRoot().toPath(), "{\"pkey\":\"k1\",\"userid\":\"7\",\"account_detail\":{\"userid\":\"7\",\"username\":\"小黑\"}}");
    }

    @After
    public void stopServer() {
        AppServer.stop();
        System.clearProperty("app.server");
    }

    /** The own name opens the editor; a save is stored, and the editor opens again on the saved profile. */
    @Test
    public void theOwnNameOpensTheEditorWhoseSaveUpdatesTheStoredUser() throws Exception {
        answer("POST/account/update_profile.json", "{\"status\":\"ok\",\"msg\":\"\",\"result\":{\"account_detail\":"
                + "{\"userid\":\"7\",\"username\":\"小白\",\"avartar\":\"https://img.app.example/7.png\"}}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_me).performClick();
        TextView name = main.findViewById(R.id.tv_me_home_fragment_username);
        RegisterOrLoginActivityV2Test.await(() -> "小黑".equals(name.getText().toString()));
        assertSeen(name);
        name.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UpdateAccountRustCoreActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("prefer_nickname", next.getStringExtra(UpdateAccountRustCoreActivity.EXTRA_PREFERRED));

        UpdateAccountRustCoreActivity editor = open(next);
        // The stored user's rows, the settings' option rows with their picker options, the birthday.
        assertEquals(6, ((ViewGroup) editor.findViewById(R.id.ll_rows)).getChildCount());
        assertRow(editor, "gender", "性别  未设置");
        assertFalse(editor.findViewById(R.id.btn_save).isEnabled());
        pick(editor, "gender", 1);
        pick(editor, "education", 0);
        assertRow(editor, "education", "学历  本科");
        editText(editor, "signature", "签名  未设置", "你好");
        editText(editor, "nickname", "昵称  小黑", "小白");
        save(editor);
        assertEquals("小白", UserUtils.getUser().getAccount_detail().getUsername());
        assertEquals("https://img.app.example/7.png", UserUtils.getUser().getAccount_detail().getAvartar());
        assertTrue(AppServer.requests().stream().anyMatch(r -> r.startsWith("POST /account/update_profile/")
                && r.contains("nickname=小白") && r.contains("gender=2")));

        // Opened again: the saved profile, the avatar's picture; a name-only save keeps the rest.
        UpdateAccountRustCoreActivity again = open(UpdateAccountRustCoreActivity.getIntent(RuntimeEnvironment.getApplication(), null));
        assertRow(again, "signature", "签名  你好");
        assertRow(again, "gender", "性别  女");
        assertRow(again, "education", "学历  本科");
        assertSeen(((ViewGroup) again.findViewById(R.id.ll_rows).findViewWithTag("avatar")).getChildAt(1));
        editText(again, "nickname", "昵称  小白", "小灰");
        save(again);
        String last = AppServer.requests().get(AppServer.requests().size() - 1);
        assertTrue(last, last.startsWith("POST /account/update_profile/") && last.contains("nickname=小灰")
                && last.contains("signature=你好") && last.contains("gender=2") && last.contains("education=本科"));
    }

    @Test
    public void aRefusedSaveShowsTheServersMessage() throws Exception {
        answer("POST/account/update_profile.json", "{\"status\":\"failed\",\"msg\":\"昵称已被使用\"}");
        UpdateAccountRustCoreActivity editor = open(UpdateAccountRustCoreActivity.getIntent(RuntimeEnvironment.getApplication(), null));
        editText(editor, "nickname", "昵称  小黑", "小白");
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

    /** The editor, once the settings' option rows are shown. */
    private static UpdateAccountRustCoreActivity open(Intent intent) throws Exception {
        UpdateAccountRustCoreActivity editor = Robolectric.buildActivity(UpdateAccountRustCoreActivity.class, intent).setup().get();
        RegisterOrLoginActivityV2Test.await(() -> editor.findViewById(R.id.ll_rows).findViewWithTag("gender") != null);
        ShadowLooper.idleMainLooper();
        return editor;
    }

    /** Taps a text row, types the text in its dialog and confirms. */
    private static void editText(UpdateAccountRustCoreActivity editor, String id, String shown, String text) {
        assertRow(editor, id, shown);
        editor.findViewById(R.id.ll_rows).findViewWithTag(id).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        ShadowLooper.idleMainLooper();
        assertSeen(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertRow(editor, id, shown.substring(0, 4) + text);
        assertTrue(editor.findViewById(R.id.btn_save).isEnabled());
    }

    /** Taps an option row and the option at the position in its list. */
    private static void pick(UpdateAccountRustCoreActivity editor, String id, int position) {
        editor.findViewById(R.id.ll_rows).findViewWithTag(id).performClick();
        android.widget.ListView options = ShadowAlertDialog.getLatestAlertDialog().getListView();
        ShadowLooper.idleMainLooper();
        assertSeen(options.getChildAt(position));
        options.performItemClick(null, position, position);
        ShadowLooper.idleMainLooper();
    }

    private static void save(UpdateAccountRustCoreActivity editor) throws Exception {
        assertSeen(editor.findViewById(R.id.btn_save));
        editor.findViewById(R.id.btn_save).performClick();
        RegisterOrLoginActivityV2Test.await(editor::isFinishing);
        assertTrue(editor.isFinishing());
    }

    private static void assertRow(UpdateAccountRustCoreActivity editor, String id, String text) {
        View row = editor.findViewById(R.id.ll_rows).findViewWithTag(id);
        assertSeen(row);
        assertEquals(text, ((TextView) row).getText().toString());
    }
}
