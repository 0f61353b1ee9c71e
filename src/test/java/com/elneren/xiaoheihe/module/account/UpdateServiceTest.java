package com.elneren.xiaoheihe.module.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

/** The update is downloaded from the link the server gave, then handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {
    @Test
    public void theApkIsDownloadedFromTheServerAndInstalled() {
        System.setProperty("app.server", "http://127.0.0.1:1/");
        try {
            Application app = RuntimeEnvironment.getApplication();
            Robolectric.buildService(UpdateService.class,
                    new Intent(app, UpdateService.class).putExtra("download_url", "/apk/app-415.apk")).create().startCommand(0, 1);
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
            System.clearProperty("app.server");
        }
    }
}
