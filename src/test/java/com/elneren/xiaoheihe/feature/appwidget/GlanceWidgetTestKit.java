package com.elneren.xiaoheihe.feature.appwidget;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.glance.appwidget.GlanceAppWidgetReceiver;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.elneren.xiaoheihe.utils.PrefsUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowApplication;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import javax.imageio.ImageIO;

import appserver.AppServer;

/** A Glance widget updated as the system does, against the server stand-in's answers in a folder of the test's own. */
public abstract class GlanceWidgetTestKit {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @After
    public void tearDown() {
        AppServer.stop();
        System.clearProperty("app.server");
    }

    protected void answer(String path, byte[] body) throws Exception {
        Path file = dir.getRoot().toPath().resolve("GET/" + path + ".json");
        Files.createDirectories(file.getParent());
        Files.write(file, body);
    }

    protected static byte[] png() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        return png.toByteArray();
    }

    protected static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Widget id's view as the launcher shows it: made anew from the widget's last update (the
     * shadow applies updates on the provider's worker thread) and laid out in a home-screen cell of
     * widthDp×heightDp (the widget's size), so that what it shows can be checked as seen.
     */
    public static View onHomeScreen(int id, int widthDp, int heightDp) {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        widgets.reconstructWidgetViewAsIfPhoneWasRotated(id);
        android.app.Activity launcher = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        float density = launcher.getResources().getDisplayMetrics().density;
        android.widget.FrameLayout screen = new android.widget.FrameLayout(launcher);
        screen.addView(widgets.getViewFor(id), new android.widget.FrameLayout.LayoutParams((int) (widthDp * density), (int) (heightDp * density)));
        launcher.setContentView(screen);
        shadowOf(Looper.getMainLooper()).idle();
        return widgets.getViewFor(id);
    }

    /** The widget's id; a test whose widget is tapped takes its own (a tapped widget's session outlives the test). */
    protected int widgetId = 7;
    /** The size (dp) of the home-screen cell the widget is placed in. */
    protected int widthDp = 110;
    protected int heightDp = 110;

    /** Sends widget widgetId of the receiver the system's update; the widget's view once it shows the text, else null. */
    protected View updateUntilShown(Class<? extends GlanceAppWidgetReceiver> receiver, String text) throws Exception {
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
        ComponentName provider = new ComponentName(app, receiver);
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = provider;
        info.minWidth = 330;
        info.minHeight = 330;
        widgets.addBoundWidget(widgetId, info);
        // The launcher's cell for it
        android.os.Bundle size = new android.os.Bundle();
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, widthDp);
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, widthDp);
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, heightDp);
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, heightDp);
        AppWidgetManager.getInstance(app).updateAppWidgetOptions(widgetId, size);
        // Robolectric hands the update to every widget receiver whose filter matches; the system, to the one named
        for (ShadowApplication.Wrapper other : shadowOf(app).getRegisteredReceivers()) {
            if (other.broadcastReceiver instanceof GlanceAppWidgetReceiver && other.broadcastReceiver.getClass() != receiver) {
                app.unregisterReceiver(other.broadcastReceiver);
            }
        }
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {widgetId}));
        for (int i = 0; i < 400; i++) {
            Thread.sleep(50);
            // The session runs its composition on the main thread, whose clock only moves when told
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            View root = widgets.getViewFor(widgetId);
            if (root != null && findText(root, text) != null) return root;
        }
        return null;
    }
}
