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

        assertNotNull(updateUntilShown(AddToCartGlanceWidgetReceiver.class, "Portal 2"));
        com.elneren.xiaoheihe.PhoneScreen.assertSeen(findText(onHomeScreen(widgetId, widthDp, heightDp), "Portal 2"));
        assertTrue(AppServer.requests().get(0).startsWith("GET /game/widget/add_to_cart/?widget_id=7"));
    }
}
