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
        String server = AppServer.start(dir.getRoot().toPath());
        System.setProperty("app.server", server);
        answer("img/cover.png", png());
        answer("game/widget/discount", ("{\"status\":\"ok\",\"msg\":\"\",\"result\":{\"list\":[{\"appid\":\"730\",\"game_type\":\"pc\","
                + "\"is_free\":false,\"game_img\":\"" + server + "img/cover.png\",\"ixrilin_price\":{\"discount\":\"40\",\"has_sl\":false}},"
                + "{\"appid\":\"570\",\"game_type\":\"pc\",\"is_free\":false,\"game_img\":\"" + server + "img/cover.png\",\"ixrilin_price\":{\"discount\":\"75\",\"has_sl\":true}}]}}").getBytes("UTF-8"));

        android.view.View widget = updateUntilShown(DiscountGlanceWidgetReceiver.class, "-75%");
        assertNotNull(widget);
        assertNotNull(findText(widget, "-40%"));
        assertTrue(AppServer.requests().get(0).startsWith("GET /game/widget/discount/?widget_id=7"));
    }
}
