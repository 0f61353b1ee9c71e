package com.elneren.xiaoheihe.feature.appwidget.features.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.elneren.feature.widget.R;
import com.elneren.xiaoheihe.MainActivity;
import com.elneren.xiaoheihe.PhoneScreen;
import com.elneren.xiaoheihe.feature.appwidget.GlanceWidgetTestKit;
import com.elneren.xiaoheihe.feature.appwidget.IxriLinWidgetProtocolBridgeActivity;
import com.elneren.xiaoheihe.module.account.QuestCenterActivity;
import com.elneren.xiaoheihe.utils.PrefsUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.nio.file.Files;
import java.nio.file.Path;

import appserver.AppServer;

/** The sign-in widget, placed on the home screen, shows the streak that the server gives. */
@RunWith(RobolectricTestRunner.class)
public class SimpleSignWidgetProviderTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @After
    public void tearDown() {
        AppServer.stop();
        System.clearProperty("app.server");
    }

    @Test
    public void aPlacedWidgetShowsTheSignInStreak() throws Exception {
        Path file = dir.getRoot().toPath().resolve("GET/game/widget/sign.json");
        Files.createDirectories(file.getParent());
        Files.write(file, "{\"status\":\"ok\",\"msg\":\"\",\"result\":{\"sign_in_streak\":\"7\",\"imgs\":[],\"is_today_sign\":\"1\"}}".getBytes("UTF-8"));
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        PrefsUtils.putString("privacy_agreement", "1");

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        int id = widgets.createWidget(SimpleSignWidgetProvider.class, R.layout.appwidget_simple_sign);
        TextView streak = null;
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            streak = widgets.getViewFor(id).findViewById(R.id.tv_time);
            if ("7".contentEquals(streak.getText())) break;
        }
        View root = GlanceWidgetTestKit.onHomeScreen(id, 110, 110);
        streak = root.findViewById(R.id.tv_time);
        assertEquals("7", streak.getText().toString());
        PhoneScreen.assertSeen(streak);
        PhoneScreen.assertSeen(root.findViewById(R.id.tv_desc));
        PhoneScreen.assertSeen(root.findViewById(R.id.rl_root));
        assertEquals("已连续签到", ((TextView) root.findViewById(R.id.tv_desc)).getText().toString());
        assertTrue(AppServer.requests().get(0).startsWith("GET /game/widget/sign/?simple_style=1"));

        // A tap goes through the bridge to the main screen, then the task centre.
        root.findViewById(R.id.rl_root).performClick();
        android.content.Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IxriLinWidgetProtocolBridgeActivity.class.getName(), tap.getComponent().getClassName());
        org.robolectric.Robolectric.buildActivity(IxriLinWidgetProtocolBridgeActivity.class, tap).setup();
        // (the latest first)
        assertEquals(QuestCenterActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
