package com.elneren.xiaoheihe.feature.appwidget.features.steamwall;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.elneren.xiaoheihe.feature.appwidget.GlanceWidgetTestKit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

import appserver.AppServer;

/** The Steam wall widget (Glance), updated as the system does, shows the player's wall the server gives. */
@RunWith(RobolectricTestRunner.class)
public class SteamWallGlanceWidgetReceiverTest extends GlanceWidgetTestKit {
    @Test
    public void anUpdatedWidgetShowsThePlayersSteamWall() throws Exception {
        widgetId = 8;
        widthDp = 250;
        String server = AppServer.start(dir.getRoot().toPath());
        System.setProperty("app.server", server);
        for (String image : new String[] {"steam_avatar", "steam_level", "steam_bg", "friend1", "friend2"}) {
            answer("img/widget/" + image + ".png", png());
        }
        answer("game/widget/steam_wall", Files.readString(Paths.get("stubs/app-server/answers/GET/game/widget/steam_wall.json"))
                .replace("https://img.app.example/", server + "img/").getBytes("UTF-8"));
        answer("game/steam/player_status", Files.readAllBytes(Paths.get("stubs/app-server/answers/GET/game/steam/player_status.json")));

        assertNotNull(updateUntilShown(SteamWallGlanceWidgetReceiver.class, "Gordon"));
        View root = onHomeScreen(widgetId, widthDp, heightDp);
        com.elneren.xiaoheihe.PhoneScreen.assertSeen(findText(root, "Gordon"));
        com.elneren.xiaoheihe.PhoneScreen.assertSeen(findText(root, "128"));
        assertTrue(AppServer.requests().get(0).startsWith("GET /game/widget/steam_wall/?widget_id=8"));
        assertTrue(AppServer.requests().get(1).startsWith("GET /game/steam/player_status/?steamids=76561197960000001"));

        // A tap goes through the bridge to the main screen, then the answer's page.
        View wall = findText(root, "Gordon");
        while (!wall.hasOnClickListeners()) wall = (View) wall.getParent();
        com.elneren.xiaoheihe.PhoneScreen.assertSeen(wall);
        wall.performClick();
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        android.content.Intent tap = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        org.robolectric.Robolectric.buildActivity(com.elneren.xiaoheihe.feature.appwidget.IxriLinWidgetProtocolBridgeActivity.class, tap).setup();
        org.junit.Assert.assertEquals("https://web.example/account/steam_wall", org.robolectric.Shadows.shadowOf(app).getNextStartedActivity().getStringExtra("pageurl"));
    }
}
