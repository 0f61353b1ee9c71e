package com.elneren.xiaoheihe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elneren.xiaoheihe.app.IxriLinApplication;
import com.elneren.xiaoheihe.constant.UrlConstants;
import com.elneren.xiaoheihe.module.account.LoginTestKit;
import com.elneren.xiaoheihe.utils.PrefsUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @After
    public void stopServer() {
        AppServer.stop();
        System.clearProperty("app.server");
    }

    public static TextView find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text)) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    static SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    static String next(SplashActivity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    static int serviceLogs() {
        return ShadowLog.getLogsForTag("IxriLinApplication").size();
    }

    @Test
    public void consentIsAskedOnceThenTheLaunchGoesOn() throws Exception {
        SplashActivity a = launch();
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        PhoneScreen.assertSeen(find(root, "暂不使用"));
        find(root, "暂不使用").performClick();
        assertTrue(a.isFinishing());
        assertEquals("", PrefsUtils.getString("privacy_agreement"));
        assertNull(next(a));
        assertEquals(0, serviceLogs());

        a = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        root = dialog.getWindow().getDecorView();
        TextView msg = find(root, "感谢");
        ((Spanned) msg.getText()).getSpans(0, msg.length(), ClickableSpan.class)[0].onClick(msg);
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals("com.elneren.xiaoheihe.module.webview.NativeWebActionActivity", page.getComponent().getClassName());
        assertEquals(UrlConstants.PRIVACY_AGREEMENT_URL, page.getStringExtra("pageurl"));

        assertTrue(dialog.isShowing());
        PhoneScreen.assertSeen(msg);
        PhoneScreen.assertSeen(find(root, "同意"));
        find(root, "同意").performClick();
        assertEquals("1", PrefsUtils.getString("privacy_agreement"));
        assertEquals(3, serviceLogs());
        assertEquals("com.elneren.xiaoheihe.module.account.RegisterOrLoginActivityV2", next(a));

        a = launch();
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertEquals("com.elneren.xiaoheihe.module.account.RegisterOrLoginActivityV2", next(a));

        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        LoginTestKit.logIn(dir.getRoot().toPath(), NewsTabTest.ACCOUNT);
        assertEquals("com.elneren.xiaoheihe.MainActivity", next(launch()));

        // A later process start finds the consent and starts the services itself.
        IxriLinApplication.getInstance().onCreate();
        assertEquals(6, serviceLogs());
    }
}
