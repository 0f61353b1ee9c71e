package com.elneren.xiaoheihe.feature.appwidget.features.steamwall;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.appwidget.AppWidgetProviderInfo;

import androidx.glance.appwidget.GlanceAppWidgetReceiver;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.elneren.xiaoheihe.utils.PrefsUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowApplication;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import javax.imageio.ImageIO;

import appserver.AppServer;

/** The Steam wall widget (Glance), updated as the system does, shows the player's wall the server gives. */
@RunWith(RobolectricTestRunner.class)
public class SteamWallGlanceWidgetReceiverTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @After
    public void tearDown() {
        AppServer.stop();
        System.clearProperty("app.server");
    }

    private void answer(String path, byte[] body) throws Exception {
        Path file = dir.getRoot().toPath().resolve("GET/" + path + ".json");
        Files.createDirectories(file.getParent());
        Files.write(file, body);
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void anUpdatedWidgetShowsThePlayersSteamWall() throws Exception {
        String server = AppServer.start(dir.getRoot().toPath());
        System.setProperty("app.server", server);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        for (String image : new String[] {"steam_avatar", "steam_level", "steam_bg", "friend1", "friend2"}) {
            answer("img/widget/" + image + ".png", png.toByteArray());
        }
        answer("game/widget/steam_wall", Files.readString(Paths.get("stubs/app-server/answers/GET/game/widget/steam_wall.json"))
                .replace("https://img.app.example/", server + "img/").getBytes("UTF-8"));
        answer("game/steam/player_status", Files.readAllBytes(Paths.get("stubs/app-server/answers/GET/game/steam/player_status.json")));
        PrefsUtils.putString("privacy_agreement", "1");

        Application app = RuntimeEnvironment.getApplication();
        // What the manifest's start-up provider does when the app's process starts (WorkManager
        // keeps its instance in statics, which outlive a test's application)
        for (String name : new String[] {"sDefaultInstance", "sDelegatedInstance"}) {
            java.lang.reflect.Field field = WorkManagerImpl.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        WorkManager.initialize(app, new Configuration.Builder().build());
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        ComponentName provider = new ComponentName(app, SteamWallGlanceWidgetReceiver.class);
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = provider;
        info.minWidth = 330;
        info.minHeight = 330;
        widgets.addBoundWidget(7, info);
        // Robolectric hands the update to every widget receiver whose filter matches; the system, to the one named
        for (ShadowApplication.Wrapper other : shadowOf(app).getRegisteredReceivers()) {
            if (other.broadcastReceiver instanceof GlanceAppWidgetReceiver && other.broadcastReceiver.getClass() != SteamWallGlanceWidgetReceiver.class) {
                app.unregisterReceiver(other.broadcastReceiver);
            }
        }
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {7}));
        TextView shown = null;
        for (int i = 0; i < 200 && shown == null; i++) {
            Thread.sleep(50);
            // The session runs its composition on the main thread, whose clock only moves when told
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            View root = widgets.getViewFor(7);
            if (root != null && findText(root, "Gordon") != null) shown = findText(root, "128");
        }
        assertNotNull(shown);
        assertTrue(AppServer.requests().get(0).startsWith("GET /game/widget/steam_wall/?widget_id=7"));
        assertTrue(AppServer.requests().get(1).startsWith("GET /game/steam/player_status/?steamids=76561197960000001"));
    }
}
