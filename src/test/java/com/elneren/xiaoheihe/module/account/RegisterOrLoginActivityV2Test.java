package com.elneren.xiaoheihe.module.account;

import static com.elneren.xiaoheihe.PhoneScreen.assertSeen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.elneren.xiaoheihe.MainActivity;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.UserUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterOrLoginActivityV2Test {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    RegisterOrLoginActivityV2 a;

    @Before
    public void setUp() throws Exception {
        answer("get_login_code", "{\"status\":\"ok\",\"msg\":\"\"}");
        String account = "{\"status\":\"ok\",\"msg\":\"\",\"result\":{\"pkey\":\"k1\",\"userid\":\"7\","
                + "\"profile\":\"p1\",\"account_detail\":{\"userid\":\"7\",\"username\":\"Ann\"}}}";
        answer("login_code", account);
        answer("login", account);
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        a = Robolectric.buildActivity(RegisterOrLoginActivityV2.class).setup().get();
        a.etNumber.setText("13800000000");
        a.cb_privacy.setChecked(true);
    }

    @After
    public void tearDown() {
        AppServer.stop();
        System.clearProperty("app.server");
    }

    void answer(String name, String json) throws Exception {
        Path file = dir.getRoot().toPath().resolve("POST/account/" + name + ".json");
        Files.createDirectories(file.getParent());
        Files.write(file, json.getBytes("UTF-8"));
    }

    /** Taps a control the user sees. */
    void click(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        assertSeen(a.findViewById(id));
        a.findViewById(id).performClick();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    String next() {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void askingForACodeCallsTheCodeEndpoint() throws Exception {
        click(R.id.tv_get_code);
        await(() -> "验证码已经发送".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码已经发送", ShadowToast.getTextOfLatestToast());
        assertEquals("POST /account/get_login_code/ phone_num=+8613800000000", AppServer.requests().get(0));
    }

    @Test
    public void anEmptyNumberIsRefused() {
        a.etNumber.setText("");
        click(R.id.tv_get_code);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(AppServer.requests().isEmpty());
    }

    @Test
    public void aGoodCodeLogsInAndOpensTheMainScreen() throws Exception {
        a.etPwd.setText("1234");
        shadowOf(Looper.getMainLooper()).idle();
        assertSeen(a.etNumber);
        assertSeen(a.etPwd);
        assertSeen(a.cb_privacy);
        click(R.id.bt_submit);
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("POST /account/login_code/?code=1234 phone_num=+8613800000000", AppServer.requests().get(0));
        assertTrue(UserUtils.isLoggedIn());
        assertEquals("k1", UserUtils.getUser().getPkey());
        assertEquals("Ann", UserUtils.getUser().getAccount_detail().getUsername());
        assertEquals("p1", UserUtils.getUser().getProfile());
        assertEquals(MainActivity.class.getName(), next());
    }

    @Test
    public void aPasswordLoginKeepsTheAccountDetailAndProfile() throws Exception {
        click(R.id.tv_switch_mode);
        a.etPwd.setText("secret");
        click(R.id.bt_submit);
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("POST /account/login/ phone_num=+8613800000000&pwd=secret", AppServer.requests().get(0));
        assertEquals("Ann", UserUtils.getUser().getAccount_detail().getUsername());
        assertEquals("p1", UserUtils.getUser().getProfile());
    }

    @Test
    public void skippingOpensTheMainScreen() {
        click(R.id.tv_skip);
        assertEquals("1", PrefsUtils.getString("skip_login"));
        assertEquals(MainActivity.class.getName(), next());
    }

    @Test
    public void theUntickedPrivacyBoxStopsTheSubmit() {
        a.cb_privacy.setChecked(false);
        click(R.id.tv_get_code);
        assertEquals("请先勾选同意用户协议", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.iv_tips_privacy.getVisibility());
        assertTrue(AppServer.requests().isEmpty());
    }
}
