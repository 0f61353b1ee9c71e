package com.elneren.xiaoheihe.module.account;

import com.elneren.xiaoheihe.PhoneScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;

import android.app.Dialog;
import android.os.Looper;

import com.elneren.xiaoheihe.MainActivity;
import com.elneren.xiaoheihe.SplashActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.nio.file.Files;
import java.nio.file.Path;

import appserver.AppServer;

/** The update is downloaded from the link the server gave, then handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** At start the main screen asks for the newest version; 更新 hands its package to UpdateService. */
    @Test
    public void theUpdateDialogAtStartStartsTheDownload() throws Exception {
        Path answer = dir.getRoot().toPath().resolve("GET/account/version_control_info.json");
        Files.createDirectories(answer.getParent());
        Files.writeString(answer, "{\"status\":\"ok\",\"result\":{\"version\":\"9.9.9\",\"desc\":\"修复问题\","
                + "\"download_url\":\"/apk/app-999.apk\"}}");
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        try {
            ShadowDialog.reset();
            Robolectric.buildActivity(MainActivity.class).setup();
            for (int i = 0; i < 500 && ShadowDialog.getLatestDialog() == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            PhoneScreen.assertSeen(SplashActivityTest.find(dialog.getWindow().getDecorView(), "修复问题"));
            PhoneScreen.assertSeen(SplashActivityTest.find(dialog.getWindow().getDecorView(), "更新"));
            SplashActivityTest.find(dialog.getWindow().getDecorView(), "更新").performClick();
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
            assertEquals("/apk/app-999.apk", service.getStringExtra("download_url"));
        } finally {
            AppServer.stop();
            System.clearProperty("app.server");
        }
    }

    @Test
    public void theApkIsDownloadedFromTheServerAndInstalled() {
        System.setProperty("app.server", "http://127.0.0.1:1/");
        Application app = RuntimeEnvironment.getApplication();
        // Destroyed at the end: its progress timer would post to the next test's main looper.
        ServiceController<UpdateService> service = Robolectric.buildService(UpdateService.class,
                new Intent(app, UpdateService.class).putExtra("download_url", "/apk/app-415.apk"));
        try {
            service.create().startCommand(0, 1);
            DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
            ShadowDownloadManager shadow = shadowOf(dm);
            assertEquals(1, shadow.getRequestCount());
            assertEquals("http://127.0.0.1:1/apk/app-415.apk", shadowOf(shadow.getRequest(0)).getUri().toString());

            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Intent install = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
        } finally {
            service.destroy();
            System.clearProperty("app.server");
        }
    }

    /** A download that failed is not handed to the installer. */
    @Test
    public void aFailedDownloadIsNotInstalled() {
        System.setProperty("app.server", "http://127.0.0.1:1/");
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<UpdateService> service = Robolectric.buildService(UpdateService.class,
                new Intent(app, UpdateService.class).putExtra("download_url", "/apk/app-415.apk"));
        try {
            service.create().startCommand(0, 1);
            DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
            shadowOf(shadowOf(dm).getRequest(0)).setStatus(DownloadManager.STATUS_FAILED);
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(null, shadowOf(app).getNextStartedActivity());
        } finally {
            service.destroy();
            System.clearProperty("app.server");
        }
    }
}
