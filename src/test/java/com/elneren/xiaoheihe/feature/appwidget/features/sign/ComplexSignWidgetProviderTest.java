package com.elneren.xiaoheihe.feature.appwidget.features.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import com.elneren.feature.widget.R;
import com.elneren.xiaoheihe.utils.PrefsUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import com.elneren.xiaoheihe.PhoneScreen;
import com.elneren.xiaoheihe.feature.appwidget.GlanceWidgetTestKit;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.nio.file.Files;
import java.nio.file.Path;

import appserver.AppServer;

/** The complex sign-in widget, once the launcher gives it its size, shows the server's streak. */
@RunWith(RobolectricTestRunner.class)
public class ComplexSignWidgetProviderTest {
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

    @Test
    public void aSizedWidgetShowsTheStreakDigits() throws Exception {
        answer("game/widget/sign", "{\"status\":\"ok\",\"msg\":\"\",\"result\":{\"sign_in_streak\":\"12\",\"imgs\":[],\"is_today_sign\":\"1\"}}".getBytes("UTF-8"));
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        PrefsUtils.putString("privacy_agreement", "1");

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        int id = widgets.createWidget(ComplexSignWidgetProvider.class, R.layout.appwidget_complex_sign);
        // Placed without a size, the widget waits; the launcher's size arrives as new options
        Bundle size = new Bundle();
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 200);
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 200);
        AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()).updateAppWidgetOptions(id, size);
        ViewGroup title = null;
        for (int i = 0; i < 200; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            title = widgets.getViewFor(id).findViewById(R.id.ll_title);
            // The row is filled view by view: wait for the fire and both digits
            if (title.getChildCount() >= 3) break;
        }
        // The fire, then one image a digit of "12", on the home screen
        assertEquals(3, title.getChildCount());
        title = GlanceWidgetTestKit.onHomeScreen(id, 200, 200).findViewById(R.id.ll_title);
        for (int i = 0; i < 3; i++) {
            PhoneScreen.assertSeen(title.getChildAt(i));
        }
        assertTrue(AppServer.requests().get(0).startsWith("GET /game/widget/sign/?simple_style=0"));
    }
}
