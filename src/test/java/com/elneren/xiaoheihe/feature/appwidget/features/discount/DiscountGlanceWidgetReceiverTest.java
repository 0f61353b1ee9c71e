package com.elneren.xiaoheihe.feature.appwidget.features.discount;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.elneren.xiaoheihe.feature.appwidget.GlanceWidgetTestKit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;

/** The discount widget (Glance), updated as the system does, shows the games the server gives. */
@RunWith(RobolectricTestRunner.class)
public class DiscountGlanceWidgetReceiverTest extends GlanceWidgetTestKit {
    @Test
    public void anUpdatedWidgetShowsTheDiscountOfTheServersGame() throws Exception {
        widgetId = 9;
        String server = AppServer.start(dir.getRoot().toPath());
        System.setProperty("app.server", server);
        answer("img/cover.png", png());
        answer("game/widget/discount", ("{\"status\":\"ok\",\"msg\":\"\",\"result\":{\"list\":[{\"appid\":\"730\",\"game_type\":\"pc\","
                + "\"is_free\":false,\"game_img\":\"" + server + "img/cover.png\",\"ixrilin_price\":{\"discount\":\"40\",\"has_sl\":false}},"
                + "{\"appid\":\"570\",\"game_type\":\"pc\",\"is_free\":false,\"game_img\":\"" + server + "img/cover.png\",\"ixrilin_price\":{\"discount\":\"75\",\"has_sl\":true}}]}}").getBytes("UTF-8"));

        assertNotNull(updateUntilShown(DiscountGlanceWidgetReceiver.class, "-75%"));
        android.view.View widget = onHomeScreen(widgetId, widthDp, heightDp);
        com.elneren.xiaoheihe.PhoneScreen.assertSeen(findText(widget, "-75%"));
        com.elneren.xiaoheihe.PhoneScreen.assertSeen(findText(widget, "-40%"));
        assertTrue(AppServer.requests().get(0).startsWith("GET /game/widget/discount/?widget_id=9"));

        // A tapped tile goes through the bridge to the main screen, then its game's page.
        android.view.View tile = findText(widget, "-75%");
        while (!tile.hasOnClickListeners()) tile = (android.view.View) tile.getParent();
        com.elneren.xiaoheihe.PhoneScreen.assertSeen(tile);
        tile.performClick();
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        android.content.Intent tap = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        org.junit.Assert.assertEquals(com.elneren.xiaoheihe.feature.appwidget.IxriLinWidgetProtocolBridgeActivity.class.getName(), tap.getComponent().getClassName());
        org.robolectric.Robolectric.buildActivity(com.elneren.xiaoheihe.feature.appwidget.IxriLinWidgetProtocolBridgeActivity.class, tap).setup();
        android.content.Intent game = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        org.junit.Assert.assertEquals(com.elneren.xiaoheihe.module.bbs.ChannelsDetailActivity.class.getName(), game.getComponent().getClassName());
        org.junit.Assert.assertTrue(String.valueOf(game.getExtras()), String.valueOf(game.getExtras()).contains("570"));
    }
}
