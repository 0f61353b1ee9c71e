package com.elneren.xiaoheihe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;

import com.elneren.xiaoheihe.module.webview.WebviewFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private String server;

    @Before
    public void startServer() throws Exception {
        server = AppServer.start(dir.getRoot().toPath());
        System.setProperty("app.server", server);
    }

    @After
    public void stopServer() {
        AppServer.stop();
        System.clearProperty("app.server");
    }

    private static long goTops(String tab) {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> ("com.elneren.xiaoheihe." + tab + ".gotop").equals(i.getAction())).count();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The tab's page is the one shown, the others hidden; the tab buttons are seen. */
    private static void assertShown(MainActivity a, int tab) {
        for (int i = 0; i < 5; i++) {
            android.view.View page = a.getFragment(i) == null ? null : a.getFragment(i).getView();
            assertEquals("tab " + i, i == tab, page != null && page.isShown());
        }
        PhoneScreen.assertSeen(a.getFragment(tab).getView());
        for (android.view.View button : new android.view.View[] {a.newsTab, a.bbsTab, a.webviewTab, a.gameTab, a.homeTab}) {
            PhoneScreen.assertSeen(button);
        }
    }

    @Test
    public void tabsSwitchAndTheCurrentTabGoesToTop() throws Exception {
        com.elneren.xiaoheihe.module.account.LoginTestKit.logIn(dir.getRoot().toPath(), NewsTabTest.ACCOUNT);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertTrue(((CompoundButton) a.newsTab).isChecked());
        assertShown(a, 0);
        a.newsTab.performClick();
        a.newsTab.performClick();
        assertEquals(1, goTops("news"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        a.newsTab.performClick();
        assertEquals(2, goTops("news"));

        a.webviewTab.performClick();
        idle();
        assertTrue(a.getFragment(2) instanceof WebviewFragment);
        assertShown(a, 2);
        a.bbsTab.performClick();
        idle();
        assertEquals(0, goTops("bbs"));
        assertShown(a, 1);
        a.bbsTab.performClick();
        assertEquals(1, goTops("bbs"));
        a.gameTab.performClick();
        idle();
        assertShown(a, 3);
        a.homeTab.performClick();
        idle();
        assertTrue(a.homeTab.isChecked());
        assertShown(a, 4);
    }

    private Dialog awaitAdDialog() throws InterruptedException {
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        for (int i = 0; i < 500 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void adDialogOpensTheServersAdOrCloses() throws Exception {
        Path answer = dir.getRoot().toPath().resolve("GET/account/get_ads_info_v2.json");
        Files.createDirectories(answer.getParent());
        Files.writeString(answer, "{\"status\":\"ok\",\"result\":{\"inner_ad\":{\"title\":\"新游上线\","
                + "\"protocol\":\"https://web.example/ad\",\"ad_cm\":\"" + server + "ad/click\"}}}");
        Dialog dialog = awaitAdDialog();
        assertTrue(dialog.isShowing());
        PhoneScreen.assertSeen(SplashActivityTest.find(dialog.getWindow().getDecorView(), "新游上线"));
        PhoneScreen.assertSeen(SplashActivityTest.find(dialog.getWindow().getDecorView(), "查看"));
        SplashActivityTest.find(dialog.getWindow().getDecorView(), "查看").performClick();
        assertFalse(dialog.isShowing());
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.elneren.xiaoheihe.module.webview.WebActionActivity", page.getComponent().getClassName());
        assertEquals("https://web.example/ad", page.getStringExtra("pageurl"));
        for (int i = 0; i < 500 && !AppServer.requests().contains("GET /ad/click"); i++) {
            Thread.sleep(10);
        }
        assertTrue(AppServer.requests().contains("GET /ad/click"));

        dialog = awaitAdDialog();
        assertNotNull(SplashActivityTest.find(dialog.getWindow().getDecorView(), "新游上线"));
        PhoneScreen.assertSeen(SplashActivityTest.find(dialog.getWindow().getDecorView(), "关闭"));
        SplashActivityTest.find(dialog.getWindow().getDecorView(), "关闭").performClick();
        assertFalse(dialog.isShowing());
    }
}
