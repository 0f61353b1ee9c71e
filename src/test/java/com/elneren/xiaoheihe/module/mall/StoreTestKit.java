package com.elneren.xiaoheihe.module.mall;

import static com.elneren.xiaoheihe.module.webview.WebActionActivityTest.findWebView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.PhoneScreen;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import appserver.AppServer;

/** What the store, wallet and history tests share: the server stand-in and its answers, opening routes, waiting. */
public abstract class StoreTestKit {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @After
    public void stopServer() {
        AppServer.stop();
        System.clearProperty("app.server");
    }

    public static void answer(TemporaryFolder dir, String path, String json) throws Exception {
        Path file = dir.getRoot().toPath().resolve(path);
        Files.createDirectories(file.getParent());
        Files.writeString(file, json);
    }

    public static void serve(TemporaryFolder dir) throws Exception {
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
    }

    /** Opens an app route the way a link does and returns the page that claims it. */
    public static <T extends Activity> T route(String path, Class<T> type) {
        assertEquals(200, LinkRouter.route(RuntimeEnvironment.getApplication(), path));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /** The view showing the text, once it is seen on the phone-sized screen (PhoneScreen). */
    public static View seen(View root, String text) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> find(root, text) != null && find(root, text).isShown());
        View v = find(root, text);
        if (v == null) throw new AssertionError(text + " is not on the page");
        PhoneScreen.assertSeen(v);
        return v;
    }

    /** Taps the control that holds the view (the view or its nearest clickable parent), checked seen first. */
    public static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        PhoneScreen.assertSeen(v);
        while (!v.hasOnClickListeners() && !v.isClickable()) {
            if (!(v.getParent() instanceof View)) throw new AssertionError("nothing to tap");
            v = (View) v.getParent();
        }
        PhoneScreen.assertSeen(v);
        v.performClick();
    }

    /** The page's web view as the app holds it: TBS's WebView, which wraps the system one. */
    public static View webPage(View root) {
        return (com.tencent.smtt.sdk.WebView) findWebView(root).getParent();
    }

    /** Checks that the list has laid out two rows or more and that each is seen. */
    public static void rowsSeen(RecyclerView list) {
        assertTrue(list.getChildCount() + " rows", list.getChildCount() >= 2);
        for (int i = 0; i < list.getChildCount(); i++) PhoneScreen.assertSeen(list.getChildAt(i));
    }

    /** A web page of the app that meets the protocol. */
    public static WebActionActivity protocol(String json) {
        WebActionActivity page = Robolectric.buildActivity(WebActionActivity.class,
                new Intent().putExtra("pageurl", "https://www.share-app.example/")).setup().get();
        WebView web = findWebView(page.getWindow().getDecorView());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "ixrilin://" + Uri.encode(json));
        return page;
    }
}
