package com.elneren.xiaoheihe.feature.appwidget.features.addtocart;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.elneren.xiaoheihe.feature.appwidget.GlanceWidgetTestKit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

import appserver.AppServer;

/** The add-to-cart widget (Glance), updated as the system does, shows the free game the server gives. */
@RunWith(RobolectricTestRunner.class)
public class AddToCartGlanceWidgetReceiverTest extends GlanceWidgetTestKit {
    @Test
    public void anUpdatedWidgetShowsTheServersFreeGame() throws Exception {
        String server = AppServer.start(dir.getRoot().toPath());
        System.setProperty("app.server", server);
        answer("img/widget/portal2.png", png());
        answer("game/widget/add_to_cart", Files.readString(Paths.get("stubs/app-server/answers/GET/game/widget/add_to_cart.json"))
                .replace("https://img.app.example/", server + "img/").getBytes("UTF-8"));

        android.view.View root = updateUntilShown(AddToCartGlanceWidgetReceiver.class, "Portal 2");
        assertNotNull(root);
        assertTrue(AppServer.requests().get(0).startsWith("GET /game/widget/add_to_cart/?widget_id=7"));

        // A tap goes through the bridge to the main screen, then the game's page of the answer.
        android.view.View game = findText(root, "Portal 2");
        while (!game.hasOnClickListeners()) game = (android.view.View) game.getParent();
        game.performClick();
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        android.content.Intent tap = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        org.robolectric.Robolectric.buildActivity(com.elneren.xiaoheihe.feature.appwidget.IxriLinWidgetProtocolBridgeActivity.class, tap).setup();
        org.junit.Assert.assertEquals("https://web.example/game/620", org.robolectric.Shadows.shadowOf(app).getNextStartedActivity().getStringExtra("pageurl"));
    }
}
