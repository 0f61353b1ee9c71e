package com.elneren.common.common.accountpopup;

import com.elneren.xiaoheihe.PhoneScreen;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.elneren.feature.feeds.FeedsInjector;
import com.elneren.xiaoheihe.MainActivity;
import com.elneren.xiaoheihe.SplashActivityTest;
import com.elneren.xiaoheihe.abtest.ABTestUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import appserver.AppServer;

/** The account pop-ups that the server gives for the main page show on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class UserAccountPopupManagerTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private void answer(String path, String json) throws Exception {
        Path file = dir.getRoot().toPath().resolve(path);
        Files.createDirectories(file.getParent());
        Files.writeString(file, json);
    }

    /**
     * The manager, the event monitor and the user database are the injector's singletons, which outlive
     * a test's application in this JVM: a second run would meet the first one's monitor (started, so no
     * forced load), its load time (no new load for 5 minutes) and its record of the pop-up as shown. Each run
     * gets new singletons and a pop-up of its own.
     */
    private static String freshPopupId() throws Exception {
        Field singletons = FeedsInjector.class.getDeclaredField("singletons");
        singletons.setAccessible(true);
        ((Map<?, ?>) singletons.get(null)).clear();
        return "p" + System.nanoTime();
    }

    /** The main screen loads the pop-ups; the newcomer notice for "home" shows its text from the mall. */
    @Test
    public void theMainScreenShowsTheNewcomerNotice() throws Exception {
        answer("GET/account/popup/list_v2.json", "{\"status\":\"ok\",\"result\":{\"popup_list\":[{\"popid\":\"" + freshPopupId() + "\","
                + "\"biz\":\"mall\",\"priority\":\"1\",\"trigger_scene\":[{\"path\":\"home\"}],\"cool_down\":\"0\","
                + "\"expired\":\"4102444800\",\"type\":\"newcomer\"}]}}");
        answer("GET/mall/newcomer/notify.json", "{\"status\":\"ok\",\"result\":{\"notify\":\"新人礼包已到账\"}}");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), internet);
        ABTestUtils.INSTANCE.putBoolean("accountpopup_use_popup_v2", true);
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        try {
            ShadowDialog.reset();
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            Dialog dialog = null;
            for (int i = 0; i < 1000 && dialog == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                // The first page event may come before the manager listens: the screen comes back.
                if (i % 100 == 50) {
                    main.pause().resume();
                }
                dialog = ShadowDialog.getLatestDialog();
            }
            shadowOf(Looper.getMainLooper()).idle();
            PhoneScreen.assertSeen(SplashActivityTest.find(dialog.getWindow().getDecorView(), "新人礼包已到账"));
            assertTrue(AppServer.requests().stream().anyMatch(r -> r.startsWith("GET /account/popup/list_v2/?is_logging=0")));
        } finally {
            AppServer.stop();
            System.clearProperty("app.server");
        }
    }
}
