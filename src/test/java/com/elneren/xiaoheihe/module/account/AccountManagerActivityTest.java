package com.elneren.xiaoheihe.module.account;

import static com.elneren.xiaoheihe.PhoneScreen.assertSeen;
import static com.elneren.xiaoheihe.module.account.SettingsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.module.common.component.TitleBar;
import com.elneren.xiaoheihe.utils.UserUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/** Account management from the settings page: the number, the password, WeChat and deleting the account. */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerActivityTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** A moderator who logged in by phone. */
    static final String ACCOUNT = "{\"pkey\":\"k1\",\"userid\":\"7\",\"phonenum\":\"13800000000\","
            + "\"permission\":{\"bbs_basic_permission\":\"1\"},\"account_detail\":{\"userid\":\"7\",\"username\":\"Ann\"}}";

    @After
    public void stopServer() {
        AppServer.stop();
        System.clearProperty("app.server");
    }

    /** Logs in with the account (the login request stands first of the server's) and opens 账号管理 from the settings. */
    private AccountManagerActivity open(String account) throws Exception {
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        LoginTestKit.logIn(dir.getRoot().toPath(), account);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        tap(settings.findViewById(R.id.siv_account_manage));
        return SettingsTest.next(settings, AccountManagerActivity.class);
    }

    private static void type(UpdatePwdActivity page, String old, String pwd, String again) {
        for (int id : old.isEmpty() ? new int[]{R.id.et_new, R.id.et_renew} : new int[]{R.id.et_old, R.id.et_new, R.id.et_renew}) {
            assertSeen(page.findViewById(id));
        }
        ((EditText) page.findViewById(R.id.et_old)).setText(old);
        ((EditText) page.findViewById(R.id.et_new)).setText(pwd);
        ((EditText) page.findViewById(R.id.et_renew)).setText(again);
        tap(page.findViewById(R.id.bt_update_pwd));
    }

    @Test
    public void changingThePasswordChecksItThenSendsIt() throws Exception {
        SettingsTest.answer(dir, "POST/account/modify_pwd_with_old_pwd.json", "{\"status\":\"ok\"}");
        AccountManagerActivity manager = open(ACCOUNT);
        tap(manager.vg_change_pwd);
        UpdatePwdActivity page = SettingsTest.next(manager, UpdatePwdActivity.class);
        type(page, "abc123", "123456", "123456");
        assertEquals(page.getString(R.string.pwd_simple_msg), ShadowToast.getTextOfLatestToast());
        type(page, "abc123", "abc1234", "abc1235");
        assertEquals(page.getString(R.string.diff_pwd_msg), ShadowToast.getTextOfLatestToast());
        assertEquals(1, AppServer.requests().size());
        type(page, "abc123", "abc1234", "abc1234");
        RegisterOrLoginActivityV2Test.await(page::isFinishing);
        assertEquals("POST /account/modify_pwd_with_old_pwd/", AppServer.requests().get(1).trim());
    }

    @Test
    public void deletingTheAccountChecksTheCodeThenLogsOut() throws Exception {
        SettingsTest.answer(dir, "POST/account/get_phonenum_sid.json", "{\"status\":\"ok\",\"result\":{\"sid\":\"s1\"}}");
        SettingsTest.answer(dir, "POST/account/written_off_account.json", "{\"status\":\"ok\"}");
        AccountManagerActivity manager = open(ACCOUNT);
        tap(manager.vg_written_off);
        WrittenOffConfirmActivity confirm = SettingsTest.next(manager, WrittenOffConfirmActivity.class);
        tap(confirm.findViewById(R.id.tv_confirm));
        tap(SettingsTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), confirm.getString(R.string.confirm)));
        WrittenOffActivity page = SettingsTest.next(confirm, WrittenOffActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertSeen(page.findViewById(R.id.et_code));
        ((EditText) page.findViewById(R.id.et_code)).setText("1234");
        tap(page.findViewById(R.id.tv_confirm));
        RegisterOrLoginActivityV2Test.await(() -> !UserUtils.isLoggedIn());
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("POST /account/written_off_account/?sid=s1 phone_num=13800000000"));
        assertEquals(RegisterOrLoginActivityV2.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void linkingWeChatSaysTheServiceIsNotAvailable() throws Exception {
        AccountManagerActivity manager = open(ACCOUNT);
        tap(manager.tv_wechat_btn);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("not available"));
        assertFalse(AppServer.requests().toString().contains("bind_wechat"));
    }

    /** Without a phone number the password is set, not changed: no old password, modify_pwd_without_pwd. */
    @Test
    public void withoutAPhoneNumberThePasswordIsSet() throws Exception {
        SettingsTest.answer(dir, "POST/account/modify_pwd_without_pwd.json", "{\"status\":\"ok\"}");
        AccountManagerActivity manager = open(ACCOUNT.replace("\"phonenum\":\"13800000000\",", ""));
        assertEquals(manager.getString(R.string.not_bound), manager.tv_phonenum.getText().toString());
        tap(manager.vg_change_pwd);
        UpdatePwdActivity page = SettingsTest.next(manager, UpdatePwdActivity.class);
        assertEquals(android.view.View.GONE, page.findViewById(R.id.vg_old).getVisibility());
        type(page, "", "abc1234", "abc1234");
        RegisterOrLoginActivityV2Test.await(page::isFinishing);
        assertEquals("POST /account/modify_pwd_without_pwd/", AppServer.requests().get(1).trim());
    }

    /** 账号管理 → 绑定手机: a code to the number, checked for a session id, the account check, then the bind. */
    @Test
    public void bindingAPhoneNumber() throws Exception {
        SettingsTest.answer(dir, "POST/account/get_phonenum_code.json", "{\"status\":\"ok\"}");
        SettingsTest.answer(dir, "POST/account/get_phonenum_sid.json", "{\"status\":\"ok\",\"result\":{\"sid\":\"S1\"}}");
        SettingsTest.answer(dir, "POST/account/check_account_state.json", "{\"status\":\"ok\",\"result\":{\"level\":\"info\"}}");
        SettingsTest.answer(dir, "POST/account/bind_phonenum.json", "{\"status\":\"ok\"}");
        AccountManagerActivity manager = open(ACCOUNT);
        tap(manager.tv_phone_btn);
        BindPhoneActivity page = org.robolectric.Robolectric.buildActivity(BindPhoneActivity.class, shadowOf(manager).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertSeen(page.findViewById(R.id.et_phone));
        ((EditText) page.findViewById(R.id.et_phone)).setText("13900000000");
        tap(page.findViewById(R.id.tv_get_code));
        RegisterOrLoginActivityV2Test.await(() -> AppServer.requests().size() == 2);
        assertSeen(page.findViewById(R.id.et_code));
        ((EditText) page.findViewById(R.id.et_code)).setText("1234");
        android.os.SystemClock.setCurrentTimeMillis(android.os.SystemClock.elapsedRealtime() + 1000);
        tap(page.findViewById(R.id.tv_finish));
        RegisterOrLoginActivityV2Test.await(() -> "13900000000".equals(UserUtils.getUser().getPhonenum()));
        assertEquals("[POST /account/get_phonenum_code/, POST /account/get_phonenum_sid/?code=1234, POST /account/check_account_state/, POST /account/bind_phonenum/?sid=S1]",
                AppServer.requests().subList(1, AppServer.requests().size()).toString());
    }

    /** Logged in by phone as a moderator: 账号管理 shows the number, someone's home offers the moderator's menu. */
    @Test
    public void aModeratorLoggedInByPhoneSeesTheNumberAndTheModeratorMenu() throws Exception {
        SettingsTest.answer(dir, "GET/account/ixrilin_home_v2.json", "{\"status\":\"ok\",\"result\":{\"account_detail\":{\"userid\":\"9\"}}}");
        AccountManagerActivity manager = open(ACCOUNT);
        assertSeen(manager.tv_phonenum);
        assertEquals("13800000000", manager.tv_phonenum.getText().toString());

        LinkRouter.toUserProfile(manager, "9", null).start();
        MeHomeActivity home = SettingsTest.next(manager, MeHomeActivity.class);
        RegisterOrLoginActivityV2Test.await(() -> AppServer.requests().size() == 3);
        tap(((TitleBar) home.findViewById(R.id.toolbar)).getAppbarActionButtonView());
        android.widget.ListView menu = (android.widget.ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        shadowOf(Looper.getMainLooper()).idle();
        assertSeen(menu.getChildAt(4));
        assertEquals(7, menu.getAdapter().getCount());
        assertEquals(home.getString(R.string.bbs_mute), menu.getAdapter().getItem(4).toString());
    }
}
