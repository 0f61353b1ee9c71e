package com.elneren.xiaoheihe.module.account;

import static com.elneren.xiaoheihe.PhoneScreen.assertSeen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.elneren.xiaoheihe.MainActivity;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.chat.StrangerMsgSettingActivity;
import com.elneren.xiaoheihe.utils.PrefsUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import appserver.AppServer;

/** The me tab's settings entry, the general settings and the push switches. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @After
    public void stopServer() {
        AppServer.stop();
        System.clearProperty("app.server");
    }

    static void answer(TemporaryFolder dir, String path, String json) throws Exception {
        Path file = dir.getRoot().toPath().resolve(path);
        Files.createDirectories(file.getParent());
        Files.writeString(file, json);
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps a control once it is laid out and seen on the phone-sized screen. */
    public static void tap(View v) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        com.elneren.xiaoheihe.PhoneScreen.assertSeen(v);
        v.performClick();
    }

    static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /** The me tab's settings action leads to the general settings, which clear the cache on confirm. */
    @Test
    public void settingsFromTheMeTabClearTheCache() throws Exception {
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.findViewById(R.id.rb_me).performClick();
        RegisterOrLoginActivityV2Test.await(() -> a.getFragment(4) != null);
        tap(((MeHomeFragment) a.getFragment(4)).mToolbar.getAppbarActionTextView());
        SettingsActivity settings = next(a, SettingsActivity.class);
        tap(settings.findViewById(R.id.siv_general));
        GeneralSettingsActivity general = next(settings, GeneralSettingsActivity.class);

        tap(general.findViewById(R.id.vg_save_network_traffic).findViewById(R.id.switch_siv));
        assertFalse(PrefsUtils.isLoadImageEnabled(general));

        File cached = new File(general.getCacheDir(), "img.cache");
        Files.write(cached.toPath(), new byte[2048]);
        tap(general.findViewById(R.id.vg_clear_cache));
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), general.getString(R.string.confirm)));
        assertFalse(cached.exists());
    }

    /** Settings → 通知设置 → 推送设置: each push type shows as a switch; turning one off saves it with account/set_push_state/. */
    @Test
    public void aPushSwitchSavesItsState() throws Exception {
        answer(dir, "GET/account/get_setting_state.json", "{\"status\":\"ok\",\"result\":[{\"push_type\":\"reply\",\"push_type_desc\":\"回复\",\"push_state\":\"1\"},"
                + "{\"push_type\":\"follow\",\"push_type_desc\":\"关注\",\"push_state\":\"0\"}]}");
        answer(dir, "GET/account/set_push_state.json", "{\"status\":\"ok\"}");
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        LoginTestKit.logIn(dir.getRoot().toPath(), com.elneren.xiaoheihe.NewsTabTest.ACCOUNT);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        tap(settings.findViewById(R.id.siv_notify));
        NotifySettingsActivity notify = next(settings, NotifySettingsActivity.class);
        tap(notify.findViewById(R.id.push_settings_item));
        SetPushStateActivity push = Robolectric.buildActivity(SetPushStateActivity.class,
                shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        RegisterOrLoginActivityV2Test.await(() -> push.mRecyclerView.getChildCount() == 2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertSeen(find(push.mRecyclerView, "回复"));
        assertSeen(find(push.mRecyclerView, "关注"));
        View row = push.mRecyclerView.getChildAt(0);
        CompoundButton sw = row.findViewById(R.id.switch_siv);
        assertTrue(sw.isChecked());
        tap(sw);
        RegisterOrLoginActivityV2Test.await(() -> AppServer.requests().contains("GET /account/set_push_state/?push_type=reply&state=0"));
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("GET /account/set_push_state/?push_type=reply&state=0"));
        assertFalse(sw.isChecked());
        assertFalse(((CompoundButton) push.mRecyclerView.getChildAt(1).findViewById(R.id.switch_siv)).isChecked());
    }

    /** A failed save keeps the stored state, so switching back to it sends nothing. */
    @Test
    public void afterAFailedSaveSwitchingBackSendsNothing() throws Exception {
        answer(dir, "GET/account/get_setting_state.json", "{\"status\":\"ok\",\"result\":[{\"push_type\":\"reply\",\"push_type_desc\":\"回复\",\"push_state\":\"1\"}]}");
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        SetPushStateActivity push = Robolectric.buildActivity(SetPushStateActivity.class).setup().get();
        RegisterOrLoginActivityV2Test.await(() -> push.mRecyclerView.getChildCount() == 1);
        CompoundButton sw = push.mRecyclerView.getChildAt(0).findViewById(R.id.switch_siv);
        sw.setChecked(false);
        RegisterOrLoginActivityV2Test.await(() -> AppServer.requests().size() == 2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        sw.setChecked(true);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("[GET /account/get_setting_state/, GET /account/set_push_state/?push_type=reply&state=0]", AppServer.requests().toString());
    }

    /** The me tab's 邀请好友 opens the invite page; the settings page's 邀请码 row redeems a code with account/invite_code/; an empty code sends nothing. */
    @Test
    public void anInviteCodeIsRedeemed() throws Exception {
        answer(dir, "GET/account/invite_code.json", "{\"status\":\"ok\"}");
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.findViewById(R.id.rb_me).performClick();
        RegisterOrLoginActivityV2Test.await(() -> a.getFragment(4) != null);
        tap(a.findViewById(R.id.ll_invite));
        assertEquals(com.elneren.xiaoheihe.config.Config.INVITE_FRIEND_URL, shadowOf(a).getNextStartedActivity().getStringExtra("pageurl"));
        tap(((MeHomeFragment) a.getFragment(4)).mToolbar.getAppbarActionTextView());
        SettingsActivity settings = next(a, SettingsActivity.class);
        tap(settings.findViewById(R.id.siv_invite_code));
        InviteCodeActivity page = next(settings, InviteCodeActivity.class);
        tap(page.findViewById(R.id.tv_redeem));
        assertEquals(page.getString(R.string.invite_code_empty_msg), ShadowToast.getTextOfLatestToast());
        assertSeen(page.findViewById(R.id.et_invite_code));
        ((EditText) page.findViewById(R.id.et_invite_code)).setText("ABC123");
        tap(page.findViewById(R.id.tv_redeem));
        RegisterOrLoginActivityV2Test.await(page::isFinishing);
        assertEquals("[GET /account/invite_code/?code=ABC123]", AppServer.requests().stream().filter(r -> r.contains("invite_code")).collect(java.util.stream.Collectors.toList()).toString());
    }

    /** The settings page's 内容偏好 row opens the content preferences with all topics from bbs/app/api/topic/index. */
    @Test
    public void contentPreferencesListTheTopics() throws Exception {
        answer(dir, "GET/bbs/app/api/topic/index.json", "{\"status\":\"ok\",\"result\":{\"topics\":{\"name\":\"全部\",\"children\":[{\"topic_id\":\"3\",\"name\":\"单机游戏\",\"pic_url\":\"a.png\"},"
                + "{\"topic_id\":\"4\",\"name\":\"手机游戏\",\"pic_url\":\"b.png\"}]}}}");
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        tap(settings.findViewById(R.id.siv_content_preferences));
        UserPreferencesActivity page = next(settings, UserPreferencesActivity.class);
        RegisterOrLoginActivityV2Test.await(() -> find(page.getWindow().getDecorView(), "手机游戏") != null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertSeen(find(page.getWindow().getDecorView(), "单机游戏"));
        assertSeen(find(page.getWindow().getDecorView(), "手机游戏"));
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("GET /bbs/app/api/topic/index?type=all"));
    }

    /** The topic index is asked once and shows as one page. */
    @Test
    public void contentPreferencesShowTheTopicsOnce() throws Exception {
        answer(dir, "GET/bbs/app/api/topic/index.json", "{\"status\":\"ok\",\"result\":{\"topics\":{\"name\":\"全部\",\"children\":[{\"topic_id\":\"3\",\"name\":\"单机游戏\"}]}}}");
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        UserPreferencesActivity page = Robolectric.buildActivity(UserPreferencesActivity.class).setup().get();
        RegisterOrLoginActivityV2Test.await(() -> page.mViewPager.getAdapter().getCount() > 1);
        assertEquals(1, page.mViewPager.getAdapter().getCount());
        assertSeen(find(page.getWindow().getDecorView(), "单机游戏"));
    }

    /** 隐私设置 lists the privacy pages; 陌生人消息 shows the level from chat/message_setting. */
    @Test
    public void privacySettingsOpenTheStrangerMessageLevel() throws Exception {
        answer(dir, "GET/chat/message_setting.json", "{\"status\":\"ok\",\"result\":{\"level\":\"0\",\"levels\":[{\"key\":\"0\",\"desc\":\"所有人\"},{\"key\":\"1\",\"desc\":\"仅好友\"}]}}");
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        LoginTestKit.logIn(dir.getRoot().toPath(), com.elneren.xiaoheihe.NewsTabTest.ACCOUNT);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        tap(settings.findViewById(R.id.siv_privacy));
        PrivacySettingsActivity privacy = next(settings, PrivacySettingsActivity.class);
        tap(privacy.findViewById(R.id.siv_stranger_msg));
        StrangerMsgSettingActivity page = next(privacy, StrangerMsgSettingActivity.class);
        TextView level = page.findViewById(R.id.tv_level);
        RegisterOrLoginActivityV2Test.await(() -> "所有人".equals(level.getText().toString()));
        assertEquals("所有人", level.getText().toString());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertSeen(level);
    }
}
